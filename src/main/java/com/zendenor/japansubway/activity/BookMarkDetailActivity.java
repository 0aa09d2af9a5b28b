/*
 * Shows two bookmark tabs: station and route bookmarks read from the local station database, and
 * tour-spot bookmarks fetched over the network as XML in a background task. Tapping a station or
 * route sends a result to the calling screen and finishes; tapping a tour spot opens its detail
 * page. Edit mode reveals a checkbox on every row of both adapters, and checked items collect in
 * checkedMap, which the two delete handlers read and EditMode(false) clears. isTourBookmarkMode
 * records the visible tab and decides which list onResume, edit and delete act on.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.BookmarkDemo;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.RecommendSpotDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.ui.ViewHolder;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.LeastTransferUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class BookMarkDetailActivity extends BaseActivity implements OnClickListener {
	/** 書籤資料  */
	private ArrayList<Bookmark> bookmark;
	/** 轉乘查詢結果資料  */
	private ArrayList<BookmarkDemo> blist;
	/** 站名資料  */
	private List<StationDemo> list;
	/** 書籤列表轉接器 */
	private BookmarkListAdapter adapter;
	/** 景點書籤資料 */
	private ArrayList<RecommendSpotDemo> tourBookmarks;
	
	/**
	 * Holds the notice dialog shown most recently; the confirm listeners dismiss it through this
	 * field, so each dialog is stored here before show().
	 */
	private Dialog dialog;
	/** 書籤列表和編輯佈局    */
	private LinearLayout ll_list_bottom, ll_edit_bottom, llNoResult;
	/** 書籤列表     */
	private ListView lvBookmark;
	/** 景點書籤列表 */
	private ListView lvTourBookmark;
	private TextView txtEmpty;
	// 車站資料Table的SQL查詢Class
	StationSQLOperator oper = new StationSQLOperator(this);  	
	// 是否為編輯狀態
	private boolean isEditMode;
	
	/**
	 * Set to true by setBookMarkTour and to false by setBookMarkStation; it starts false, so the
	 * first onResume always loads the station tab.
	 */
	private boolean isTourBookmarkMode;
	/** 選中的資料項和選中結果 */
	private HashMap<String,Object> checkedMap = new HashMap<>();
	/**
	 * Wraps tourBookmarks by reference, so adding to or clearing that list and then calling
	 * notifyDataSetChanged updates the tour rows without a new adapter.
	 */
	private BookmarkTourAdapter tourAdapter;
	private ImageView ivLine;
	
	int margin;
	private TextView tapStation;
	private TextView tapTour;
	String strOk,strCancel,strNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.station_bookmark);
		
		margin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
		tourBookmarks = new ArrayList<>();
		// Built before any tab is shown so EditMode and onKeyDown can notify it even if the tour
		// tab was never opened.
		tourAdapter = new BookmarkTourAdapter(tourBookmarks);
		//menu	
		tapStation = (TextView) findViewById(R.id.btn_bookmark_station);
        tapTour = (TextView) findViewById(R.id.btn_bookmark_tour);
		//底邊列表區
		ll_list_bottom = (LinearLayout) findViewById(R.id.ll_bookmark_list);
		//底邊編輯區
		ll_edit_bottom = (LinearLayout) findViewById(R.id.ll_bookmark_edit);
		//編輯按鈕
		Button btEdit = (Button) findViewById(R.id.btn_bookmark_edit);
		//關閉按鈕
		Button btClose = (Button) findViewById(R.id.btn_bookmark_close);
		//書籤列表
		lvBookmark = (ListView) findViewById(R.id.lv_bookmark_list);
		lvTourBookmark = (ListView) findViewById(R.id.lv_bookmark_tour_list);
		//刪除按鈕
		Button btSelectDel = (Button) findViewById(R.id.btn_select_bookmark_del);
		//清除全部按鈕
		Button btAllDel = (Button) findViewById(R.id.btn_all_bookmark_del);
		txtEmpty =(TextView) findViewById(R.id.tv_bookmark_empty);
		ivLine = (ImageView) findViewById(R.id.iv_bookmark_underline);
	 
	    // The list bar starts visible and the edit bar hidden, matching isEditMode's initial
	    // false; onKeyDown uses the edit bar's visibility to detect edit mode.
	    ll_list_bottom.setVisibility(View.VISIBLE);
	    ll_edit_bottom.setVisibility(View.INVISIBLE);
	    
	    // 載入語系
	    strOk = getResources().getString(R.string.confirm);
	    strCancel = getResources().getString(R.string.cancel);
	    strNotice = getResources().getString(R.string.notice);
	    
	    llNoResult = (LinearLayout) findViewById(R.id.ll_no_result);
	    
	    //footer menu
	    tapStation.setOnClickListener(this);
	    tapTour.setOnClickListener(this);
	    //footer list
	    btClose.setOnClickListener(this);
	    btEdit.setOnClickListener(this);
	    //footer edit 
	    btSelectDel.setOnClickListener(this);
	    btAllDel.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The tab that was open stays open when the screen comes back.
		if (isTourBookmarkMode) {
			// Refetches only when the cached tour list is empty, so a return to this screen reuses
			// earlier results.
			setBookMarkTour();
		} else {
			// Each resume rereads the database and builds a new adapter; the first resume always
			// ends here, so adapter is non-null for EditMode and onKeyDown afterwards.
			setBookMarkStation();
		}

	}
	
	/**
	 * Station bookmarks come first, each wrapped with a null route, then route bookmarks with a
	 * null station; for example 2 stations and 1 route give positions 0 and 1 as stations and 2 as
	 * the route. Exactly one side of each Bookmark is non-null, which the adapter and click
	 * handler use to tell the kinds apart. list and blist are kept for delete-all.
	 */
	private void getBookmarkList()
	{
		// A new list object on every call, so an adapter still holding the old one must get this
		// one through updateBookmarkItem.
		bookmark = new ArrayList<>();
	    
		//取得書籤是車站編號的list
		list = oper.findByBookMark();
		for (int i = 0; i < list.size(); i++)
		{
			bookmark.add(new Bookmark(list.get(i),null));
		}
		
		//取得轉乘書籤資料
		blist = oper.getBookmark();
		for (int i = 0; i < blist.size(); i++)
		{
			bookmark.add(new Bookmark(null,blist.get(i)));
		}
	}
	
	/**
	 * 顯示書籤列表
	 */
	private void setBookMarkStation() 
	{
		isTourBookmarkMode=false;
		lvBookmark.setVisibility(View.VISIBLE);
		lvTourBookmark.setVisibility(View.GONE);
		getBookmarkList();
		
		// A fresh adapter replaces the old one on every tab switch or resume.
		adapter = new BookmarkListAdapter(BookMarkDetailActivity.this,bookmark);
		lvBookmark.setAdapter(adapter);
		lvBookmark.setItemsCanFocus(false);
		lvBookmark.setClickable(false);
		lvBookmark.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// A station bookmark returns its station code; a route bookmark returns its name
				// with another result code.
				Bookmark bookmark = (Bookmark) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				//收藏車站回首頁
				if (bookmark.twoStation == null)
				{
					intent.putExtra("from_type", "bookmark");
					intent.putExtra("station_name", bookmark.oneStation.getStation_cd());
					setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);
				}
			
				if (bookmark.oneStation == null)
				{
					LeastTransferUtil util = new LeastTransferUtil(BookMarkDetailActivity.this);
					List<LeastTransferDemo> result = util.getByStation(bookmark.twoStation.getStartCode(), bookmark.twoStation.getEndCode());
					// The computed route is placed in the static SystemConst.result; the intent
					// itself carries only the route name.
					SystemConst.result = result;
					intent.putExtra("code", bookmark.twoStation.getName());
					setResult(Define.RESULT_CODE_FROM_BOOKMARK, intent);
				}
				finish();
				
			}
		});
		
		// Same test as bookmark being empty, since bookmark is built from exactly these two lists.
		if (list.size() == 0 && blist.size() == 0)
		{
			llNoResult.setVisibility(View.VISIBLE);
		} else {
			llNoResult.setVisibility(View.GONE);
		}
	}
	
	private void setBookMarkTour() {
		isTourBookmarkMode=true;
		lvBookmark.setVisibility(View.GONE);
		lvTourBookmark.setVisibility(View.VISIBLE);
		
		lvTourBookmark.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				RecommendSpotDemo bookmark = (RecommendSpotDemo) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(BookMarkDetailActivity.this, TourConDetailActivity.class);
				// The detail URL is built from the spot's product id.
				intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(BookMarkDetailActivity.this, bookmark.getProduct_id(),false));
				startActivity(intent);
			}
		});
		
		// With cached spots the existing adapter is attached; otherwise the task fills
		// tourBookmarks and sets the adapter and empty view when it finishes.
		if (tourBookmarks.size() > 0) {
			lvTourBookmark.setAdapter(tourAdapter);
			llNoResult.setVisibility(View.GONE);
		} else {
			new getTourBookmarkTask().execute();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag = false;
		// Back leaves edit mode when the edit bar is showing and closes the screen only from list
		// mode.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			//若符合是編輯狀態，則返回非編輯狀態
			if (ll_edit_bottom.getVisibility() == View.VISIBLE)
			{
				ll_list_bottom.setVisibility(View.VISIBLE);
				ll_edit_bottom.setVisibility(View.INVISIBLE);
				isEditMode = false;
				adapter.notifyDataSetChanged();
				tourAdapter.notifyDataSetChanged();
			}else{
				//若不是編輯狀態，則直接離開
				BookMarkDetailActivity.this.finish();
			}
			
			flag =  true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
	
		return flag;		
	}
	
	/**
	 * 改變編輯狀態
	 * @param ok
	 */
	public void EditMode(boolean ok)
	{
		// Entering edit mode keeps any current checks; only leaving clears them.
		if (ok)
		{
			ll_list_bottom.setVisibility(View.INVISIBLE);
			ll_edit_bottom.setVisibility(View.VISIBLE);
			isEditMode = true;
			
		}else{
			ll_list_bottom.setVisibility(View.VISIBLE);
			ll_edit_bottom.setVisibility(View.INVISIBLE);
			isEditMode = false;
			// Leaving edit mode drops the selection, so a later delete acts only on new checks.
			checkedMap.clear();
		}
		// Both adapters are refreshed so every visible row shows or hides its checkbox according
		// to isEditMode.
		adapter.notifyDataSetChanged();
		tourAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		
		// In edit mode, close only returns to list mode.
		case R.id.btn_bookmark_close: {
			if (isEditMode) {
				EditMode(false);
			} else {
				finish();
			}
		}
			break;
		case R.id.btn_bookmark_station: {
			// Leaving edit mode first clears checks made under the other tab, so they cannot be
			// deleted from this one.
			EditMode(false);
			setBookMarkStation();
			tapStation.setBackgroundResource(R.drawable.bookmark_menu_select);
			tapStation.setTextColor(Color.WHITE);
			tapTour.setBackgroundResource(0);
			tapTour.setTextColor(0xFF5B6DA6);
		}
			break;
		case R.id.btn_bookmark_tour: {
			EditMode(false);
			// Without a network the tab does not switch and a toast is shown; edit mode has still
			// been ended above.
			if (NetworkUtil.IsAliveNetwork(this)) {
				setBookMarkTour();
				tapTour.setBackgroundResource(R.drawable.bookmark_menu_select);
				tapTour.setTextColor(Color.WHITE);
				tapStation.setBackgroundResource(0);
				tapStation.setTextColor(0xFF5B6DA6);
			} else {
				Toast.makeText(this, R.string.bookmark_notice, Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.btn_bookmark_edit:
		{
			//change to edit mode
			if (isTourBookmarkMode) {
				if (tourBookmarks.size() > 0) {
					EditMode(true);
				} else {
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.no_bookmark_tour);
					dialog.show();
				}
			} else {
				// bookmark is the list built by the latest getBookmarkList call.
				if (bookmark.size() > 0)
				{
					EditMode(true);
				}else{
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.no_bookmark);
					dialog.show();
				}
			}
			
		}
			break;
		case R.id.btn_select_bookmark_del:
		{
			//pop selected bookmark
			if(checkedMap != null && checkedMap.size() != 0)
			{
				dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_all_del_pop,new OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						
						//檢查有被勾選的項目
						Iterator<String> it = checkedMap.keySet().iterator();
						// Tour checks are keyed by product id with the spot as value; the
						// instanceof test skips entries of other types.
						if (isTourBookmarkMode) {
							while (it.hasNext()) {
								Object o = checkedMap.get(it.next());
								if (o instanceof RecommendSpotDemo) {
									RecommendSpotDemo rDemo = (RecommendSpotDemo) o;
									DataUtil.deleteBookmark(BookMarkDetailActivity.this, rDemo.getProduct_id());
									// rDemo is the same object the adapter took from
									// tourBookmarks, so remove finds it even with identity
									// equality.
									tourBookmarks.remove(rDemo);
								}
							}
							tourAdapter.notifyDataSetChanged();
						} else {
							// Station checks map station code to a StationDemo, and route checks
							// map route name to the same name string, so the value type picks the
							// delete path: checking one station and one route updates one station
							// row and deletes one route.
							while (it.hasNext()) 
							{
								Object o = checkedMap.get(it.next());
								//若是車站書籤，修改DB的bookmark欄位設為-1
								if (o instanceof StationDemo)
								{
									StationDemo sDemo = (StationDemo) o;
									// A station is unbookmarked by setting its bookmark field to
									// -1 and saving, not by deleting the row.
									sDemo.setBookmark(-1);
									oper.update(sDemo);
								}else if (o instanceof String)
								{
									String name = String.valueOf(o);
									oper.deleteBookmark(name);
								}
							}
							// The list is rebuilt from the database and handed to the existing
							// adapter, which still holds the old list object.
							getBookmarkList();
							adapter.updateBookmarkItem(bookmark);
						}
						// Ending edit mode here also clears checkedMap, so the deleted keys do not
						// linger.
						EditMode(false);
						dialog.dismiss();
						Toast.makeText(BookMarkDetailActivity.this, R.string.bookmark_del_done, Toast.LENGTH_SHORT).show();
					}
				});
				dialog.show();
			}else{
				dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_selectlist_empty_pop);
				dialog.show();
			}
		}
			break;
		case R.id.btn_all_bookmark_del:
		{
			//pop alert
			dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_all_del_pop,new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					//delete all bookmark
					if (!isTourBookmarkMode) {
						// list and blist come from the latest getBookmarkList, so every bookmark
						// shown is removed.
						for (int i = 0; i < list.size(); i++) {
							StationDemo sDemo = list.get(i);
							sDemo.setBookmark(-1);
							oper.update(sDemo);
						}
						
						for (int i = 0; i < blist.size(); i++)
						{
							oper.deleteBookmark(blist.get(i).getName());
						}
						getBookmarkList();
						adapter.updateBookmarkItem(bookmark);
					} else {
						// Tour bookmarks are removed through DataUtil in one call and the cached
						// list is emptied to match.
						DataUtil.deleteAllBookmark(BookMarkDetailActivity.this);
						tourBookmarks.clear();
						tourAdapter.notifyDataSetChanged();
					}
					//cancel selected item
					EditMode(false);
					dialog.dismiss();
					
				}
			});
				
			dialog.show();
		}
			break;
		}
	}
	
	/**
	 * Pairs a station bookmark or a route bookmark; getBookmarkList sets exactly one of the two
	 * fields.
	 */
	class Bookmark
	{
		private StationDemo oneStation;
		private BookmarkDemo twoStation;
		
		public Bookmark(StationDemo one,BookmarkDemo two)
		{
			this.oneStation = one;
			this.twoStation = two;
		}
	}
	
	/**
	 * Binds the merged station and route list; each row shows either the station's line icons or a
	 * start-to-end route.
	 */
	public class BookmarkListAdapter extends BaseAdapter {

		
		ArrayList<Bookmark> bookmarkItem;
		LayoutInflater Inflater;
		
		Context mContext;
		
		public BookmarkListAdapter(Context context,ArrayList<BookMarkDetailActivity.Bookmark> list)
		{
			mContext = context;
			// Keeps the caller's list by reference; updateBookmarkItem swaps in a rebuilt one.
			bookmarkItem = list;
			Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			
			return bookmarkItem.size();
		}

		@Override
		public Object getItem(int position) {
			
			return bookmarkItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// 第一次執行建立物件
			if (convertView == null)
			{
				convertView = Inflater.inflate(R.layout.bookmark_item, parent, false);
			} 
			
			//get a bookmark data
			final Bookmark item = bookmarkItem.get(position);
			
			CheckBox cb_station_selected = (CheckBox) convertView.findViewById(R.id.cb_bookmark_selected);
			// Each bind starts the box unchecked and tags it with this row's item, which the
			// listener reads instead of a captured position.
			cb_station_selected.setChecked(false);
			cb_station_selected.setTag(item);
			cb_station_selected.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					Bookmark bookmark = (Bookmark) buttonView.getTag();
					
					// A station check stores the StationDemo under its station code.
					if (bookmark.twoStation == null)
					{
						//checked
						if (isChecked)
						{
							checkedMap.put(bookmark.oneStation.getStation_cd(), bookmark.oneStation);
						}else{
							//remove key from checked map
							checkedMap.remove(bookmark.oneStation.getStation_cd());
						}
					}
					
					// A route check stores the route name as both key and value; the delete
					// handler relies on the String value.
					if (bookmark.oneStation == null)
					{
						//checked
						if (isChecked)
						{
							checkedMap.put(bookmark.twoStation.getName(), bookmark.twoStation.getName());
						}else{
							checkedMap.remove(bookmark.twoStation.getName());
						}
					}
				}
			});
			
			//show checkbox button when the status is edit mode
			if (!isEditMode)
			{
				// Checkboxes appear only in edit mode.
				cb_station_selected.setVisibility(View.GONE);
			}else{
				cb_station_selected.setVisibility(View.VISIBLE);
			}
			
			
			TextView stationName = (TextView) convertView.findViewById(R.id.txt_bookmark_sname);
			LinearLayout iconBg = (LinearLayout) convertView.findViewById(R.id.ll_bookmark_sicon);
			TextView endName = (TextView) convertView.findViewById(R.id.txt_bookmark_ename);
			ImageView go = (ImageView)convertView.findViewById(R.id.iv_go);
			//for exchange station
			if (item.twoStation == null)
			{
				stationName.setText(item.oneStation.getName());
				// A recycled row may still hold icons from an earlier item, so they are removed
				// before new ones are added.
				iconBg.removeAllViews();
				endName.setVisibility(View.GONE);
				go.setVisibility(View.GONE);
				//create icon
				ImageView icon;
				String[] exchangeLine;
				// A transit-line value containing the separator after its first character is split
				// into one icon per line, so a value like "A、B" gives two icons; otherwise the
				// station's own line gives one icon.
				if (item.oneStation.getTransit_line().indexOf("、") > 0)
				{
					exchangeLine = item.oneStation.getTransit_line().split("、");
				}else{
					exchangeLine = new String[]{ item.oneStation.getLine_no() };
				}
				for (int i = 0; i < exchangeLine.length; i++)
				{
					icon = new ImageView(getApplicationContext());
					icon.setImageResource(LineDetailUtil.getLineIcon(exchangeLine[i],true));
					icon.setPadding(0,0,10,0);
					iconBg.addView(icon);
				}
			}
			
			//for route station
			if (item.oneStation == null)
			{
				// Clears icons left by a recycled station row before adding the route icon.
				iconBg.removeAllViews();
				
				// The route name holds the start and end station codes separated by a comma; each
				// is looked up in the database on every bind.
				String[] name = item.twoStation.getName().split(",");
				StationDemo start = oper.getBycode(name[0]);
				stationName.setText(start.getName());
				endName.setVisibility(View.VISIBLE);
				StationDemo end = oper.getBycode(name[1]);
				endName.setText(end.getName());
				
				ImageView icon = new ImageView(getApplicationContext());
				icon.setImageResource(R.drawable.route_icon);
				icon.setPadding(0,0,10,0);
				iconBg.addView(icon);
				go.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
		
		/**
		 * Replaces the held list and redraws the rows.
		 */
		public void updateBookmarkItem(ArrayList<Bookmark> items)
		{
			bookmarkItem = items;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Binds tour-spot bookmarks, restoring each row's checkbox from checkedMap so selections
	 * survive scrolling.
	 */
	public class BookmarkTourAdapter extends BaseAdapter {
		
		ArrayList<RecommendSpotDemo> list;
		
		public BookmarkTourAdapter(ArrayList<RecommendSpotDemo> list) {
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			RecommendSpotDemo demo = list.get(position);
			if(v == null){
				v= LayoutInflater.from(BookMarkDetailActivity.this).inflate(R.layout.row_bookmark_tour, null);
			}
			
			// The tag is set before setChecked so that if the recycled row's earlier listener
			// fires, it reads this spot and only re-puts or re-removes the key containsKey just
			// reported.
			CheckBox cbBookmark = ViewHolder.get(v, R.id.cb_delete);
			cbBookmark.setTag(demo);
			// A recycled row shows whether its own item is selected.
			cbBookmark.setChecked(checkedMap.containsKey(demo.getProduct_id()));
			
			ImageView ivThumb = ViewHolder.get(v, R.id.iv_thumb);
			TextView tvTitle = ViewHolder.get(v, R.id.tv_title);
			TextView tvContent = ViewHolder.get(v, R.id.tv_content);
			
			mLoader.displayImage(demo.getThumb_url(), ivThumb, options);
			tvTitle.setText(demo.getTitle());
			tvContent.setText(demo.getContent());
			
			cbBookmark.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					RecommendSpotDemo bookmark = (RecommendSpotDemo) buttonView.getTag();
					if (isChecked) {
						checkedMap.put(bookmark.getProduct_id(), bookmark);
					} else {
						checkedMap.remove(bookmark.getProduct_id());
					}
				}
			});
			
			// The checkbox is shown only in edit mode.
			if (isEditMode) {
				cbBookmark.setVisibility(View.VISIBLE);
			} else {
				cbBookmark.setVisibility(View.GONE);
			}
			return v;
		}
	}
	
	/**
	 * Loads the tour bookmarks in the background and parses the XML reply on the UI thread.
	 */
	class getTourBookmarkTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread, so only the network call is made here.
			return CommOpenAPI.getTourBookmark(BookMarkDetailActivity.this);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// dom4j XPath selects nodes from the response; selectSingleNode returns null for a
			// missing element, and the getText call on it then throws into the catch below.
			try {
				Document document = DocumentHelper.parseText(result);
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				// Only a ret_code of "0000" is read as success; any other code leaves the list
				// unchanged.
				if (strRet_code.equals("0000")) {
					List<Node> list = document.selectNodes("/response/data/fav_info");
					// Each fav_info must contain every child read below and numeric latitude and
					// longitude; a missing node or a bad number ends the loop, keeping the spots
					// added so far but skipping the adapter setup for this run.
					for (Node n : list) {
						String product_id = n.selectSingleNode("product_id").getText();
						String cate_id = n.selectSingleNode("cate_id").getText();
						String fav_lank = n.selectSingleNode("fav_lank").getText();
						double latitude = Double.parseDouble(n.selectSingleNode("latitude").getText());
						double longitude = Double.parseDouble(n.selectSingleNode("longitude").getText());
						String summ_info = n.selectSingleNode("summ_info").getText();
						String summ_info_simp = n.selectSingleNode("summ_info_simp").getText();
						String summ_info_orig = n.selectSingleNode("summ_info_orig").getText();
						String summ_info_eng = n.selectSingleNode("summ_info_eng").getText();
						String summ_info_jap = n.selectSingleNode("summ_info_jap").getText();

						String name = n.selectSingleNode("name").getText();
						String name_simp = n.selectSingleNode("name_simp").getText();
						String name_orig = n.selectSingleNode("name_orig").getText();
						String name_eng = n.selectSingleNode("name_eng").getText();
						String name_jap = n.selectSingleNode("name_jap").getText();

						String prime_cost = n.selectSingleNode("prime_cost").getText();
						String prime_cost_cny = n.selectSingleNode("prime_cost_cny").getText();
						String remaining = n.selectSingleNode("remaining").getText();
						String thumb_url = n.selectSingleNode("thumb_url").getText();
						String view_lang = n.selectSingleNode("view_lang").getText();

						RecommendSpotDemo demo = new RecommendSpotDemo(product_id, cate_id, fav_lank, latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
								summ_info_jap, name, name_simp, name_orig, name_eng, name_jap, prime_cost, prime_cost_cny, remaining, thumb_url, view_lang,"");
						// Appending to tourBookmarks fills the adapter's own list.
						tourBookmarks.add(demo);
					}
					lvTourBookmark.setAdapter(tourAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The empty view is decided after any failure too, so a failed fetch with no cached
			// spots shows the no-result layout.
			if (tourBookmarks.size() == 0)
			{
				llNoResult.setVisibility(View.VISIBLE);
			} else {
				llNoResult.setVisibility(View.GONE);
			}
		}
		
	}
}
