/*
 * Called on the main thread by AllAsyncTask.onPostExecute with the response text.
 */
package com.welvavo.sdk.listener;

/**
 * 網絡請求結果回調：result為服務器返回的內容，網絡錯誤時為null
 */
public interface NetResultListener {
	void getResult(String result);
}
