/*
 * Holds process-wide mutable state as public static fields: route search results, the selected
 * station, the device location, language flags, screen size, startup flags, reminder and summary
 * lists, and per-line panorama speeds. Any class reads and writes these directly, so the values
 * last only as long as the process and have no synchronization. It also offers helpers that
 * convert dp to pixels and read manifest meta-data. Its instance methods append to and return the
 * shared reminder list.
 */
package com.zendenor.japansubway.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.RemindDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.SummFavoriteDemo;
import com.zendenor.japansubway.demo.SummStationDemo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SystemConst {
	//***************路线查询******************
	public static boolean hasNarita=false;
	public static boolean bothNarita=false;
	public static Bitmap subwaymap=null;
	public static List<LeastTransferDemo> result=null;
	public static StationDemo station=null;
	public static LeastTransferDemo selectedResult=null;
	/**
	 * Stays null until a fix is stored, and the spot adapter shows a placeholder distance while it
	 * is null.
	 */
	public static Location myLocation = null; 
	public static int language = 0;
	public static boolean isLanguageChange = false;
	
	public static String version = "1.0.0";//版本号
	
	public static String recappurl="http://www.baidu.com";//APP推荐跳转链接
	
	public static String wb_url = "http://weibo.com/example_account";//微博链接
	
	public static int getdp2px(Context context,float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5, plus 0.5 is 5.0, which becomes 5.
		return (int) (dp*scale+0.5f);
	}
	
	public static String getMetaValue(Context context, String metaKey) {  
        Bundle metaData = null;  
        String apiKey = null;  
        // Returns null for a null context or key, for a missing package entry, when the app has no
        // meta-data, or when the key is absent or not a string.
        if (context == null || metaKey == null) {  
            return null;  
        }  
        try {  
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA);  
            if (null != ai) {  
                metaData = ai.metaData;  
            }  
            if (null != metaData) {  
                apiKey = metaData.getString(metaKey);  
            }  
        } catch (PackageManager.NameNotFoundException e) {  
              
        }  
        return apiKey;  
    }  
	
	/**
	 * Static, so every SystemConst instance and any other class share one reminder list.
	 */
	public  static ArrayList<RemindDemo> Remindlist =new ArrayList<RemindDemo>();
	public ArrayList<RemindDemo> addremind(
			String line,int alarmType,int number,String simpleChinese,String tradChinese
			,int position,String time){
		// Each new id is one above the highest id present. Ids 3 and 7 give 8, and an empty list
		// gives 1. Removing the entry with the highest id lets that id be given out again.
		int mid=0;
		for(RemindDemo red:Remindlist){
			if(red.getMmid()>mid){
				mid=red.getMmid();
			}
		}
		mid++;
		RemindDemo re=new RemindDemo();
		re.setLine(line);
		re.setalarmType(alarmType);
		re.setnumber(number);
		re.setSimpleChinese(simpleChinese);
		re.setTradChinese(tradChinese);
		re.setposition(position);
		re.setMmid(mid);
		re.setTime(time);
		// Returns the shared list itself, so a caller that modifies it changes it for everyone.
		Remindlist.add(re);
		return Remindlist;
	}
	
	public ArrayList<RemindDemo> getremind(){
		return Remindlist;
	}
	
	public SystemConst(Context context) {
		c=context;
	}
	Context c=null;
	public static ArrayList<SummStationDemo> SummStationList =new ArrayList<SummStationDemo>();
	public static ArrayList<SummFavoriteDemo> SummFavoriteList =new ArrayList<SummFavoriteDemo>();
	public static int stationcode=0;
	public static boolean loadstation=false;
	public static boolean loaddownload=false;
	public static boolean loadversion=false;
	public static boolean loadtimezone=true;
	public static boolean isAdpopView = false;//广告弹窗
	public static boolean isAppActive = false;//app活性监测
	public static boolean isLocationChange = false;//定位不一致开关
	public static boolean isFirst = false;//app首次运行标记
	public static boolean isAdPopup = false;
	/**
	 * Both stay 0 until some code stores the display size, so any read before then gets 0.
	 */
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	
	public static boolean isChangeLang = false;//全景图改图用js
	
	//全景图
	public static boolean isScrollAllDown = false;//是否到达尽头
	public static float speed_1 = 55f;//01横向流动全景图速度
	public static float speed_2 = 34f;//02横向流动全景图速度
	public static float speed_3 = 30f;//03横向流动全景图速度
	public static float speed_4 = 44f;//04横向流动全景图速度
	public static float speed_5 = 32f;//05横向流动全景图速度
	public static float speed_6 = 24;//06横向流动全景图速度
	public static float speed_7 = 31f;//07横向流动全景图速度
	public static float speed_8 = 33f;//08横向流动全景图速度
	public static float speed_9 = 43f;//09横向流动全景图速度
	public static float speed_a = 110f;//0A横向流动全景图速度
	public static float speed_b = 40f;//0B横向流动全景图速度
	public static float speed_g = 66f;//0G横向流动全景图速度
	public static float speed_i = 31f;//0I横向流动全景图速度
	public static float speed_j = 59f;//0J横向流动全景图速度
	public static float speed_k = 47f;//0K横向流动全景图速度
	public static float speed_s = 70f;//0S横向流动全景图速度
	public static float speed_su = 35f;//0SU横向流动全景图速度
	public static float speed_u = 35f;//0U横向流动全景图速度
	public static float speed_w = 35f;//0W横向流动全景图速度
	
}
