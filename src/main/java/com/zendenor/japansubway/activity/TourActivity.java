/*
 * Lists tour products around the station given by the "scode" extra. The station's coordinates,
 * read from the local database, are passed into every TourDemo. When the network is up, TourTask
 * fetches an XML product list and splits each fav_info entry by category id into five lists in
 * mlist. The first four lists back four tabs. A tab click points selectedList at one of them and
 * reorders it by the active filter: favourite rank highest first, or distance nearest first. Until
 * a load finishes, mlist is empty, and onClick ignores tab clicks.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.StationNearMapActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.adapter.TourListAdapter;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.TourDemo;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class TourActivity extends BaseActivity implements OnClickListener {

	private ListView mListView;
	private Dialog dialog;
	private TourListAdapter adapter;
	private TextView btnFavorite, btnDistance;
	private FrameLayout btnTap01, btnTap02, btnTap03, btnTap04;
	/**
	 * Parsed from the station's database record once, and given to each TourDemo built from the
	 * response.
	 */
	private Double station_lat,station_lon;
	private String station_name,scode;
	private StationSQLOperator mDB;
	
	private boolean isDistanceMode;
	/**
	 * Always refers to one of the lists inside mlist, not a copy, so sorting it also reorders that
	 * category in mlist.
	 */
	private ArrayList<TourDemo> selectedList;
	/**
	 * Indexes 0 to 4 hold categories "1", "2", "3", "5" and "6", and tab n shows index n-1.
	 */
	private ArrayList<ArrayList<TourDemo>> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour);
		
		mDB = new StationSQLOperator(this);
		scode = getIntent().getStringExtra("scode");
		
		StationDemo sd = mDB.getBycode(scode);
		station_lat = Double.parseDouble(sd.getLatit());
		station_lon = Double.parseDouble(sd.getLngit());
		
		station_name = getIntent().getStringExtra("station_name");
		mlist = new ArrayList<ArrayList<TourDemo>>();
		selectedList = new ArrayList<TourDemo>();

		TextView tvTitle;
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(station_name);

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_map).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map screen needs the network. Offline, the inherited dialog helper's network
				// dialog is shown instead.
				if (NetworkUtil.IsAliveNetwork(TourActivity.this)) {
					Intent intent = new Intent();
					intent.putExtra("station_name", station_name);
					intent.putExtra("station_code", scode);
					intent.setClass(TourActivity.this, StationNearMapActivity.class);
					startActivity(intent);

				} else {
					dialog = mDialog.getNetWorkDialog();
					dialog.show();
				}
			}
		});

		init();

		// Offline, no request is made, so mlist stays empty and the tabs stay inert.
		if (NetworkUtil.IsAliveNetwork(this)) {
			new TourTask().execute();
		}

	}

	/**
	 * Fetches the product XML on a background thread and parses it in onPostExecute on the UI
	 * thread.
	 */
	class TourTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return CommOpenAPI.getTOUR_PRODUCT_LIST(TourActivity.this, scode);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					Document document = DocumentHelper.parseText(result);
					Node node = document.selectSingleNode("/response/common/ret_code");
					String strRet_code = node.getText();

					// Only "0000" is handled. Any other return code leaves mlist empty and the
					// screen unchanged.
					if (strRet_code.equals("0000")) {
						
						ArrayList<TourDemo> demo01 = new ArrayList<TourDemo>();
						ArrayList<TourDemo> demo02 = new ArrayList<TourDemo>();
						ArrayList<TourDemo> demo03 = new ArrayList<TourDemo>();
						ArrayList<TourDemo> demo04 = new ArrayList<TourDemo>();
						ArrayList<TourDemo> demo05 = new ArrayList<TourDemo>();

						// Each entry must contain every child read below. A missing child or a
						// non-numeric rank or coordinate throws, which lands in the catch block.
						List<Node> nodes = document.selectNodes("/response/data/fav_info");
						for (Node itemNode : nodes) {
							String product_id = itemNode.selectSingleNode("product_id").getText();
							String cate_id = itemNode.selectSingleNode("cate_id").getText();
							double fav_lank = Double.parseDouble(itemNode.selectSingleNode("fav_lank").getText());
							double latitude = Double.parseDouble(itemNode.selectSingleNode("latitude").getText());
							double longitude = Double.parseDouble(itemNode.selectSingleNode("longitude").getText());

							String summ_info = itemNode.selectSingleNode("summ_info").getText();
							String summ_info_simp = itemNode.selectSingleNode("summ_info_simp").getText();
							String summ_info_orig = itemNode.selectSingleNode("summ_info_orig").getText();
							String summ_info_eng = itemNode.selectSingleNode("summ_info_eng").getText();
							String summ_info_jap = itemNode.selectSingleNode("summ_info_jap").getText();

							String name = itemNode.selectSingleNode("name").getText();
							String name_simp = itemNode.selectSingleNode("name_simp").getText();
							String name_orig = itemNode.selectSingleNode("name_orig").getText();
							String name_jap = itemNode.selectSingleNode("name_jap").getText();
							String name_eng = itemNode.selectSingleNode("name_eng").getText();

							String prime_cost = itemNode.selectSingleNode("prime_cost").getText();
							String prime_cost_cny = itemNode.selectSingleNode("prime_cost_cny").getText();
							String remaining = itemNode.selectSingleNode("remaining").getText();
							String thumb_url = itemNode.selectSingleNode("thumb_url").getText();
							String view_lang = itemNode.selectSingleNode("view_lang").getText();

							// Entries with any category id other than these five are skipped.
							if (cate_id.equals("1")) {
								demo01.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon, latitude,longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,prime_cost_cny, remaining, thumb_url, view_lang));
							} else if (cate_id.equals("2")) {
								demo02.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon, latitude,longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,prime_cost_cny, remaining, thumb_url, view_lang));
							} else if (cate_id.equals("3")) {
								demo03.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon, latitude,longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,prime_cost_cny, remaining, thumb_url, view_lang));
							} else if (cate_id.equals("5")) {
								demo04.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon, latitude,longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,prime_cost_cny, remaining, thumb_url, view_lang));
							} else if (cate_id.equals("6")) {
								demo05.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon, latitude,longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,prime_cost_cny, remaining, thumb_url, view_lang));
							}
						}

						// Lists are added only after the whole loop, so a failure part way through
						// adds none of them.
						mlist.add(demo01);
						mlist.add(demo02);
						mlist.add(demo03);
						mlist.add(demo04);
						mlist.add(demo05);

						// The first category is shown in response order. Sorting happens only when
						// a tab is clicked.
						selectedList = demo01;
						initListView();
						// A station tapped on the map in a tour category (1, 2, 3 or 5) opens on
						// that category's tab.
						int cateId = getIntent().getIntExtra("cate_id", 0);
						if (cateId > 0) {
							onClick(cateId == Define.TOURPOP_CATE_FOOD ? btnTap02 : cateId == Define.TOURPOP_CATE_SHOPP ? btnTap03
									: cateId == Define.TOURPOP_CATE_INN ? btnTap04 : btnTap01);
						}
						return;
					}

				} catch (Exception e) {
					// Five empty lists let the tab clicks pass the mlist size check and simply
					// show nothing.
					mListView.setVisibility(View.GONE);
					mlist.add(new ArrayList<TourDemo>());
					mlist.add(new ArrayList<TourDemo>());
					mlist.add(new ArrayList<TourDemo>());
					mlist.add(new ArrayList<TourDemo>());
					mlist.add(new ArrayList<TourDemo>());
				}
			} else {
				// A null response hides the list and leaves mlist empty.
				mListView.setVisibility(View.GONE);
			}
		}
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.lv_tour);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(TourActivity.this, TourConDetailActivity.class);
				String product_id = ((TourDemo) parent.getItemAtPosition(position)).getProduct_id();
				// The detail page address is built from the tapped row's product id.
				String link_url = CommOpenAPI.getContentDetailUrl(TourActivity.this, product_id, false);

				intent.putExtra("link_url", link_url);
				intent.putExtra("product_id", product_id);
				startActivity(intent);
			}
		});

		btnTap01 = (FrameLayout) findViewById(R.id.tap_tour01);
		btnTap02 = (FrameLayout) findViewById(R.id.tap_tour02);
		btnTap03 = (FrameLayout) findViewById(R.id.tap_tour03);
		btnTap04 = (FrameLayout) findViewById(R.id.tap_tour04);
		btnFavorite = (TextView) findViewById(R.id.btn_favorite);
		btnDistance = (TextView) findViewById(R.id.btn_distance);

		findViewById(R.id.iv_tap01).setBackgroundResource(getDrawableId("search_1menu"));
		findViewById(R.id.iv_tap02).setBackgroundResource(getDrawableId("search_2menu"));
		findViewById(R.id.iv_tap03).setBackgroundResource(getDrawableId("search_3menu"));
		findViewById(R.id.iv_tap04).setBackgroundResource(getDrawableId("search_4menu"));

		btnTap01.setOnClickListener(this);
		btnTap02.setOnClickListener(this);
		btnTap03.setOnClickListener(this);
		btnTap04.setOnClickListener(this);
		btnFavorite.setOnClickListener(filterListener);
		btnDistance.setOnClickListener(filterListener);
	}

	private void initListView() {
		// Only hides the list. Showing it again is left to onClick.
		if (selectedList.size() < 1) {
			mListView.setVisibility(View.GONE);
		}
		
		TextView tv01 = (TextView) findViewById(R.id.tv01);
		TextView tv02 = (TextView) findViewById(R.id.tv02);
		TextView tv03 = (TextView) findViewById(R.id.tv03);
		TextView tv04 = (TextView) findViewById(R.id.tv04);

		// A count badge appears only for a non-empty category. The fifth list has no tab or badge.
		if (mlist.get(0).size() != 0) {
			tv01.setVisibility(View.VISIBLE);
			tv01.setText(String.valueOf(mlist.get(0).size()));
		}
		if (mlist.get(1).size() != 0) {
			tv02.setVisibility(View.VISIBLE);
			tv02.setText(String.valueOf(mlist.get(1).size()));
		}
		if (mlist.get(2).size() != 0) {
			tv03.setVisibility(View.VISIBLE);
			tv03.setText(String.valueOf(mlist.get(2).size()));
		}
		if (mlist.get(3).size() != 0) {
			tv04.setVisibility(View.VISIBLE);
			tv04.setText(String.valueOf(mlist.get(3).size()));
		}

		adapter = new TourListAdapter(TourActivity.this, selectedList, mLoader);
		mListView.setAdapter(adapter);
	}

	OnClickListener filterListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons go back to their plain backgrounds before the chosen one gets its
			// pressed background.
			btnFavorite.setBackgroundResource(R.drawable.bt);
			btnDistance.setBackgroundResource(R.drawable.bt2);

			switch (v.getId()) {
			case R.id.btn_favorite:
				isDistanceMode = false;
				btnFavorite.setBackgroundResource(R.drawable.bt_ov);
				ordering();
				break;
			case R.id.btn_distance:
				isDistanceMode = true;
				btnDistance.setBackgroundResource(R.drawable.bt2_ov);
				ordering();
				break;
			}
		}
	};

	/**
	 * Ascending by rank. ordering reverses the result, so ranks 2.5, 9.0 and 4.1 end up as 9.0,
	 * 4.1, 2.5.
	 */
	private static final Comparator<TourDemo> favoriteComparator = new Comparator<TourDemo>() {
		@Override
		public int compare(TourDemo lhs, TourDemo rhs) {
			return Double.compare(lhs.getFav_lank(), rhs.getFav_lank());
		}
	};

	/**
	 * Ascending, so the nearest product comes first.
	 */
	private static final Comparator<TourDemo> distanceComparator = new Comparator<TourDemo>() {
		@Override
		public int compare(TourDemo lhs, TourDemo rhs) {
			return Integer.compare(lhs.getDistance(), rhs.getDistance());
		}
	};

	@SuppressWarnings("unchecked")
	private void ordering() {
		if (isDistanceMode)
			Collections.sort(selectedList, distanceComparator);
		else {
			Collections.sort(selectedList, favoriteComparator);
			Collections.reverse(selectedList);
		}
		// no adapter yet while the tour list has not been loaded
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// tabs are unusable until the tour list has been loaded
		if (mlist.size() < 4)
			return;

		// Every tab returns to the base colour, and the clicked one gets the darker colour.
		btnTap01.setBackgroundColor(0xFF465378);
		btnTap02.setBackgroundColor(0xFF465378);
		btnTap03.setBackgroundColor(0xFF465378);
		btnTap04.setBackgroundColor(0xFF465378);

		switch (v.getId()) {
		case R.id.tap_tour01:
			btnTap01.setBackgroundColor(0xFF364469);
			selectedList = mlist.get(0);
			break;
		case R.id.tap_tour02:
			btnTap02.setBackgroundColor(0xFF364469);
			selectedList = mlist.get(1);
			break;
		case R.id.tap_tour03:
			btnTap03.setBackgroundColor(0xFF364469);
			selectedList = mlist.get(2);
			break;
		case R.id.tap_tour04:
			btnTap04.setBackgroundColor(0xFF364469);
			selectedList = mlist.get(3);
			break;
		}
		// An empty category hides the list and keeps the previous adapter attached.
		if (selectedList.size() == 0) {
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			// The active filter's order is applied before the new adapter is built.
			ordering();
			adapter = new TourListAdapter(TourActivity.this, selectedList, mLoader);
			mListView.setAdapter(adapter);
		}
	}
}
