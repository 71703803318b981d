/*
 * Builds a non-cancelable dialog and, in the same create call, sends protocol 10003 with the saved
 * login name and password. When the result arrives on the main thread, the dialog is dismissed.
 * Result 1 parses "datas" into a User, stores it in AppConfig and reports success; every other
 * outcome reports failure. Creating the dialog starts the request whether or not the dialog is
 * ever shown.
 */
package com.welvavo.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自動登錄：用保存的帳號密碼登錄（協議10003）
 */
public class AutoLoginDialog extends Dialog {

	public AutoLoginDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		Context context;
		public LoginListener loginListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Stores the listener that receives the login outcome; it must be set before the request's
		 * result arrives, as it is read only then.
		 */
		public Builder setNegativeButton(LoginListener loginListener) {
			this.loginListener = loginListener;
			return this;
		}

		public AutoLoginDialog create() {
			final AutoLoginDialog dialog = new AutoLoginDialog(context, ResourceUtil.getStyleId(context, "ycx_style_Dialog"));
			// The player cannot close the dialog; only the result callback dismisses it.
			dialog.setCancelable(false);
			View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_dialog_autologin"), null);
			dialog.setContentView(layout);
			// The saved text is split on commas: "fisher01,abc123" gives account and password, and
			// text without a comma sends an empty password.
			String[] info = SaveInfo.getInfo(context).split(",");
			((TextView) layout.findViewById(ResourceUtil.getId(context, "ycx_tv_loading_message"))).setText(info[0] + " 正在自動登錄...");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("protocol", 10003);
			map.put("loginname", info[0]);
			map.put("password", info.length > 1 ? info[1] : "");
			// No loading dialog from AllAsyncTask, as this dialog already shows progress; msg is
			// sent but not displayed.
			map.put("isshowLoading", "false");
			map.put("msg", "正在登錄中...");
			new AllAsyncTask(context, map, new NetResultListener() {
				@Override
				public void getResult(String result) {
					dialog.dismiss();
					// Null means a network error and empty means no body; both count as failure
					// without a toast.
					if (result == null || TextUtils.isEmpty(result)) {
						loginListener.onLoginFailed();
						return;
					}
					try {
						JSONObject obj = new JSONObject(result);
						// A missing result field reads as 0, so only an explicit 1 counts as
						// success.
						int ret = obj.optInt("result");
						if (1 == ret) {
							User user = new LoginDialog.Builder(context).parseUser(obj.optString("datas"));
							// The user is stored before the listener runs, so the game's callback
							// can already read it from AppConfig.
							AppConfig.setUser(user);
							loginListener.onLoginSucess(user);
						} else {
							loginListener.onLoginFailed();
							// The server's msg is shown after the listener has been told of the
							// failure.
							Toast.makeText(context, obj.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loginListener.onLoginFailed();
						Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
					}
				}
			}).execute();
			return dialog;
		}
	}
}
