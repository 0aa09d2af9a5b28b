/*
 * Serves the app's screens as one access layer over a SQLite database holding station rows
 * (STATION_INFO), departures (TIMETABLE), bookmarks, tourist spots, alarms, map labels and
 * landmarks. Most instance methods open a database through the shared helper, run one query inside
 * a transaction, copy each cursor row into a demo object and close the database again. The helper
 * is a static field replaced by every constructor call, so the static alarm methods work against
 * whichever helper was set last. Which name column a lookup reads is chosen from
 * SystemConst.language or a type argument, with the same 1 to 5 numbering in every branch.
 */
package com.zendenor.japansubway.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.demo.BookmarkDemo;
import com.zendenor.japansubway.demo.LandmarkDemo;
import com.zendenor.japansubway.demo.LineDemo;
import com.zendenor.japansubway.demo.NameDrawDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.demo.TourSpotDemo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StationSQLOperator {
	/**
	 * Static and replaced on each construction, so all instances share the helper built last;
	 * deleteAlarm, deleteAllAlarm, query_list and queryTheCursor_new need a constructor or
	 * queryTheCursor to have run first, or they hit a null helper.
	 */
	private static DBInitHelper helper;
	/**
	 * Half-width of the square box findByPosition searches around a tapped map point, in the same
	 * units as the COORD_X and COORD_Y columns.
	 */
	private final int CLICK_RANGE = 30;
	Context c = null;
	/**
	 * Only findBySerchTourSpot writes this field; every other method that returns a list uses its
	 * own local variable of the same name.
	 */
	List<TourSpotDemo> list = null;

	public StationSQLOperator(Context context) {
		helper = new DBInitHelper(context);
		this.c = context;
	}

	/**
	 * Opens a writable database and closes it at once, so whatever DBInitHelper does when a
	 * database is opened happens here without running any query.
	 */
	public void newdata() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.close();
	}

	/**
	 * Opens the writable database, then asks getDataCount for the STATION_INFO row count; both the
	 * early return and the fall-through close the database, so the count only decides which of the
	 * two paths runs.
	 */
	public void initData() throws IOException {
		SQLiteDatabase db = helper.getWritableDatabase();

		if (0 < getDataCount()) {
			db.close();
			return;
		}

		db.close();
	}

	// 取station对象
	public StationDemo getStationDemo(Cursor cursor) {
		// Reads the cursor's current row by column name, so it fits any query that selects all
		// STATION_INFO columns plus bookmark; the caller positions the cursor. Every text column
		// except STATION_NAME is trimmed, so each of those columns must hold a non-null value,
		// since trim on a null result throws NullPointerException.
		int idx;

		String station_seq;
		String city_name;
		String city_cd;
		String company_code;
		String line_no;
		String line_name;
		String station_cd;
		String fr_code;
		String station_name;
		String station_name_simp;
		String pinyin;
		String station_name_orig;
		String station_name_jap;
		String station_name_eng;
		String zipcd;
		String address;
		String lngit;
		String latit;
		String before_station_cd;
		String next_station_cd;
		String transit_line;
		String near_std;

		String coord_x;
		String coord_y;

		String gateway;
		String toilet_info;
		String outside_toilet;
		String cross_info;
		String platform_number;
		String opposite_platform_number;

		String next_std_time;
		String next_std_distance;

		idx = cursor.getInt(cursor.getColumnIndex("IDX"));

		station_seq = cursor.getString(cursor.getColumnIndex("STATION_SEQ"))
				.trim();
		city_name = cursor.getString(cursor.getColumnIndex("CITY_NAME"))
				.trim();
		city_cd = cursor.getString(cursor.getColumnIndex("CITY_CD")).trim();
		company_code = cursor.getString(
				cursor.getColumnIndex("COMPANY_CODE")).trim();
		line_no = cursor.getString(cursor.getColumnIndex("LINE_NO")).trim();
		line_name = cursor.getString(cursor.getColumnIndex("LINE_NAME")).trim();
		station_cd = cursor.getString(cursor.getColumnIndex("STATION_CD"))
				.trim();
		fr_code = cursor.getString(cursor.getColumnIndex("FR_CODE")).trim();
		// STATION_NAME is the one text column left untrimmed, so spaces stored around it reach the
		// StationDemo unchanged.
		station_name = cursor.getString(cursor.getColumnIndex("STATION_NAME"));
		station_name_simp = cursor.getString(
				cursor.getColumnIndex("STATION_NAME_SIMP")).trim();
		pinyin = cursor.getString(cursor.getColumnIndex("PINYIN")).trim();
		station_name_orig = cursor.getString(
				cursor.getColumnIndex("STATION_NAME_ORIG")).trim();
		station_name_jap = cursor.getString(
				cursor.getColumnIndex("STATION_NAME_JAP")).trim();
		station_name_eng = cursor.getString(
				cursor.getColumnIndex("STATION_NAME_ENG")).trim();
		zipcd = cursor.getString(cursor.getColumnIndex("ZIPCD")).trim();
		address = cursor.getString(cursor.getColumnIndex("ADDRESS")).trim();
		lngit = cursor.getString(cursor.getColumnIndex("LNGIT")).trim();
		latit = cursor.getString(cursor.getColumnIndex("LATIT")).trim();
		before_station_cd = cursor.getString(
				cursor.getColumnIndex("BEFORE_STATION_CD")).trim();
		next_station_cd = cursor.getString(
				cursor.getColumnIndex("NEXT_STATION_CD")).trim();
		transit_line = cursor.getString(cursor.getColumnIndex("TRANSIT_LINE"))
				.trim();
		near_std = cursor.getString(cursor.getColumnIndex("NEAR_STATION"))
				.trim();

		coord_x = cursor.getString(cursor.getColumnIndex("COORD_X")).trim();
		coord_y = cursor.getString(cursor.getColumnIndex("COORD_Y")).trim();

		gateway = cursor.getString(cursor.getColumnIndex("GATEWAY")).trim();
		toilet_info = cursor.getString(cursor.getColumnIndex("TOILET_INFO"))
				.trim();
		outside_toilet = cursor.getString(
				cursor.getColumnIndex("OUTSIDE_TOILET")).trim();
		cross_info = cursor.getString(cursor.getColumnIndex("CROSS_INFO"))
				.trim();
		platform_number = cursor.getString(
				cursor.getColumnIndex("PLATFORM_NUMBER")).trim();
		opposite_platform_number = cursor.getString(
				cursor.getColumnIndex("OPPOSITE_PLATFORM_NUMBER")).trim();

		next_std_time = cursor.getString(cursor.getColumnIndex("NEXT_STD_TIME"))
				.trim();
		next_std_distance = cursor.getString(
				cursor.getColumnIndex("NEXT_STD_DISTANCE")).trim();

		// Arguments go in by position in the constructor's order; swapping two adjacent String
		// values here would still compile and quietly put data into the wrong fields. The
		// NEAR_STATION column arrives as near_std.
		StationDemo demo = new StationDemo(idx, station_seq, city_name,
				city_cd, company_code, line_no, line_name, station_cd,
				fr_code, station_name, station_name_simp, pinyin,
				station_name_orig, station_name_jap, station_name_eng, zipcd,
				address, lngit, latit, before_station_cd, next_station_cd,
				transit_line, near_std, coord_x, coord_y, gateway, toilet_info,
				outside_toilet, cross_info, platform_number,
				opposite_platform_number, next_std_time, next_std_distance);
		// Set after construction because the constructor takes no bookmark argument;
		// findByBookMark selects rows where this column equals 1.
		demo.setBookmark(cursor.getInt(cursor.getColumnIndex("bookmark")));

		return demo;
	}

	/**
	 * No check for an existing row: saving the same name twice leaves two tbl_bookmark rows, and
	 * deleteBookmark later removes both because it matches on name.
	 */
	public void saveBookmarkDB(String city, String name, String startCode,
			String endCode) {
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues value = new ContentValues();

		value.put("city", city);
		value.put("name", name);
		value.put("startCode", startCode);
		value.put("endCode", endCode);

		db.insert("tbl_bookmark", null, value);
		db.close();
	}

	/**
	 * Removes every tbl_bookmark row whose name equals the argument; String.valueOf turns a null
	 * name into the text "null", so that call matches only a row literally named so.
	 */
	public void deleteBookmark(String name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "delete from tbl_bookmark where name = ?";
		db.execSQL(sql, new Object[] { String.valueOf(name) });
		return;
	}

	/**
	 * Reads all tbl_bookmark rows in whatever order SQLite returns, as no ORDER BY is given. The
	 * list is created before the try, so an empty table or a failed query yields an empty or
	 * partly filled list, not null.
	 */
	public ArrayList<BookmarkDemo> getBookmark() {
		ArrayList<BookmarkDemo> list = new ArrayList<BookmarkDemo>();
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from tbl_bookmark";

		Cursor cursor = null;
		try {
			// The read runs inside a transaction that is marked successful only after every row is
			// copied; endTransaction in finally ends it either way, and the database is closed
			// after that.
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				BookmarkDemo demo = new BookmarkDemo();
				demo.setCity(cursor.getString(cursor.getColumnIndex("city")));
				demo.setName(cursor.getString(cursor.getColumnIndex("name")));
				demo.setStartCode(cursor.getString(cursor
						.getColumnIndex("startCode")));
				demo.setEndCode(cursor
						.getString(cursor.getColumnIndex("endCode")));
				list.add(demo);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 删除一笔资料
	 */
	public void delete(String code) {
		// Deletes every STATION_INFO row carrying this STATION_CD, since the code is the only
		// filter.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("STATION_INFO", "STATION_CD=?", new String[] { code });
		db.close();
	}

	/*
	 * 更新一笔资料
	 */
	public void update(StationDemo demo) {
		// Writes the demo back over every STATION_INFO row sharing its STATION_CD, including the
		// IDX and STATION_CD columns themselves. Rows are found by the demo's current code, so
		// changing the code on the demo first makes the update target rows with the new code, not
		// the original one.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues value = new ContentValues();

		value.put("IDX", demo.getIdx());
		value.put("STATION_SEQ", demo.getStation_seq());
		value.put("CITY_NAME", demo.getCity_name());
		value.put("CITY_CD", demo.getCity_cd());
		value.put("COMPANY_CODE", demo.getCompany_code());
		value.put("LINE_NO", demo.getLine_no());
		value.put("LINE_NAME", demo.getLine_name());
		value.put("STATION_CD", demo.getStation_cd());
		value.put("FR_CODE", demo.getFr_code());
		value.put("STATION_NAME", demo.getStation_name());
		value.put("STATION_NAME_SIMP", demo.getStation_name_simp());
		value.put("PINYIN", demo.getPinyin());
		value.put("STATION_NAME_ORIG", demo.getStation_name_orig());
		value.put("STATION_NAME_JAP", demo.getStation_name_jap());
		value.put("STATION_NAME_ENG", demo.getStation_name_eng());
		value.put("ZIPCD", demo.getZipcd());
		value.put("ADDRESS", demo.getAddress());
		value.put("LNGIT", demo.getLngit());
		value.put("LATIT", demo.getLatit());
		value.put("BEFORE_STATION_CD", demo.getBefore_station_cd());
		value.put("NEXT_STATION_CD", demo.getNext_station_cd());
		// TRANSIT_LINE stays as stored: getTransit_line() gives the line list as shown, not as kept.
		value.put("NEAR_STATION", demo.getNear_station());

		// Integer.valueOf boxes a number or parses a numeric string; a non-numeric string throws
		// NumberFormatException here, before db.update runs, so the row is left as it was.
		value.put("COORD_X", Integer.valueOf(demo.getCoord_x()));
		value.put("COORD_Y", Integer.valueOf(demo.getCoord_y()));

		value.put("GATEWAY", demo.getGateway());
		value.put("TOILET_INFO", demo.getToilet_info());
		value.put("OUTSIDE_TOILET", demo.getOutside_toilet());
		value.put("CROSS_INFO", demo.getCross_info());
		value.put("PLATFORM_NUMBER", demo.getPlatform_number());
		value.put("OPPOSITE_PLATFORM_NUMBER", demo.getOpposite_platform_number());

		value.put("NEXT_STD_TIME", Integer.valueOf(demo.getNext_std_time()));
		value.put("NEXT_STD_DISTANCE", demo.getNext_std_distance());
		value.put("bookmark", Integer.valueOf(demo.getBookmark()));

		// The where clause matches on STATION_CD only, so rows are located by code rather than by
		// IDX.
		db.update("STATION_INFO", value, "STATION_CD=?",
				new String[] { demo.getStation_cd() });
		db.close();
	}

	/*
	 * 查询所有站点
	 */
	public List<StationDemo> findAll() {
		// list is null only when the query throws before the ArrayList is made or yields no
		// cursor; an empty table gives an empty list.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = null;
		try {
			db.beginTransaction();
			// The fifth argument of query is groupBy, so one row per distinct STATION_NAME_SIMP
			// comes back, with no ordering requested.
			cursor = db.query("STATION_INFO", null, null, null,
					"STATION_NAME_SIMP", null, null);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 根据地图坐标获取附近站点信息
	 */
	public List<StationDemo> findByPosition(int Coord_x, int Coord_y) {
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();

			// Bounds are strict: for a tap at (100, 200) a station is returned only when 70 <
			// COORD_X < 130 and 170 < COORD_Y < 230, so one exactly at COORD_X 70 is left out.
			// Every station inside the box is kept, with no ranking by distance.
			cursor = db.query("STATION_INFO", null,
					"COORD_X>? and COORD_X<? and COORD_Y>? and COORD_Y<?",
					new String[] { String.valueOf(Coord_x - CLICK_RANGE),
							String.valueOf(Coord_x + CLICK_RANGE),
							String.valueOf(Coord_y - CLICK_RANGE),
							String.valueOf(Coord_y + CLICK_RANGE) }, null,
					null, null);

			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}

			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 根据简体查找站点
	 */
	public List<StationDemo> findBySmip(String name) {
		// Exact match on the trimmed simplified name with no grouping, so a station listed on
		// several lines returns one row per line. A null name throws from trim before the
		// transaction begins.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select * from STATION_INFO where STATION_NAME_SIMP=?";
		String[] args = new String[] { name.trim() };
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * 根据站点的name搜索出所有的(language = 1简体,2繁体,3韩语,4英语,5日语)
	 */
	public List<StationDemo> findByName(String name) {
		// The column compared is chosen from SystemConst.language, as an exact match on the
		// trimmed name without grouping, so one row comes back per line the station is on. For a
		// language value outside 1 to 5 the query text stays empty and args stays null.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "";
		String[] args = null;
		if (SystemConst.language == 1) {
			sql = "select * from STATION_INFO where STATION_NAME_SIMP=?";
			args = new String[] { name.trim() };
		} else if (SystemConst.language == 2) {
			sql = "select * from STATION_INFO where STATION_NAME_ORIG=?";
			args = new String[] { name.trim() };
		} else if (SystemConst.language == 3) {
			sql = "select * from STATION_INFO where STATION_NAME=?";
			args = new String[] { name.trim() };
		} else if (SystemConst.language == 4) {
			sql = "select * from STATION_INFO where STATION_NAME_ENG=?";
			args = new String[] { name.trim() };
		} else if (SystemConst.language == 5) {
			sql = "select * from STATION_INFO where STATION_NAME_JAP=?";
			args = new String[] { name.trim() };
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	// type(1简体,2繁体,3韩语,4英语,5日语,其他是拼音)
	public List<StationDemo> findByName(String name, int type) {
		// Unlike the one-argument overload, the column comes from type, and types 1 to 5 add GROUP
		// BY on the matched column, so an exact name yields at most one row even when several
		// lines share it.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "";
		String[] args;
		if (type == 1) {
			sql = "select * from STATION_INFO where STATION_NAME_SIMP=? GROUP BY STATION_NAME_SIMP";
			args = new String[] { name.trim() };
		} else if (type == 2) {
			sql = "select * from STATION_INFO where STATION_NAME_ORIG=? GROUP BY STATION_NAME_ORIG";
			args = new String[] { name.trim() };
		} else if (type == 3) {
			sql = "select * from STATION_INFO where STATION_NAME=? GROUP BY STATION_NAME";
			args = new String[] { name.trim() };
		} else if (type == 4) {
			sql = "select * from STATION_INFO where STATION_NAME_ENG=? GROUP BY STATION_NAME_ENG";
			args = new String[] { name.trim() };
		} else if (type == 5) {
			sql = "select * from STATION_INFO where STATION_NAME_JAP=? GROUP BY STATION_NAME_JAP";
			args = new String[] { name.trim() };
		} else {
			// Any other type is a prefix search on PINYIN: input "Ab " becomes "ab%", and because
			// the column is lowercased too it matches pinyin starting with "ab" in any case. This
			// branch is not grouped, so every matching row is returned.
			sql = "select * from STATION_INFO where LOWER(PINYIN) like ? ";
			args = new String[] { name.trim().toLowerCase() + "%" };
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	// 模糊搜索站点 type(1简体,2繁体,3韩语,4英语,5日语,其他是拼音)
	public List<StationDemo> findBySerchName(String name, int type) {
		// Substring version of findByName: the trimmed input is wrapped as "%input%", so "uku"
		// matches any name containing it, and types 1 to 5 still collapse matches to one row per
		// distinct name. SQLite's LIKE ignores ASCII letter case by default, so the English branch
		// matches regardless of capitals.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "";
		String[] args;
		if (type == 1) {
			sql = "select * from STATION_INFO where STATION_NAME_SIMP like ? GROUP BY STATION_NAME_SIMP";
			args = new String[] { "%" + name.trim() + "%" };
		} else if (type == 2) {
			sql = "select * from STATION_INFO where STATION_NAME_ORIG like ? GROUP BY STATION_NAME_ORIG";
			args = new String[] { "%" + name.trim() + "%" };
		} else if (type == 3) {
			sql = "select * from STATION_INFO where STATION_NAME like ? GROUP BY STATION_NAME";
			args = new String[] { "%" + name.trim() + "%" };
		} else if (type == 4) {
			sql = "select * from STATION_INFO where STATION_NAME_ENG like ? GROUP BY STATION_NAME_ENG";
			args = new String[] { "%" + name.trim() + "%" };
		} else if (type == 5) {
			sql = "select * from STATION_INFO where STATION_NAME_JAP like ? GROUP BY STATION_NAME_JAP";
			args = new String[] { "%" + name.trim() + "%" };
		} else {
			// Lowercasing before trimming gives the same text as the other order; this pinyin
			// branch is not grouped either.
			sql = "select * from STATION_INFO where LOWER(PINYIN) like ? ";
			args = new String[] { "%" + name.toLowerCase().trim() + "%" };
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * The parameter is compared with STATION_CD, and grouping by that same column returns at most
	 * one row, so the list holds zero or one station.
	 */
	public List<StationDemo> findBySerchFrCode(String frcode) {
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select * from STATION_INFO where STATION_CD=? GROUP BY STATION_CD";

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(frcode) });
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * 获取所有的旅游景点数据
	 */
	public List<TourSpotDemo> getAllTourSpot() {
		// SystemConst.language picks the GROUP BY column, giving one spot per distinct name in
		// that language; for other values the query text stays empty. Each spot still carries all
		// five names, its latitude, longitude and frcode.
		List<TourSpotDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "";
		if (SystemConst.language == 1) {
			sql = "select * from tbl_tourlistspot GROUP BY simplechinese";
		} else if (SystemConst.language == 2) {
			sql = "select * from tbl_tourlistspot GROUP BY tradechinese";
		} else if (SystemConst.language == 3) {
			sql = "select * from tbl_tourlistspot GROUP BY korean";
		} else if (SystemConst.language == 4) {
			sql = "select * from tbl_tourlistspot GROUP BY english";
		} else if (SystemConst.language == 5) {
			sql = "select * from tbl_tourlistspot GROUP BY japanese";
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList<TourSpotDemo>();
				while (cursor.moveToNext()) {
					TourSpotDemo demo = new TourSpotDemo();
					demo.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					demo.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					demo.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					demo.setLatitude(cursor.getString(cursor
							.getColumnIndex("latitude")));
					demo.setLongitude(cursor.getString(cursor
							.getColumnIndex("longitude")));
					demo.setFrCode(cursor.getString(cursor
							.getColumnIndex("frcode")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * Matches only the simplechinese column, as a trimmed substring, whatever SystemConst.language
	 * holds. The result goes into the instance field list, so the returned object is replaced on
	 * the next call; when no cursor is produced the previous call's list is returned, or null
	 * before any call has filled it.
	 */
	public List<TourSpotDemo> findBySerchTourSpot(String name) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tbl_tourlistspot where simplechinese like ? GROUP BY simplechinese";
		String[] args = new String[] { "%" + name.trim() + "%" };
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<TourSpotDemo>();
				while (cursor.moveToNext()) {
					TourSpotDemo demo = new TourSpotDemo();
					demo.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					demo.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					demo.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					demo.setLatitude(cursor.getString(cursor
							.getColumnIndex("latitude")));
					demo.setLongitude(cursor.getString(cursor
							.getColumnIndex("longitude")));
					demo.setFrCode(cursor.getString(cursor
							.getColumnIndex("frcode")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 根据站点的name搜索出所有未经过分组的 搜索时需要判断成田机场的使用
	 */
	public List<StationDemo> findByNameNoneGroup(String station) {
		// Exact match on STATION_NAME keeping every row, one per line the station belongs to. When
		// SystemConst.hasNarita is set, rows whose LINE_NO is either of the two listed values are
		// dropped from the result.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select * from STATION_INFO where STATION_NAME = ?";

		if (SystemConst.hasNarita) {
			sql = "select * from STATION_INFO where STATION_NAME = ?"
					+ " and LINE_NO!='11328' and LINE_NO!='11328A'";
		}
		String[] args = new String[] { station.trim() };

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * Returns the stations of one line ordered by STATION_SEQ; String.valueOf turns a null line
	 * into the text "null".
	 */
	public List<StationDemo> findByLine(String line) {
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from STATION_INFO where LINE_NO = ? order by STATION_SEQ";
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(line) });
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * Only the first matching row is turned into a StationDemo; the result is null when no station
	 * has the code or the query fails.
	 */
	public StationDemo getById(String code) {
		StationDemo demo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.query("STATION_INFO", null, "STATION_CD=?",
					new String[] { code }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					demo = getStationDemo(cursor);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return demo;
	}

	/*
	 * 查询所有已收藏的站点
	 */
	public List<StationDemo> findByBookMark() {
		// Grouping by STATION_CD shows a station once even when several rows share its code;
		// update writes the bookmark column on every row with that code, so all of them carry the
		// same flag.
		List<StationDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from STATION_INFO where bookmark = 1 group by STATION_CD";

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					list.add(getStationDemo(cursor));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 获取数据共有多少笔
	 */
	public int getDataCount() {
		// Returns 0 both for an empty STATION_INFO and for a failed query, since count keeps its
		// initial value; initData treats either as no station data.
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery("select count(*) from STATION_INFO", null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					count = cursor.getInt(0);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return count;
	}

	/**
	 * 获取所有的line number
	 */
	public List<LineDemo> getAllLine() {
		List<LineDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		// One LineDemo per distinct LINE_NO, read from column 0; only the line field is filled.
		String sql = "select distinct(LINE_NO) from STATION_INFO";
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList<LineDemo>();
				while (cursor.moveToNext()) {
					LineDemo demo = new LineDemo();
					demo.setLine(cursor.getString(0));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 获取某站的时刻表 code: 站点代码, weekflag: 日期类型
	 */
	public List<StationTimeDemo> getTimeList(String code, int weekflag) {
		// Builds a departure list for one station and day type, with the station's name in the
		// language chosen by SystemConst.language read from STATION_INFO.
		List<StationTimeDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "";
		if (SystemConst.language == 1) {
			// The join matches TIMETABLE.STATION_SEQ against STATION_INFO.STATION_CD, so timetable
			// rows are keyed by station code. weekflag is placed in the text as a quoted literal,
			// e.g. 2 gives DAY_TYPE='2'; only code is a bound parameter. Grouping by DEPATURE_TIME
			// keeps one row per distinct time, in ascending order.
			sql = "select a.LINE_CD, a.STATION_SEQ, b.STATION_NAME_SIMP, a.DEPATURE_TIME, a.DAY_TYPE, a.DIRECTION from TIMETABLE a inner join STATION_INFO b on a.[STATION_SEQ] = b.[STATION_CD] where b.STATION_CD = ?"
					+ " and a.DAY_TYPE='"
					+ weekflag
					+ "' group by DEPATURE_TIME order by DEPATURE_TIME asc";
		} else if (SystemConst.language == 2) {
			sql = "select a.LINE_CD, a.STATION_SEQ, b.STATION_NAME_ORIG, a.DEPATURE_TIME, a.DAY_TYPE, a.DIRECTION from TIMETABLE a inner join STATION_INFO b on a.[STATION_SEQ] = b.[STATION_CD] where b.STATION_CD = ?"
					+ " and a.DAY_TYPE='"
					+ weekflag
					+ "' group by DEPATURE_TIME order by DEPATURE_TIME asc";
		} else if (SystemConst.language == 3) {
			sql = "select a.LINE_CD, a.STATION_SEQ, b.STATION_NAME, a.DEPATURE_TIME, a.DAY_TYPE, a.DIRECTION from TIMETABLE a inner join STATION_INFO b on a.[STATION_SEQ] = b.[STATION_CD] where b.STATION_CD = ?"
					+ " and a.DAY_TYPE='"
					+ weekflag
					+ "' group by DEPATURE_TIME order by DEPATURE_TIME asc";
		} else if (SystemConst.language == 4) {
			sql = "select a.LINE_CD, a.STATION_SEQ, b.STATION_NAME_ENG, a.DEPATURE_TIME, a.DAY_TYPE, a.DIRECTION from TIMETABLE a inner join STATION_INFO b on a.[STATION_SEQ] = b.[STATION_CD] where b.STATION_CD = ?"
					+ " and a.DAY_TYPE='"
					+ weekflag
					+ "' group by DEPATURE_TIME order by DEPATURE_TIME asc";
		} else if (SystemConst.language == 5) {
			sql = "select a.LINE_CD, a.STATION_SEQ, b.STATION_NAME_JAP, a.DEPATURE_TIME, a.DAY_TYPE, a.DIRECTION from TIMETABLE a inner join STATION_INFO b on a.[STATION_SEQ] = b.[STATION_CD] where b.STATION_CD = ?"
					+ " and a.DAY_TYPE='"
					+ weekflag
					+ "' group by DEPATURE_TIME order by DEPATURE_TIME asc";
		}
		// If SystemConst.language is outside 1 to 5, sql is still empty at this point.
		String[] args = new String[] { String.valueOf(code) };

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo demo = new StationTimeDemo();
					// Columns are read by position in the select order: 0 LINE_CD, 1 STATION_SEQ,
					// 2 the localized name, 3 time, 4 day type, 5 direction. So tostation here
					// holds the station's own name, not the destination code the other timetable
					// methods put there.
					demo.setLine(cursor.getString(0));
					demo.setCode(cursor.getString(1));
					demo.setTostation(cursor.getString(2));
					demo.setTime(cursor.getString(3));
					demo.setWeektag(cursor.getInt(4));
					demo.setIotag(cursor.getInt(5));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 获取某站在指定时间之后的发车时刻
	 */
	public List<StationTimeDemo> getStationTimeList(String code, int weekflag,
			String currentTime, int iotag) {
		// Filters by station code, day type and direction, with both ints placed in the text as
		// quoted literals. When currentTime is null or empty every departure matches and duplicate
		// times are kept; otherwise only later times remain, one row per time. No ORDER BY is
		// added, so rows come in whatever order SQLite returns.
		List<StationTimeDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String tablename = "TIMETABLE";
		String sql = "select * from " + tablename + " where STATION_SEQ = ?"
				+ " and DAY_TYPE='" + weekflag + "' and DIRECTION='"
				+ iotag + "'";
		String[] args = new String[] { String.valueOf(code) };
		if (currentTime != null && !"".equals(currentTime)) {
			// Times compare as text, so currentTime must use the same zero-padded form as stored
			// values: "08:30" against a stored "08:30:00" counts as earlier because a shorter
			// prefix sorts first, so a departure at exactly 08:30:00 is kept.
			sql = sql + " and DEPATURE_TIME>? group by DEPATURE_TIME";
			args = new String[] { String.valueOf(code), currentTime };
		}

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo demo = new StationTimeDemo();
					demo.setLine(cursor.getString(cursor
							.getColumnIndex("LINE_CD")));
					demo.setCode(cursor.getString(cursor
							.getColumnIndex("STATION_SEQ")));
					demo.setTime(cursor.getString(cursor
							.getColumnIndex("DEPATURE_TIME")));
					// DEST_STATION_SEQ goes into tostation, so it carries a destination code here
					// rather than a name as in getTimeList.
					demo.setTostation(cursor.getString(cursor
							.getColumnIndex("DEST_STATION_SEQ")));
					demo.setWeektag(cursor.getInt(cursor
							.getColumnIndex("DAY_TYPE")));
					demo.setIotag(cursor.getInt(cursor
							.getColumnIndex("DIRECTION")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/*
	 * 获取某站从当前时间起的发车时刻(按今天的日期类型)
	 */
	public List<StationTimeDemo> getStationTimeList(String code, int iotag) {
		// Works out today's day type and the current time itself, then runs the same filter as the
		// four-argument overload with ascending order added.
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		int w = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7, so Monday to Friday (2 to 6) become 1,
		// Saturday becomes 2 and Sunday becomes 3; a Wednesday gives DAY_OF_WEEK 4 and day type 1.
		// All seven values are covered.
		if (w >= Calendar.MONDAY && w <= Calendar.FRIDAY) {
			w = 1;
		} else if (w == Calendar.SATURDAY) {
			w = 2;
		} else if (w == Calendar.SUNDAY) {
			w = 3;
		}
		// Gives a zero-padded 24-hour time such as "23:10", using the device's default time zone.
		// Stored times with an hour past 24, such as "25:00:00", still sort after "23:10" as text
		// and are kept.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String currentTime = sdf.format(now);
		List<StationTimeDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String tablename = "TIMETABLE";
		String sql = "select * from " + tablename + " where STATION_SEQ = ?"
				+ " and DAY_TYPE='" + w + "' and DIRECTION='" + iotag + "'";
		String[] args = new String[] { String.valueOf(code) };
		// The formatted time is never empty, so this branch always runs and results are always
		// grouped by time.
		if (currentTime != null && !"".equals(currentTime)) {
			sql = sql + " and DEPATURE_TIME>? group by DEPATURE_TIME";
			args = new String[] { String.valueOf(code), currentTime };
		}
		// Appended after the optional group by so the clauses stay in WHERE, GROUP BY, ORDER BY
		// order.
		sql = sql + " order by DEPATURE_TIME asc";

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);
			if (cursor != null) {
				list = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo demo = new StationTimeDemo();
					demo.setLine(cursor.getString(cursor
							.getColumnIndex("LINE_CD")));
					demo.setCode(cursor.getString(cursor
							.getColumnIndex("STATION_SEQ")));
					demo.setTime(cursor.getString(cursor
							.getColumnIndex("DEPATURE_TIME")));
					demo.setTostation(cursor.getString(cursor
							.getColumnIndex("DEST_STATION_SEQ")));
					demo.setWeektag(cursor.getInt(cursor
							.getColumnIndex("DAY_TYPE")));
					demo.setIotag(cursor.getInt(cursor
							.getColumnIndex("DIRECTION")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/*
	 * 获取某站首发车发车时间
	 */
	public ArrayList<StationTimeDemo> getFirstList(String code, int weektag) {
		// Takes departures at this station before '12:00:00', skipping '00:00:00', and groups them
		// by DEST_STATION_SEQ so each destination gives one row; the inner query sorts times
		// descending, SQLite keeps one row from each group, and the outer ORDER BY sorts the kept
		// rows by time. weektag is placed in the text as a quoted literal.
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<StationTimeDemo> list = null;
		String sql = "select A.* from "
				+ "(select * from TIMETABLE where STATION_SEQ=?"
				+ " and DAY_TYPE='"
				+ weektag
				+ "' and DEPATURE_TIME != '00:00:00' and DEPATURE_TIME < '12:00:00' order by DEPATURE_TIME desc) as A "
				+ "group by  DEST_STATION_SEQ order by DEPATURE_TIME";
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(code) });
			if (cursor != null) {
				list = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo demo = new StationTimeDemo();
					demo.setLine(cursor.getString(cursor
							.getColumnIndex("LINE_CD")));
					demo.setCode(cursor.getString(cursor
							.getColumnIndex("STATION_SEQ")));
					demo.setTime(cursor.getString(cursor
							.getColumnIndex("DEPATURE_TIME")));
					demo.setTostation(cursor.getString(cursor
							.getColumnIndex("DEST_STATION_SEQ")));
					demo.setWeektag(cursor.getInt(cursor
							.getColumnIndex("DAY_TYPE")));
					demo.setIotag(cursor.getInt(cursor
							.getColumnIndex("DIRECTION")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/*
	 * 获取某站末班车发车时间
	 */
	public ArrayList<StationTimeDemo> getLastList(String code, int weektag) {
		// Same shape as getFirstList for the evening: departures after '15:00:00' other than
		// '25:00:00', sorted ascending inside, one row per destination, then ordered by time.
		ArrayList<StationTimeDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select A.* from "
				+ "(select * from TIMETABLE where STATION_SEQ=?"
				+ " and DAY_TYPE='"
				+ weektag
				+ "' and DEPATURE_TIME > '15:00:00' and DEPATURE_TIME != '25:00:00' order by DEPATURE_TIME) as A "
				+ "group by  DEST_STATION_SEQ order by DEPATURE_TIME";
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(code) });
			if (cursor != null) {
				list = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo demo = new StationTimeDemo();
					demo.setLine(cursor.getString(cursor
							.getColumnIndex("LINE_CD")));
					demo.setCode(cursor.getString(cursor
							.getColumnIndex("STATION_SEQ")));
					demo.setTime(cursor.getString(cursor
							.getColumnIndex("DEPATURE_TIME")));
					demo.setTostation(cursor.getString(cursor
							.getColumnIndex("DEST_STATION_SEQ")));
					demo.setWeektag(cursor.getInt(cursor
							.getColumnIndex("DAY_TYPE")));
					demo.setIotag(cursor.getInt(cursor
							.getColumnIndex("DIRECTION")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/*
	 * 根据code号取站点信息
	 */
	public StationDemo getBycode(String frcode) {
		// Same result as getById through rawQuery: the first row for the code, or null;
		// String.valueOf turns a null code into the text "null".
		StationDemo demo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from STATION_INFO where STATION_CD = ?";

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(frcode) });
			if (cursor != null) {
				if (cursor.moveToFirst())
					demo = getStationDemo(cursor);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return demo;
	}

	/*
	 * 获取某站信息
	 */
	public StationTimeDemo getstationBycode_new(String citycode, String stationcode) {
		// The returned StationTimeDemo is never null: when no TIMETABLE row has this station code
		// its fields keep their defaults. Only the first row found is read, whatever its day type
		// or direction.
		StationTimeDemo demo = new StationTimeDemo();
		SQLiteDatabase db = helper.getReadableDatabase();
		String tablename = "TIMETABLE";
		String sql = "select * from " + tablename + " where STATION_SEQ = ?";

		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(stationcode) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					demo.setLine(cursor.getString(cursor
							.getColumnIndex("LINE_CD")));
					demo.setCode(cursor.getString(cursor
							.getColumnIndex("STATION_SEQ")));
					demo.setTime(cursor.getString(cursor
							.getColumnIndex("DEPATURE_TIME")));
					demo.setTostation(cursor.getString(cursor
							.getColumnIndex("DEST_STATION_SEQ")));
					demo.setWeektag(cursor.getInt(cursor
							.getColumnIndex("DAY_TYPE")));
					demo.setIotag(cursor.getInt(cursor
							.getColumnIndex("DIRECTION")));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the cursor in finally releases it even when copying a column throws.
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return demo;
	}

	/*
	 * 闹铃设置
	 */

	public void add(Alarm alarms) {
		// Inserts by column position: null fills the first column and the seven values follow as
		// line, alarm_time, minute and the four names, so the alarm table's column order must
		// match. There is no catch block, so a failure is rolled back by endTransaction and the
		// exception reaches the caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction(); // 开始事务
		try {
			db.execSQL(
					"INSERT INTO alarm VALUES(null, ?, ?, ? , ? , ? , ?, ?)",
					new Object[] { alarms.getLine(), alarms.getAlarm_time(),
							alarms.getMinute(), alarms.getSimpleChinese(),
							alarms.getTradChinese(), alarms.getJapanese(),
							alarms.getEnglish() });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} finally {
			db.endTransaction(); // 处理完成
		}
	}

	// 删除指定时间的alarm
	public static void deleteAlarm(Alarm alarm) {
		// Removes every alarm with the same alarm_time, the value these alarm methods use to find
		// an alarm, so two alarms set for one time are deleted together.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("alarm", "alarm_time = ?",
				new String[] { String.valueOf(alarm.getAlarm_time()) });

	}

	// 删除所有alarm
	public static void deleteAllAlarm() {
		SQLiteDatabase db = helper.getWritableDatabase();

		// The condition 1 = 1 holds for every row, so the whole alarm table is emptied.
		String sql = "delete from alarm where 1 = 1";
		db.execSQL(sql);

	}

	public static List<Alarm> query_list() {

		// Builds one Alarm per row of the cursor from queryTheCursor_new and closes that cursor
		// afterwards; with no alarms stored the list is empty.
		ArrayList<Alarm> alarms = new ArrayList<Alarm>();
		Cursor c = queryTheCursor_new();
		while (c.moveToNext()) {
			Alarm alarm = new Alarm();
			// _id is written straight into the public field; the other values go through setters.
			alarm._id = c.getInt(c.getColumnIndex("_id"));
			alarm.setLine(c.getString(c.getColumnIndex("line")));
			alarm.setAlarm_time(c.getString(c.getColumnIndex("alarm_time")));
			alarm.setMinute(c.getInt(c.getColumnIndex("minute")));
			alarm.setSimpleChinese(c.getString(c.getColumnIndex("simpleChinese")));
			alarm.setTradChinese(c.getString(c.getColumnIndex("tradChinese")));
			alarm.setJapanese(c.getString(c.getColumnIndex("japanese")));
			alarm.setEnglish(c.getString(c.getColumnIndex("english")));
			alarms.add(alarm);
		}
		c.close();
		return alarms;
	}

	// 获取所有alarm的游标
	public static Cursor queryTheCursor_new() {

		// The caller owns the returned cursor and must close it, as query_list does.
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.rawQuery("SELECT * FROM alarm ", null);
	}

	// 通过时间获取一个alarm对象
	public static Alarm query(Context con, String time) {

		// Loops over every match, so with several alarms at the same time the last row's values
		// win; with none, the fresh Alarm is returned with default fields rather than null.
		Alarm alarm = new Alarm();
		Cursor c = queryTheCursor(con, time);
		while (c.moveToNext()) {
			alarm._id = c.getInt(c.getColumnIndex("_id"));
			alarm.setLine(c.getString(c.getColumnIndex("line")));
			alarm.setAlarm_time(c.getString(c.getColumnIndex("alarm_time")));
			alarm.setMinute(c.getInt(c.getColumnIndex("minute")));
			alarm.setSimpleChinese(c.getString(c.getColumnIndex("simpleChinese")));
			alarm.setTradChinese(c.getString(c.getColumnIndex("tradChinese")));
			alarm.setJapanese(c.getString(c.getColumnIndex("japanese")));
			alarm.setEnglish(c.getString(c.getColumnIndex("english")));
		}
		c.close();
		return alarm;
	}

	// 通过时间获取alarm的游标
	public static Cursor queryTheCursor(Context context, String time) {
		// The only place a helper is created on demand, which lets query run before any
		// StationSQLOperator exists; the new helper then becomes the shared one used by the other
		// static methods.
		if (helper == null) {
			helper = new DBInitHelper(context);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.rawQuery(
				"SELECT * FROM alarm where alarm.alarm_time=?  ",
				new String[] { String.valueOf(time) });
	}

	/**
	 * Loads every tbl_draw row as map label data: name_x and name_y go into DirHor and DirVer, the
	 * _e columns into the matching _e setters, and posx_k, posx, posy, posx_e and posy_e are read
	 * as ints.
	 */
	public ArrayList<NameDrawDemo> getNameDrawDate() {
		ArrayList<NameDrawDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select * from tbl_draw";
		Cursor cursor = null;

		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList<NameDrawDemo>();
				while (cursor.moveToNext()) {
					NameDrawDemo demo = new NameDrawDemo();
					demo.setCode(cursor.getString(cursor.getColumnIndex("code")));
					demo.setFrCode(cursor.getString(cursor
							.getColumnIndex("frcode")));
					demo.setCity(cursor.getString(cursor.getColumnIndex("city")));
					demo.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					demo.setLine(cursor.getString(cursor.getColumnIndex("line")));
					demo.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					demo.setTradeChinese(cursor.getString(cursor
							.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					demo.setDirHor(cursor.getString(cursor
							.getColumnIndex("name_x")));
					demo.setDirVer(cursor.getString(cursor
							.getColumnIndex("name_y")));
					demo.setDirHor_e(cursor.getString(cursor
							.getColumnIndex("name_x_e")));
					demo.setDirVer_e(cursor.getString(cursor
							.getColumnIndex("name_y_e")));
					demo.setPosX_k(cursor.getInt(cursor.getColumnIndex("posx_k")));
					demo.setPosX(cursor.getInt(cursor.getColumnIndex("posx")));
					demo.setPosY(cursor.getInt(cursor.getColumnIndex("posy")));
					demo.setExchange(cursor.getString(cursor
							.getColumnIndex("exchange")));
					demo.setPosX_e(cursor.getInt(cursor.getColumnIndex("posx_e")));
					demo.setPosY_e(cursor.getInt(cursor.getColumnIndex("posy_e")));
					demo.setMajorStation(cursor.getString(cursor
							.getColumnIndex("major_station")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * Loads tbl_draw_landmark ordered by id. The s_-prefixed name columns fill the short setters
	 * (Simp, Trad, Kor, Eng, Jap), while the unprefixed ones fill the long-named setters, so each
	 * row carries both sets of names.
	 */
	public ArrayList<LandmarkDemo> getLandmarkData() {
		ArrayList<LandmarkDemo> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tbl_draw_landmark order by id";
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList<LandmarkDemo>();
				while (cursor.moveToNext()) {
					LandmarkDemo demo = new LandmarkDemo();
					demo.setId(cursor.getInt(cursor.getColumnIndex("id")));
					demo.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
					demo.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					demo.setSimplechinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					demo.setTradchinese(cursor.getString(cursor
							.getColumnIndex("tradchinese")));
					demo.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					demo.setStation_name(cursor.getString(cursor
							.getColumnIndex("station_name")));
					demo.setScode(cursor.getString(cursor.getColumnIndex("scode")));
					demo.setPosx(cursor.getInt(cursor.getColumnIndex("posx")));
					demo.setPosy(cursor.getInt(cursor.getColumnIndex("posy")));
					demo.setProduct_id(cursor.getString(cursor
							.getColumnIndex("product_id")));
					demo.setCity(cursor.getString(cursor.getColumnIndex("city")));
					demo.setNamex(cursor.getInt(cursor.getColumnIndex("namex")));
					demo.setNamey(cursor.getInt(cursor.getColumnIndex("namey")));
					demo.setSimp(cursor.getString(cursor
							.getColumnIndex("s_simplechinese")));
					demo.setTrad(cursor.getString(cursor
							.getColumnIndex("s_tradechinese")));
					demo.setKor(cursor.getString(cursor.getColumnIndex("s_korean")));
					demo.setEng(cursor.getString(cursor
							.getColumnIndex("s_english")));
					demo.setJap(cursor.getString(cursor
							.getColumnIndex("s_japanese")));
					list.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

}
