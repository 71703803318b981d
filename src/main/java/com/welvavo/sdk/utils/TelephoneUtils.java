/*
 * Checks phone numbers by pattern and produces a device identifier, falling back from the
 * telephony device id to ANDROID_ID.
 */
package com.welvavo.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 手機號碼與設備信息
 */
public class TelephoneUtils {

	/**
	 * 手機號碼格式：香港8位（5、6、8、9開頭）或內地11位（1開頭）
	 */
	public static boolean rulesPhone(String phone) {
		// The whole string must match: "51234567" and "13912345678" pass, while "41234567" fails
		// on its leading digit and "12345678901" fails on its second digit.
		return phone != null && phone.matches("[5689]\\d{7}|1[3-9]\\d{9}");
	}

	/**
	 * 設備號：無權限讀取IMEI時用ANDROID_ID
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			// A missing permission or service makes the call above throw; the fallback below then
			// applies.
			Log.e("getDeviceId: " + e);
		}
		// Also used when the telephony service returns null.
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
