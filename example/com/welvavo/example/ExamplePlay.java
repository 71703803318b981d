/*
 * Plays a scripted new player through ExampleGame. It starts SdkServer, points
 * AppConfig.SERVER_URL at it, builds the activity, then takes each dialog from ShadowDialog and
 * prints its visible text. Input goes through find, type and tap, which look views up by resource
 * name. idle drains the main looper after each step so posted UI work has run before the next
 * read. waitFor covers the register request, whose network work runs off the main thread.
 */
package com.welvavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvavo.sdk.AppConfig;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Runs ExampleGame under Robolectric (the Android host here) against the server stand-in, and plays
 * a new player: it prints each screen as the player sees it and types and taps as a player would.
 * Started by the README's command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePlay {

	@Test
	public void play() throws Exception {
		SdkServer server = new SdkServer().start();
		// Set before the activity is built, because every AllAsyncTask reads this URL when its
		// request runs.
		AppConfig.SERVER_URL = server.url();
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		idle();
		System.out.println("[screen] splash image shown: " + ShadowDialog.getShownDialogs().get(0).isShowing());
		// Real time passes before the next idle, and the dialog read after it is taken as the
		// login dialog, so this wait has to outlast the splash.
		Thread.sleep(2100);
		idle();
		Dialog login = ShadowDialog.getLatestDialog();
		show("login dialog", login);
		tap(login, "btn_reg");
		Dialog reg = ShadowDialog.getLatestDialog();
		type(reg, "ycx_et_account", "fisher01");
		type(reg, "ycx_et_pwd", "net12345");
		show("register dialog", reg);
		tap(reg, "btn_reg");
		// The request finishes on a background thread, so the looper is drained while polling
		// until a user is stored and the server holds a role report.
		waitFor(() -> AppConfig.getUser() != null && !server.roles.isEmpty());
		System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		System.out.println("[server] role report: " + server.roles.get(0));
		game.quit();
		server.stop();
	}

	private static void show(String name, Dialog dialog) {
		StringBuilder screen = new StringBuilder();
		texts(dialog.getWindow().getDecorView(), screen);
		System.out.println("[screen] " + name + ":" + screen);
	}

	private static void texts(View view, StringBuilder screen) {
		// Hidden views and everything under them add nothing to the printed screen.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			EditText edit = (EditText) view;
			// An edit box prints its text in brackets, or its hint while empty, e.g. "[fisher01]"
			// after typing.
			screen.append(" [").append(edit.getText().length() > 0 ? edit.getText() : edit.getHint()).append("]");
		} else if (view instanceof TextView) {
			screen.append(" ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}

	private static View find(Dialog dialog, String id) {
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
	}

	private static void type(Dialog dialog, String id, String text) {
		((TextView) find(dialog, id)).setText(text);
	}

	private static void tap(Dialog dialog, String id) {
		System.out.println("[player] taps " + ((TextView) find(dialog, id)).getText());
		// Idling after the click makes dialogs or toasts posted by the click handler exist before
		// the caller reads ShadowDialog.
		find(dialog, id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 5 ms for up to 10 seconds, idling the looper each round; on timeout it
		// returns without failing, and the next lines print whatever is there.
		for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(5)) {
			idle();
		}
	}
}
