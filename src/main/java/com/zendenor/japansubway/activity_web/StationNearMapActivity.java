/*
 * Opens the server's map around a station: the title shows the station name extra, the back button
 * finishes the screen, and the page URL carries the station code and the app's view type.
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
 * The server's map of what is around a station (extras "station_name" and "station_code").
 */
public class StationNearMapActivity extends BaseWebActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_recomm_detail);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		mWebView = (WebView) findViewById(R.id.wv_app_recommand);
		tvTitle.setText(getIntent().getStringExtra("station_name"));
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setWeb(mWebView, null, null);
		// The query is joined by plain string concatenation, so strNearMapUrl must end where a
		// parameter can follow.
		mWebView.loadUrl(CommOpenAPI.strNearMapUrl + "scode="
				+ getIntent().getStringExtra("station_code") + "&viewType="
				+ CommonUtil.getViewType());
	}
}
