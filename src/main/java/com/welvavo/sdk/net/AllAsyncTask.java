/*
 * Sends one request per instance. onPreExecute may open a LoadingDialog. doInBackground posts the
 * params map as a JSON object and reads the whole body as UTF-8. onPostExecute closes the dialog
 * and passes the body, or null, to the listener on the main thread. An AsyncTask runs only once,
 * so each request needs a new instance.
 */
package com.welvavo.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.utils.LoadingDialog;
import com.welvavo.sdk.utils.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 把請求參數以JSON對象POST到AppConfig.SERVER_URL，並在主線程把返回內容交給NetResultListener（網絡錯誤時為null）。
 * isshowLoading為"true"時，請求期間顯示內容為msg的LoadingDialog。
 */
public class AllAsyncTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final Map<String, Object> params;
	private final NetResultListener listener;
	/**
	 * Set only when a loading dialog was shown, and checked again in onPostExecute.
	 */
	private LoadingDialog loadingDialog;

	public AllAsyncTask(Context context, Map<String, Object> params, NetResultListener listener) {
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// String.valueOf accepts either the Boolean true or the text "true"; a missing key becomes
		// "null" and shows no dialog.
		if ("true".equals(String.valueOf(params.get("isshowLoading")))) {
			loadingDialog = new LoadingDialog(context);
			// A missing msg shows the text "null".
			loadingDialog.setLoadText(String.valueOf(params.get("msg")));
			loadingDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.SERVER_URL).openConnection();
			// 10 seconds to connect and 10 seconds per read; a timeout ends in the catch and
			// yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// Every entry goes out, including isshowLoading and msg.
			out.write(new JSONObject(params).toString().getBytes("UTF-8"));
			out.close();
			// Codes of 400 and above read the error stream, so an error page's body still reaches
			// the listener instead of null.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, from a malformed URL to a dropped connection, yields null.
			Log.e("request failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// isShowing guards against the dialog having been closed already.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		listener.getResult(result);
	}
}
