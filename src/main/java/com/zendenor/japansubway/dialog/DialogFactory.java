/*
 * Builds Android dialogs for the app from the dialog_notice and dialog_narita layouts, always on
 * the context given to the constructor. Each getter creates a new Dialog, clears its window
 * background, inflates a layout, fills its title and content views and wires its buttons. It then
 * sets the content view and returns the dialog without showing it, so the caller must call show().
 * The push variant casts the stored context to Activity and finishes it from either button, so it
 * needs an Activity context. The three type codes are compared with a push message's type to
 * choose where a confirmed push leads.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.japansubway.PushMessageModel;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;

public class DialogFactory {

	/**
	 * Used for every dialog, inflater, resource lookup and startActivity call here; getPushDialog
	 * also casts it to Activity.
	 */
	private Context mCtx;

	/**
	 * 详情界面
	 */
	public final static String PRODUCT_DETAIL = "CT";
	/**
	 * 优惠券详情
	 */
	public final static String COUPON_DETAIL = "CP";
	/**
	 * 外链地址
	 */
	public final static String OUT_LINK = "OT";

	public DialogFactory(Context context) {
		this.mCtx = context;
	}

	/**
	 * Both buttons end by dismissing the dialog and finishing the host activity, so the screen
	 * that showed it closes whichever is pressed. The message must have a non-null promo and type,
	 * since length() and equals() are called on them.
	 */
	public Dialog getPushDialog(final PushMessageModel msg) {

		final Dialog dialog = new Dialog(mCtx);
		// ColorDrawable(0) is a fully transparent color, so only the inflated layout's own
		// background is drawn behind the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		final TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(R.string.notice);
		tvContent.setText(msg.getBody());
		btnno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((Activity) mCtx).finish();
			}
		});

		btnyes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The click is reported only when the promo has two or more characters; an empty
				// or one-character promo sends nothing.
				if (msg.getPromo().length() > 1) {
					CommOpenAPI.sendPushClickToServer(mCtx, msg.getPromo());
				}

				// While the app is active the target is opened directly; otherwise the app is
				// started from its launcher intent and the message is handed over for it to act
				// on.
				if (SystemConst.isAppActive) {
					if (msg.getType().equals(PRODUCT_DETAIL)
							|| msg.getType().equals(COUPON_DETAIL)) {
						Intent intent = new Intent(mCtx, TourConDetailActivity.class);
						// CT and CP both open the same detail activity, with a URL built from the
						// message value and "&couponView=Y" appended.
						intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(
								mCtx, msg.getValue(), false) + "&couponView=Y");
						mCtx.startActivity(intent);
					} else if (msg.getType().equals(OUT_LINK)) {
						Intent intent;
						// Only the first attempt is guarded; an exception thrown by the retry in
						// the catch block propagates out of onClick.
						try {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(msg.getValue()));
							mCtx.startActivity(intent);
						} catch (Exception e) {
							// 无法打开时补上 http:// 再试
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("http://" + msg.getValue()));
							mCtx.startActivity(intent);
						}
					} else {
						// Any other type only brings up the app's launcher activity, with no extra
						// attached.
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage(
								"com.zendenor.japansubway");
						mCtx.startActivity(intent);
					}
				} else {
					if (msg.getType().equals(PRODUCT_DETAIL)
							|| msg.getType().equals(COUPON_DETAIL)
							|| msg.getType().equals(OUT_LINK)) {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage(
								"com.zendenor.japansubway");
						// For the three known types the whole message goes under the "msg" key,
						// the same key PushDialog reads with getSerializableExtra, so the launched
						// app can route to the target itself.
						intent.putExtra("msg", msg);
						mCtx.startActivity(intent);
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage(
								"com.zendenor.japansubway");
						mCtx.startActivity(intent);
					}
				}
				// Runs after every branch, so the dialog and the host activity close even after a
				// target activity was started.
				dialog.dismiss();
				((Activity) mCtx).finish();
			}
		});
		dialog.setContentView(v);
		return dialog;
	}

	public Dialog getNaritaDialog() {

		final Dialog dialog = new Dialog(mCtx);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_narita, null);

		// The background is a drawable id looked up by the name "naritapop" instead of a fixed
		// R.drawable reference.
		int bgId = CommonUtil.getDrawableId("naritapop");
		RelativeLayout bg = (RelativeLayout) v.findViewById(R.id.narita_pop_bg);
		bg.setBackgroundResource(bgId);

		View btnClose = v.findViewById(R.id.btn_narita_close);
		// Close only dismisses the dialog; the host activity stays open.
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * Single-button notice: the no button is removed with GONE, and confirm only dismisses.
	 */
	public Dialog getNoticeDialog(int title, int content) {

		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(title);
		tvContent.setText(content);
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * Same as the int-content notice above, but the body is a ready string instead of a resource
	 * id.
	 */
	public Dialog getNoticeDialog(int title, String content) {

		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(title);
		tvContent.setText(content);
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * The title is fixed to the notice string, and the caller's listener replaces the dismiss
	 * handler, so that listener must dismiss or finish on its own or the dialog stays up.
	 */
	public Dialog getNoticeDialog(int content, OnClickListener listener) {

		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(R.string.notice);
		tvContent.setText(content);
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(listener);

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * "确定":listener "取消":noListener
	 */
	public Dialog getNoticeDialog(int title, int content, OnClickListener listener,
			OnClickListener noListener) {
		// Both handlers come from the caller and neither dismisses the dialog by itself; the title
		// is set but then hidden with GONE, so only the content shows.
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(title);
		tvTitle.setVisibility(View.GONE);
		tvContent.setText(content);
		btnno.setOnClickListener(noListener);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(listener);

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * Labels run against the view ids: btn_no shows the yes string and runs noListener, while
	 * btn_yes shows the no string and runs listener. The title is hidden, and dismissal is left to
	 * the listeners.
	 */
	public Dialog getNaritaNotiDialog(int title, int content, OnClickListener listener,
			OnClickListener noListener) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(title);
		tvTitle.setVisibility(View.GONE);
		tvContent.setText(content);
		btnno.setOnClickListener(noListener);
		btnno.setText(R.string.yes);
		btnyes.setText(R.string.no);
		btnyes.setOnClickListener(listener);

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * "确定":listener "取消": dialog.dismiss()
	 */
	public Dialog getNoticeDialog(int title, int content, OnClickListener listener) {

		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnNo = (TextView) v.findViewById(R.id.btn_no);
		TextView btnYes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(title);
		tvContent.setText(content);
		// Cancel dismisses here; confirm goes to the caller's listener, which must dismiss the
		// dialog itself if it should close.
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnYes.setText(R.string.confirm);
		btnYes.setOnClickListener(listener);

		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * 网络未连接提示，"确定"打开系统设置
	 */
	public Dialog getNetWorkDialog() {

		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);

		tvTitle.setText(R.string.notice);
		tvContent.setText(R.string.net_connect);

		btnno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnyes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system settings screen; the dialog is dismissed after the start call
				// so it is gone when the user returns.
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				mCtx.startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		return dialog;
	}

}
