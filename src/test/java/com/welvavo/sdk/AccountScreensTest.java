/*
 * Robolectric tests that drive the account screens against the fake server from SdkTestCase:
 * change password, retrieve password, bind a phone in two steps, and unbind a phone. Each test
 * first seeds an account on the server. It then opens a screen with open, types into fields found
 * by resource name, and presses confirm or get-code. After each press it waits for the expected
 * toast, so every server reply has landed before the next input. The screen field holds the decor
 * view of the activity opened last, and all the helpers act on it.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.view.BindPhoneFirstActivity;
import com.welvavo.sdk.view.BindPhoneSecondActivity;
import com.welvavo.sdk.view.ReceivePwdActivity;
import com.welvavo.sdk.view.RetrievePwdActivity;
import com.welvavo.sdk.view.UNBindPhoneActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends SdkTestCase {

	/**
	 * Decor view of the most recently opened activity; each open replaces it, so helpers never
	 * reach an earlier screen.
	 */
	private View screen;

	private Activity open(Class<? extends Activity> type, Intent intent) {
		// setClass changes only the component of the caller's intent, so extras from an intent
		// captured with getNextStartedActivity still reach the screen.
		Activity activity = Robolectric.buildActivity(type, intent.setClass(game, type)).setup().get();
		screen = activity.getWindow().getDecorView();
		return activity;
	}

	private void login(String name, String phone) {
		User user = new User();
		user.setLoginname(name);
		user.setPhone(phone);
		AppConfig.setUser(user);
	}

	/**
	 * The toast is awaited because the reply comes back asynchronously; typing the next value
	 * before it arrives would race the pending request.
	 */
	private void submit(String toast) throws Exception {
		click(screen, "ycx_btn_confirm");
		waitForToast(toast);
	}

	private void getCode(String toast) throws Exception {
		click(screen, "ycx_btn_getcode");
		waitForToast(toast);
	}

	/**
	 * Advances the main looper clock in one-second steps, so the countdown's tick for each second
	 * runs in turn.
	 */
	private static void seconds(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void changePasswordChecksTheOldOneThenTheNewOneLogsIn() throws Exception {
		server.addAccount("player01", "secret1", "");
		// An empty phone is enough here; the screen reads the login name from the AppConfig user
		// to fill its read-only account field.
		login("player01", "");
		Activity screenActivity = open(ReceivePwdActivity.class, new Intent());
		assertEquals("player01", ((TextView) find(screen, "ycx_ev_user")).getText().toString());
		assertFalse(find(screen, "ycx_btn_confirm").isEnabled());
		type(screen, "ycx_ev_newpwd", "newpwd1");
		assertTrue(find(screen, "ycx_btn_confirm").isEnabled());
		// Each submit breaks one rule in turn (no old password, bad format, wrong password), and
		// only the last one changes the password on the server.
		submit("密碼不能為空");
		type(screen, "ycx_ev_oldpwd", "bad");
		submit("密碼格式不對");
		type(screen, "ycx_ev_oldpwd", "wrong11");
		submit("舊密碼錯誤");
		type(screen, "ycx_ev_oldpwd", "secret1");
		submit("修改密碼成功");
		assertTrue(screenActivity.isFinishing());
		// The saved info is updated to "name,newpassword" in the same comma form that login later
		// reuses.
		assertEquals("player01,newpwd1", SaveInfo.getInfo(game));

		// The user is cleared so Manager.login must fall back to the saved info; the password in
		// the last request proves the new one was saved.
		AppConfig.setUser(null);
		LoginTest.Player player = new LoginTest.Player();
		Manager.login("", game, player);
		waitFor(() -> player.user != null);
		assertEquals("newpwd1", server.requests.get(server.requests.size() - 1).getString("password"));
	}

	@Test
	public void retrievePasswordByTheBoundPhone() throws Exception {
		server.addAccount("player01", "secret1", "91234567");
		Manager.login("", game, new LoginTest.Player());
		// Idling lets the posted login dialog show before its forget-password link is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		click(dialog().getWindow().getDecorView(), "ycx_tv_forget_pwd");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(RetrievePwdActivity.class.getName(), intent.getComponent().getClassName());
		Activity activity = open(RetrievePwdActivity.class, intent);
		type(screen, "ycx_ev_user", "p1");
		getCode("帳號不正確");
		type(screen, "ycx_ev_user", "player01");
		type(screen, "ycx_ev_phoneno", "123");
		getCode("手機號碼格式錯誤");
		type(screen, "ycx_ev_phoneno", "61234567");
		getCode("手機號碼未綁定該帳號");
		// After a refused code request the button stays disabled for the whole countdown; 121
		// one-second ticks outlast it.
		Button getCode = (Button) find(screen, "ycx_btn_getcode");
		assertFalse(getCode.isEnabled());
		seconds(121);
		assertTrue(getCode.isEnabled());

		type(screen, "ycx_ev_phoneno", "91234567");
		getCode("獲取驗證碼成功");
		seconds(1);
		// One second after a successful request the label already counts down from 120.
		assertEquals("120S後重發", getCode.getText().toString());
		type(screen, "ycx_ev_newpwd", "reset12");
		type(screen, "ycx_ev_validate", "000000");
		submit("驗證碼錯誤");
		// server.texts holds the code last sent to each phone number.
		type(screen, "ycx_ev_validate", server.texts.get("91234567"));
		submit("修改密碼成功");
		assertEquals("reset12", server.password("player01"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bindPhoneInTwoSteps() throws Exception {
		server.addAccount("player01", "secret1", "");
		// The bind screens take the account from the saved info, not from an AppConfig user.
		SaveInfo.saveInfo(game, "player01,secret1");
		Activity first = open(BindPhoneFirstActivity.class, new Intent());
		click(screen, "ycx_btn_binding_cancel");
		assertTrue(first.isFinishing());
		first = open(BindPhoneFirstActivity.class, new Intent());
		click(screen, "ycx_btn_binding_confirm");
		assertTrue(first.isFinishing());
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals(BindPhoneSecondActivity.class.getName(), intent.getComponent().getClassName());
		Activity second = open(BindPhoneSecondActivity.class, intent);

		type(screen, "ycx_ev_phoneno", "91234567");
		getCode("獲取驗證碼成功");
		// Bind code requests carry action 1; unbind requests carry action 2 (see below).
		assertEquals(1, server.requests.get(0).getInt("action"));
		// A four-character code keeps confirm disabled and five characters enable it.
		type(screen, "ycx_ev_validate", "1234");
		assertFalse(find(screen, "ycx_btn_confirm").isEnabled());
		type(screen, "ycx_ev_validate", "12345");
		assertTrue(find(screen, "ycx_btn_confirm").isEnabled());
		submit("驗證碼錯誤");
		type(screen, "ycx_ev_validate", server.texts.get("91234567"));
		submit("綁定手機號碼成功");
		assertEquals("91234567", server.phone("player01"));
		assertTrue(second.isFinishing());
	}

	@Test
	public void unbindPhoneWithItsCode() throws Exception {
		server.addAccount("player01", "secret1", "91234567");
		login("player01", "91234567");
		Activity activity = open(UNBindPhoneActivity.class, new Intent());
		assertEquals("解綁手機", ((TextView) find(screen, "ycx_tv_title")).getText().toString());
		type(screen, "ycx_ev_phoneno", "61234567");
		getCode("手機號碼未綁定該帳號");
		// The countdown from the refused request must end before get-code works again.
		seconds(121);
		type(screen, "ycx_ev_phoneno", "91234567");
		getCode("獲取驗證碼成功");
		// Index 1 because the refused request at index 0 was also recorded.
		assertEquals(2, server.requests.get(1).getInt("action"));
		type(screen, "ycx_ev_validate", "000000");
		submit("驗證碼錯誤");
		// The code is correct but the phone is not, so the submit is still checked against the
		// account's bound phone.
		type(screen, "ycx_ev_phoneno", "61234567");
		type(screen, "ycx_ev_validate", server.texts.get("91234567"));
		submit("手機號碼未綁定該帳號");
		type(screen, "ycx_ev_phoneno", "91234567");
		submit("解綁手機成功");
		assertEquals("", server.phone("player01"));
		assertTrue(activity.isFinishing());
		// Reopened only to check that the back row closes the screen.
		activity = open(UNBindPhoneActivity.class, new Intent());
		click(screen, "ycx_ll_black");
		assertTrue(activity.isFinishing());
	}
}
