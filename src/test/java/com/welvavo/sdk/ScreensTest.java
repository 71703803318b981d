/*
 * Drives the SDK's screens in Robolectric against SdkTestCase's game activity: the agreement
 * dialog, the splash dialog, the pay page's loading, link handling and closing, and the channel id
 * read from the APK tail. Each test builds its screen and runs the main looper before it asserts.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvavo.sdk.utils.FastChannelIdUtil;
import com.welvavo.sdk.widget.ProtocolDialog;
import com.welvavo.sdk.widget.SplashDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.cocos2dx.lib.Cocos2dxPayView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends SdkTestCase {

	@Test
	public void agreementShowsAndBackDismissesIt() {
		ProtocolDialog dialog = new ProtocolDialog.Builder(game).create();
		dialog.show();
		// The title is taken to be the second child of the back button's parent. Its text must
		// begin with the agreement heading.
		assertTrue(((TextView) ((ViewGroup) find(dialog, "ycx_iv_back").getParent()).getChildAt(1)).getText().toString().startsWith("用戶協議"));
		click(dialog.getWindow().getDecorView(), "ycx_iv_back");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void splashShowsItsLogoForTwoSeconds() throws Exception {
		String[] logos = {"dz_logoh", "dz_logov"};
		for (int i = 0; i < 2; i++) {
			long start = System.currentTimeMillis();
			Manager.splash(game, i == 0);
			Dialog splash = dialog();
			assertTrue(splash instanceof SplashDialog && splash.isShowing());
			int logo = game.getResources().getIdentifier(logos[i], "drawable", game.getPackageName());
			// Robolectric's drawable shadow keeps the resource id that a drawable was made from.
			// So the content view's first child must have the named logo as its background, the
			// first logo for true and the second for false.
			assertEquals(logo, shadowOf(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getCreatedFromResId());
			// At 1.5 s, after posted work has run, the splash must still be showing. It must then
			// close within waitFor's limit, and the total time must be at least 2000 ms.
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(splash.isShowing());
			waitFor(() -> !splash.isShowing());
			assertTrue(System.currentTimeMillis() - start >= 2000);
		}
	}

	@Test
	public void payPageFollowsLinksWithRefererAndClosesOnCloseUrl() throws Exception {
		String close = "https://pay.game.test/close";
		Intent intent = new Intent(game, Cocos2dxPayView.class).putExtra("title", "儲值")
				.putExtra("url", "https://pay.game.test/order?id=7").putExtra("closeUrl", close);
		Cocos2dxPayView page = Robolectric.buildActivity(Cocos2dxPayView.class, intent).setup().get();
		assertEquals("儲值", ((TextView) find(page, "title")).getText().toString());
		WebView web = (WebView) find(page, "webView");
		ShadowWebView shadow = shadowOf(web);
		assertEquals("https://pay.game.test/order?id=7", shadow.getLastLoadedUrl());
		// The first load sends the close URL as its Referer header.
		assertEquals(close, shadow.getLastAdditionalHttpHeaders().get("Referer"));

		// A wx.tenpay.com link is taken over (true). It is reloaded with &redirect_url= followed
		// by the encoded close URL, such as https%3A%2F%2Fpay.game.test%2Fclose, and with the
		// order page as its Referer.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://wx.tenpay.com/pay?p=1"));
		assertEquals("https://wx.tenpay.com/pay?p=1&redirect_url=" + URLEncoder.encode(close, "UTF-8"), shadow.getLastLoadedUrl());
		assertEquals("https://pay.game.test/order?id=7", shadow.getLastAdditionalHttpHeaders().get("Referer"));

		// A weixin: link is taken over and handed on as an ACTION_VIEW intent with the same data.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?p=1"));
		Intent app = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("weixin://wap/pay?p=1", app.getDataString());

		// Back is consumed without finishing the page. A URL that starts with the close URL and
		// adds a query is not taken over (false), yet it finishes the page.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(page.isFinishing());
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, close + "?result=ok"));
		assertTrue(page.isFinishing());

		// A new page is needed because the first one is already finishing.
		page = Robolectric.buildActivity(Cocos2dxPayView.class, intent).setup().get();
		click(page.getWindow().getDecorView(), "back");
		assertTrue(page.isFinishing());
	}

	/**
	 * Writes the marker bytes. When signed, it then writes content, its length in two bytes with
	 * the low byte first ("channel-42" gives 10, 0), an encrypted flag, "1.0", two more bytes and
	 * the magic text. Setting sourceDir makes this the file that FastChannelIdUtil reads for the
	 * game.
	 */
	private File apk(byte[] content, boolean encrypted, boolean signed) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("PK-apk-body".getBytes("UTF-8"));
		if (signed) {
			out.write(content);
			out.write(new byte[] {(byte) content.length, (byte) (content.length >> 8), (byte) (encrypted ? 1 : 0)});
			out.write("1.0".getBytes("UTF-8"));
			out.write(new byte[] {3, 0});
			out.write("OneNineGameChannelId".getBytes("UTF-8"));
		}
		File file = File.createTempFile("app", ".apk");
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(out.toByteArray());
		}
		game.getApplicationInfo().sourceDir = file.getPath();
		return file;
	}

	@Test
	public void channelIdFromTheApkTail() throws Exception {
		apk("channel-42".getBytes("UTF-8"), false, true);
		assertEquals("channel-42", FastChannelIdUtil.getCommentValue(game));

		// The tail holds DES/CBC ciphertext under key12345 and this IV. Given the same key,
		// getCommentValue must return the plain text.
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("key12345".getBytes("UTF-8"))),
				new IvParameterSpec(new byte[] {1, 3, 1, 4, 5, 2, 0, 2}));
		apk(cipher.doFinal("channel-77".getBytes("UTF-8")), true, true);
		assertEquals("channel-77", FastChannelIdUtil.getCommentValue(game, "key12345"));

		// With no tail, the value is null.
		apk(new byte[0], false, false);
		assertNull(FastChannelIdUtil.getCommentValue(game));
	}
}
