/*
 * SQLiteOpenHelper for the file "seoulsubway.db" at schema version 2. Its onCreate and onUpgrade
 * are empty, so opening the file creates no tables, and a version-1 file is only marked as version
 * 2. The public constants give table names for code that queries the file.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite DB 초기화 Helper class
 */
public class DBInitHelper extends SQLiteOpenHelper {

    private Context mCtx = null;
    private static final String DB_NAME = "seoulsubway.db";

    private static final int DB_VERSION = 2;

    public static final String STATION_TABLE_NAME = "STATION_INFO";
    public static final String STATION_TIMETAB = "TIMETABLE";

    public static final String STATION_BOOKMARK = "tbl_bookmark";

    public DBInitHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mCtx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
