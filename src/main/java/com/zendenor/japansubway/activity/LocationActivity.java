/*
 * Shows five region buttons, each with its own box drawable, and a back button that closes the
 * screen.
 */
package com.zendenor.japansubway.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;

public class LocationActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnSE;
	private Button btnBU;
	private Button btnDJ;
	private Button btnDG;
	private Button btnGJ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.select_location);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
		setButtonBackground();
	}
	
	private void init() {
		btnSE = (Button) findViewById(R.id.btn_se);
		btnBU = (Button) findViewById(R.id.btn_bu);
		btnDJ = (Button) findViewById(R.id.btn_dj);
		btnDG = (Button) findViewById(R.id.btn_dg);
		btnGJ = (Button) findViewById(R.id.btn_gj);
		
		btnSE.setOnClickListener(this);
		btnBU.setOnClickListener(this);
		btnDJ.setOnClickListener(this);
		btnDG.setOnClickListener(this);
		btnGJ.setOnClickListener(this);
	}
	
	private void setButtonBackground() {
		btnSE.setBackgroundResource(R.drawable.box_seoul);
		btnBU.setBackgroundResource(R.drawable.box_busan);
		btnDJ.setBackgroundResource(R.drawable.box_daejeon);
		btnDG.setBackgroundResource(R.drawable.box_daegu);
		btnGJ.setBackgroundResource(R.drawable.box_gwangju);
	}

	/**
	 * Any of the five buttons only puts all five box backgrounds back to their defaults. Nothing
	 * else happens on a region click.
	 */
	@Override
	public void onClick(View v) {
		setButtonBackground();
	}
}
