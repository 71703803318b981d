/*
 * Lazily creates one BitmapUtils and hands the same one to every caller.
 */
package com.welvavo.sdk.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局唯一的BitmapUtils
 */
public class BitmapHelp {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			// The application context is kept, so the static field holds no Activity.
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}
}
