/*
 * Shows a tour-content detail page in a WebView and turns the page's custom URL schemes into app
 * actions: share, bookmark, report, dial, open external sites, close, and directions with the
 * device's coordinates inserted. The address comes from the "link_url" extra, or from a deep
 * link's "url" parameter when it points to the content host. After each page finishes, injected
 * JavaScript hands a meta tag's content to the "HtmlViewer" bridge, which keeps it as the share
 * image. A LocationHelper is obtained in onCreate and removed in onDestroy.
 */
package com.zendenor.japansubway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity.ReportActivity;
import com.zendenor.japansubway.dialog.ShareDialog;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;

public class TourConDetailActivity extends BaseWebActivity {

	WebView tourWeb = null;

	String coupon_id_push;
	String coupon_id = "";
	String product_id = "";
	String coupon_name_s = "";
	String coupon_name_t = "";
	/**
	 * Set by the JavaScript bridge after a page finishes loading, and attached to the share dialog
	 * if it has been set by then.
	 */
	String imgUrl;
	LocationHelper		mLocationHelper;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			msg.getData().getString("msg");

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLocationHelper = LocationHelper.getInstance(this);
		setContentView(R.layout.tour_contents_detail);
		this.getWindow().addFlags(0x01000000); // 하드웨어 가속 사용 FLAG_HARDWARE_ACCELERATED

		Intent intent = getIntent();
		String linkUrl = intent.getStringExtra("link_url");
		product_id = intent.getStringExtra("product_id");

		Uri uri = intent.getData();

		if (uri != null) {//url scheme 진입
			// A deep link replaces any link_url extra. An address that fails isContentHostUrl
			// leaves linkUrl null, so the WebView stays blank.
			String deepLinkUrl = uri.getQueryParameter("url");
			linkUrl = isContentHostUrl(deepLinkUrl) ? deepLinkUrl : null;
		}


		tourWeb = (WebView) findViewById(R.id.wv_tourdetail);

		// The bridge is registered as "HtmlViewer" before any page loads, so the script injected
		// in onPageFinished can reach window.HtmlViewer.
		tourWeb.addJavascriptInterface(new MyJavaScriptInterface(), "HtmlViewer");

		setWeb(tourWeb, new setWebViewClient(), null);

		if (linkUrl != null && linkUrl.length() > 0) {
			tourWeb.loadUrl(linkUrl);
		}
	}

	/**
	 * Returns true only for http or https addresses whose host matches, ignoring case, the host of
	 * CommOpenAPI's content-detail address, which is built with an empty id just to read that
	 * host. A null or empty url, another scheme such as "javascript:", or another host gives
	 * false.
	 */
	private boolean isContentHostUrl(String url) {
		if (url == null || url.length() == 0) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String contentUrl = CommOpenAPI.getContentDetailUrl(this, "", false);
		String contentHost = contentUrl != null ? Uri.parse(contentUrl).getHost() : null;
		return contentHost != null && contentHost.equalsIgnoreCase(target.getHost());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// WebView.onResume is called by reflection, so a missing method or a failed call is
			// only printed. It restarts the WebView that was paused in onPause.
			Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(tourWeb,(Object[]) null);
		} catch(ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch(NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch(InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(tourWeb,(Object[]) null);
		} catch(ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch(NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch(InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationHelper.remove();
	}

	class MyJavaScriptInterface {

		@JavascriptInterface
		public void showHTML(String html) {
			if(html.contains(".png") || html.contains(".jpg")) {
				imgUrl =  html;
			}
		}

	}

	private final int REQUEST_CODE_REPORT = 1001;
	private class setWebViewClient extends WebViewClient {

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			resend.sendToTarget();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				Log.i("zest", URLDecoder.decode(url,"UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if(url.startsWith("share://")) {
				String linkUrl = url.replace("share://", "");
				String[] parts = linkUrl.split("/");
				String id = parts[0];
				Intent intent = new Intent(TourConDetailActivity.this, ShareDialog.class);
				intent.putExtra("id", id);
				if(imgUrl != null) {
					intent.putExtra("imgurl", imgUrl);
				}
				try {
					String decoding = URLDecoder.decode(parts[1], "UTF-8");
					intent.putExtra("title", decoding);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				return true;
			}else if(url.startsWith("content-bookmark://")) {
				String link = url.replace("content-bookmark://", "");
				String[] parts = link.split("/");
				String id = parts[0];
				boolean check = parts[1].equals("Y")?true:false;
				if(check) {
					if(DataUtil.saveBookmark(TourConDetailActivity.this, id)) {
						Toast.makeText(TourConDetailActivity.this, R.string.bookmark_success, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(TourConDetailActivity.this, R.string.bookmark_success, Toast.LENGTH_SHORT).show();
					}
				} else {
					DataUtil.deleteBookmark(TourConDetailActivity.this, id);
					Toast.makeText(TourConDetailActivity.this, R.string.bookmark_fail, Toast.LENGTH_SHORT).show();
				}
				return true;
			} else if(url.startsWith("content-report://")) {
				String linkUrl = url.replace("content-report://", "");
				String[] parts = linkUrl.split("/");
				String id = parts[0];
				String title = parts[1];
				Intent intent = new Intent(TourConDetailActivity.this, ReportActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("shopname", title);
				startActivityForResult(intent, REQUEST_CODE_REPORT);
				return true;
			} else if (url.indexOf("tel:") > -1) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					view.getContext().startActivity(intent);
				} catch (Exception e) { }
				return true;
			} else if (url.indexOf("siteurl:") > -1){
				try {
						url =url.replace("siteurl:", "");
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					view.getContext().startActivity(it);
				} catch (Exception e) { }
				return true;
			} else if (url.indexOf("view@close") > -1) {
				try {
					finish();
				} catch (Exception e) { }
			} else if(url.startsWith("http://tour-guide.example/mobile/detail/directions?")) {
				try {
					// Inserts the longitude after "myLng=" and then the latitude after "myLat=";
					// the second index is searched after the first insert, so both offsets are
					// right only if each key is present, otherwise indexOf returns -1 and the
					// insert position is wrong.
					url = new StringBuffer(url).insert(url.indexOf("myLng=")+"myLng=".length(), mLocationHelper.getLon()).toString();
					url = new StringBuffer(url).insert(url.indexOf("myLat=")+"myLat=".length(), mLocationHelper.getLat()).toString();
					// The rewritten URL is loaded in place of the one the page asked for.
					view.loadUrl(url);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}				

			// Handlers that did not return true earlier fall through to default loading.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page and passes the content of the page's second meta tag
			// to showHTML. On a page with fewer than two meta tags the script throws inside the
			// page and nothing reaches the bridge.
			view.loadUrl("javascript:window.HtmlViewer.showHTML("
					+ "document.getElementsByTagName('meta')[1].getAttribute('content'));");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		if (tourWeb.canGoBack()) {
			tourWeb.goBack();
		} else {
			finish();
		}
	}

}
