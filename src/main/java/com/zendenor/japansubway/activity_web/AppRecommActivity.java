/*
 * Shows the page named by the "link_url" extra in a full-screen WebView with no title bar, and
 * makes the back key step through that page's history before closing the screen.
 */
package com.zendenor.japansubway.activity_web;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.zendenor.japansubway.R;

public class AppRecommActivity extends BaseWebActivity{
	
	WebView	mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_recomm_detail);
		init();
	}
	
	private void init() {
		
		mWebView = (WebView)findViewById(R.id.wv_app_recommand);
		
		setWeb(mWebView, null, null);

		String linkUrl = getIntent().getStringExtra("link_url");

		if (linkUrl != null && linkUrl.length() > 0) {			
			mWebView.loadUrl(linkUrl);
		} 
		
	}
	
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else { 
			finish();
		}
	}
	
}
