/*
 * Activity with a close button and several share buttons, whose visible set depends on
 * SystemConst.language. The id, title and image URL are read from the intent extras. Close
 * finishes the activity, and every other button only shows the prepare_service toast.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

public class ShareDialog extends Activity implements OnClickListener {
	private TextView btnWeibo, btnWechat, btnFacebook, btnWhatsapp, btnLine, btnKakao, btnQQ;
	private String mId, mTitle, mImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);
		mId = getIntent().getStringExtra("id");
		mTitle = getIntent().getStringExtra("title");
		mImgUrl = getIntent().getStringExtra("imgurl");
		Button btnClose = (Button) findViewById(R.id.btn_shere_close);
		btnWeibo = (TextView) findViewById(R.id.btn_share_weibo);
		btnWechat = (TextView) findViewById(R.id.btn_share_wechat);
		btnFacebook = (TextView) findViewById(R.id.btn_share_facebook);
		btnWhatsapp = (TextView) findViewById(R.id.btn_share_whatsapp);
		btnLine = (TextView) findViewById(R.id.btn_share_line);
		btnKakao = (TextView) findViewById(R.id.btn_share_kakao);
		btnQQ = (TextView) findViewById(R.id.btn_share_qq);

		// The activity itself is the click listener for all eight buttons.
		btnClose.setOnClickListener(this);
		btnWeibo.setOnClickListener(this);
		btnWechat.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnWhatsapp.setOnClickListener(this);
		btnLine.setOnClickListener(this);
		btnKakao.setOnClickListener(this);
		btnQQ.setOnClickListener(this);

		init();
	}

	/**
	 * Only makes buttons visible and never hides any, so each language value adds to what the
	 * layout already shows: 1 shows WeChat, Weibo and QQ; 2 shows Line, Facebook and WhatsApp; 3
	 * shows Kakao, Line and Facebook; any other value gets the same set as 2.
	 */
	private void init() {
		if (SystemConst.language == 1) {
			btnWechat.setVisibility(View.VISIBLE);
			btnWeibo.setVisibility(View.VISIBLE);
			btnQQ.setVisibility(View.VISIBLE);
		} else if (SystemConst.language == 2) {
			btnLine.setVisibility(View.VISIBLE);
			btnFacebook.setVisibility(View.VISIBLE);
			btnWhatsapp.setVisibility(View.VISIBLE);
		} else if (SystemConst.language == 3) {
			btnKakao.setVisibility(View.VISIBLE);
			btnLine.setVisibility(View.VISIBLE);
			btnFacebook.setVisibility(View.VISIBLE);
		} else {
			btnLine.setVisibility(View.VISIBLE);
			btnFacebook.setVisibility(View.VISIBLE);
			btnWhatsapp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// All buttons share this handler and are told apart by view id; only the close id gets its
		// own branch.
		if (v.getId() == R.id.btn_shere_close) {
			this.finish();
		} else {
			Toast.makeText(this, R.string.prepare_service, Toast.LENGTH_SHORT).show();
		}

	}

}
