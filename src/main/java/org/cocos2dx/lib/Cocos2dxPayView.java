/*
 * Shows a web page full-screen under a title bar with a back control, driven by the intent extras
 * "title", "url" and "closeUrl". onCreate reads the extras, then initView wires the views and
 * loads the first url through startLoadUrl. Every later http or https navigation is caught by the
 * WebViewClient and sent back through startLoadUrl, which sets the Referer header from the shared
 * refererStr. Any url containing closeUrl finishes the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.HashMap;

public class Cocos2dxPayView extends Activity {

	private WebView sWebView = null;
	private String title="";
	private String closeUrl="";
	private String orgUrl="";
	private String curUrl="";
	/**
	 * Starts as closeUrl, so the first request is sent with closeUrl as its Referer.
	 */
	private String refererStr ="";
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(getLayoutId(this, "cocos_webview_pay"));
		title = getIntent().getStringExtra("title");
		closeUrl = getIntent().getStringExtra("closeUrl");
		orgUrl = getIntent().getStringExtra("url");
		curUrl=orgUrl;
		refererStr = closeUrl;
        initView();
	}
	  private int getLayoutId(Context context, String name) {
      // Looks the layout up by name at runtime; getIdentifier returns 0 when the package has no
      // layout of that name.
      return context.getResources().getIdentifier(name, "layout", context.getPackageName());
		}	
	  private int getId(Context context, String name) {
	      return context.getResources().getIdentifier(name, "id", context.getPackageName());
			}	
	 // Loads the url with the previous page as Referer; WeChat pay pages get closeUrl as redirect target
	 private void startLoadUrl(WebView webView,String url)
      {
		 
		 if(url.contains("wx.tenpay.com"))
			{
				try
				{
					// Joins with "&", so the url must already carry a query string. Encoding turns
					// characters such as ':' and '/' into %3A and %2F. If encoding throws, the url
					// is loaded unchanged.
					url=url + "&redirect_url="+URLEncoder.encode(closeUrl,"UTF-8");
				}
				catch(Exception e)
				{}
			}
    	HashMap<String, String> extraHeaders = new HashMap<String, String>();  
        extraHeaders.put("Referer", refererStr);
        webView.loadUrl(url, extraHeaders);
        // Set after the load, so the next call sends this url as its Referer.
        refererStr = url;
      }
	private void initView() {
		TextView tv = (TextView) findViewById(getId(this, "title"));
		tv.setTextSize(20);
		tv.setText(title);
		tv = (TextView) findViewById(getId(this, "back"));
		tv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Cocos2dxPayView.this.finish();
			}
		});
		sWebView = (WebView) findViewById(getId(this, "webView"));
		sWebView.setHorizontalScrollBarEnabled(false);
		sWebView.getSettings().setUseWideViewPort(true);
		sWebView.getSettings().setLoadWithOverviewMode(true);
	
		sWebView.getSettings().setDomStorageEnabled(true);
		sWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach this object as "handler". Only the @JavascriptInterface method show
		// can be called.
		sWebView.addJavascriptInterface(new Handler(),"handler");
		sWebView.setWebViewClient(new WebViewClient() {@Override
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    curUrl=url;
			    try {
			     if (!url.startsWith("http://") && !url.startsWith("https://")) {  
			      // Non-web schemes are handed to other apps
			      Intent intent = new Intent("org.cocos2dx.lib.Cocos2dxPayView");   
			      intent.setAction(Intent.ACTION_VIEW); 
			      intent.setData(Uri.parse(url)); 
			      Cocos2dxPayView.this.startActivity(intent);
			      return true;
			     }  
			    }  
			     catch (Exception e) {  
			      // If no app handles the scheme, startActivity throws, and false lets the WebView
			      // try the url itself.
			      return false;  
			    }  
			    if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(closeUrl)&&url.contains(closeUrl))
			    {
			    	Cocos2dxPayView.this.finish();
			    	return false;
			    }
			    else
			    {
			    	startLoadUrl(view,url);
			    }
			    // True tells the WebView not to load the url again, since startLoadUrl already
			    // did.
			    return true;  
			   }});
		sWebView.setWebChromeClient(new WebChromeClient(){
			 
			 @Override
		       public void onProgressChanged(WebView view, int newProgress) {
		       super.onProgressChanged(view, newProgress);
		       
		 }
			 @Override
			 	public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
				});
		startLoadUrl(sWebView,orgUrl);
	}

	class Handler {
		@JavascriptInterface()
		public void show(String str) {

		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		sWebView.onPause();
		// pauseTimers pauses timers for every WebView in the process. onResume undoes it with
		// resumeTimers.
		sWebView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sWebView.onResume();
		sWebView.resumeTimers();
	}

	@Override
	protected void onDestroy() {
		if (sWebView != null) {
			sWebView.destroy();
			sWebView = null;
		}
		super.onDestroy();
	}

	// Swallows all key presses, including back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
