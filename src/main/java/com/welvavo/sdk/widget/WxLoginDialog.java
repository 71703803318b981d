/*
 * Builds a loading dialog that cannot be cancelled, and sends a login request from inside create.
 * The request uses protocol 10003 with credentials saved by SaveInfo, or protocol 10024 with
 * wxcode. On result 1 the response datas are kept and handlerText counts down before parsing the
 * User, storing it in AppConfig, dismissing, and calling loginListener. Every failure path
 * dismisses and calls onLoginFailed, so wxcode and loginListener must be set before create is
 * called.
 */
package com.welvavo.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.LoadingDialog;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginDialog extends Dialog{
	public WxLoginDialog(Context context) {
		super(context, android.R.style.Theme);
		setOwnerActivity((Activity) context);
	}

	public WxLoginDialog(Context context,int theme) {
		super(context, theme);
	}

	public static class Builder {
		Context context;
		WxLoginDialog dialog;
		public String wxcode;
		public LoginListener loginListener;
		public User user;
		/**
		 * 请求结果
		 */
		String datas;
		public LoadingDialog progressDialog;
		ProgressBar progressBar;
		private TextView tv_loading_message;
		/**
		 * Countdown shared with the response handler: after a success, time is reset to 2 and the
		 * first message arrives after 1s (2→1), then 2s (1→0), then at 3s time is 0 and the login
		 * completes.
		 */
		public int time=2;
		/**
		 * The no-argument Handler binds to the looper of the thread that creates the Builder, so
		 * handleMessage runs on that thread.
		 */
		public Handler handlerText=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				if(time>0){
					time--;
					handlerText.sendEmptyMessageDelayed(1, 1000);
				}else{
					// The login only completes if the dialog is still showing, so a dialog
					// dismissed elsewhere gets no listener callback.
					if(dialog!=null&&dialog.isShowing()){
						progressBar.setVisibility(View.GONE);
						// AppConfig.setUser runs before the null check, so a malformed datas
						// stores null and then takes the failure path.
						User user=parseUser(datas);
						AppConfig.setUser(user);
						dialog.dismiss();
						if(user!=null){
							loginListener.onLoginSucess(user);
						}else{
							loginListener.onLoginFailed();
							Toast.makeText(context,"json數據異常", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
		
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setNegativeButton(
        		LoginListener loginListener) {
            this.loginListener = loginListener;
            return this;
        }

		public WxLoginDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			dialog = new WxLoginDialog(context, ResourceUtil.getStyleId(context, "ycx_style_Dialog"));

            // Back and outside touches cannot close the dialog; only the response and countdown
            // paths dismiss it.
            dialog.setCancelable(false);
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "ycx_dialog_wxlogin"), null);
            progressBar = (ProgressBar) layout.findViewById(ResourceUtil.getId(context,"ycx_pb"));
			tv_loading_message = (TextView) layout.findViewById(ResourceUtil.getId(context, "ycx_tv_loading_message"));
			progressBar.setVisibility(View.VISIBLE);
			tv_loading_message.setText("正在登錄中...");
			dialog.setContentView(layout);
			int protocol=10003;
    		String loginname,pwd;
    		// When wxcode equals this literal, protocol 10003 is used with the saved
    		// "account,password" string split into index 0 and index 1, or with the literal itself
    		// and an empty password when nothing is saved. Any other wxcode, including null, uses
    		// protocol 10024 with an empty password.
    		if(wxcode!=null&&wxcode.equals("......")){
    			protocol=10003;
    			String uinfo=SaveInfo.getInfo(context);
    			if(uinfo!=null&&!TextUtils.isEmpty(uinfo)){
    				String [] inf=uinfo.split(",");
        			loginname=inf[0];
        			pwd=inf[1];
    			}else{
    				loginname=wxcode;
        			pwd="";
    			}
    		}else{
    			protocol=10024;
    			loginname=wxcode;
    			pwd="";
    		}
    		Map<String, Object> map=new HashMap<String, Object>();
			map.put("protocol", protocol);
			map.put("loginname", loginname);
			map.put("password",pwd);
			// Unlike registration this request passes isshowLoading as "false"; the dialog's own
			// progress bar and message were set above.
			map.put("isshowLoading", "false");
			map.put("msg", "正在登錄中...");
			new AllAsyncTask(context, map, new NetResultListener() {
				@Override
				public void getResult(String response) {
					if(response!=null&&!TextUtils.isEmpty(response)){
						try {
							JSONObject obj=new JSONObject(response);
							int result=obj.optInt("result");
							// datas is kept in a field because it is parsed later by handlerText,
							// not here.
							datas=obj.optString("datas");
							String msg=obj.optString("msg");
							if(1==result){
								//可自动登录
								time=2;
								handlerText.sendEmptyMessageDelayed(1, 1000);
							}else{
								loginListener.onLoginFailed();
								dialog.dismiss();
								Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loginListener.onLoginFailed();
							dialog.dismiss();
							Toast.makeText(context,"json數據異常", Toast.LENGTH_SHORT).show();
						}
					}else{
						loginListener.onLoginFailed();
						dialog.dismiss();
					}
				}
			}).execute();
			return dialog;
		}
        /**
         * 解析返回的json数据
         */
        final User parseUser(String result){
        	// Unlike RegDialog's parser, this one returns null on invalid JSON and also copies
        	// pnumber into the phone field.
        	User user=new User();
        	try {
				JSONObject obj=new JSONObject(result);
				user.setLoginname(obj.optString("loginname"));
				user.setSessionid(obj.optString("sessionid"));
				user.setSystemname(obj.optString("systemname"));
				user.setId(obj.optInt("id"));
				user.setPhone(obj.optString("pnumber"));
				user.setExt(obj.optString("ext"));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
        	return user;
        }
	}
}
