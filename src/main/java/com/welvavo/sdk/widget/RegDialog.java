/*
 * Builds a registration dialog whose register button checks the typed account and password and
 * sends them through AllAsyncTask. When the server answers with result 1, it does the following in
 * order: stores the parsed User in AppConfig, saves the credentials when the account type is 0,
 * notifies both the DialogInterface listener and the LoginListener, and closes. setNegativeButton
 * must be called before create. The register button is only labelled when a button text was set,
 * and only gets its click handler when a DialogInterface listener was given too. The back text
 * view just dismisses the dialog.
 */
package com.welvavo.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.Log;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegDialog extends Dialog {
	public RegDialog(Context context) {
		super(context, android.R.style.Theme);
		// The cast throws ClassCastException unless the context is an Activity; create uses the
		// themed constructor instead, which has no such cast.
		setOwnerActivity((Activity) context);
	}

	public RegDialog(Context context,int theme) {
		super(context, theme);
	}
	
	public static class Builder {
        String TAG="RegDialog.java";
        Context context;
        String account, pwd;
        LoginListener loginListener;
		EditText et_account, et_pwd;
		private String negativeButtonText;
		public User user;
		
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * All three values are read only inside create's register handler, and loginListener is
         * invoked on every successful registration.
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener, LoginListener loginListener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            this.loginListener = loginListener;
            return this;
        }
        
        DialogInterface.OnClickListener
                negativeButtonClickListener;
		private CheckBox cb_select;

        @SuppressWarnings("deprecation")
		public RegDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The dialog style, layout and view ids are all looked up by resource name at runtime
            // through ResourceUtil.
            final RegDialog dialog = new RegDialog(context, ResourceUtil.getStyleId(context, "ycx_style_Dialog"));
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "ycx_dialog_reg"), null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            et_account=(EditText)layout.findViewById(ResourceUtil.getId(context, "ycx_et_account"));
        	et_pwd=(EditText)layout.findViewById(ResourceUtil.getId(context, "ycx_et_pwd"));
            // Without a button text the button keeps its layout label and gets no click handler,
            // so no registration request can be sent.
            if (negativeButtonText != null) {
        		((Button) layout.findViewById(ResourceUtil.getId(context,"btn_reg")))
                        .setText(negativeButtonText);
                Log.i("negativeButtonText = " +negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(ResourceUtil.getId(context,"btn_reg")))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                	// Input is trimmed, so an entry of only spaces counts as
                                	// empty.
                                	account=et_account.getText().toString().trim();
                                	pwd=et_pwd.getText().toString().trim();
                                	// Checks run in this order: emptiness, then
                                	// Utils.CheckAccount, then Utils.CheckPwd; the first failure
                                	// shows its toast and returns before any request is built.
                                	if(TextUtils.isEmpty(account)||TextUtils.isEmpty(pwd)){
                                		Toast.makeText(context,"帳號密碼不能為空",Toast.LENGTH_SHORT).show();
                                		return;
                                	}
                                	if(!Utils.CheckAccount(account)){
                                		Toast.makeText(context,"帳號格式不對",Toast.LENGTH_SHORT).show();
                                		return;
                                	}
                                	if(!Utils.CheckPwd(pwd)){
                                		Toast.makeText(context,"密碼格式不對",Toast.LENGTH_SHORT).show();
                                		return;
                                	}
                                	// The request map carries protocol 10002, the trimmed
                                	// credentials, and an isshowLoading flag plus the message
                                	// text, all handed to AllAsyncTask.
                                	Map<String, Object> map=new HashMap<String, Object>();
                    				map.put("protocol", 10002);
                    				map.put("loginname", account);
                    				map.put("password",pwd);
                    				map.put("isshowLoading", "true");
                    				map.put("msg", "正在註冊帳戶...");
                    				new AllAsyncTask(context, map, new NetResultListener() {
										@Override
										public void getResult(String response) {
											// A null or empty response is ignored, so the dialog
											// stays open with no toast.
											if(response!=null&&!TextUtils.isEmpty(response)){
												try {
													JSONObject obj=new JSONObject(response);
													int result=obj.optInt("result");
													String datas=obj.optString("datas");
													String msg=obj.optString("msg");
													// optInt gives 0 when result is missing, so a
													// response without it shows the server msg (empty if
													// absent); any value other than 0 or 1 does nothing.
													if(1==result){
														// This parseUser never returns null; if datas is not
														// valid JSON the User keeps its default fields.
														User user=parseUser(datas);
														// The DialogInterface listener is called before the
														// user is stored in AppConfig, so it cannot read the
														// new user from there.
														negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
														Toast.makeText(context,"註冊成功", Toast.LENGTH_SHORT).show();
														//数据保存
														AppConfig.setUser(user);
														// The user just stored is read back here; the joined
														// "account,password" form written by saveInfo is
														// what WxLoginDialog later splits on its comma.
														if(AppConfig.getUser().getAccountType()==0){
															SaveInfo.saveData(context,account,pwd);
															SaveInfo.saveInfo(context,account+","+pwd);
														}
														loginListener.onLoginSucess(user);
														dialog.dismiss();
													}else if(result==0){
														Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
													}
												} catch (JSONException e) {
													e.printStackTrace();
													Toast.makeText(context,"json數據異常", Toast.LENGTH_SHORT).show();
												}
											}
										}
									}).execute();
                                }
                            });
                }
            }

			// Going back only dismisses the dialog; neither listener is told.
			TextView tx_back=((TextView)layout.findViewById(ResourceUtil.getId(context,"text_back")));
			tx_back.getPaint().setAntiAlias(true);
            tx_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
		}
        /**
         * 解析返回的json数据
         */
        final User parseUser(String result){
        	// Missing keys leave empty strings from optString and 0 from optInt rather than
        	// failing.
        	User user=new User();
        	try {
				JSONObject obj=new JSONObject(result);
				user.setLoginname(obj.optString("loginname"));
				user.setSessionid(obj.optString("sessionid"));
				user.setSystemname(obj.optString("systemname"));
				user.setId(obj.optInt("id"));
				user.setExt(obj.optString("ext"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	return user;
        }
	}
}
