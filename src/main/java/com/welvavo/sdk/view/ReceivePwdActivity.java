/*
 * Lets the user change a password. The form takes the account, old password and new password,
 * checks them locally, and sends them through AllAsyncTask only if every check passes. onCreate
 * inflates the layout, then initView looks up the fields and wires the back link, the new-password
 * watcher and the submit button. initData then prefills the account from the current user, all
 * before setContentView. On a successful reply the new credentials may be saved through SaveInfo,
 * and the screen closes.
 */
package com.welvavo.sdk.view;

import android.content.Context;
import android.os.Bundle;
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
import com.welvavo.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePwdActivity extends BaseActivity {
private EditText et_account,et_oldpwd,et_newpwd;
private Button btn_submit;
private String account,oldpwd,newpwd;
/**
 * Set to this activity in onCreate before initView runs, because every resource lookup and toast
 * below goes through it.
 */
private Context context;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	View v = LayoutInflater.from(this)
			.inflate(ResourceUtil.getLayoutId(context, "ycx_activity_receviepwd_l"), null);
	initView(v);
	initData();
	setContentView(v);
}

	private void initView(View v) {
		et_account = (EditText)v.findViewById(ResourceUtil.getId(context, "ycx_ev_user"));
		et_oldpwd = (EditText)v.findViewById(ResourceUtil.getId(context, "ycx_ev_oldpwd"));
		et_newpwd = (EditText)v.findViewById(ResourceUtil.getId(context, "ycx_ev_newpwd"));
		btn_submit = (Button)v.findViewById(ResourceUtil.getId(context, "ycx_btn_confirm"));
		v.findViewById(ResourceUtil.getId(this, "text_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_newpwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit rereads the trimmed new password. Once it reaches six characters, the
				// button gets the active background and is enabled. Shortening the text afterwards
				// does not reverse this here.
				newpwd = et_newpwd.getText().toString().trim();
				if (!TextUtils.isEmpty(newpwd) && newpwd.length() >= 6) {
					btn_submit.setBackgroundResource(ResourceUtil.getDrawableId(context, "ycx_btn_bule_selector"));
					btn_submit.setEnabled(true);
				}
					
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				account = et_account.getText().toString().trim();
                oldpwd = et_oldpwd.getText().toString().trim();
                newpwd  = et_newpwd.getText().toString().trim();
                // Checks run in a fixed order: empty account, then empty passwords, then account
                // format, then both password formats. The first failure shows its toast and no
                // request is sent.
                if (TextUtils.isEmpty(account)) {
                	Toast.makeText(context, "帳號不能為空", Toast.LENGTH_SHORT).show(); 
                } else if (!TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(newpwd)) {
                    if (!Utils.CheckAccount(account)) {
                    	Toast.makeText(context, "帳號格式不對", Toast.LENGTH_SHORT).show();
                    } else if (!Utils.CheckPwd(oldpwd) || !Utils.CheckPwd(newpwd)) {
                    	Toast.makeText(context, "密碼格式不對", Toast.LENGTH_SHORT).show();
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("protocol", 10004);
                        map.put("password", oldpwd);
                        map.put("newpassword", newpwd);
                        map.put("loginname",account);
                        Log.i(account + "==");
                        // The loading-dialog flag and its message travel in the same map as the
                        // request fields, for AllAsyncTask to read.
                        map.put("isshowLoading", "true");
                        map.put("msg", "提交數據中...");
                        AllAsyncTask task = new AllAsyncTask(context, map, new NetResultListener() {
                            @Override
                            public void getResult(String str) {
                                // A null or empty reply is ignored without any message.
                                if (str != null && !TextUtils.isEmpty(str)) {
                                    try {
                                        JSONObject object = new JSONObject(str);
                                        int result = object.optInt("result");
                                        String msg = object.optString("msg");
                                        // Only result 1 counts as success. A result of 0 shows the
                                        // server's msg, and any other value does nothing.
                                        if (1 == result) {
                                            Toast.makeText(context, "修改密碼成功", Toast.LENGTH_SHORT).show();
                                            // Stored credentials are updated only when
                                            // Utils.getAccountType returns 0 for this account.
                                            // They are saved both as a pair and as one
                                            // comma-joined string.
                                            if(Utils.getAccountType(account) == 0){
                                            	SaveInfo.saveData(context, account, newpwd);
                                            	SaveInfo.saveInfo(context, account + "," + newpwd);
                                            }
                                            finish();
                                        }
                                        else if (result == 0) {
                                        	Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace(); 
                                        Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        task.execute();
                    }
                } else {
                	Toast.makeText(context, "密碼不能為空", Toast.LENGTH_SHORT).show();
                }
			}
		});
		
	}

	/**
	 * Prefills the account field when AppConfig holds a user. The password fields always start
	 * empty.
	 */
	private void initData() {
		User user = AppConfig.getUser();
		if(user != null){
			et_account.setText(user.getLoginname());
		}
	}
}
