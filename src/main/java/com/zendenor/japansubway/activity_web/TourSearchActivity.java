/*
 * Runs a tour search in a WebView, using an address that CommOpenAPI builds from the "keyword",
 * "myLat" and "myLng" extras. Result pages signal through URL markers: "search@close" closes the
 * screen, "view@close" steps back through history, and "contentview:" opens TourConDetailActivity
 * for the chosen product.
 */
package com.zendenor.japansubway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.util.CommOpenAPI;

public class TourSearchActivity extends BaseWebActivity {
	
	WebView		mWebView;
	
	String keyword;
	String myLat;
	String myLng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.app_recomm_detail);
		try {
			keyword    = getIntent().getStringExtra("keyword");
			myLat   = getIntent().getStringExtra("myLat");
			myLng    = getIntent().getStringExtra("myLng");
		} catch (Exception e) {
			myLat = "";
			myLng = "";
		}
		// Missing coordinates become empty strings, so getTourSearchUrl always receives a non-null
		// latitude and longitude. The keyword is passed as given and may be null.
		if(myLat == null) {
			myLat = "";
		}
		if(myLng == null) {
			myLng = "";
		}
		mWebView = (WebView)findViewById(R.id.wv_app_recommand);
		
		setWeb(mWebView, new setWebViewClient(), null);
		
		String linkUrl = CommOpenAPI.getTourSearchUrl(this,myLat, myLng, keyword);
		mWebView.loadUrl(linkUrl);
		
	}
	
	@Override
	public void onBackPressed() {
		// getUrl() is null before a page loads, and then the screen closes. A page on
		// "/mobile/subwaySearch" closes the screen instead of going back.
		if( mWebView.getUrl() == null || (mWebView.getUrl()).indexOf("/mobile/subwaySearch") > -1 ) {
			finish();
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();

		} else {
			finish();
		}
		
	}
	private class setWebViewClient extends WebViewClient {

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			resend.sendToTarget();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// finish is called, and then the URL still falls through to the default handling at
			// the end.
			if (url.indexOf("search@close") > -1) {
    			try {
    				finish();
    			} catch (Exception e) {}
			} else if (url.indexOf("view@close") > -1) {
				// Returning true after going back keeps the WebView from loading the marker URL.
				// With no history, the screen finishes instead.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				} else {
					finish();
				}
			} else if(url.indexOf("contentview:") > -1){
				// The product id is everything after the last "=", so "contentview:?pd_id=123"
				// gives "123". A URL with no "=" yields the whole URL, because lastIndexOf returns
				// -1.
				String pd_id = url.substring(url.lastIndexOf("=") + 1, url.length());
				
				Intent i = new Intent();
				i.putExtra("product_id", pd_id);
				i.putExtra("link_url", CommOpenAPI.getContentDetailUrl(TourSearchActivity.this, pd_id, false));
				i.setClass(TourSearchActivity.this, TourConDetailActivity.class);
				startActivity(i);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
    	}
   
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		}
    	
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {			
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished (WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		
	}
}
