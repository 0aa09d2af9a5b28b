/*
 * Progress dialog with the CustomDialog theme that shows the progress_layout view and cannot be
 * cancelled with the back key, so the code that shows it must also dismiss it.
 */
package com.zendenor.japansubway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zendenor.japansubway.R;

public class LoadingDialog extends Dialog {

	/**
	 * 间隔时间
	 */
	private final int INTEVAL = 150;

	/**
	 * 上下文对象
	 */
	private Context mCtx;
	/**
	 * 进度图片
	 */
	private ImageView mIvProgress;
	/**
	 * 动画集合
	 */
	private AnimationDrawable mAniDrawable;

	public LoadingDialog(Context context) {
		// The theme is passed to the Dialog constructor so it is in place before the window
		// content is created.
		super(context, R.style.CustomDialog);
		mCtx = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_layout);
		// Set in onCreate, which runs on the first show(), so from then on the dialog leaves only
		// through dismiss().
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 开始动画
	 */
	private void startAnimation() {
		// 初始化动画集合
		mAniDrawable = new AnimationDrawable();
		mAniDrawable
				.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_0), INTEVAL);
		mAniDrawable
				.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_1), INTEVAL);
		mAniDrawable
				.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_2), INTEVAL);
		mAniDrawable
				.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_3), INTEVAL);
		mAniDrawable
				.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_4), INTEVAL);

		// 设置动画集合到ImageView中
		mIvProgress.setImageDrawable(mAniDrawable);
		mIvProgress.post(new Runnable() {

			@Override
			public void run() {
				mAniDrawable.start();
			}
		});
	}

}
