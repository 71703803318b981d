/*
 * Shows a two-button screen. Cancel closes it, and confirm opens BindPhoneSecondActivity and
 * closes this screen.
 */
package com.welvavo.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welvavo.sdk.utils.ResourceUtil;

/**
 * 说明：绑定手机页面
 */
public class BindPhoneFirstActivity extends Activity {

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ycx_activity_bindphone_first_l"), null);
		this.setContentView(view);
		
		initView();
	}

	private void initView() {

		view.findViewById(ResourceUtil.getId(this, "ycx_btn_binding_cancel")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		view.findViewById(ResourceUtil.getId(this, "ycx_btn_binding_confirm")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BindPhoneFirstActivity.this,
								BindPhoneSecondActivity.class);
						startActivity(intent);
						// Finishing right after starting the next screen removes this one from the
						// back stack, so pressing back there does not return here.
						finish();
					}
				});
	}
	
}
