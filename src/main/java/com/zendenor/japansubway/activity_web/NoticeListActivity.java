/*
 * Shows the notice pages in a WebView under a title taken from the notice string resource. The
 * on-screen back button and the hardware back key use the same logic: they walk back through the
 * web history first and close the screen only when there is none.
 */
package com.zendenor.japansubway.activity_web;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;

/**
 *설정-공지사항
 *
 */
public class NoticeListActivity extends BaseWebActivity{

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.app_recomm_detail);
		init();
	}

	private void init() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button ivBack = (Button) findViewById(R.id.btn_back);
		mWebView = (WebView) findViewById(R.id.wv_app_recommand);
		tvTitle.setText(getResources().getString(R.string.setting_notice));
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
		setWeb(mWebView, null, null);
		String linkUrl = getIntent().getStringExtra("link_url");

		// A link_url longer than 5 characters gets "?viewType=" plus the current view type
		// appended. A shorter value, or no extra at all, falls back to the default notice address
		// with the view type added directly; for example, a 3-character "abc" loads the default.
		if (linkUrl != null && linkUrl.length() > 5) {
			mWebView.loadUrl((linkUrl +"?viewType="+CommonUtil.getViewType()));
		} else {
			mWebView.loadUrl((CommOpenAPI.strNoticeUrl +CommonUtil.getViewType()));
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
