package com.zendenor.japansubway.activity_web;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.japansubway.BaseActivity;

/**
 * Base of the screens that show a page of the server in a WebView.
 */
public class BaseWebActivity extends BaseActivity {

	/**
	 * Turns JavaScript on and hands the page's links to the given client; with no client the page's
	 * links open in the same WebView.
	 */
	protected void setWeb(WebView webView, WebViewClient client, WebChromeClient chromeClient) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// A plain WebViewClient is set when none is given, so that links load in this WebView and
		// not in a browser.
		webView.setWebViewClient(client != null ? client : new WebViewClient());
		if (chromeClient != null) {
			webView.setWebChromeClient(chromeClient);
		}
	}
}
