/*
 * Lists tour entries using the same row layout as the recommended-spot list, with thumbnails drawn
 * through the caller's image loader with rounded corners. Unlike that adapter, the distance comes
 * from each item itself rather than from the device location.
 */
package com.zendenor.japansubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.TourDemo;
import com.zendenor.japansubway.ui.ViewHolder;

import java.util.ArrayList;

public class TourListAdapter extends BaseAdapter {

	private Context mCtx;
	private ArrayList<TourDemo> mList;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public TourListAdapter(Context c, ArrayList<TourDemo> list, ImageLoader loader) {
		mCtx = c;
		mList = list;
		this.loader=loader;
		// Built here rather than passed in, so every thumbnail gets a corner radius of 15 and
		// otherwise the builder's default options.
		options = new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(15))
		.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TourDemo item = mList.get(position);
		
		// A new row is inflated on every call, and the recycled view v is not reused.
		View view = LayoutInflater.from(mCtx).inflate(R.layout.row_recommend_spot, null);

		ImageView ivThumb = (ImageView) ViewHolder.get(view, R.id.iv_thumb);
		TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_title);
		TextView tvContent = (TextView) ViewHolder.get(view, R.id.tv_content);
		TextView tvDistance = (TextView) ViewHolder.get(view, R.id.tv_distance);

		loader.displayImage(item.getThumb_url(), ivThumb,options);
		tvTitle.setText(item.getTitle());
		tvContent.setText(item.getContent());
		// The distance is followed by a space and the unit, e.g. "350 m".
		tvDistance.setText(item.getDistance() + " m");
		return view;
	}
}
