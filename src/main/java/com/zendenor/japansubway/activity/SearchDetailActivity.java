/*
 * Station search screen. Typed text is matched against the local station database, and the user
 * can also browse four tabs: recommended stations, stations near the current location, tour spots
 * grouped with their stations, and recommended outings fetched from a remote API. Picking a
 * station calls setResult with its name and the caller's from_type, then finishes; picking a
 * keyword row or an outing opens a web activity instead. Both adapters read the mode field while
 * drawing rows, so mode must be set before a list is shown. The recommend and near tabs share
 * recommendItems and lv_in_tap; the outing tab swaps in its own adapter and click listener.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.activity_web.TourSearchActivity;
import com.zendenor.japansubway.adapter.RecommendSpotAdapter;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.RecommendSpotDemo;
import com.zendenor.japansubway.demo.RowItem;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.TourSpotDemo;
import com.zendenor.japansubway.util.AnimationHelper;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.LocationHelper;
import com.zendenor.japansubway.util.NearStationFuction;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class SearchDetailActivity extends BaseActivity {
	EditText					et_input;
	RelativeLayout				ll_spot_result_box;
	ListView					lv_autoComplete;	// result
													// listview
	ArrayList<Auto_Complete_Item>
			autoCompleteItems;
	/**
	 * "No result" view. Every tab click hides it first, and the chosen tab shows it again when it
	 * has nothing to list.
	 */
	LinearLayout llnoNear;

	AutoCompleteAdapter			adapter;

	/**
	 * Read from the starting intent and passed back unchanged in the result, so the caller can
	 * tell which field the picked station is for.
	 */
	String						from_type	= null;
	/**
	 * Built at field initialization with the activity as context. Every station and tour-spot
	 * lookup on this screen goes through it.
	 */
	StationSQLOperator	oper							= new StationSQLOperator(this);
	// toptap
	AutoCompleteAdapter	tapAdapter;
	ArrayList<Auto_Complete_Item>
			recommendItems;

	/**
	 * Starts as Recommend to match the tab onCreate fills first. AutoCompleteAdapter and
	 * TourAdapter read it on every row draw, so the tab methods set it before they refresh a list.
	 */
	Mode												mode					= Mode.Recommend;

	// tap01 tap02
	View												moveView;
	LinearLayout								tap01, tap02, tap03, tap04;
	ListView										lv_in_tap;
	ExpandableListView					lv_tour;
	List<TourSpotDemo>					tourSpotDemoForTourList;
	/**
	 * Parallel to tourSpotDemoForTourList: entry g holds the station rows for tour group g.
	 * setTourStation rebuilds it, and the child click listener reads it by the same indices.
	 */
	ArrayList<ArrayList<Auto_Complete_Item>>
			childList;
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int					lastExpandedPosition	= -1;

	// EditText stationWatcher: text that must not trigger a new search (set after picking a tour spot)
	String				stopWord							= "zizzy";
	float				margin;
	Handler								handler								= new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.station_search_detail);
		llnoNear = (LinearLayout) findViewById(R.id.ll_no_near);
		moveView = findViewById(R.id.tap_indicatior);
		lv_autoComplete = (ListView) findViewById(R.id.lv_search_detail);
		from_type = getIntent().getStringExtra("from_type");
		ll_spot_result_box = (RelativeLayout) findViewById(R.id.ll_search_detail_spot_result);
		// Stays hidden until text is typed; stationWatcher toggles it as the text changes.
		ll_spot_result_box.setVisibility(View.GONE);
		lv_tour = (ExpandableListView) findViewById(R.id.lv_for_tour);
		// Tour spots are loaded once. setTourStation rebuilds their child station lists from this
		// same list on each tab click.
		tourSpotDemoForTourList=oper.getAllTourSpot();
		lv_tour.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one group open. Expanding group 3 while group 1 is open collapses
				// group 1. The first expansion sees -1 and collapses nothing.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					lv_tour.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});
		lv_tour.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// goMap finishes the activity with the child's station, and returning true marks
				// the click as handled.
				goMap(childList.get(groupPosition).get(childPosition));
				return true;
			}
		});

		et_input = (EditText) findViewById(R.id.et_search_detail);
		// stationWatcher is a field, so it is already built when onCreate runs.
		et_input.addTextChangedListener(stationWatcher);

		Button btn = (Button) findViewById(R.id.btn_search_back);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView iv_txt_clear = (ImageView) findViewById(R.id.iv_search_deatil_close);
		iv_txt_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires stationWatcher, which hides the result box for empty
				// text and skips the search.
				et_input.setHint("");
				et_input.setText("");
			}
		});
		// The order matters: setRecommendListView fills recommendItems and tapAdapter, which
		// init01Layout creates.
		initAutoComplete();
		init01Layout();

		setRecommendListView();
	}

	/**
	 * The adapter holds the autoCompleteItems list object itself, so the click handler and
	 * stationWatcher change that list in place and then notify.
	 */
	private void initAutoComplete() {
		autoCompleteItems = new ArrayList<Auto_Complete_Item>();
		adapter = new AutoCompleteAdapter(this, autoCompleteItems);
		lv_autoComplete.setAdapter(adapter);
		lv_autoComplete.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A row has one of three shapes. A station row returns via goMap, a tour-spot row
				// expands into its stations, and a row with neither opens a web search for the
				// keyword.
				Auto_Complete_Item acItem = autoCompleteItems.get(position);
				if (acItem.stationDemo1 != null) {
					goMap(acItem);
				}
				if (acItem.tourSpotDemo != null) {
					String[] strCodes;
						// The code may be a comma-separated list. "A01,B02" becomes two codes. A
						// comma in first position gives indexOf 0, so the whole string is looked
						// up as one code.
						if (acItem.tourSpotDemo.getFrCode().indexOf(",") > 0) {
							strCodes = acItem.tourSpotDemo.getFrCode().split(
									",");
						} else {
							strCodes = new String[] { acItem.tourSpotDemo
									.getFrCode() };
						}
						// The search results are replaced with the stations of each code, in code
						// order. A code with no match adds nothing.
						autoCompleteItems.clear();
					for (int i = 0; i < strCodes.length; i++) {
						List<StationDemo> list = oper
								.findBySerchFrCode(strCodes[i]);
						if (list != null && list.size() > 0) {
							for (StationDemo sd : list) {
								Auto_Complete_Item acItem2 = new Auto_Complete_Item(
										sd, null, null);
								autoCompleteItems.add(acItem2);
							}
						}
					}
					// stopWord is set before setText so stationWatcher returns early on this text
					// and does not overwrite the list built above with a fresh name search.
					stopWord = acItem.tourSpotDemo.getName();
					et_input.setText(stopWord);
					adapter.notifyDataSetChanged();
				}

				// Keyword-only row: neither demo is set, so the typed text is sent to
				// TourSearchActivity.
				if ((acItem.stationDemo1 == null && acItem.tourSpotDemo == null)) {
					Intent intent = new Intent(SearchDetailActivity.this,
							TourSearchActivity.class);
					intent.putExtra("keyword", String.valueOf(acItem.keyword));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sets up the shared tab list, wires all four tab buttons to one listener, and sizes the
	 * sliding indicator.
	 */
	private void init01Layout() {
		lv_in_tap = (ListView) findViewById(R.id.lv_search_in_tap);
		recommendItems = new ArrayList<Auto_Complete_Item>();
		tapAdapter = new AutoCompleteAdapter(this, recommendItems);
		lv_in_tap.setAdapter(tapAdapter);
		lv_in_tap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goMap(recommendItems.get(position));
			}
		});

		tap01 = (LinearLayout) findViewById(R.id.btn_search_recommend_station);
		tap02 = (LinearLayout) findViewById(R.id.btn_search_near_station);
		tap03 = (LinearLayout) findViewById(R.id.btn_search_tour_station);
		tap04 = (LinearLayout) findViewById(R.id.btn_search_recommend_destination);

		tap01.setOnClickListener(tapClickListener);
		tap02.setOnClickListener(tapClickListener);
		tap03.setOnClickListener(tapClickListener);
		tap04.setOnClickListener(tapClickListener);
		// post defers this until after layout, when tap01.getWidth() is known. The indicator gets
		// one tab's width, a height of 4 pixels, and is pinned to the bottom.
		tap01.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						tap01.getWidth(), 4);
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				moveView.setLayoutParams(param);
			}
		});
	}

	/**
	 * item.stationDemo1 must be non-null. The station name and from_type go back under
	 * RESULT_CODE_SELECT_SINGLE, which the calling activity receives in onActivityResult.
	 */
	private void goMap(Auto_Complete_Item item) {
		Intent intent = new Intent();
		intent.putExtra("from_type", from_type);
		intent.putExtra("station_name", item.stationDemo1.getName());
		setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);

		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Refreshes the shared SystemConst.myLocation that the near tab and distance rows
			// read. On failure the trace is printed and the previous value stays.
			LocationHelper.getInstance(this);
			SystemConst.myLocation = LocationHelper.getInstance(this)
					.getLocation();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**********************************************************************************/
	/**********************************************************************************/
	/***** toptap ****************/
	/**********************************************************************************/
	/**********************************************************************************/

	// 最上方有四個分頁：推薦車站 ，鄰近車站 ，景點 ，推薦外出情報
	OnClickListener	tapClickListener	= new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tab click resets both views first; only the chosen tab shows them again.
			llnoNear.setVisibility(View.GONE);
			lv_tour.setVisibility(View.GONE);
			switch (v.getId()) {
			// 推薦車站
			case R.id.btn_search_recommend_station:
				setRecommendListView();
					// The indicator slides from its current x to the tapped tab's x.
					AnimationHelper
							.get(SearchDetailActivity.this).move(moveView,
									moveView.getX(), tap01.getX());

				break;

			// 鄰近車站
			case R.id.btn_search_near_station:
				
				// If getLocation returns a Dialog, that dialog is shown and the tab does not
				// switch. Any other result moves the indicator and lists nearby stations.
				Object obj = getLocation();
				if (obj instanceof Dialog)
					((Dialog) obj).show();
				else {
					AnimationHelper
					.get(SearchDetailActivity.this).move(moveView,
									moveView.getX(), tap02.getX());
					setNearStationListView();
				}
				break;

			// 景點
			case R.id.btn_search_tour_station:
				
					AnimationHelper
							.get(SearchDetailActivity.this).move(moveView,
									moveView.getX(), tap03.getX());
				setTourStation();
				break;

			// 推薦外出情報
			case R.id.btn_search_recommend_destination:
				
					AnimationHelper
							.get(SearchDetailActivity.this).move(moveView,
									moveView.getX(), tap04.getX());
					setRecommendSpot();
				break;
			}
		}
	};

	/**
	 * Fetches the outing list off the main thread, then parses the XML and fills lv_in_tap in
	 * onPostExecute on the UI thread.
	 */
	class getRecommedSpotTask extends AsyncTask <Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			return CommOpenAPI.getRecommedSpot();
		}
		
		@Override
	    protected void onPostExecute(String result)  {
			super.onPostExecute(result);
			ArrayList<RecommendSpotDemo> recommedSpotList = new ArrayList<RecommendSpotDemo>();
			try {
				// Any parse error lands in the catch below. So does a missing element, since dom4j
				// returns null from selectSingleNode and getText then throws, and so does a bad
				// number.
				Document document = DocumentHelper.parseText(result);
				Node node = document.selectSingleNode("/response/common/ret_code");
				// Data is read only when ret_code is "0000". Any other code leaves the list empty,
				// which shows the no-result view.
				if (node.getText().equals("0000")) {
					List<Node> list = document
							.selectNodes("/response/data/fav_info");
					for (Node n : list) {
						String product_id = n.selectSingleNode("product_id")
								.getText();
						String cate_id = n.selectSingleNode("cate_id").getText();
						String fav_lank = n.selectSingleNode("fav_lank")
								.getText();
						// A non-numeric latitude or longitude throws NumberFormatException, so one
						// bad entry discards the whole response.
						double latitude = Double.parseDouble(n
								.selectSingleNode("latitude").getText());
						double longitude = Double.parseDouble(n
								.selectSingleNode("longitude").getText());
						String summ_info = n.selectSingleNode("summ_info")
								.getText();
						String summ_info_simp = n
								.selectSingleNode("summ_info_simp").getText();
						String summ_info_orig = n
								.selectSingleNode("summ_info_orig").getText();
						String summ_info_eng = n
								.selectSingleNode("summ_info_eng").getText();
						String summ_info_jap = n
								.selectSingleNode("summ_info_jap").getText();
						String name = n.selectSingleNode("name").getText();
						String name_simp = n.selectSingleNode("name_simp").getText();
						String name_orig = n.selectSingleNode("name_orig").getText();
						String name_eng = n.selectSingleNode("name_eng").getText();
						String name_jap = n.selectSingleNode("name_jap").getText();
						String prime_cost = n.selectSingleNode("prime_cost").getText();
						String prime_cost_cny = n.selectSingleNode("prime_cost_cny")
								.getText();
						String remaining = n.selectSingleNode("remaining").getText();
						String thumb_url = n.selectSingleNode("thumb_url").getText();
						String view_lang = n.selectSingleNode("view_lang").getText();
						String order_num = n.selectSingleNode("order_num").getText();
						RecommendSpotDemo demo = new RecommendSpotDemo(
								product_id, cate_id, fav_lank, latitude, longitude,
								summ_info, summ_info_simp, summ_info_orig,
								summ_info_eng, summ_info_jap, name, name_simp,
								name_orig, name_eng, name_jap, prime_cost,
								prime_cost_cny, remaining, thumb_url, view_lang, order_num);
						recommedSpotList.add(demo);
					}
				}
				// An empty list leaves the previous adapter on lv_in_tap and only shows the
				// no-result view.
				if(recommedSpotList.size()>0){
					initRecommendSpot(recommedSpotList);
				} else {
					llnoNear.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed request shows the "no result" view, not the previous tab's list.
				lv_in_tap.setAdapter(null);
				llnoNear.setVisibility(View.VISIBLE);
			}
	    }
		
		/**
		 * Replaces both the adapter and the click listener on the shared lv_in_tap. This is why
		 * the recommend and near tabs set their own listener again.
		 */
		private void initRecommendSpot(ArrayList<RecommendSpotDemo> list) {
			
			RecommendSpotAdapter adapter = new RecommendSpotAdapter(SearchDetailActivity.this, list, mLoader, options);
			lv_in_tap.setAdapter(adapter);
			lv_in_tap.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// getItemAtPosition returns the adapter's RecommendSpotDemo, whose product id
					// builds the detail page URL opened in TourConDetailActivity.
					String link_url = CommOpenAPI.getContentDetailUrl(SearchDetailActivity.this,
							((RecommendSpotDemo) parent.getItemAtPosition(position)).getProduct_id(), false);
					Intent intent = new Intent(SearchDetailActivity.this,
							TourConDetailActivity.class);
					intent.putExtra("link_url", link_url);
					startActivity(intent);
					
				}
				
			});
		}
	}

	/**
	 * Returns at once; the list changes later, when the task's onPostExecute runs.
	 */
	private void setRecommendSpot() {
		new getRecommedSpotTask().execute();
	}

	// 推薦車站
	private void setRecommendListView() {
		// mode is set before the rows are rebuilt, so tapAdapter draws them in recommend style
		// with the subtitle hidden.
		mode = Mode.Recommend;
		recommendItems.clear();
		// DataUtil.getStation gives slash-separated entries, and each takes the first station from
		// findBySmip. An entry with no match throws on get(0) and is skipped, so "A/B/C" with B
		// unmatched yields two rows.
		String[] recommend = DataUtil.getStation(this).split("/");
		for (int i = 0; i < recommend.length; i++) {
			try {
				List<StationDemo> demo = oper.findBySmip(recommend[i]);
				recommendItems.add(new Auto_Complete_Item(demo.get(0), null,
						null));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (recommendItems.size() > 0) {
			// setAdapter makes the list redraw from the refilled recommendItems, and the listener
			// is set again because the outing tab may have replaced it.
			lv_in_tap.setAdapter(tapAdapter);
			lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					goMap(recommendItems.get(position));
				}
			});
		} else {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}

	// 鄰近車站
	private void setNearStationListView() {
		// Near mode makes tapAdapter show a distance from the user's location under each station.
		mode = Mode.Near;
		
		try{
			// If SystemConst.myLocation is still null, the NullPointerException is caught below
			// and the no-result view is shown, with recommendItems left unchanged.
			ArrayList<RowItem> items = NearStationFuction.get(this).
					getNearStation(SystemConst.myLocation.getLatitude(), SystemConst.myLocation.getLongitude());
		recommendItems.clear();
		for (RowItem row : items) {
			// Each nearby position maps to all stations stored there, so one position can add
			// several rows.
			List<StationDemo> demo = oper.findByPosition(row.posX, row.posY);
			for (StationDemo sd : demo) {
				Auto_Complete_Item item = new Auto_Complete_Item(sd, null, null);
				recommendItems.add(item);
			}
		}
		lv_in_tap.setAdapter(tapAdapter);
		// The recommend-spot tab may have replaced the click listener on the shared list view.
		lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goMap(recommendItems.get(position));
			}
		});
		
		} catch (NullPointerException e) {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Rebuilds the expandable tour list: one group per tour spot, and as children every station
	 * reached through that spot's codes.
	 */
	private void setTourStation() {
		mode = Mode.Tour;
		lv_tour.setVisibility(View.VISIBLE);
		// A fresh list is built on each click. Every spot adds an entry, even an empty one, so
		// child index g stays aligned with group g.
		childList = new ArrayList<ArrayList<Auto_Complete_Item>>();
		for (TourSpotDemo tourItem : tourSpotDemoForTourList) {
			String[] strCodes;
				if (tourItem.getFrCode().indexOf(",") > 0) {
					strCodes = tourItem.getFrCode().split(",");
				} else {
					strCodes = new String[] { tourItem.getFrCode() };
				}
				ArrayList<Auto_Complete_Item> tourstations = new ArrayList<Auto_Complete_Item>();
			  for (int i = 0; i < strCodes.length; i++) {
					
				 List<StationDemo> list = oper.findBySerchFrCode(strCodes[i]);
					
						if (list != null && list.size() > 0) {
							
							for (StationDemo sd : list) {
									// Children carry both the station and the owning spot;
									// TourAdapter measures distance from the spot.
									Auto_Complete_Item acItem2 = new Auto_Complete_Item(
									sd, tourItem, null);
							tourstations.add(acItem2);
						   }
						}
			  }
			
			childList.add(tourstations);
		}
		if(tourSpotDemoForTourList.size()>0){
		lv_tour.setAdapter(new TourAdapter(tourSpotDemoForTourList,childList));
		} else {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}

	/*****************************************************************************************************/
	/********************************** Adapter ********************************/
	/*****************************************************************************************************/
	public class Auto_Complete_Item {
		/**
		 * Which fields are non-null decides how a row draws and what a click does: station only,
		 * tour spot only, or neither, which makes a keyword search row.
		 */
		public StationDemo	stationDemo1;
		public TourSpotDemo	tourSpotDemo;
		/**
		 * The typed text that produced the row, used for highlighting; tab rows pass null.
		 */
		public String				keyword;
		public Auto_Complete_Item(StationDemo demo1, TourSpotDemo demo3,String keyword) {
			stationDemo1 = demo1;
			tourSpotDemo = demo3;
			this.keyword=keyword;
		}
	}

	/**
	 * One adapter class serves both the search list and the tab list. Each row is drawn from which
	 * item fields are set and from the activity's current mode.
	 */
	public class AutoCompleteAdapter extends BaseAdapter {
		Context		mContext;

		List<Auto_Complete_Item>	stationItems;
		LayoutInflater Inflater;

		
		
		public AutoCompleteAdapter(Context context,
				ArrayList<Auto_Complete_Item> items) {
			mContext = context;
			// Keeps the caller's list object, so changes the activity makes to that list show
			// after notifyDataSetChanged.
			stationItems = items;
			Inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return stationItems.size();
		}

		@Override
		public Object getItem(int position) {
			return stationItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are recycled, so whatever a previous item drew must be reset below;
			// removeAllViews clears its old line icons.
			if (convertView == null) {
				convertView = Inflater.inflate(R.layout.search_detail_item,
						parent, false);
			}
			Auto_Complete_Item item = stationItems.get(position);
			LinearLayout iconBg1 = (LinearLayout) convertView
					.findViewById(R.id.ll_search_item_1box);
			TextView stationName1 = (TextView) convertView
					.findViewById(R.id.tv_search_item_name1);
			TextView stationSub = (TextView) convertView
					.findViewById(R.id.tv_search_frcode);

			StationDemo demoItem1 = item.stationDemo1;
			iconBg1.removeAllViews();
			if (demoItem1 != null) {
				String name = demoItem1.getName();
				stationName1.setText(name);
				// Recommend rows keep the code text but hide it. Near and Spot rows show the
				// distance from the user's location instead.
				if (mode == Mode.Recommend) {
					stationSub.setText(demoItem1.getFr_code());
					stationSub.setVisibility(View.GONE);
				} else if (mode == Mode.Near || mode == Mode.Spot) {
					stationSub.setVisibility(View.VISIBLE);
					int mDistance = 0;
					String strDistance;
					try {
						if (demoItem1 != null) {
							Double myLat = SystemConst.myLocation
									.getLatitude();
							Double myLng = SystemConst.myLocation
									.getLongitude();
							// The distance is cast to int, so 123.9 becomes 123 and shows as "
							// 123m" beside the location icon.
							mDistance = (int) demoItem1
									.getSpotDistance(myLat, myLng);
						}

						strDistance = " " + mDistance + "m";
						stationSub
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.location_icon, 0, 0, 0);
						stationSub.setText(strDistance);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Only search rows carry a keyword, so only they get the typed text highlighted in
				// the name.
				if (item.keyword != null) {
					try{
						stationName1.setText(CommonUtil.highlight(item.keyword, name));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The transit lines are split on "、". A single entry shows the station's own line
				// icon. Several entries show one icon per line but skip an icon equal to the one
				// just added, so lines X、X、Y give two icons, while X、Y、X gives three.
				String[] exchangeLine = demoItem1.getTransit_line().split("、");
				if (exchangeLine.length == 1 || exchangeLine == null) {
					ImageView iconView = new ImageView(
							SearchDetailActivity.this);
					iconView.setImageResource(LineDetailUtil
							.getLineIcon(demoItem1.getLine_no(), true));
					iconView.setPadding(0, 0, 10, 0);
					iconBg1.addView(iconView);
				} else {
					int lineIcon = 0;
					for (int i = 0; i < exchangeLine.length; i++) {
						if (lineIcon != LineDetailUtil.getLineIcon(
								exchangeLine[i], true)) {
							lineIcon = LineDetailUtil.getLineIcon(
									exchangeLine[i], true);
							ImageView iconView = new ImageView(
									SearchDetailActivity.this);
							iconView.setImageResource(lineIcon);
							iconView.setPadding(0, 0, 10, 0);
							iconBg1.addView(iconView);
						}
					}
				}
			}
			// A tour-spot row shows the highlighted spot name with a dot icon and no subtitle.
			TourSpotDemo spotDemo = item.tourSpotDemo;
			if(spotDemo!=null){
				stationName1.setText(CommonUtil.highlight(item.keyword, spotDemo.getName()));
				ImageView iconView = new ImageView(
						SearchDetailActivity.this);
				
				stationSub.setVisibility(View.GONE);
				iconView.setImageResource(R.drawable.near_subway_dot);
				iconView.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView);	
			} 
			// A keyword-only row fills the search_word string with the typed text and highlights
			// it.
			if(spotDemo==null&&demoItem1==null){
				
				String origin=String.format(getString(R.string.search_word),item.keyword);
				stationName1.setText(CommonUtil.highlight(item.keyword, origin));
				ImageView iconView = new ImageView(
						SearchDetailActivity.this);
				stationSub.setVisibility(View.GONE);
				iconView.setImageResource(R.drawable.sightsee_dot);
				iconView.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView);	
				
			}
 			return convertView;
		}
				
		/**
		 * stationWatcher passes the same list the adapter already holds, so in practice this only
		 * triggers a redraw.
		 */
		public void updateStationItems(ArrayList<Auto_Complete_Item> items) {
			stationItems = items;
			notifyDataSetChanged();
		}
	}

	enum Mode {
		Recommend, Near, Tour, Spot
	}

	/**
	 * stationWatcher calls this to choose between the two search forms.
	 */
	private boolean isEngStr(String str) {
		// matches() requires the whole string to be letters, so "Ueno" passes and "Ueno 1" and
		// "Ueno_" do not.
		String ch = "[a-zA-Z]+";
		Pattern pattern = Pattern.compile(ch);
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}

	
	/**
	 * Runs the name search on every edit and rebuilds autoCompleteItems. Text equal to stopWord is
	 * skipped so a tour spot's station list stays on screen.
	 */
	private TextWatcher	stationWatcher	= new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = et_input.getText().toString();
			
			// The result box follows the text: hidden when empty, shown otherwise, even for
			// stopWord.
			if (text.length() == 0) {
				ll_spot_result_box.setVisibility(View.GONE);
			} else {

				ll_spot_result_box.setVisibility(View.VISIBLE);
			}

			if (text.length() == 0||text.equals(stopWord)) {
				return;
			}

			List<StationDemo> list = null;
			try {
				// With a language value below 2, all-letter input is searched with 100 as the
				// second argument; anything else uses the language value. For example, with
				// language 0, "Ueno" uses 100 and "上野" uses 0.
				if (SystemConst.language < 2 && isEngStr(text.trim())) {
					list = oper.findBySerchName(text.trim(), 100);
				} else {
					list = oper.findBySerchName(text.trim(),
							SystemConst.language);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The list is cleared in place because the adapter holds this same object.
			autoCompleteItems.clear();
			if (list != null && list.size() > 0) {
				lv_autoComplete.setVisibility(View.VISIBLE);
				for (StationDemo sd : list) {
					Auto_Complete_Item acItem = new Auto_Complete_Item(sd,
							null, text);
					autoCompleteItems.add(acItem);
				}
			}
			// The keyword row is always added last, so the list is never empty, and a size of one
			// means no station matched.
			Auto_Complete_Item acItem = new Auto_Complete_Item(null, null, text);
			autoCompleteItems.add(acItem);
			// With no station match, the lone keyword row is shown only when the network is up.
			// Offline, the result box is hidden.
			if (autoCompleteItems.size()<=1) {
				if (NetworkUtil.IsAliveNetwork(SearchDetailActivity.this)) {
					adapter.updateStationItems(autoCompleteItems);
				}else{
					ll_spot_result_box.setVisibility(View.GONE);
				}	
			} else {
				adapter.updateStationItems(autoCompleteItems);
			}
		}
	};
	
	/**
	 * Groups are tour spots, and group g's children are childList entry g, so both lists must keep
	 * the same order and length.
	 */
	public class TourAdapter extends BaseExpandableListAdapter {
		List<TourSpotDemo> 							group;
		ArrayList<ArrayList<Auto_Complete_Item>> child;

		public TourAdapter(List<TourSpotDemo> grouplist,
				ArrayList<ArrayList<Auto_Complete_Item>> childlist) {
			group = grouplist;
			child = childlist;
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return (Object) group.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are the positions themselves, which setTourStation keeps steady by rebuilding
			// both lists in the same order.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			TourSpotDemo item = group.get(groupPosition);
			if (convertView == null) {

				convertView = LayoutInflater.from(SearchDetailActivity.this)
						.inflate(R.layout.row_tour_group, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.tv_tourspot_name);
			tv.setText(item.getName());
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.tour_indicator);
			// The indicator drawable follows the group's expanded state on each redraw.
			if (isExpanded)
				iv.setBackgroundResource(R.drawable.accordion_close);
			else
				iv.setBackgroundResource(R.drawable.accordion_open);
			return convertView;

		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A tour child's distance is measured from its tour spot's coordinates, not from the
			// user's location.
			TourSpotDemo tourItem = group.get(groupPosition);
			Auto_Complete_Item item = child.get(groupPosition)
					.get(childPosition);
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchDetailActivity.this)
						.inflate(R.layout.row_tour_child, null);
			}
			LinearLayout iconBg1 = (LinearLayout) convertView
					.findViewById(R.id.ll_search_item_1box);
			iconBg1.setVisibility(View.GONE);
			TextView stationName1 = (TextView) convertView
					.findViewById(R.id.tv_search_item_name1);
			TextView stationSub = (TextView) convertView
					.findViewById(R.id.tv_search_frcode);

			StationDemo demoItem1 = item.stationDemo1;
			iconBg1.setVisibility(View.VISIBLE);
			// setTourStation always builds children with a station, so demoItem1 is non-null here.
			String strStationName1 = demoItem1.getName();
			stationName1.setText(strStationName1);
			// Recommend mode shows the code text. Near and Tour modes show the distance from the
			// tour spot, so opening this tab sets mode to Tour first.
			if (mode == Mode.Recommend) {
				stationSub.setText(demoItem1.getFr_code());
			} else if (mode == Mode.Near || mode == Mode.Tour) {
				int mDistance = 0;
				String strDistance;
				try {
					if (demoItem1 != null) {
						Double myLat = tourItem.getLatitude();
						Double myLng = tourItem.getLongitude();
						mDistance = (int) demoItem1.getSpotDistance(myLat, myLng);
					}

					strDistance = " " + mDistance + "m";
					stationSub.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.location_icon, 0, 0, 0);
					stationSub.setText(strDistance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Recycled child views still hold the previous row's icons, so they are cleared before
			// new ones are added.
			iconBg1.removeAllViews();
			// Same icon rule as the search rows: one icon for a single line, otherwise one per
			// line, skipping consecutive repeats.
			String[] exchangeLine = demoItem1.getTransit_line().split("、");
			if (exchangeLine.length == 1 || exchangeLine == null) {
				ImageView iconView = new ImageView(SearchDetailActivity.this);
				iconView.setImageResource(LineDetailUtil.getLineIcon(demoItem1.getLine_no(), true));
				iconView.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView);
			} else {
				int lineIcon = 0;
				for (int i = 0; i < exchangeLine.length; i++) {
					if (lineIcon != LineDetailUtil.getLineIcon(exchangeLine[i], true)) {
						lineIcon = LineDetailUtil.getLineIcon(exchangeLine[i], true);
						ImageView iconView = new ImageView(SearchDetailActivity.this);
						iconView.setImageResource(lineIcon);
						iconView.setPadding(0, 0, 10, 0);
						iconBg1.addView(iconView);
					}
				}
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
