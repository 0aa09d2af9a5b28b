/*
 * Help page laid out as an accordion of seven sections, each a header TextView paired by index
 * with a LinearLayout body. A header click calls hideOthers, which reads the clicked body's
 * visibility, lets hideThemAll animate the currently open body shut, and animates the clicked body
 * open only if it was not already visible. openLayout records the open body; the animation
 * constructors update it at once, so the click handler can read it right after to pick the header
 * icons. Both animations scale vertically and slide the body's bottom margin, asking the parent
 * for a new layout every frame so the views below move with it.
 */
package com.zendenor.japansubway.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;

public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.help);

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Field initializers below run before onCreate, so btnIds and childIds are filled here;
		// both are indexed with the same i, so they must have equal length and matching order.
		tvs = new TextView[btnIds.length];
		views = new LinearLayout[childIds.length];
		for(int i =0; i<btnIds.length; i++) {
			tvs[i] = (TextView)findViewById(btnIds[i]);
			views[i] = (LinearLayout)findViewById(childIds[i]);
		}

		init();
	}

	private LinearLayout[] views;
	private TextView[] tvs;
	/**
	 * Order pairs header i with body childIds[i] and with tvs[i] and views[i] in the click
	 * handler.
	 */
	private int[] btnIds = new int[]{
			R.id.help_01_b, R.id.help_02_b, R.id.help_03_b, R.id.help_04_b, R.id.help_05_b, R.id.help_06_b, R.id.help_07_b
	};
	private int[] childIds = new int[]{
			R.id.help_01_v, R.id.help_02_v, R.id.help_03_v, R.id.help_04_v, R.id.help_05_v, R.id.help_06_v, R.id.help_07_v
	};

	private void init() {
		TextView tvhelp01 = (TextView) findViewById(R.id.tv_help_01);
		TextView tvhelp02 = (TextView) findViewById(R.id.tv_help_02);
		TextView tvhelp03 = (TextView) findViewById(R.id.tv_help_03);
		TextView tvhelp04 = (TextView) findViewById(R.id.tv_help_04);
		TextView tvhelp05 = (TextView) findViewById(R.id.tv_help_05);
		TextView tvhelp06 = (TextView) findViewById(R.id.tv_help_06);
		TextView tvhelp07 = (TextView) findViewById(R.id.tv_help_07);
		
		// Html.fromHtml renders the markup held in each help string.
		tvhelp01.setText(Html.fromHtml(getString(R.string.help_01_01_02)));
		tvhelp02.setText(Html.fromHtml(getString(R.string.help_01_02_01)));
		tvhelp03.setText(Html.fromHtml(getString(R.string.help_01_03_01)));
		tvhelp04.setText(Html.fromHtml(getString(R.string.help_01_04_01)));
		tvhelp05.setText(Html.fromHtml(getString(R.string.help_02_01_03)));
		tvhelp06.setText(Html.fromHtml(getString(R.string.help_02_01_05)));
		tvhelp07.setText(Html.fromHtml(getString(R.string.help_01_01_04)));
		
		ImageView iv01 = (ImageView) findViewById(R.id.iv_help_01);
		ImageView iv02 = (ImageView) findViewById(R.id.iv_help_02);
		ImageView iv03 = (ImageView) findViewById(R.id.iv_help_03);
		ImageView iv04 = (ImageView) findViewById(R.id.iv_help_04);
		ImageView iv05 = (ImageView) findViewById(R.id.iv_help_05);
		ImageView iv06 = (ImageView) findViewById(R.id.iv_help_06);
		
		iv01.setImageResource(getDrawableId("imghelp_1"));
		iv02.setImageResource(getDrawableId("imghelp_2"));
		iv03.setImageResource(getDrawableId("imghelp_3"));
		iv04.setImageResource(getDrawableId("imghelp_4"));
		iv05.setImageResource(getDrawableId("imghelp_5"));
		iv06.setImageResource(getDrawableId("imghelp_6"));

		for(int i =0; i<btnIds.length; i++) {
			// Every header gets an identical listener; it tells them apart by v.getId().
			findViewById(btnIds[i]).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// hideOthers starts the animations first. All headers are then reset to
					// accordion_open, and the clicked one shows accordion_close when its section
					// is the one now opening.
					hideOthers(v);
					// Example: section 2 open, header 3 clicked; hideThemAll hides views[1] and
					// sets openLayout to null, views[2] was hidden so ScaleAnimToShow sets
					// openLayout to views[2], and only tvs[2] ends with accordion_close. Clicking
					// an open section instead leaves openLayout null, so its icon stays
					// accordion_open.
					for(int i =0; i<tvs.length; i++) {
						tvs[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
					}
					switch(v.getId()) {
					case R.id.help_01_b:
						if(openLayout == views[0]) {
							tvs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_02_b:
						if(openLayout == views[1]) {
							tvs[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_03_b:
						if(openLayout == views[2]) {
							tvs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_04_b:
						if(openLayout == views[3]) {
							tvs[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_05_b:
						if(openLayout == views[4]) {
							tvs[4].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[4].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_06_b:
						if(openLayout == views[5]) {
							tvs[5].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[5].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_07_b:
						if(openLayout == views[6]) {
							tvs[6].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[6].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;

					}
				}
			});
		}
	}
	/**
	 * The body most recently animated open, or null; it changes when an animation is constructed,
	 * not when it finishes.
	 */
	private View openLayout;

	/**
	 * Only the body equal to openLayout is animated; with openLayout null nothing happens.
	 */
	private void hideThemAll(){
		if(openLayout!=null){
			if(openLayout==views[0] ){
				// Y scale goes from 1 to 0 over 500 ms, and vanishAfter true makes the body GONE
				// when the animation ends.
				views[0].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[0], true));
			}
			if(openLayout==views[1] ){
				views[1].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[1], true));
			}
			if(openLayout==views[2] ){
				views[2].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[2], true));
			}
			if(openLayout==views[3] ){
				views[3].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[3], true));
			}
			if(openLayout==views[4] ){
				views[4].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[4], true));
			}
			if(openLayout==views[5] ){
				views[5].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[5], true));
			}
			if(openLayout==views[6] ){
				views[6].startAnimation(new ScaleAnimToHide(1, 1, 1, 0,500, views[6], true));
			}
		}
	}
	private void hideOthers(View layoutView){
		if(layoutView.getId()==R.id.help_01_b){
			// Visibility is read before hideThemAll so that clicking the open section only closes
			// it. This branch also makes the body visible up front; the others rely on
			// ScaleAnimToShow doing so.
			int v=views[0].getVisibility();
			if(v!=View.VISIBLE){
				views[0].setVisibility(View.VISIBLE);
			}
			hideThemAll();
			if(v!=View.VISIBLE){
				views[0].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[0], true));
			}
		}
		else if(layoutView.getId()==R.id.help_02_b){
			int v=views[1].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[1].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[1], true));
			}
		}
		else if(layoutView.getId()==R.id.help_03_b){
			int v=views[2].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[2].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[2], true));
			}
		}
		else if(layoutView.getId()==R.id.help_04_b){
			int v=views[3].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[3].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[3], true));
			}
		}
		else if(layoutView.getId()==R.id.help_05_b){
			int v=views[4].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[4].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[4], true));
			}
		}
		else if(layoutView.getId()==R.id.help_06_b){
			int v=views[5].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[5].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[5], true));
			}
		}
		else if(layoutView.getId()==R.id.help_07_b){
			int v=views[6].getVisibility();
			hideThemAll();
			if(v!=View.VISIBLE){
				views[6].startAnimation(new ScaleAnimToShow(1, 1, 1, 0,500, views[6], true));
			}
		}
	}
	/**
	 * Collapses a body by shrinking it and sliding its bottom margin negative so following
	 * siblings move up over it.
	 */
	class ScaleAnimToHide extends ScaleAnimation {

		private boolean mVanishAfter = false;
		private View mView;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {
			super(fromX, toX, fromY, toY);
			setDuration(duration);
			// Clears openLayout immediately, before the animation has run.
			openLayout=null;
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

			// Height comes from the last layout pass; a view never laid out reports 0.
			int height = mView.getHeight();

			// Example with height 200, bottomMargin 10, fromY 1, toY 0: from is 200 + 10 - 200 =
			// 10 and to is -(0 + 10) - 200 = -210, so the margin slides from 10 to -210.
			mMarginBottomFromY = (int) (height * fromY)
					+ mLayoutParams.bottomMargin - height;
			mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin))
					- height;
			Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
					+ mMarginBottomFromY + " , mMarginBottomToY.."
					+ mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// At the final frame no margin is set, so the margin stays at the last interpolated
			// value; the body is then hidden if mVanishAfter is set.
			if (interpolatedTime < 1.0f) {
				int newMarginBottom = mMarginBottomFromY
						+ (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				// Margin changes take effect only after the parent lays out again, so this is
				// requested every frame.
				mView.getParent().requestLayout();
			} else {
				if (mVanishAfter) {
					mView.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Expands a body by growing it and sliding its bottom margin from minus its height up toward
	 * zero.
	 */
	class ScaleAnimToShow extends ScaleAnimation {

		private boolean mVanishAfter = false;
		private View mView;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToShow(float toX, float fromX, float toY, float fromY,
				int duration, View view, boolean vanishAfter) {
			// The constructor's parameters come in to-from order, so the call (1, 1, 1, 0) reaches
			// ScaleAnimation as Y scale 0 to 1.
			super(fromX, toX, fromY, toY);
			// Set at construction, so the click handler sees the new value as soon as hideOthers
			// returns.
			openLayout=view;
			setDuration(duration);
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Made visible before the height is read, but the height is still whatever the last
			// layout gave the view.
			mView.setVisibility(View.VISIBLE);
			int height = mView.getHeight();

			mMarginBottomFromY = 0;
			mMarginBottomToY = height;
			Log.v("CZ",".................height..." + mMarginBottomToY + " , mMarginBottomFromY...."
							+ mMarginBottomFromY + " , mMarginBottomToY.."
							+ mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// Margin is height times t minus height: for height 200 it is -200 at t = 0, -100
				// at t = 0.5 and near 0 just before t = 1.
				int newMarginBottom = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime)
						- mMarginBottomToY;
				mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				mView.getParent().requestLayout();
			}
		}
	}
}
