/*
 * Tests for the floating button that Manager.init attaches to the game window. startFloat seeds a
 * saved y position, calls init, and polls MyFloatView's private static instance until init has
 * created the view. A tap toggles the popup menu, and menu items open screens, log out, or hide
 * the button. Opening a screen hides the button until that screen is destroyed. Dragging moves the
 * button, snaps it to the nearer side edge, saves the spot, and later swaps to a half-hidden
 * image. logouts counts calls to the logout callback passed to init.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.utils.MyFloatView;
import com.welvavo.sdk.view.BindPhoneFirstActivity;
import com.welvavo.sdk.view.BoutiqueActivity;
import com.welvavo.sdk.view.DialogActivity;
import com.welvavo.sdk.view.ReceivePwdActivity;
import com.welvavo.sdk.view.UNBindPhoneActivity;
import com.welvavo.sdk.view.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FloatTest extends SdkTestCase {

	/**
	 * Incremented by the logout callback given to Manager.init in startFloat.
	 */
	private int logouts;

	private MyFloatView startFloat() throws Exception {
		// A preset y of 120 lets startFloat check that the saved spot is restored when the view
		// attaches.
		game.getSharedPreferences("sdk_location", 0).edit().putInt("y", 120).commit();
		Manager.init(game, () -> logouts++);
		// The instance field is private and static, so it is read by reflection; it is polled
		// because the view appears only after init's asynchronous work.
		java.lang.reflect.Field instance = MyFloatView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		waitFor(() -> instance.get(null) != null);
		MyFloatView view = (MyFloatView) instance.get(null);
		assertTrue(view.isAttachedToWindow());
		assertEquals(120, view.params.y);
		return view;
	}

	private static void touch(View view, int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
		// Idling runs whatever the touch posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(MyFloatView view) {
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}

	private void menu(MyFloatView view, String item) {
		tap(view);
		click(view.popupWindow.getContentView(), item);
	}

	/**
	 * Checks that the game started the expected activity, then builds that activity from the same
	 * intent; the controller is returned so tests can drive its lifecycle.
	 */
	private <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static int image(MyFloatView view) {
		// The resource id the current drawable came from, compared against drawable(name) to tell
		// the full image from the half-hidden ones.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private int drawable(String name) {
		return game.getResources().getIdentifier(name, "drawable", game.getPackageName());
	}

	@Test
	public void menuOpensAccountLogoutAndHide() throws Exception {
		MyFloatView view = startFloat();
		tap(view);
		assertTrue(view.popupWindow.isShowing());
		tap(view);
		assertFalse(view.popupWindow.isShowing());

		// After logout fires the callback once, the account item shows a toast instead of opening
		// the user center.
		AppConfig.setUser(new User());
		menu(view, "ycx_ll_logout");
		assertEquals(1, logouts);
		menu(view, "ycx_ll_account");
		assertEquals("用戶未登錄", ShadowToast.getTextOfLatestToast());

		// Hide makes the button invisible and asks through DialogActivity; confirm keeps it
		// hidden, cancel shows it again.
		menu(view, "ycx_ll_hide");
		assertEquals(View.INVISIBLE, view.getVisibility());
		Activity ask = next(DialogActivity.class).get();
		click(ask.getWindow().getDecorView(), "ycx_btn_confirm");
		assertTrue(ask.isFinishing());
		assertEquals(View.INVISIBLE, view.getVisibility());
		menu(view, "ycx_ll_hide");
		ask = next(DialogActivity.class).get();
		click(ask.getWindow().getDecorView(), "ycx_btn_cancel");
		assertTrue(ask.isFinishing());
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void boutiqueItemFollowsIsShowAndOpensTheBoutique() throws Exception {
		MyFloatView view = startFloat();
		menu(view, "ycx_ll_boutique");
		assertEquals(View.INVISIBLE, view.getVisibility());
		// Destroying the boutique brings the button back, so visibility follows the opened
		// screen's lifecycle.
		next(BoutiqueActivity.class).pause().stop().destroy();
		assertEquals(View.VISIBLE, view.getVisibility());

		// With initShow 0 the fresh view built after forgetFloat hides the boutique item entirely.
		forgetFloat();
		server.initShow = 0;
		view = startFloat();
		tap(view);
		assertEquals(View.GONE, find(view.popupWindow.getContentView(), "ycx_ll_boutique").getVisibility());
	}

	private void halfHides(MyFloatView view, String half) throws Exception {
		long start = System.currentTimeMillis();
		// Real time, not looper time: the image is still full at 1.5 s, and the half image appears
		// no earlier than 1.9 s after start.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(drawable("dz_img_float"), image(view));
		waitFor(() -> image(view) == drawable(half));
		assertTrue(System.currentTimeMillis() - start >= 1900);
	}

	@Test
	public void dragSnapsToTheNearerEdgeSavesTheSpotAndHalfHides() throws Exception {
		MyFloatView view = startFloat();
		int width = game.getWindowManager().getDefaultDisplay().getWidth();
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		// Down at (10,10) sets the grab offset, so moving to width-40 puts x at width-50 and y at
		// 200-10=190.
		touch(view, MotionEvent.ACTION_MOVE, width - 40, 200);
		assertEquals(width - 50, view.params.x);
		touch(view, MotionEvent.ACTION_UP, width - 40, 200);
		// The release is nearer the right edge, so x snaps to width while y stays 190; both values
		// are written to the sdk_location preferences.
		assertEquals(width, view.params.x);
		assertEquals(190, view.params.y);
		assertEquals(width, game.getSharedPreferences("sdk_location", 0).getInt("x", -1));
		assertEquals(190, game.getSharedPreferences("sdk_location", 0).getInt("y", -1));
		// Right after the drag the full image is shown again, and halfHides then checks the
		// right-side half image.
		assertEquals(drawable("dz_img_float"), image(view));
		halfHides(view, "dz_img_float_rh");

		// Grabbed at x 60 and released at 100, the spot is nearer the left edge, so x snaps to 0
		// and the left half image follows.
		touch(view, MotionEvent.ACTION_DOWN, 60, 10);
		touch(view, MotionEvent.ACTION_UP, 100, 300);
		assertEquals(0, view.params.x);
		assertEquals(drawable("dz_img_float"), image(view));
		halfHides(view, "dz_img_float_lh");
	}

	@Test
	public void userCenterShowsTheUserAndOpensItsScreens() throws Exception {
		MyFloatView view = startFloat();
		User user = new User();
		user.setLoginname("player01");
		AppConfig.setUser(user);
		menu(view, "ycx_ll_account");
		assertEquals(View.INVISIBLE, view.getVisibility());
		ActivityController<UserCenterActivity> controller = next(UserCenterActivity.class);
		Activity center = controller.get();
		assertEquals("player01", ((TextView) find(center, "ycx_tv_account")).getText().toString());
		// Each pair is a button id and the activity class it should start.
		String[][] buttons = {{"ycx_btn_changepwd", ReceivePwdActivity.class.getName()},
				{"ycx_btn_bindphone", BindPhoneFirstActivity.class.getName()},
				{"ycx_btn_unbindphone", UNBindPhoneActivity.class.getName()}};
		for (String[] b : buttons) {
			click(center.getWindow().getDecorView(), b[0]);
			assertEquals(b[1], shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		}
		click(center.getWindow().getDecorView(), "ycx_ll_black");
		assertTrue(center.isFinishing());
		// Destroying the center, not just finishing it, is what shows the button again.
		controller.pause().stop().destroy();
		assertEquals(View.VISIBLE, view.getVisibility());
	}
}
