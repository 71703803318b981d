/*
 * Wrappers around android.util.Log that print nothing unless isDebug is true.
 */
package com.welvavo.sdk.utils;

public class Log {
	private static final String TAG  = "DZKJ";
	/**
	 * Global switch shared by all callers; it is off by default, so every log call is silent until
	 * it is set.
	 */
	public static boolean isDebug = false;
	
	public static final void i(String msg) { if (isDebug) android.util.Log.i(TAG, msg); }
	/**
	 * The TAG parameter shadows the field, so the caller's tag is used instead of the default one.
	 */
	public static final void i(String TAG ,String msg) { if (isDebug) android.util.Log.i(TAG, msg); }
	
	public static final void w(String msg) { 
		if (isDebug) {
			// Index 0 of a fresh Throwable's stack trace is this method, so index 1 is its caller.
			// That caller's file name becomes the tag, and its location is added to the message.
			final StackTraceElement[] stes = (new Throwable()).getStackTrace();
			if (stes!=null && stes.length>1) android.util.Log.w(stes[1].getFileName(),msg + " on " + stes[1].toString());
			else android.util.Log.w(TAG, msg); 
		}
	}
	
	public static final void e(String msg) { 
		if (isDebug) {
			final StackTraceElement[] stes = (new Throwable()).getStackTrace();
			if (stes!=null && stes.length>1) android.util.Log.e(stes[1].getFileName(),msg + " on " + stes[1].toString());
			else android.util.Log.e(TAG, msg); 
		}
	}

	public static final void v(String msg) {
		if (isDebug) {
			final StackTraceElement[] stes = (new Throwable()).getStackTrace();
			if (stes!=null && stes.length>1) android.util.Log.v(stes[1].getFileName(),msg + " on " + stes[1].toString());
			else android.util.Log.v(TAG, msg);
		}
	}
	
	public static final void d(String msg) { 
		if(isDebug) {
			final StackTraceElement[] stes = (new Throwable()).getStackTrace();
			if (stes!=null && stes.length>1) android.util.Log.d(stes[1].getFileName(),msg + " on " + stes[1].toString());
			else android.util.Log.d(TAG, msg); 
		}
	}
}
