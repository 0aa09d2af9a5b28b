/*
 * Opens a full-screen WebView on the address CommOpenAPI builds for this screen, and closes the
 * screen when the page navigates to any URL containing "view@close".
 */
package com.zendenor.japansubway.activity_web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.util.CommOpenAPI;

public class HanquoIngActivity extends BaseWebActivity{


	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_hanquoing);   
	        
	        WebView wb = (WebView )findViewById(R.id.wb); 
	        
	        wb.loadUrl(CommOpenAPI.getHanquoIngUrl(HanquoIngActivity.this));

			setWeb(wb, new webClient(), null);
	    }
	 
	 
	 	class webClient extends WebViewClient
		  { 
	 		 
			  @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 		 
				 if(url.indexOf("view@close") >-1)
				 {
					 try {
						 finish();
					 } catch (Exception e) {
						e.printStackTrace();
					 }				  
				 } 
				 // The close marker only finishes the activity; the return value still comes from
				 // the default client, so the WebView treats that URL like any other.
				 return super.shouldOverrideUrlLoading(view, url);
			} 
            
		  }  
}
