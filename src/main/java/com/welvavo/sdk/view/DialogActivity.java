/*
 * Shows ycx_activity_dialog with two buttons. Confirm just finishes; cancel calls showAgain on the
 * MyFloatView instance and then finishes.
 */
package com.welvavo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welvavo.sdk.utils.MyFloatView;
import com.welvavo.sdk.utils.ResourceUtil;

/**
 * 詢問是否隱藏懸浮按鈕：確定保持隱藏，取消重新顯示
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ycx_activity_dialog"));
		findViewById(ResourceUtil.getId(this, "ycx_btn_confirm")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(ResourceUtil.getId(this, "ycx_btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAgain runs before finish, so the view is back when this activity closes.
				MyFloatView.getInstance(DialogActivity.this, null, null).showAgain();
				finish();
			}
		});
	}
}
