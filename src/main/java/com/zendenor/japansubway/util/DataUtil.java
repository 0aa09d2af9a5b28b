/*
 * Reads and writes user settings and small cached strings in one private SharedPreferences file.
 * Each value sits under its own key, with a fixed default for when it was never written. Every
 * save builds an editor, puts one value and calls commit, which writes on the calling thread
 * before returning. Bookmarks are the one structured value: saveBookmark appends ids to a
 * comma-led list, deleteBookmark cuts an id out of it, and deleteAllBookmark empties it. Each of
 * these works on the string from getBookmark.
 */
package com.zendenor.japansubway.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {
    /**
     * Every method opens this same file, so keys must stay distinct across all the settings here.
     */
    private static String filename = "data_saved";

    public static int readLanguage(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filename,
                Activity.MODE_PRIVATE);

        // Returns 0 when no language has been saved.
        return pref.getInt("language",0);
    }

    public static void saveLanguage(Context context, int language) {


        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putInt("language", language);
        // commit blocks until the value is written and returns a boolean that is not read here.
        editor.commit();
    }

    //tutorial
    public static Boolean getTutorial(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Returns false until saveTutorial has stored a value.
        return pref.getBoolean("tutorial", false);
    }

    public static void saveTutorial(Context context, boolean yn){


        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putBoolean("tutorial", yn);
        editor.commit();
    }

    //bookmark
    public static String getBookmark(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Returns an empty string when nothing is stored; otherwise a list such as ",3,12,5".
        return pref.getString("bookmark","");
    }

    /**
     * Bookmarks are stored as ",a,b,c" with a leading comma before each id. Only the whole id is
     * removed: a comma is added at the end so that each id stands between two commas.
     */
    public static void deleteBookmark(Context context, String id){
        // For example, ",3,12,5" becomes ",3,12,5,". Deleting "12" then matches only ",12,", so
        // deleting "1" or "2" would leave "12" alone.
        String result = DataUtil.getBookmark(context) + ",";
        String keyword=","+id+",";
        // replace changes every occurrence, so repeated copies of the id are all removed, here
        // giving ",3,5,".
        String bb=result.replace(keyword,",");
        // Drops the comma added above, giving ",3,5". An empty list becomes "," and then "" again.
        bb=bb.substring(0, bb.length()-1);

        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("bookmark", bb);
        editor.commit();
    }

    public static void deleteAllBookmark(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("bookmark", "");
        editor.commit();
    }

    /**
     * Returns true only when the id was appended and written. An id already in the list leaves the
     * list untouched and returns false.
     */
    public static boolean saveBookmark(Context context,String bookmark){


        boolean exist=false;
        boolean result=false;

        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        String strBookmark =DataUtil.getBookmark(context);

        // For example, ",3,12" splits into "", "3" and "12", so matching is on whole ids. Because
        // of the leading empty piece, an empty bookmark counts as already present.
        String[] bookmarks = strBookmark.split(",");
        for(int i=0; i<bookmarks.length;i++){
            if(bookmarks[i].equals(bookmark)){
                exist=true;
                break;
            }else{
                exist=false;
            }
        }
        if(!exist){
            // Each new id goes after a comma, which keeps the ",a,b" form that deleteBookmark
            // relies on. The first save into an empty list gives ",a".
            editor.putString("bookmark", strBookmark+","+bookmark);
            editor.commit();
            result=true;
        }

        return result;
    }

    //newfirst
    public static boolean getIsFirst(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Returns true until saveIsFirst writes false under this key.
        return pref.getBoolean("isnewfirst_7",true);
    }

    public static void saveIsFirst(Context context, boolean isfirst){


        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putBoolean("isnewfirst_7", isfirst);
        editor.commit();
    }

    //해당 지하철 정보
    public static void saveStation(Context context, String stationlist){
        // The station list string is stored unchanged, and getStation returns "" if it was never
        // saved.
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("commonstation", stationlist);
        editor.commit();
    }
    public static String getStation(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        return pref.getString("commonstation","");
    }

    //관광지 정보
    public static void saveSpot(Context context, String spotlist){
        // The spot list is stored as passed, and getSpot returns "" when nothing has been saved.
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("commonspot", spotlist);
        editor.commit();
    }
    public static String getSpot(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        return pref.getString("commonspot","");
    }

    //다운로드 기록
    public static void saveDownload(Context context, String downloads){
        // The download record is stored as passed, and getDownload defaults to "".
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("downloadrec", downloads);
        editor.commit();
    }
    public static String getDownload(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        return pref.getString("downloadrec","");
    }

    //버전정보
    public static void saveVersion(Context context, String version){
        // The version string is stored unchanged, and getVersion returns "" until one is saved.
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("version", version);
        editor.commit();
    }
    public static String getVersion(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        return pref.getString("version","");
    }

    //시간대 정보
    public static boolean getTimeZone(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Returns true until saveTimeZone stores false.
        return pref.getBoolean("timezone",true);
    }
    public static void saveTimeZone(Context context, boolean zone){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putBoolean("timezone", zone);
        editor.commit();
    }
    /**
     * 시스템공지사항 버전 관리
     */
    public static void saveSysNotiVersion(Context context, String version){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("sys_noti_version", version);
        editor.commit();
    }

    public static String getSysNotiVersion(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Defaults to "0" rather than "", so a fresh install reads as version "0".
        return pref.getString("sys_noti_version","0");
    }

    public static void saveViewAdPop(Context context, String day){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();

        editor.putString("view_day", day);
        editor.commit();
    }
    public static String getViewAdPop(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Also defaults to "0" when no day has been saved.
        return pref.getString("view_day","0");
    }

    /**
     * Push 설정
     */
    public static void saveSetPush(Context context, boolean isOn){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("push_on", isOn);
        editor.commit();
    }
    public static boolean getSetPush(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);

        // Push is treated as on until saveSetPush(false) is stored.
        return pref.getBoolean("push_on", true);
    }

    /**
     * Push Token
     */
    public static void savePushToken(Context context, String token){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("push_token", token);
        editor.commit();
    }
    public static String getPushToken(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns "" when no token has been saved.
        return pref.getString("push_token", "");
    }


    /**
     * 위치기반 사용 동의
     */
    public static void saveLocationUse(Context context, boolean isAgree){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("location_use", isAgree);
        editor.commit();
    }
    public static boolean getLocationUse(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns false until consent is saved, unlike the push setting, which starts as true.
        return pref.getBoolean("location_use", false);
    }

    public static void saveOfflineUseCoupon(Context context, String coupons){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("netoff_use",coupons);
        editor.commit();
    }

    public static String getOfflineUseCoupon(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns null, not "", when nothing is stored, so callers must handle null.
        return pref.getString("netoff_use", null);
    }

    /**
     * 사용자 ID
     */
    public static void saveUserId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("user_id",id);
        editor.commit();
    }

    public static String getUserId(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns null when no user id has been saved.
        return pref.getString("user_id", null);
    }

    /**
     * 채널 ID
     */
    public static void saveChannelId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("channel_id",id);
        editor.commit();
    }

    public static String getChannelId(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns null when no channel id has been saved.
        return pref.getString("channel_id", null);
    }

    public static int getAdCount(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns 0 until setAdCount writes. adcount and adtotcount are separate keys, and each is
        // changed only by its own setter.
        return pref.getInt("adcount", 0);
    }

    public static void setAdCount(Context context,int adcount){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("adcount", adcount);
        editor.commit();
    }

    public static int getAdTotCount(Context context){
        SharedPreferences pref = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        // Returns 0 until setAdTotCount writes a value.
        return pref.getInt("adtotcount", 0);
    }

    public static void setAdTotCount(Context context,int adtotcount){
        SharedPreferences preference = context.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("adtotcount", adtotcount);
        editor.commit();
    }

}
