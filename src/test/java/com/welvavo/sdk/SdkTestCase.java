/*
 * Each test gets a new SdkServer, the SDK's static settings set back, and a plain Activity as the
 * game. The game is built last, so that it starts with that state. The helpers find views by
 * resource name and run the main looper after clicks and while polling, so that work the SDK posts
 * is done before a test asserts.
 */
package com.welvavo.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welvavo.sdk.utils.MyFloatView;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** Starts the server stand-in, points the SDK at it and clears the SDK's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	protected SdkServer server;
	protected Activity game;
	/**
	 * Servers made by answerAll, kept so that stopServer can stop them.
	 */
	private final List<HttpServer> fixed = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new SdkServer().start();
		// These static fields can keep their values from an earlier test, so each one is set again
		// before every test.
		AppConfig.SERVER_URL = server.url();
		AppConfig.setUser(null);
		AppConfig.isFirst = true;
		AppConfig.display = false;
		AppConfig.PAGE_SIZE = 10;
		MyFloatView.listener = null;
		forgetFloat();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Drops the float's single instance, so that the next init makes a new one. */
	protected static void forgetFloat() throws Exception {
		// The field is found by name through reflection. If it is renamed, getDeclaredField throws
		// and every test fails in setup.
		java.lang.reflect.Field instance = MyFloatView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopServer() {
		server.stop();
		for (HttpServer other : fixed) {
			other.stop(0);
		}
	}

	/** Points the SDK at a server that gives every request this reply; stop it to leave the SDK with no answer. */
	protected HttpServer answerAll(String reply) throws Exception {
		// Port 0 takes a free port. Every path gets the same 200 reply, with its exact byte
		// length.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		other.start();
		fixed.add(other);
		// This replaces the URL that startServer set, and it holds until the next test's setup.
		AppConfig.SERVER_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
		return other;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The looper is drained before each check, so a condition that is already true returns at
		// once. The 5 ms sleep lets background threads, such as network calls, move on. After
		// 10000 ms, fail ends the test.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			Thread.sleep(5);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static View find(View root, String name) {
		// Ids are resolved by name in the context's package. A name that is not defined gives id
		// 0.
		return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
	}

	protected static View find(Activity activity, String name) {
		return find(activity.getWindow().getDecorView(), name);
	}

	protected static View find(Dialog dialog, String name) {
		return find(dialog.getWindow().getDecorView(), name);
	}

	protected static void type(View root, String name, String text) {
		((TextView) find(root, name)).setText(text);
	}

	protected static void click(View root, String name) {
		// Idling runs what the click posted, so the next assert sees its result.
		find(root, name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
