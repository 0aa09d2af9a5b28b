/*
 * Loads the page from the "link_url" extra with a two-digit language code appended. The page's
 * links go through this screen's own client, so they open outside the app or close the screen
 * instead of loading in place.
 */
package com.zendenor.japansubway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

public class ShuttleDetailActivity extends BaseWebActivity {
	
	WebView	mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_recomm_detail);
		
		mWebView = (WebView)findViewById(R.id.wv_app_recommand);
		
		setWeb(mWebView, new setWebViewClient(), null);

		// 언어 설정에 따른 선택 코드
		String strSelCd="01";

		// Language values 2 to 5 map to "02" to "05", and any other value keeps "01"; for example,
		// language 3 appends "03" to the end of link_url.
		if (SystemConst.language == 2) {
			strSelCd = "02";
		} else if (SystemConst.language == 3) {
			strSelCd = "03";
		} else if (SystemConst.language == 4) {
			strSelCd = "04";
		} else if (SystemConst.language == 5) {
			strSelCd = "05";
		}

		String linkUrl = getIntent().getStringExtra("link_url")+strSelCd;

		mWebView.loadUrl(linkUrl);
		
	}
	
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}


    
    private class setWebViewClient extends WebViewClient {
    	@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		if(url.startsWith("siteurl:")) {
        		String lastUrl=url.replace("siteurl:", "");
    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(lastUrl));
                startActivity(i);
        	} else if (url.indexOf("search@close") > -1) {
    			try {
    				finish();
    			} catch (Exception e) { }
    		}
    		// Every URL returns true, so no link ever loads inside this WebView. "siteurl:" links
    		// open the stripped address in an external viewer, "search@close" finishes the screen,
    		// and all other links are ignored.
    		return true;
    	}
    	    	
    	@Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) { 	
    		super.onPageStarted(view, url,favicon); 		    			
        }
    	 
        @Override
        public void onPageFinished (WebView view, String url) {    
            super.onPageFinished(view, url);      
        }
    }
    
}
