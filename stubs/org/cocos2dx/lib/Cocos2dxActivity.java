/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the host game's engine, not rebuilt here):
 * just the WeChat API handle that the game sets and the reply hook that WXEntryActivity calls. The
 * real engine hands the reply to the game's native code; this one only keeps the last reply in
 * public fields.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Cocos2dxActivity extends Activity {

	public static IWXAPI api;

	public static int lastReqState = -1;
	public static int lastStatus = -1;
	public static String lastCode;

	public static void onWeiXinResp(int reqState, int status, String code) {
		lastReqState = reqState;
		lastStatus = status;
		lastCode = code;
	}
}
