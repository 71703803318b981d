/*
 * Lets a user reset a password by phone. The get-code button checks the account and phone, asks
 * for a code through AllAsyncTask, and starts a one-second countdown on handlerText that keeps the
 * button disabled. The password watcher enables the submit button. Submit checks every field and
 * then sends the account, phone, code and new password. The account, phone, pwd and smsCode fields
 * are shared by the handlers and reloaded from the inputs on each click. initView must run before
 * initData, which fills the account box from the current user.
 */
package com.welvavo.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.Log;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.utils.TelephoneUtils;
import com.welvavo.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密碼界面
 */
public class RetrievePwdActivity extends BaseActivity{

	private Context context;
	private String name;
	private EditText et_account,et_pwd,et_phone,et_smsCode;
	private Button ycx_btn_getcode,btn_submit;
	/**
	 * Trimmed copies of the inputs, reloaded at the start of each click handler and read later
	 * inside the async callbacks.
	 */
	private String account,pwd,phone,smsCode;
	
	/**
	 * Drives the resend countdown: each message shows the seconds left, decrements time and posts
	 * the next message one second later. At 0 it restores the label, re-enables the button and
	 * sets time back to 120. Starting from 120, the label runs from 120 down to 1, and the button
	 * returns about 121 seconds after the click.
	 */
	private Handler handlerText=new Handler(){
		public void handleMessage(Message msg){
			if(time>0){
				ycx_btn_getcode.setText(time+"S後重發");
				time--;
				handlerText.sendEmptyMessageDelayed(1, 1000);
			}else{
				try {
					ycx_btn_getcode.setText("獲取驗證碼");
					ycx_btn_getcode.setEnabled(true);
					time=120;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				
			}
		}
	};
	/**
	 * Seconds left in the countdown; only handlerText changes it, and it is 120 whenever no
	 * countdown is running.
	 */
	private int time=120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		name=getIntent().getStringExtra("name");
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(ResourceUtil.getLayoutId(context, "ycx_activity_retrievepwd_l"), null);
		initView(view);
		// initData writes into a view that initView binds, so this order is required.
		initData();
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown messages so handlerText stops touching the button once the
		// screen is destroyed.
		handlerText.removeCallbacksAndMessages(null);
	}

	private void initView(View view){
		et_account=(EditText)view.findViewById(ResourceUtil.getId(context, "ycx_ev_user"));
		et_phone=(EditText)view.findViewById(ResourceUtil.getId(context, "ycx_ev_phoneno"));
		et_smsCode=(EditText)view.findViewById(ResourceUtil.getId(context, "ycx_ev_validate"));
		et_pwd=(EditText)view.findViewById(ResourceUtil.getId(context, "ycx_ev_newpwd"));
		btn_submit=(Button)view.findViewById(ResourceUtil.getId(context, "ycx_btn_confirm"));
		ycx_btn_getcode=(Button)view.findViewById(ResourceUtil.getId(context, "ycx_btn_getcode"));
		ycx_btn_getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				phone=et_phone.getText().toString().trim();
				account=et_account.getText().toString().trim();
				// An empty account, or one that fails CheckAccount, is rejected before the phone
				// is looked at.
				if(!TextUtils.isEmpty(account)&&Utils.CheckAccount(account)){
					if (TextUtils.isEmpty(phone)) {
						Toast.makeText(context, "手機號碼不能為空", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!TelephoneUtils.rulesPhone(phone)){//手機號碼格式錯誤
						Toast.makeText(context, "手機號碼格式錯誤", Toast.LENGTH_SHORT).show();
						return;
					}
					// The button is disabled and the countdown started before the request is sent,
					// so the countdown runs its full length whatever the server replies.
					ycx_btn_getcode.setEnabled(false);
					handlerText.sendEmptyMessageDelayed(1, 1000);
					Log.i(account+"==");
					Map<String, Object> params=new HashMap<String, Object>();
					params.put("protocol", 10007);
					params.put("pnumber",phone);
					params.put("loginname", account);
					params.put("isshowLoading", "true");
					params.put("msg", "正在獲取驗證碼...");
					new AllAsyncTask(context, params, new NetResultListener() {
						
						@Override
						public void getResult(String result) {
							// A null or empty reply is ignored with no toast.
							if(result!=null&&!TextUtils.isEmpty(result)){
								try {
									JSONObject json=new JSONObject(result);
									// optInt gives 0 when result is missing, so such a reply shows
									// msg, which is empty if msg is missing too. Values other than
									// 0 and 1 show nothing.
									int i=json.optInt("result");
									String msg=json.optString("msg");
									if(1==i){
										Toast.makeText(context, "獲取驗證碼成功", Toast.LENGTH_SHORT).show();
									}else if(0==i){
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
								}
								
							}
							
						}
					}).execute();
					
					
				}else{
					Toast.makeText(context, "帳號不正確", Toast.LENGTH_SHORT).show();
				}

			}
		});
		et_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Enables submit once the trimmed password has at least 6 characters and passes
				// CheckPwd. Nothing here disables it again if the password later becomes shorter
				// or invalid.
				pwd=et_pwd.getText().toString().trim();
				if(!TextUtils.isEmpty(pwd)){
					if(pwd.length()>=6&&Utils.CheckPwd(pwd)){
						btn_submit.setBackgroundResource(ResourceUtil.getDrawableId(context, "ycx_btn_bule_selector"));
						btn_submit.setEnabled(true);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				account=et_account.getText().toString().trim();
				pwd=et_pwd.getText().toString().trim();
				phone=et_phone.getText().toString().trim();
				smsCode=et_smsCode.getText().toString().trim();
				// Checks stop at the first failure, in this order: account and password present,
				// phone present, phone format, account format, password format, then code present.
				// The 6-character minimum is not rechecked.
				if(TextUtils.isEmpty(account)||TextUtils.isEmpty(pwd)){
					Toast.makeText(context, "帳號密碼不能為空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(phone)){
					Toast.makeText(context, "手機號碼不能為空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!TelephoneUtils.rulesPhone(phone)){//手機號碼格式錯誤
					Toast.makeText(context, "手機號碼格式不對", Toast.LENGTH_SHORT).show();
					return;
				}

				if(!Utils.CheckAccount(account)){
					Toast.makeText(context, "帳號格式不對", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!Utils.CheckPwd(pwd)){
					Toast.makeText(context, "密碼格式不對", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(smsCode)){
					Toast.makeText(context, "驗證碼不能為空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The code is sent under random, together with phone, account and the new
				// password.
				Map<String, Object> data=new HashMap<String, Object>();
				data.put("protocol", 10008);
				data.put("pnumber",phone);
				data.put("random",smsCode);
				data.put("loginname", account);
				Log.i(account+"==");
				data.put("newpassword", pwd);
				data.put("isshowLoading", "true");
				data.put("msg", "提交數據中...");
				new AllAsyncTask(context, data, new NetResultListener() {
					
					@Override
					public void getResult(String result) {
						if(result!=null&&!TextUtils.isEmpty(result)){
							try {
								JSONObject json=new JSONObject(result);
								int i=json.optInt("result");
								String msg=json.optString("msg");
								if(1==i){
									Toast.makeText(context, "修改密碼成功", Toast.LENGTH_SHORT).show();
									// Credentials are stored only when getAccountType returns 0,
									// once through saveData and once as a comma-joined string; for
									// example, account abc with password 123456 is saved as
									// abc,123456.
									if(Utils.getAccountType(account)==0){
										SaveInfo.saveData(context, account, pwd);
										SaveInfo.saveInfo(context,account+","+pwd);
									}
									
									// The screen closes only on result 1; on 0 the user stays and
									// sees the server's msg.
									finish();
								}else if(0==i){
									Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
							}
							
						}
						
					}
				}).execute();
			}
		});
	
	}
	
	private void initData() {
		// Fills the account only when a current user exists.
		User user=AppConfig.getUser();
		if(user!=null){
			et_account.setText(user.getLoginname());
		}
	}

}
