/*
 * Binds a list of recommended spots to list rows. Each row shows a thumbnail loaded through the
 * supplied Universal Image Loader with the caller's display options, plus a title, a text and a
 * distance. The distance depends on the shared static SystemConst.myLocation, so rows show a
 * placeholder until that location has been set elsewhere.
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
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.RecommendSpotDemo;
import com.zendenor.japansubway.ui.ViewHolder;

import java.util.ArrayList;

public class RecommendSpotAdapter extends BaseAdapter {

	private Context mCtx;
	/**
	 * Held by reference and not copied, so changes to the caller's list appear after the adapter
	 * is told the data changed.
	 */
	private ArrayList<RecommendSpotDemo> mList;
	ImageLoader loader;
	DisplayImageOptions options;

	public RecommendSpotAdapter(Context c, ArrayList<RecommendSpotDemo> list,
			ImageLoader loader, DisplayImageOptions options) {
		mCtx = c;
		mList = list;
		this.loader = loader;
		this.options = options;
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
		RecommendSpotDemo item = mList.get(position);

		// Reuses the recycled row when the list passes one, so only rows that have no view to
		// recycle are inflated.
		if (v == null) {
			v = LayoutInflater.from(mCtx).inflate(R.layout.row_recommend_spot,
					null);
		}

		ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_thumb);
		TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_title);
		TextView tvContent = (TextView) ViewHolder.get(v, R.id.tv_content);
		TextView tvDistance = (TextView) ViewHolder.get(v, R.id.tv_distance);

		loader.displayImage(item.getThumb_url(), ivThumb, options);
		tvTitle.setText(item.getTitle());
		tvContent.setText(item.getContent());
		
		// With no location fix the distance cell shows a dash. Otherwise it shows the spot's
		// distance from the current latitude and longitude, with an m suffix.
		if(SystemConst.myLocation==null)
		{
			tvDistance.setText("  -");
		}
		else
		{
			tvDistance.setText(item.getDistance(SystemConst.myLocation.getLatitude(), SystemConst.myLocation.getLongitude())+"m");
		}
		return v;
	}
}
