/*
 * Holds small shared helpers: a short toast, a reflective static-field read, the account and
 * password format checks, and the account type derived from the account format.
 */
package com.welvavo.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 通用工具
 */
public class Utils {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 通過反射讀取類的靜態變量，讀取失敗時返回null
	 */
	public static Object classGetVar(String className, String fieldName) {
		try {
			// getField finds only public fields, and get(null) works only for static ones;
			// anything else falls to the catch.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 帳號：6-16位字母或數字
	 */
	public static boolean CheckAccount(String account) {
		// Letters and digits only, 6 to 16 long: "fisher01" passes, "fish1" is too short, and
		// "fisher_01" has an underscore.
		return account != null && account.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * 密碼：6-16位字母或數字
	 */
	public static boolean CheckPwd(String pwd) {
		return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * 帳號類型：0為普通帳號（名稱符合帳號格式，保存帳號密碼），1為第三方帳號（如微信）
	 */
	public static int getAccountType(String account) {
		// Any name failing CheckAccount, including null, counts as type 1.
		return CheckAccount(account) ? 0 : 1;
	}
}
