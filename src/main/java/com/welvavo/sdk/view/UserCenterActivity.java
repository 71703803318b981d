/*
 * Shows the logged-in account and routes taps. One onClick serves the back area and three buttons,
 * opening ReceivePwdActivity, BindPhoneFirstActivity or UNBindPhoneActivity, or finishing. However
 * the activity ends, onDestroy calls showAgain on the MyFloatView instance.
 */
package com.welvavo.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.utils.MyFloatView;
import com.welvavo.sdk.utils.ResourceUtil;

/**
 * 用戶中心：顯示登錄帳號，進入修改密碼、綁定和解綁手機；由懸浮按鈕打開，關閉時懸浮按鈕重新顯示
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "ycx_activity_usercenter"), null);
		setContentView(view);
		// AppConfig must already hold a user; a null here throws on the next line.
		User user = AppConfig.getUser();
		((TextView) view.findViewById(ResourceUtil.getId(this, "ycx_tv_account"))).setText(user.getLoginname());
		for (String id : new String[] {"ycx_ll_black", "ycx_btn_changepwd", "ycx_btn_bindphone", "ycx_btn_unbindphone"}) {
			view.findViewById(ResourceUtil.getId(this, id)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on every click and compared with the tapped view's id.
		if (v.getId() == ResourceUtil.getId(this, "ycx_btn_changepwd")) {
			// Passes a "name" extra carrying the change-password label.
			startActivity(new Intent(this, ReceivePwdActivity.class).putExtra("name", "修改密碼"));
		} else if (v.getId() == ResourceUtil.getId(this, "ycx_btn_bindphone")) {
			startActivity(new Intent(this, BindPhoneFirstActivity.class));
		} else if (v.getId() == ResourceUtil.getId(this, "ycx_btn_unbindphone")) {
			startActivity(new Intent(this, UNBindPhoneActivity.class));
		} else {
			// Only ycx_ll_black reaches here, as it is the one remaining view given this listener.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every close, back key included, after the superclass teardown.
		MyFloatView.getInstance(this, null, null).showAgain();
	}
}
