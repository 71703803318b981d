/*
 * Builds a cancelable dialog that shows the user agreement layout, with a back view inside it that
 * dismisses the dialog. create() only builds the dialog, so the caller must call show().
 */
package com.welvavo.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavo.sdk.utils.ResourceUtil;

/**
 * 用戶協議Dialog
 */
public class ProtocolDialog extends Dialog {
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ProtocolDialog(Context context) {
		// The cast requires an Activity context; create() uses the themed constructor, which skips
		// it.
		super(context, android.R.style.Theme);
		setOwnerActivity((Activity) context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param theme
	 *            样式
	 */
	public ProtocolDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builder类
	 */
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 建立窗体
		 */
		@SuppressWarnings("deprecation")
		public ProtocolDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ProtocolDialog dialog = new ProtocolDialog(
					context,
					ResourceUtil.getStyleId(context, "ycx_style_Dialog"));
			// Both the back key and a touch outside the window close the dialog.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			// 加载布局文件
			View layout = inflater
					.inflate(
							ResourceUtil.getLayoutId(context, "ycx_dialog_protocol"),
							null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Tapping the back view inside the layout closes the dialog the same way the back key
			// does.
			layout.findViewById(ResourceUtil.getId(context, "ycx_iv_back"))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			return dialog;
		}

	}

}
