/*
 * Shows a full-screen splash whose background drawable is picked by the across flag and looked up
 * by name in the app's own package. show rebuilds the content view on every call, then resizes the
 * window after the base show. The cancelable constructor leaves across false, so that path always
 * uses the vertical image.
 */
package com.welvavo.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class SplashDialog extends Dialog {
  Context mContext;
  boolean across;
  public SplashDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    mContext = context;
  }
  public SplashDialog(Context context, boolean across, int theme) {
    super(context, theme);
    mContext = context;
    this.across=across;
  }
  @Override
  public void show() {
	  LinearLayout splash = new LinearLayout(mContext);
	  splash.setLayoutParams(new ViewGroup.LayoutParams(1280, 720));
	  if(across)
		  splash.setBackgroundResource(mContext.getResources().getIdentifier("dz_logoh", "drawable", mContext.getPackageName()));
	  else
		  splash.setBackgroundResource(mContext.getResources().getIdentifier("dz_logov", "drawable", mContext.getPackageName()));
	  setContentView(splash);
	  super.show();
	  // The window attributes are changed after super.show() and then reapplied with
	  // setAttributes, so the window is stretched to MATCH_PARENT in both directions.
	  final WindowManager.LayoutParams params = getWindow().getAttributes();
	  params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	  params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	  getWindow().setAttributes(params);
  }
}
