/*
 * Base activity that stores itself as `context` in onCreate and offers helpers to show and cancel
 * one shared LoadingDialog. Subclasses must call super.onCreate before using either helper.
 */
package com.welvavo.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.welvavo.sdk.utils.LoadingDialog;

public class BaseActivity extends Activity{
	
	public LoadingDialog progressDialog;
	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
	
	/**
	 * 说明：显示进度条
	 */
	public void loaddingDialogCreate(String showContent) {
		// The dialog is created on first use, then reused with new text on later calls.
		if (null == progressDialog) {
			progressDialog = new LoadingDialog(context);
		}
		progressDialog.setLoadText(showContent);
		progressDialog.show();
	}
	
	/**
	 * 说明：取消进度条
	 */
	public void loaddingDialogCancle() {
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}

}
