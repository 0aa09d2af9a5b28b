/*
 * Shows an ad banner screen built from the launching Intent's extras. It records an impression
 * and, on a tap, a click through CommOpenAPI on background threads. It then either opens an
 * external URL or the content detail screen. onCreate reads the extras through initData before any
 * listener uses them, widens the window to the display width, and writes the ad flag and display
 * size into SystemConst. A checkbox toggles isCheckboxOn, and the close button saves today's date
 * through DataUtil only while it is on.
 */
package com.zendenor.japansubway.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.NetworkUtil;

/**
 * 
 * 광고DIALOG
 *
 */
public class AdDialog extends BaseActivity{
	
	/**
	 * 광고배너이미지 URL
	 */	
	private String img_url = null;

	/**
	 * 광고링크URL
	 */
	private String link_url = null;
	
	private String version = null;
	
	/**
	 * 링크구분코드
	 * 
	 * 01:링크URL
	 * 02:컨텐츠상세
	 */
	private String link_type = null;
	
	/**
	 * 콘텐츠ID
	 */
	private String product_id = null;
	
	/**
	 * 대상광고이미지 객체
	 */
	private ImageView iv_ad_body = null;
	
	/**
	 * 광고닫기버튼
	 */
	private ImageView btn_ad_close = null;
	
	/**
	 * Filled from the Intent extra of the same name in initData and passed to both the impression
	 * call and the click call.
	 */
	private String banr_seq = null;
	private String sort_ord = null;
	
	// 오픈안함 checkbox 이미지
	private ImageView iv_ad_open_stop_checkbox = null;
	// 오픈안함 check 이미지
	private ImageView iv_ad_open_stop_check = null;
	// 오픈안함 text 이미지
	private ImageView iv_ad_open_stop_text = null;
	
	// 팝업 열지 않기 버튼 체크여부 여기서만 쓰임
	private boolean isCheckboxOn = false;
	
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 타이틀제거
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// Must come after requestWindowFeature, because Android rejects window features requested
    	// once content has been set.
    	setContentView(R.layout.ad_popup);
    	
    	WindowManager wm = getWindowManager();
    	// Display size in pixels. The width sizes the window below, and both values are copied
    	// into SystemConst.
    	int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		ViewGroup.LayoutParams lp = getWindow().getAttributes();
		// Only the width is changed, stretching the dialog across the full display width.
		lp.width = width;
		
		// Must run before the image load and the listeners, which read img_url, link_type,
		// link_url, product_id and banr_seq.
		initData();
		
		iv_ad_body = (ImageView) findViewById(R.id.iv_ad_body);
		iv_ad_open_stop_checkbox = (ImageView) findViewById(R.id.iv_ad_open_stop_checkbox);
		iv_ad_open_stop_check = (ImageView) findViewById(R.id.iv_ad_open_stop_check);
		iv_ad_open_stop_text = (ImageView) findViewById(R.id.iv_ad_open_stop);
		btn_ad_close = (ImageView) findViewById(R.id.btn_ad_close);
		
		SystemConst.isAdPopup = true;
		SystemConst.deviceWidth = width;
		SystemConst.deviceHeight = height;
		
		// Compares today's date string with the date the close button last saved. When they
		// differ, the checkbox starts off.
		if (!CommonUtil.getToday().equals(DataUtil.getViewAdPop(this))) {
			isCheckboxOn = false;
		}
		
		iv_ad_body.setTag(img_url);
		mLoader.displayImage(img_url, iv_ad_body);
		
		String res_name = "ad_open_stop";
		// The text image is looked up by resource name through CommonUtil.getDrawableId.
		iv_ad_open_stop_text.setImageResource(CommonUtil.getDrawableId(res_name));

		// 광고 노출 체크
		if (NetworkUtil.IsAliveNetwork(AdDialog.this)) {
			// Runs off the UI thread and only when NetworkUtil reports a live connection. With no
			// network, the impression is not recorded and nothing retries it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String strSvcDstinCd = "07";

					CommOpenAPI.SaveStatsInfo(AdDialog.this, banr_seq,
							strSvcDstinCd);
				}
			}).start();
		}
		
		iv_ad_body.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// 광고 클릭 체크
				if (NetworkUtil.IsAliveNetwork(AdDialog.this)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							CommOpenAPI.getMainCommClick(AdDialog.this, banr_seq);
						}
					}).start();
				}
				
				// Expects link_type from the Intent. "01" opens link_url externally, "02" opens
				// the detail screen, and any other value only closes the dialog.
				if(link_type.equals("01")) {
					// 링크URL이 http:// 또는 https://로 시작되는지 판정
					String lower_url = link_url.toLowerCase();
					if (!lower_url.startsWith("http://") && !lower_url.startsWith("https://")) {
						// http://이 없이 들어올경우 초기화（붙임）
						link_url = "http://" + link_url;
					}
					
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
					startActivity(intent);
				}
				else if(link_type.equals("02")) {
					// 컨텐츠상세 화면으로 이동
					Intent intent = new Intent();
					// The detail URL is built by CommOpenAPI from product_id, and product_id is
					// also passed on separately.
					intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(AdDialog.this, product_id, false));
					intent.putExtra("product_id", product_id);
					intent.setClass(AdDialog.this, TourConDetailActivity.class);
					startActivity(intent);
				}
				
				// Runs after every branch, so the dialog closes even when link_type matches
				// neither code.
				finish();
			}
		});
		
		btn_ad_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 광고팝업 보이지 않도록 체크
				if (isCheckboxOn) {
					// Today's date is saved only when the box is checked. Otherwise the previously
					// saved date stays as it was.
					DataUtil.saveViewAdPop(AdDialog.this, CommonUtil.getToday());
				}
				
				finish();
			}
		});
		
		// 오픈안함 체크박스 클릭
		iv_ad_open_stop_checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The check image's visibility follows isCheckboxOn. INVISIBLE keeps its layout
				// space, so the row does not shift.
				if (!isCheckboxOn) {
					iv_ad_open_stop_check.setVisibility(View.VISIBLE);
					isCheckboxOn = true;
				}
				else {
					iv_ad_open_stop_check.setVisibility(View.INVISIBLE);
					isCheckboxOn = false;
				}
			}
		});
		
	}
	
	private void initData() {
		Intent intent = getIntent();
		
		// Each field is null when the launching Intent did not supply that extra.
		banr_seq = intent.getStringExtra("banr_seq");
		link_type = intent.getStringExtra("link_type");
		product_id = intent.getStringExtra("product_id");
		link_url = intent.getStringExtra("link_url");
		sort_ord = intent.getStringExtra("sort_ord");
		img_url = intent.getStringExtra("img_url");
	}
}
