/*
 * Tests for the login flow started by Manager.login: the account dialog's input checks,
 * registration, auto login from saved info, WeChat login by code, and failure on odd replies. The
 * code argument picks the path. An empty code with no saved info shows the account dialog,
 * "code-1" shows the WeChat dialog, and "......" logs in with the saved account. Player records
 * the user from a success and counts failures; tests poll these fields because callbacks follow
 * asynchronous requests. The last test checks that WXEntryActivity passes a WeChat auth reply to
 * Cocos2dxActivity's static fields.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talvimex.fishingHK001.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.db.DataHelper;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.utils.LoadingDialog;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.view.ReceivePwdActivity;
import com.welvavo.sdk.widget.AutoLoginDialog;
import com.welvavo.sdk.widget.LoginDialog;
import com.welvavo.sdk.widget.RegDialog;
import com.welvavo.sdk.widget.WxLoginDialog;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestCase {

	/**
	 * Listener shared across a test; user is set on success and failed grows by one on each
	 * failure.
	 */
	static class Player implements LoginListener {
		User user;
		int failed;

		@Override
		public void onLoginSucess(User user) {
			this.user = user;
		}

		@Override
		public void onLoginFailed() {
			failed++;
		}
	}

	private final Player player = new Player();

	private Dialog loginDialog() {
		Manager.login("", game, player);
		// Idling lets the posted dialog show before the dialog helper looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog();
	}

	private void enter(View root, String account, String pwd, String button) throws Exception {
		type(root, "ycx_et_account", account);
		type(root, "ycx_et_pwd", pwd);
		click(root, button);
	}

	@Test
	public void accountLoginChecksInputThenLogsInAndSavesTheAccount() throws Exception {
		server.addAccount("player01", "secret1", "91234567");
		Dialog dialog = loginDialog();
		assertTrue(dialog instanceof LoginDialog);
		View root = dialog.getWindow().getDecorView();
		// The dialog must cover more than three quarters of the game window's width.
		assertTrue(root.getWidth() > game.getWindow().getDecorView().getWidth() * 3 / 4);
		// Blank, short-account and short-password input are rejected locally, so the request list
		// stays empty.
		enter(root, "", "secret1", "btn_login");
		assertEquals("帳號密碼不能為空", ShadowToast.getTextOfLatestToast());
		enter(root, "p1", "secret1", "btn_login");
		assertEquals("帳號格式不對", ShadowToast.getTextOfLatestToast());
		enter(root, "player01", "s1", "btn_login");
		assertEquals("密碼格式不對", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.isEmpty());

		enter(root, "player01", "wrong11", "btn_login");
		waitForToast("帳號或密碼錯誤");
		assertEquals(1, player.failed);
		assertTrue(dialog.isShowing());
		// Index 1 is the loading dialog shown on top of the login dialog; hiding it must hide its
		// decor view.
		Dialog loading = ShadowDialog.getShownDialogs().get(1);
		((LoadingDialog) loading).setVisibility(View.GONE);
		assertEquals(View.GONE, loading.getWindow().getDecorView().getVisibility());

		enter(root, "player01", "secret1", "btn_login");
		waitFor(() -> player.user != null);
		assertFalse(dialog.isShowing());
		assertEquals("player01", AppConfig.getUser().getLoginname());
		assertEquals("91234567", player.user.getPhone());
		// A success saves "name,password" and records the account in DataHelper for the drop-down.
		assertEquals("player01,secret1", SaveInfo.getInfo(game));
		DataHelper helper = new DataHelper(game);
		assertTrue(helper.isExist("player01"));
		helper.close();
	}

	@Test
	public void passwordToggleAndSavedAccountDropDown() throws Exception {
		// saveData stores two accounts for the drop-down; their order in the list is not assumed.
		SaveInfo.saveData(game, "player01", "secret1");
		SaveInfo.saveData(game, "player02", "secret2");
		View root = loginDialog().getWindow().getDecorView();
		EditText pwd = (EditText) find(root, "ycx_et_pwd");
		TextView label = (TextView) find(root, "textViewHideOrDis");
		click(root, "ycx_pwd_choice");
		assertEquals("隱藏", label.getText().toString());
		// Showing the password switches to the visible-password input type, and hiding it switches
		// back.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		click(root, "ycx_pwd_choice");
		assertEquals("顯示", label.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

		click(root, "ycx_iv_choice");
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) find(popup.getContentView(), "ycx_lv");
		assertEquals(2, list.getAdapter().getCount());
		// Picks whichever position holds player02, so the test does not depend on list order.
		int second = list.getAdapter().getItem(0).equals("player02") ? 0 : 1;
		list.performItemClick(null, second, second);
		assertEquals("player02", ((TextView) find(root, "ycx_et_account")).getText().toString());
		assertEquals("secret2", pwd.getText().toString());
		assertFalse(popup.isShowing());

		click(root, "ycx_tv_change_pwd");
		assertEquals(ReceivePwdActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() throws Exception {
		server.addAccount("taken01", "secret1", "");
		Dialog login = loginDialog();
		click(login.getWindow().getDecorView(), "btn_reg");
		Dialog reg = dialog();
		assertTrue(reg instanceof RegDialog);
		View root = reg.getWindow().getDecorView();
		enter(root, "new01", "secret1", "btn_reg");
		assertEquals("帳號格式不對", ShadowToast.getTextOfLatestToast());
		enter(root, "taken01", "secret1", "btn_reg");
		waitForToast("帳號已存在");
		assertTrue(reg.isShowing());

		enter(root, "newbie01", "secret9", "btn_reg");
		waitFor(() -> player.user != null);
		assertFalse(reg.isShowing());
		assertFalse(login.isShowing());
		assertEquals("secret9", server.password("newbie01"));
		assertEquals("newbie01", AppConfig.getUser().getLoginname());
		assertEquals("newbie01,secret9", SaveInfo.getInfo(game));
	}

	@Test
	public void autoLoginOnceAfterInitThenTheLoginDialog() throws Exception {
		server.addAccount("player01", "secret1", "");
		SaveInfo.saveInfo(game, "player01,secret1");
		// With isFirst false and saved info present, login goes straight to the auto-login dialog.
		AppConfig.isFirst = false;
		Manager.init(game, () -> { });
		Manager.login("", game, player);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog() instanceof AutoLoginDialog);
		waitFor(() -> player.user != null);
		assertEquals("player01", AppConfig.getUser().getLoginname());
		// Request 0 is init's; request 1 is the auto login with protocol 10003.
		assertEquals(10003, server.requests.get(1).getInt("protocol"));
		assertFalse(dialog().isShowing());

		// A second login shows the normal dialog with the saved account filled in.
		assertTrue(loginDialog() instanceof LoginDialog);
		EditText account = (EditText) find(dialog(), "ycx_et_account");
		assertEquals("player01", account.getText().toString());
	}

	@Test
	public void autoLoginWithAChangedPasswordFails() throws Exception {
		server.addAccount("player01", "changed1", "");
		// The saved password no longer matches, so auto login fails once and leaves no user.
		SaveInfo.saveInfo(game, "player01,secret1");
		Manager.login("", game, player);
		waitForToast("帳號或密碼錯誤");
		assertEquals(1, player.failed);
		assertNull(AppConfig.getUser());
	}

	@Test
	public void weChatLoginByCodeAfterTwoSeconds() throws Exception {
		// The server maps code-1 to openid9, and the login name becomes "wx_" plus that openid.
		server.wxCodes.put("code-1", "openid9");
		Manager.login("code-1", game, player);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog() instanceof WxLoginDialog);
		waitFor(() -> server.requests.size() == 1);
		assertEquals(10024, server.requests.get(0).getInt("protocol"));
		// Each poll advances the looper clock 100 ms, so the delayed finish after the WeChat reply
		// can run.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return player.user != null;
		});
		assertEquals("wx_openid9", AppConfig.getUser().getLoginname());
		assertFalse(dialog().isShowing());
		// WeChat login saves no account info.
		assertNull(SaveInfo.getInfo(game));

		// Reusing code-1 is refused by the server, so the second login fails.
		Manager.login("code-1", game, player);
		waitForToast("微信授權無效");
		assertEquals(1, player.failed);
	}

	@Test
	public void weChatDotsLogInWithTheSavedAccount() throws Exception {
		server.addAccount("player01", "secret1", "");
		SaveInfo.saveInfo(game, "player01,secret1");
		Manager.login("......", game, player);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return player.user != null;
		});
		assertEquals("player01", server.requests.get(0).getString("loginname"));
		assertEquals(10003, server.requests.get(0).getInt("protocol"));
		assertNotNull(AppConfig.getUser());
	}

	@Test
	public void weChatAndAutoLoginFailOnOddOrMissingRepliesAndTakeALoginWithNoId() throws Exception {
		SaveInfo.saveInfo(game, "player01,secret1");
		// Three bad replies in turn: a result of 2, HTML, and a stopped server. Each one is tried
		// with a WeChat code and with the saved-info auto login.
		for (String reply : new String[] {"{\"result\":2}", "<html>busy</html>", null}) {
			HttpServer fixed = answerAll(String.valueOf(reply));
			if (reply == null) {
				fixed.stop(0);
			}
			for (String code : new String[] {"code-1", ""}) {
				int failed = player.failed;
				AppConfig.isFirst = true;
				Manager.login(code, game, player);
				// Each attempt must add exactly one failure and leave no dialog showing.
				waitFor(() -> player.failed == failed + 1);
				assertFalse(dialog().isShowing());
			}
		}
		// A success reply whose id is empty still logs in on both paths.
		answerAll("{\"result\":1,\"datas\":{\"loginname\":\"wx_1\",\"id\":\"\"}}");
		for (String code : new String[] {"code-1", ""}) {
			player.user = null;
			AppConfig.isFirst = true;
			Manager.login(code, game, player);
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return player.user != null;
			});
			assertEquals("wx_1", player.user.getLoginname());
		}
	}

	/**
	 * Builds the intent the WeChat app would deliver for a SendAuth reply; the checksum extra is
	 * computed from the same content, version and package given in the other extras.
	 */
	private static WXEntryActivity reply(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		String content = "weixin://sendresp";
		Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
				.putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D00)
				.putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))
				.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void weChatReplyReachesTheEngine() {
		// WXEntryActivity needs an API object on Cocos2dxActivity to handle the intent.
		Cocos2dxActivity.api = WXAPIFactory.createWXAPI(game, "wx0123456789", false);
		// ReqState 0 marks a pending request; a handled reply sets it to -1 and finishes the
		// entry.
		WXEntryActivity.ReqState = 0;
		WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, "auth-code");
		assertEquals("auth-code", Cocos2dxActivity.lastCode);
		assertEquals(0, Cocos2dxActivity.lastStatus);
		assertEquals(-1, WXEntryActivity.ReqState);
		assertTrue(entry.isFinishing());

		// Each pair is a WeChat error code and the status it should map to; failures pass an empty
		// code.
		int[][] cases = {{BaseResp.ErrCode.ERR_USER_CANCEL, 2}, {BaseResp.ErrCode.ERR_AUTH_DENIED, 1}};
		for (int[] c : cases) {
			WXEntryActivity.ReqState = 0;
			reply(c[0], null);
			assertEquals(c[1], Cocos2dxActivity.lastStatus);
			assertEquals("", Cocos2dxActivity.lastCode);
		}

		// With no request pending after the last reply, a further reply leaves status untouched
		// and the entry stays open.
		Cocos2dxActivity.lastStatus = 9;
		assertFalse(reply(BaseResp.ErrCode.ERR_OK, "late").isFinishing());
		assertEquals(9, Cocos2dxActivity.lastStatus);
	}
}
