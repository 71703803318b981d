/*
 * Shows a titled page. The title text and the address come from the "name" and "url" extras, and
 * ycx_ll_black closes the activity.
 */
package com.welvavo.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvavo.sdk.utils.ResourceUtil;

/**
 * 公告詳情：標題為公告名稱，加載公告的url
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "ycx_activity_webview"), null);
		setContentView(view);
		view.findViewById(ResourceUtil.getId(this, "ycx_ll_black")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) view.findViewById(ResourceUtil.getId(this, "ycx_tv_title"))).setText(getIntent().getStringExtra("name"));
		WebView webView = (WebView) view.findViewById(ResourceUtil.getId(this, "ycx_webview"));
		// With a WebViewClient set, links followed on the page load in this WebView rather than
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
