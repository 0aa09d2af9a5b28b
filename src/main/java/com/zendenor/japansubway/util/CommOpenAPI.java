/*
 * Client for the app's server API. Each request method fills a HashMap of form fields whose
 * "method" entry names a server operation, posts it through NetworkUtil.HttpReuest_POST to
 * strHost, strPort and strPage, and reads the XML reply with dom4j. A reply is checked at
 * /response/common/ret_code against "0000" before its data nodes are walked with getNodeList and
 * strGetElementText. Results reach callers either as return values or as a Message sent to a
 * caller's Handler, whose what field tells the receiver which request finished. Filters and text
 * choices read the global SystemConst.language, and coupon and banner data are also saved as XML
 * and image files under external storage so the coupon screens can be filled offline. Requests and
 * file I/O run on the calling thread; only sendPushClickToServer starts a thread of its own.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.BestCuponListDemo;
import com.zendenor.japansubway.demo.BestCuponThumbDemo;
import com.zendenor.japansubway.demo.BottomAdBanrListDemo;
import com.zendenor.japansubway.demo.BottomAdImageInfoDemo;
import com.zendenor.japansubway.demo.BottomAdLinkInfoDemo;
import com.zendenor.japansubway.demo.BottomAdListDemo;
import com.zendenor.japansubway.demo.CouponDetailDemo;
import com.zendenor.japansubway.demo.CuponDemo;
import com.zendenor.japansubway.demo.CuponListDemo;
import com.zendenor.japansubway.demo.NoticeDemo;
import com.zendenor.japansubway.demo.OfflineThumbDemo;
import com.zendenor.japansubway.demo.StationTourDemo;
import com.zendenor.japansubway.demo.SummFavoriteDemo;
import com.zendenor.japansubway.demo.SummStationDemo;
import com.zendenor.japansubway.demo.TourOfflineDemo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 주요기능 : 스테이션인포 네트워크 통신 정보<br>
 */
public class CommOpenAPI {

	// 서버 접근주소 tk(도쿄)
	public final static String city = "TK";
	/**
	 * strProtocol, strHost and strPort, together with strPage below, are the connection parts
	 * passed to every HttpReuest_POST call in this class. Changing them moves every form request
	 * at once.
	 */
	private static String strProtocol = "http";
	public static String strHost = "transit-api.example";
	public static String strPort = "80";
	/**
	 * The five URL prefixes are concatenated once, when the class is initialised. A later
	 * assignment to the public strHost moves the POST requests and the push-click URL, which
	 * sendPushClickToServer rebuilds on each call. These prefixes still hold the host that was set
	 * at initialisation.
	 */
	public static String urlHanquoIng = "http://" + strHost + "/mobile/news/list?";
	public static String strContentDetailUrl = "http://" + strHost + "/mobile/content/view?";
	public static String strTourSearchUrl = "http://" + strHost + "/mobile/subwaySearch/list?";
	public static String strNearMapUrl = "http://" + strHost + "/mobile/content/pdInfoMap?";
	/**
	 * Ends with the viewType key and its equals sign, so a caller appends only the code value.
	 */
	public static String strNoticeUrl = "http://" + strHost + "/mobile/notice/list?viewType=";
	/**
	 * The request path shared by every POST in this class. The server operation is chosen by the
	 * "method" form field, not by the path.
	 */
	public static String strPage = "/OpenApi";
	
	/**
	 * The two-digit codes returned by getLangCode and sent as langSelCd or lang_sel_cd. The
	 * view_lang filters further down compare against the same two-digit form, for example "02".
	 */
	private static String CHINA = "01";
	private static String TAIWAN = "02";
	private static String KOREA = "03";
	
	/**
	 * Maps SystemConst.language 1, 2 and 3 to "01", "02" and "03". Any other value falls through
	 * and yields the empty string, so a request then carries an empty language field. That
	 * includes 4 and 5, which the view_lang filters and Item_App_Recomm do handle.
	 */
	private static String getLangCode() {
		String lang = "";
		if(SystemConst.language == 1) {
			lang = CHINA;
		} else if(SystemConst.language == 2) {
			lang = TAIWAN;
		} else if(SystemConst.language == 3) {
			lang = KOREA;
		}
		
		return lang;
	}
	
	/**
	 * Builds a GET URL from a prefix that already ends in "?". With language 2 the query becomes
	 * viewType=02&deviceId= followed by the Android id. Neither value is URL-encoded here.
	 */
	public static String getHanquoIngUrl(Context con) {
		return urlHanquoIng + "viewType=" + getLangCode() + "&deviceId=" + getAndroidID(con);
	}
	
	public static String getContentDetailUrl(Context con, String pid, boolean isShared) {
		String url = "";
		// The stored bookmark string is split on commas into product ids, and each id is compared
		// with pid by exact equality. With bookmarks "12,345", a pid of "345" gives isBookmark=Y
		// and a pid of "34" gives N. A duplicate id only sets Y again.
		String[] bookmarks = DataUtil.getBookmark(con).split(",");
		String isBookmark_ = "N";
		for(int i = 0; i < bookmarks.length; i++) {
			if(bookmarks[i].equals(pid)) {
				isBookmark_ = "Y";
			}
		}
		
		
		// Both branches send the same first four parameters. isShared=true only adds a trailing
		// isShared=Y; false leaves the key out instead of sending N. viewType here comes from
		// CommonUtil.getViewType, not from getLangCode, so it can differ from the langSelCd that
		// the POST requests send.
		if(isShared) {
			url = strContentDetailUrl + "pdId=" + pid + "&deviceId="+ getAndroidID(con) + "&viewType=" + CommonUtil.getViewType() + "&isBookmark=" + isBookmark_ + "&isShared=Y";
		} else {
			url = strContentDetailUrl + "pdId=" + pid + "&deviceId="+ getAndroidID(con) + "&viewType=" + CommonUtil.getViewType() + "&isBookmark=" + isBookmark_;
		}
		
		return url;
	}
	
	public static String getTourSearchUrl(Context con, String lat, String lng, String keyword) {
		// Only the keyword goes through Uri.encode, so a keyword "a b" is sent as a%20b. lat and
		// lng are appended exactly as given, and so is the device id.
		return strTourSearchUrl + "deviceId=" + getAndroidID(con) + "&viewType=" + CommonUtil.getViewType() + "&searchWord=" + Uri.encode(keyword) + "&latit=" + lat + "&lngit=" + lng;
	}

	/**
	 * sendPushClickToServer:푸쉬 클릭 로그 전송.<br/> 
	 *
	 * @param context
	 * @param promo
	 */
	public static void sendPushClickToServer(final Context context, final String promo) {
		// The GET runs on a new thread, so this method returns at once. The caller never sees the
		// reply or a failure. Inside the thread, CommonUtil.init runs before
		// CommonUtil.getVersionName is read for the request. The URL is rebuilt from strHost on
		// each call, and promo is appended without encoding.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CommonUtil.init(context);
				String url = "http://" + strHost + "/mobile/rcmpApp/content?seq=1&refer=push&promotion=" + promo;
					NetworkUtil.getStringFromUrlViaGET(url, CommonUtil.getVersionName(), Build.DEVICE);
			}
		}).start();
		
		
	}
	
	/**
	 * getAppVersionNum:앱의 버전정보.<br/> 
	 *
	 * @param con
	 * @return
	 */
	public static String getAppVersionNum(Context con) {
		// Falls back to "1.0.0" only when the package manager cannot find this package name. Most
		// requests below send this value as app_ver, so in that case the server receives the
		// default.
		String versionName = "1.0.0";
		
		try {
			versionName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	/*************************************************************************************************
	 * 즐겨찾기 목록조회
	 *************************************************************************************************/
	public static String getTourBookmark(Context con)
	{
		// Sends the whole comma-joined bookmark string from DataUtil as one "products" field and
		// returns the reply text unparsed; the caller reads ret_code itself. The parsing methods
		// in this class treat a null result from HttpReuest_POST as no reply.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "BOOKMARKED_TOUR_SITE_LIST");
		map.put("products", DataUtil.getBookmark(con));
		map.put("langSelCd", getLangCode());
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
	}
	
	/*************************************************************************************************
	 * 오류신고하기
	 *************************************************************************************************/
	public static String sendReport(Context con, String id, String err_type, String content, String email)	{
		// Field names are sent exactly as spelled here, mixing langSelCd with snake_case keys such
		// as product_id and device_id. err_type goes out as "category" and the free text as
		// "text". The reply is returned unparsed.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "PD_CONSUMER_REPORT");
		map.put("product_id", id);
		map.put("app_dstin_cd", "01");
		map.put("category", err_type);
		map.put("langSelCd", getLangCode());
		map.put("device_id", getAndroidID(con));
		map.put("text", content);
		map.put("email", email);
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
	}
	
	/**
	 * 베너정보 요청
	 *
	 * @param con
	 * @param code
	 * @return
	 */
	public static String getBanner(Context con, String code) {
		// Requests banners for the station code scode in the current language code. The raw reply
		// is returned for the caller to parse.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "STATION_BANNER");
		map.put("scode", code);
		map.put("langSelCd", getLangCode());
		map.put("device_id", getAndroidID(con));
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort,
				strPage, map);
	}

	/**
	 * 배너 클릭시 이벤트 저장
	 *
	 * @param con
	 * @param bannerId
	 */
	public static String bannerClick(Context con, String bannerId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The banner id travels in the "version" field, the same key getVIEW_SYS_NOTI uses for its
		// notice version. No language code is sent, and the raw reply is returned.
		map.put("method", "STATION_BANNER_STAT");
		map.put("device_id", getAndroidID(con));
		map.put("app_dstin_cd", "01");
		map.put("version", bannerId);
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost,
				strPort, strPage, map);
	}
	
	/*************************************************************************************************
	 * 운영체계 공지사항.
	 * 
	 * @param handler 콜백 핸들러
	 * @param notiVer 점검중 팝업정보 갱신용 버전.
	 *************************************************************************************************/
	public static void getVIEW_SYS_NOTI(Handler handler, Context con, String notiVer) {
		// 리턴 변수
		String strResult = null;
		// Builds the request from the caller's notiVer plus the device id and app version.
		// passCredential, app_dstin_cd and device_type are fixed values. The request runs on the
		// calling thread, and the outcome is reported only through the handler.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "SYS_NOTI");
		map.put("version", notiVer);
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(con));
		map.put("device_type", "1");
		map.put("app_ver", getAppVersionNum(con));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		// msg.obj can end up in five states. It is null when no reply came back. It is also null
		// when ret_code is "0000" but the first data element has no children. It is a filled
		// NoticeDemo with retCode "0000" on success. It is a NoticeDemo that holds only the
		// server's ret_code when that code is not "0000". It is a NoticeDemo with retCode "1111"
		// when parsing or a node lookup throws.
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_SYS_NOTI;
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// selectSingleNode yields null when ret_code is absent. The getText call then
				// throws into the catch below, which turns the result into the "1111" NoticeDemo.
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				if(strRet_code.equals("0000"))
				{
					// 실제 data
					ArrayList list = getNodeList(document, "//data");
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						// data[1] limits parsing to the children of the first data element. Any
						// later data elements in the reply are ignored.
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							NoticeDemo demo = new NoticeDemo();
							
							// Children are matched by exact element name. Unknown names are
							// skipped, and a repeated name overwrites the earlier value because
							// its setter runs again.
							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								if(el.getName().equals("subject_simp")) {
									demo.setSubject_simp(strGetElementText(el));
								} else if(el.getName().equals("subject_orig")) {
									demo.setSubject_orig(strGetElementText(el));
								} else if(el.getName().equals("subject_jap")) {
									demo.setSubject_jap(strGetElementText(el));
								} else if(el.getName().equals("subject_eng")) {
									demo.setSubject_eng(strGetElementText(el));
								} else if(el.getName().equals("desc_simp")) {
									demo.setDesc_simp(strGetElementText(el));
								} else if(el.getName().equals("desc_orig")) {
									demo.setDesc_orig(strGetElementText(el));
								} else if(el.getName().equals("desc_jap")) {
									demo.setDesc_jap(strGetElementText(el));
								} else if(el.getName().equals("desc_eng")) {
									demo.setDesc_eng(strGetElementText(el));
								} else if(el.getName().equals("desc")) {
									demo.setDesc(strGetElementText(el));
								} else if(el.getName().equals("link_url")) {
									demo.setLinkUrl(strGetElementText(el));
								} else if(el.getName().equals("version")) {
									demo.setVersion(strGetElementText(el));
								} else if(el.getName().equals("ntc_type")) {
									demo.setNtcType(strGetElementText(el));
								} else if(el.getName().equals("app_ver")) {
									demo.setAppVer(strGetElementText(el));
								} else if(el.getName().equals("update_type")) {
									demo.setUpdateType(strGetElementText(el));
								}
							}
							demo.setRetCode(strRet_code);
							msg.obj = demo;
						}
					}
				} else {
					// The ret_mesg text is read and discarded. If that node is missing, the call
					// throws and the catch replaces this result with the "1111" NoticeDemo.
					Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
					nodemesg.getText();
					NoticeDemo demo = new NoticeDemo();
					demo.setRetCode(strRet_code);
					msg.obj = demo;
				}
			} catch(Exception e) {
				e.printStackTrace();
				NoticeDemo demo = new NoticeDemo();
				demo.setRetCode("1111");
				msg.obj = demo;
			}
		}
		
		// Sent in every case, even when obj is still null, so the receiver must test obj before
		// casting it to NoticeDemo.
		handler.sendMessage(msg);
	}

	/*************************************************************************************************
	 * 전송하기.
	 * 
	 * @param con 컨텍스트
	 * @param title 제목
	 * @param email 이메일
	 * @param desc 내용
	 *************************************************************************************************/
	public static String sendVoc(Context con, String title, String email, String desc) {
		// Posts the same SEND_VOC fields as get_SEND_VOC, but returns the raw reply text instead
		// of handing a parsed code to a handler.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "SEND_VOC");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("title", title);
		map.put("email", email);
		map.put("desc", desc);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost,
				strPort, strPage, map);
	}
	
	/*************************************************************************************************
	 * 전송하기. 결과코드를 핸들러로 전달.
	 * 
	 * @param handler 콜백 핸들러
	 * @param title 제목
	 * @param email 이메일
	 * @param desc 내용
	 *************************************************************************************************/
	public static void get_SEND_VOC(Handler handler, Context con, String title, String email, String desc) {
		// 리턴 변수
		String strResult = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "SEND_VOC");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("title", title);
		map.put("email", email);
		map.put("desc", desc);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		// obj becomes the ret_code string alone, so the receiver sees success only as "0000" and
		// never receives ret_mesg. obj stays null when no reply arrived or the XML could not be
		// read.
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_SEND_VOC;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				msg.obj = strRet_code;
			} catch(Exception e) {
				msg.obj = null;
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}

	/*************************************************************************************************
	 * 광고 팝업 정보.
	 * 
	 * @param handler 콜백 핸들러
	 *************************************************************************************************/
	public static void getVIEW_AdPop(Handler handler, Context con) {
		// 리턴 변수
		String strResult = null;
		// MAIN_COMM is sent without device_id or a language code: only the app version and fixed
		// flags.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "MAIN_COMM");
		map.put("app_dstin_cd", "01");
		map.put("passCredential", "Y");
		map.put("app_ver", getAppVersionNum(con));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);

		// 결과반환: String[0] = code, [1] = link_url , [2] = image_url , [3] = version , [4]= image_url_orig , [5]= link_type , [6]= product_id , [7]= image_url_jap , [8]= image_url_eng
		Message msg = handler.obtainMessage();	
		// msg.obj takes one of two array shapes, and the receiver must tell them apart. A
		// nine-element array comes back for "0000" with data. A two-element {ret_code, ret_mesg}
		// array comes back otherwise, and reading index 2 of that short form throws. After a parse
		// error, or with no reply, obj stays null.
		msg.what = Define.NET_AD_POP;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				if(strRet_code.equals("0000"))
				{
					// 실제 data
					ArrayList list = getNodeList(document, "//data");
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							// Each slot starts as an empty string, so an element missing from the
							// reply yields "" in the result array rather than null.
							String link_url = "";
							String img_url = "";
							String img_url_orig = "";
							String version = "";
							String link_type = "";
							String product_id = "";
							String img_url_eng = "";
							String img_url_jap = "";
							

							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								if(el.getName().equals("link_url")) {
									link_url = strGetElementText(el);
								} else if(el.getName().equals("image_url")) {
									img_url = strGetElementText(el);
								} else if(el.getName().equals("orig_image_url")) {
									// The XML name is orig_image_url, while the _jap and _eng
									// variants put image_url first. Each must be matched exactly
									// as spelled.
									img_url_orig = strGetElementText(el);
								} else if(el.getName().equals("image_url_jap")) {
									img_url_jap = strGetElementText(el);
								} else if(el.getName().equals("image_url_eng")) {
									img_url_eng = strGetElementText(el);
								} else if(el.getName().equals("version")) {
									version = strGetElementText(el);
								} else if(el.getName().equals("link_type")) {
									link_type = strGetElementText(el);
								} else if(el.getName().equals("product_id")) {
									product_id = strGetElementText(el);
								}
							}
							
							msg.obj = new String[] {strRet_code, link_url, img_url, version, img_url_orig, link_type, product_id, img_url_jap, img_url_eng};
						}
					}
				} else {
					Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
					String strRet_mesg = nodemesg.getText();
					msg.obj = new String[] {strRet_code, strRet_mesg};
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}

	/*************************************************************************************************
	 * 뷰 공지정보 목록
	 *************************************************************************************************/
	public static void getVIEW_AdListPop(Handler handler, Context con) {
		// 리턴 변수
		String strResult = null;
		// This request uses lang_sel_cd rather than langSelCd, together with device_id. The reply
		// is turned into Item_App_AdPop entries.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "MAIN_COMM_LIST");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(con));
		map.put("lang_sel_cd", getLangCode());
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);

		Message msg = handler.obtainMessage();	
		// what is the literal 16 rather than a Define constant, so any receiver must match that
		// number.
		msg.what = 16;
		// obj stays null unless ret_code is "0000" and at least one comm_list exists. A code other
		// than "0000" also leaves it null after ret_mesg is read.
		ArrayList<Item_App_AdPop> alList = new ArrayList<Item_App_AdPop>();
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				if(strRet_code.equals("0000"))
				{
					ArrayList list = getNodeList(document, "//data/comm_list");
					if(list.size() > 0) {
						alList = new ArrayList<Item_App_AdPop>();
						for(int i = 0; i < list.size(); i++) {
							// Entries are counted through //data/comm_list but each one is read
							// through the absolute /response/data/comm_list path. XPath positions
							// start at 1, so loop index 0 reads comm_list[1].
							String strPath = "/response/data/comm_list[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								String banr_seq = "";
								String link_type = "";
								String product_id = "";
								String link_url = "";
								String sort_ord = "";
								String img_url = "";
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("banr_seq")) {
										banr_seq = strGetElementText(el);
									} else if(el.getName().equals("link_type")) {
										link_type = strGetElementText(el);
									} else if(el.getName().equals("product_id")) {
										product_id = strGetElementText(el);
									} else if(el.getName().equals("link_url")) {
										link_url = strGetElementText(el);
									} else if(el.getName().equals("sort_ord")) {
										sort_ord = strGetElementText(el);
									} else if(el.getName().equals("image_url")) {
										img_url = strGetElementText(el);
									}
								}
								
								// Every item repeats the same strRet_code, which is always "0000"
								// on this path. Fields the entry lacks stay empty strings.
								Item_App_AdPop item = new Item_App_AdPop(strRet_code, banr_seq, link_type, product_id, link_url, sort_ord, img_url);
								alList.add(item);
							}
						}
						// Stores the number of comm_list nodes, not the number of items built.
						// With three nodes, one of them with no children, the saved count is 3
						// while the list holds 2.
						DataUtil.setAdTotCount(con, list.size());
						msg.obj = alList;
					}
				} else {
					Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
					nodemesg.getText();
					msg.obj = null;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}

	/*************************************************************************************************
	 * 토근값 운영체제로 전송.
	 * 
	 * @param con 컨텍스트
	 * @param isUse 푸쉬사용: 1, 미사용:0
	 * @param token 토근값..
	 * @param channel_id 채널값 
	 * @param user_id 유저아이디
	 *************************************************************************************************/
	public static String[] getSaveToken_LIB(Context con, String isUse, String token, String user_id, String channel_id) {
		// 리턴 변수
		String[] strReturn = new String[2]; 
		// Returns {ret_code, ret_mesg}. It returns null when the map could not be built, no reply
		// came back, the XML failed to parse, or either node was missing. The parameters are taken
		// with user_id before channel_id, the reverse of the order in the javadoc.
		String strResult = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		//mcc
    	TelephonyManager tm = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the operator's numeric code, and only its first three
		// characters are kept as mcc. So "12345" becomes "123". Any string of three characters or
		// fewer, "123" included, becomes empty because the test is strictly greater than 3.
		String code = tm.getNetworkOperator();		
		if (code.length() > 3) {
			code = code.substring(0, 3);
		} else {
			code = "";
		}
		
		// Building the map is wrapped so that a failure in getAndroidID or getAppVersionNum
		// returns null before any request is sent.
		try {
			map.put("method", "SAVE_TOKN");
			map.put("app_dstin_cd", "01");
			map.put("passCredential", "Y");
			map.put("device_id", getAndroidID(con));
			map.put("is_use", isUse);
			map.put("is_phone", "1");
			map.put("device_type", "1");
			map.put("regst_token", token);
			map.put("user_id", user_id);
			map.put("channel_id", channel_id);
			map.put("app_ver", getAppVersionNum(con));
			map.put("mcc", code);
		} catch(Exception e) {
			return null;
		}
		
		// No handler is involved here: the caller waits on this request and gets the parsed pair
		// back directly.
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText();
				String strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
			} catch(Exception e) {
				e.printStackTrace();
				strReturn = null;
			}
		} else {
			strReturn = null;
		}
		
		return strReturn;
	}

	/**
	 * 운영체제로 사용자가 선택한 언어코드 전송.
	 *
	 * @param ctx
	 */
	public static void getSaveSelLang(Context ctx) {
		// Sends the current language code as lang_sel_cd and returns nothing. A language outside 1
		// to 3 sends the empty string from getLangCode.
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			map.put("method", "SAVE_SEL_LANG");
			map.put("app_dstin_cd", "01");
			map.put("device_id", getAndroidID(ctx));
			map.put("lang_sel_cd", getLangCode());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		// The reply is parsed and both nodes are read, but their text is thrown away. A bad or
		// missing reply only prints a stack trace.
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				node.getText();
				nodeMsg.getText();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/*************************************************************************************************
	 #:광고 배너 클릭 이벤트: <결과는> String[0] => 0000:성공 String[1] = etc => 기타 오류메세지    <br>
	 *************************************************************************************************/
	
	public static String[] getMainCommClick(Context con, String version) {
		// 리턴 변수
		String[] strReturn = new String[2]; 
		
		// Same request-and-parse shape as getSaveToken_LIB: returns {ret_code, ret_mesg}, or null
		// on any failure. The caller's version argument identifies the clicked item and goes in
		// the "version" field.
		String strResult = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			map.put("method", "MAIN_COMM_CLICK");
			map.put("device_id", getAndroidID(con));
			map.put("app_dstin_cd", "01");
			map.put("version", version);
			map.put("app_ver", getAppVersionNum(con));
		} catch(Exception e) {
			return null;
		}
		
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText();
				String strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
			} catch(Exception e) {
				e.printStackTrace();
				strReturn = null;
			}
		} else {
			strReturn = null;
		}
		
		return strReturn;
	}

	/*************************************************************************************************
	 * 관련 어플 목록 리스트 요청.<br>
	 *************************************************************************************************/
	public static ArrayList<Item_App_Recomm> getLIST_RECOMM_APP(Context con) {
		// Never returns null. An empty list comes back when there is no reply, when ret_code is
		// not "0000", or when parsing fails before the first app is complete.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "APP_RECOM_LIST");
		map.put("app_dstin_cd", "01");
		map.put("passCredential", "Y");
		map.put("app_ver", getAppVersionNum(con));
		map.put("lang_sel_cd", getLangCode());
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		ArrayList<Item_App_Recomm> alList = new ArrayList<Item_App_Recomm>();
		
		try {
			if(strResult != null) {
				Document document = DocumentHelper.parseText(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_text = node.getText();
				if(strRet_text.equals("0000"))
				{
					List<Node> nodes = document.selectNodes("/response/data/app_info");

					// Every child lookup assumes its node exists. If the third app_info lacks
					// intro_eng, getText throws and the loop stops. The list keeps only the two
					// apps completed before it.
					for (Node n : nodes) {
						Item_App_Recomm rcomm = new Item_App_Recomm();
						// The field suffixes follow the XML: _k from the unsuffixed name, _s from
						// _simp, _t from _orig, _j from _jap and _e from _eng.
						// Item_App_Recomm.getName and getContent choose among them by language.
						rcomm.app_name_k = n.selectSingleNode("name").getText();
						rcomm.app_name_s = n.selectSingleNode("name_simp").getText();
						rcomm.app_name_t = n.selectSingleNode("name_orig").getText();
						rcomm.app_name_j = n.selectSingleNode("name_jap").getText();
						rcomm.app_name_e = n.selectSingleNode("name_eng").getText();
						
						rcomm.link_url = n.selectSingleNode("link_url").getText();
						rcomm.thumb_url = n.selectSingleNode("thumb_url").getText();
						rcomm.app_uri = n.selectSingleNode("android_call_uri").getText();
						
						rcomm.intro_k = n.selectSingleNode("intro").getText();
						rcomm.intro_s = n.selectSingleNode("intro_simp").getText();
						rcomm.intro_t = n.selectSingleNode("intro_orig").getText();
						rcomm.intro_j = n.selectSingleNode("intro_jap").getText();
						rcomm.intro_e = n.selectSingleNode("intro_eng").getText();
						alList.add(rcomm);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return alList;
	}

	/*************************************************************************************************
	 * 스테이션에 대한 추천관광지 리스트 요청(디테일 진입).<br>
	 *************************************************************************************************/
	public static String getTOUR_PRODUCT_LIST(Context con, String scode) {
		// is_best is fixed to "1" and cate_id is sent empty, so this asks for the station's best
		// products across all categories. The raw reply goes back to the caller.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "TOUR_PRODUCT_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("is_best", "1");
		map.put("app_ver", getAppVersionNum(con));
		map.put("scode", scode);
		map.put("cate_id", "");
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
	}

	/*************************************************************************************************
	 * Cupon List 요청.
	 *************************************************************************************************/
	public static void getCUPON_LIST(Context con, Handler handler) {
		// 리턴 변수
		String strResult = null;
		// The coupon cache folder on external storage. saveCupon and saveCoupon_Detail write into
		// the same folder and file names, so all three share one cache.
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koring";
		CuponListDemo clDemo = new CuponListDemo();
		BestCuponListDemo bclDemo = new BestCuponListDemo();
		
		// Online, the best-coupon list is fetched first as an extra blocking request, then
		// COUPON_LIST. Offline, the best list stays an empty BestCuponListDemo, and the last
		// cached coupon_list.xml is parsed instead.
		if(NetworkUtil.IsAliveNetwork(con) == true) {
			bclDemo = getBEST_COUPON_LIST(con);
			clDemo.setBestCuponDemoList(bclDemo);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("method", "COUPON_LIST");
			map.put("passCredential", "Y");
			map.put("app_dstin_cd", "01");
			map.put("device_id", getAndroidID(con));
			map.put("app_ver", getAppVersionNum(con));
			strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
			
			// 서버에서 쿠폰을 받아온 경우엔 파일처리
			if(strResult != null) {
				try {
					// Any non-null reply is written over the old file, even one whose ret_code is
					// not "0000". The offline used-coupon record is cleared only after the write
					// succeeds; if writing throws, the old record stays.
					File file = new File(cachedir + "/coupon_list.xml");
					if(file.exists()) {
						file.delete();
					}
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(strResult.getBytes());
					fos.close();
					
					// 쿠폰저장값 초기화
					DataUtil.saveOfflineUseCoupon(con, "");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else { // 오프라인 처리
			clDemo.setBestCuponDemoList(bclDemo);
			try {
				String path = cachedir + "/coupon_list.xml";
				FileInputStream fis = new FileInputStream(path);
				// available() is taken as the length of the whole file, and the file is read in
				// one call. If the file is missing, strResult stays null and the handler still
				// receives clDemo, holding only the empty best list.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				
				// Decoded with the platform default charset, which matches the getBytes call used
				// when the file was written.
				strResult = new String(buffer);
				fis.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_COUPON_LIST;
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				String strRet_code = document.selectSingleNode("/response/common/ret_code").getText();
				if(strRet_code.equals("0000"))
				{
					ArrayList list = getNodeList(document, "/response/data/coupon_info");
					if(list.size() > 0) {
						ArrayList<CuponDemo> alList = new ArrayList<CuponDemo>(); 
						
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/coupon_info[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								String coupon_no = "";
								// expire_date defaults to "0", which the offline check treats as
								// no expiry. An empty element is also turned into "0" for that
								// check, while the item itself receives the raw element text.
								String expire_date = "0";
								String view_lang = "";
								CuponDemo item = new CuponDemo();
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("coupon_no")) {
										 coupon_no = strGetElementText(el);
										 item.setCuponNum(coupon_no);
									} else if(el.getName().equals("coupon_id")) {
										item.setCuponId(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_simp")) {
										item.setTitleSimp(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_orig")) {
										item.setTitleTrad(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_jap")) {
										item.setTitleJap(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_eng")) {
										item.setTitleEng(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_simp")) {
										item.setDescSimp(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_orig")) {
										item.setDescTrad(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_jap")) {
										item.setDescJap(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_eng")) {
										item.setDescEng(strGetElementText(el));
									} else if(el.getName().equals("valid_date")) {
										item.setCuponValidate(strGetElementText(el));
									} else if(el.getName().equals("expire_date")) {
										expire_date = strGetElementText(el);
										if(expire_date == null || expire_date.length() == 0) {
											expire_date		= "0";
										}
										item.setExpireDate(strGetElementText(el));
									} else if(el.getName().equals("thumb_url")) {
										item.setThumbUrl(strGetElementText(el));
									} else if(el.getName().equals("view_lang")) {
										view_lang = strGetElementText(el);
									}
								}
								// 오프라인 이고, /사용안한 쿠폰만 보여준다.
								if(NetworkUtil.IsAliveNetwork(con) == false) {
									// 오프라인이면서 유효기간 범위 내에서만 처리
									Date date = new Date(System.currentTimeMillis());
									// The network is checked again for each coupon, so the offline
									// filter depends on connectivity at this moment, not on the
									// branch that obtained the XML. Today and expire_date are both
									// parsed as yyyyMMdd integers, so numeric order matches day
									// order. If expire_date does not parse, expDay stays -1. Since
									// -1 is not 0 and today is larger, that coupon is treated as
									// expired.
									String today = new SimpleDateFormat("yyyyMMdd").format(date);
									int mToday 		= -1, expDay = -1;
									
									try{
										mToday 		= Integer.parseInt(today);
										expDay 		= Integer.parseInt(expire_date);
									} catch(Exception e) {
										e.printStackTrace();
									}
									
									// The empty branch drops an expired coupon. An expDay of 0, or
									// an expiry on or after today, falls to the else branch and
									// stays eligible.
									if(expDay != 0 && mToday > expDay) {
									} else {
										// The offline used record is a comma-separated list of
										// coupon numbers, and a single number without a comma is
										// wrapped by hand. A coupon is hidden when its coupon_no
										// equals one entry exactly, so "12" does not hide coupon
										// "123".
										String use_coupons = DataUtil.getOfflineUseCoupon(con);
										if(use_coupons != null && use_coupons.length() > 0) {
											String[] coupon_nums = new String[1];
											if(use_coupons.indexOf(",") > -1) {
												coupon_nums = use_coupons.split(",");
											} else {
												coupon_nums[0] = use_coupons;
											}
											
											boolean isUsed = false;
											for(int k = 0; k < coupon_nums.length; k++) {
												if(coupon_nums[k].equals(coupon_no)) {
													isUsed = true;
													break;
												}
											}
											
											if(isUsed == false) {
												// An unused coupon is kept only when view_lang
												// contains the two-digit code of
												// SystemConst.language. With view_lang "01,03" and
												// language 3 the coupon is shown. A language value
												// outside 1 to 5 keeps nothing.
												if(SystemConst.language == 1) {
													if(view_lang.contains("01")) {
														alList.add(item);
													}
												} else if(SystemConst.language == 2) {
													if(view_lang.contains("02")) {
														alList.add(item);
													}
												} else if(SystemConst.language == 3) {
													if(view_lang.contains("03")) {
														alList.add(item);
													}
												} else if(SystemConst.language == 4) {
													if(view_lang.contains("04")) {
														alList.add(item);
													}
												} else if(SystemConst.language == 5) {
													if(view_lang.contains("05")) {
														alList.add(item);
													}
												}
											}
										} else {
											// With no coupons recorded as used offline, only the
											// expiry check above and this language filter apply.
											if(SystemConst.language == 1) {
												if(view_lang.contains("01")) {
													alList.add(item);
												}
											} else if(SystemConst.language == 2) {
												if(view_lang.contains("02")) {
													alList.add(item);
												}
											} else if(SystemConst.language == 3) {
												if(view_lang.contains("03")) {
													alList.add(item);
												}
											} else if(SystemConst.language == 4) {
												if(view_lang.contains("04")) {
													alList.add(item);
												}
											} else if(SystemConst.language == 5) {
												if(view_lang.contains("05")) {
													alList.add(item);
												}
											}
										}
									}
								} else {
									// Online, coupons skip the expiry and used checks entirely,
									// and only the view_lang filter decides which are listed.
									if(SystemConst.language == 1) {
										if(view_lang.contains("01")) {
											alList.add(item);
										}
									} else if(SystemConst.language == 2) {
										if(view_lang.contains("02")) {
											alList.add(item);
										}
									} else if(SystemConst.language == 3) {
										if(view_lang.contains("03")) {
											alList.add(item);
										}
									} else if(SystemConst.language == 4) {
										if(view_lang.contains("04")) {
											alList.add(item);
										}
									} else if(SystemConst.language == 5) {
										if(view_lang.contains("05")) {
											alList.add(item);
										}
									}
								}
							}
						}
						// Called only when coupon_info nodes exist. With none, setMyCuponDemoList
						// is never called on clDemo.
						clDemo.setMyCuponDemoList(alList);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// obj is always clDemo, never null, even when nothing could be read. The receiver
		// therefore checks the lists inside it rather than obj itself.
		msg.obj = clDemo;
		handler.sendMessage(msg);
	}
	
	/**
	 * FAQ 정보
	 *
	 * @param con
	 * @return
	 */
	public static String getFAQ(Context con) {
		// Always asks for the first twenty entries, offset 0 and limit 20. The raw reply is
		// returned without parsing.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "VOC_LIST");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(con));
		map.put("offset", "0");
		map.put("limit", "20");
		
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
	}
	

	
	/*************************************************************************************************
	 *  * 베스트 Cupon List 요청.
	 *************************************************************************************************/
	public static BestCuponListDemo getBEST_COUPON_LIST(Context con) {
		// 리턴 변수
		String strResult = null;
		// Always returns a BestCuponListDemo. Its list setters run only when ret_code is "0000".
		// After a failed request or parse, the caller gets the object as constructed.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "BEST_COUPON_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(con));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		BestCuponListDemo bclDemo = new BestCuponListDemo();
		ArrayList<BestCuponThumbDemo> bctdList = null;
		ArrayList<CuponDemo>	bcdAllList		= null;
		ArrayList<CuponDemo>	bcdShopList		= null;
		ArrayList<CuponDemo>	bcdFoodList		= null;
		ArrayList<CuponDemo>	bcdTourList		= null;
		ArrayList<CuponDemo>	bcdOtherList	= null;
		// bnr: product_id, sort_ord, simp_img_url, orig_img_url, img_url_jap, img_url_eng, view_lang
		// coupon: product_id, cate_id, coupon_name, coupon_name_simp, coupon_name_orig, coupon_name_jap, coupon_name_eng
		//		   , coupon_desc, coupon_desc_simp, coupon_desc_orig, coupon_desc_jap, coupon_desc_eng
		//		   , latitude, longitude, best_sort_ord, thumb_url, view_lang
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					ArrayList list = null;
					// The banner block has its own try, so a failure while reading banners still
					// lets the coupon_info section below run.
					try {
						list = getNodeList(document, "/response/data/banner_info");
						if(list.size() > 0) {
							bctdList = new ArrayList<BestCuponThumbDemo>(); 
							for(int i = 0; i < list.size(); i++) {
								String strPath = "/response/data/banner_info[" + (i + 1) + "]/*";
								ArrayList ellist = getNodeList(document, strPath);
								if(ellist.size() > 0) {
									BestCuponThumbDemo bctDemo = new BestCuponThumbDemo();
									String view_lang = "";
									for(int j = 0; j < ellist.size(); j++) {
										Element el = ((Element)ellist.get(j));
										if(el.getName().equals("product_id")) {
											bctDemo.setProductId(strGetElementText(el));
										} else if(el.getName().equals("sort_ord")) {
											bctDemo.setSortOrd(strGetElementText(el));
										} else if(el.getName().equals("simp_img_url")) {
											bctDemo.setImgUrl_simp(strGetElementText(el));
										} else if(el.getName().equals("orig_img_url")) {
											bctDemo.setImgUrl_orig(strGetElementText(el));
										} else if(el.getName().equals("img_url_jap")) {
											bctDemo.setImgUrl_jap(strGetElementText(el));
										} else if(el.getName().equals("img_url_eng")) {
											bctDemo.setImgUrl_eng(strGetElementText(el));
										} else if(el.getName().equals("view_lang")) {
											view_lang = strGetElementText(el);
										}
									}
									// The same view_lang rule as the coupon list: a banner is kept
									// only if its view_lang contains the current two-digit
									// language code.
									if(SystemConst.language == 1) {
										if(view_lang.contains("01")) {
											bctdList.add(bctDemo);
										}
									} else if(SystemConst.language == 2) {
										if(view_lang.contains("02")) {
											bctdList.add(bctDemo);
										}
									} else if(SystemConst.language == 3) {
										if(view_lang.contains("03")) {
											bctdList.add(bctDemo);
										}
									} else if(SystemConst.language == 4) {
										if(view_lang.contains("04")) {
											bctdList.add(bctDemo);
										}
									} else if(SystemConst.language == 5) {
										if(view_lang.contains("05")) {
											bctdList.add(bctDemo);
										}
									}
								}
							}
						}
						// bctdList is still null when the reply has no banner_info, and
						// setThumbList then receives null.
						bclDemo.setThumbList(bctdList);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					if(list != null) {
						list.clear();
					}
					
					// list is reused for the coupon section. The five category lists are created
					// only when coupon_info exists; with none, all five setters below receive
					// null.
					list = getNodeList(document, "/response/data/coupon_info");
					if(list.size() > 0) {
						bcdAllList		= new ArrayList<CuponDemo>();
						bcdShopList		= new ArrayList<CuponDemo>();
						bcdFoodList		= new ArrayList<CuponDemo>();
						bcdTourList		= new ArrayList<CuponDemo>();
						bcdOtherList	= new ArrayList<CuponDemo>();
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/coupon_info[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								CuponDemo bcDemo = new CuponDemo();
								String cate_id = "";
								String view_lang = "";
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("product_id")) {
										bcDemo.setProductId(strGetElementText(el));
									} else if(el.getName().equals("cate_id")) {
										cate_id = strGetElementText(el);
										bcDemo.setCateId(cate_id);
									} else if(el.getName().equals("coupon_name")) {
										bcDemo.setTitle(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_simp")) {
										bcDemo.setTitleSimp(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_orig")) {
										bcDemo.setTitleTrad(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_jap")) {
										bcDemo.setTitleJap(strGetElementText(el));
									} else if(el.getName().equals("coupon_name_eng")) {
										bcDemo.setTitleEng(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc")) {
										bcDemo.setDesc(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_simp")) {
										bcDemo.setDescSimp(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_orig")) {
										bcDemo.setDescTrad(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_jap")) {
										bcDemo.setDescJap(strGetElementText(el));
									} else if(el.getName().equals("coupon_desc_eng")) {
										bcDemo.setDescEng(strGetElementText(el));
									} else if(el.getName().equals("latitude")) {
										bcDemo.setLatitude(strGetElementText(el));
									} else if(el.getName().equals("longitude")) {
										bcDemo.setLongitude(strGetElementText(el));
									} else if(el.getName().equals("best_sort_ord")) {
										bcDemo.setSortOrd(strGetElementText(el));
									} else if(el.getName().equals("thumb_url")) {
										bcDemo.setThumbUrl(strGetElementText(el));
									} else if(el.getName().equals("view_lang")) {
										view_lang = strGetElementText(el);
									}
								}
								
								// A kept coupon always goes into bcdAllList. Depending on cate_id
								// "1" to "4", it also goes into bcdShopList, bcdFoodList,
								// bcdTourList or bcdOtherList. Any other cate_id leaves it only in
								// the all list. Example: language 5, view_lang "05" and cate_id
								// "2" put the coupon in bcdAllList and bcdFoodList.
								if(SystemConst.language == 1) {
									if(view_lang.contains("01")) {
										bcdAllList.add(bcDemo);
										if(cate_id.equals("1")) {
											bcdShopList.add(bcDemo);
										} else if(cate_id.equals("2")) {
											bcdFoodList.add(bcDemo);
										} else if(cate_id.equals("3")) {
											bcdTourList.add(bcDemo);
										} else if(cate_id.equals("4")) {
											bcdOtherList.add(bcDemo);
										}
									}
								} else if(SystemConst.language == 2) {
									if(view_lang.contains("02")) {
										bcdAllList.add(bcDemo);
										if(cate_id.equals("1")) {
											bcdShopList.add(bcDemo);
										} else if(cate_id.equals("2")) {
											bcdFoodList.add(bcDemo);
										} else if(cate_id.equals("3")) {
											bcdTourList.add(bcDemo);
										} else if(cate_id.equals("4")) {
											bcdOtherList.add(bcDemo);
										}
									}
								} else if(SystemConst.language == 3) {
									if(view_lang.contains("03")) {
										bcdAllList.add(bcDemo);
										if(cate_id.equals("1")) {
											bcdShopList.add(bcDemo);
										} else if(cate_id.equals("2")) {
											bcdFoodList.add(bcDemo);
										} else if(cate_id.equals("3")) {
											bcdTourList.add(bcDemo);
										} else if(cate_id.equals("4")) {
											bcdOtherList.add(bcDemo);
										}
									}
								} else if(SystemConst.language == 4) {
									if(view_lang.contains("04")) {
										bcdAllList.add(bcDemo);
										if(cate_id.equals("1")) {
											bcdShopList.add(bcDemo);
										} else if(cate_id.equals("2")) {
											bcdFoodList.add(bcDemo);
										} else if(cate_id.equals("3")) {
											bcdTourList.add(bcDemo);
										} else if(cate_id.equals("4")) {
											bcdOtherList.add(bcDemo);
										}
									}
								} else if(SystemConst.language == 5) {
									if(view_lang.contains("05")) {
										bcdAllList.add(bcDemo);
										if(cate_id.equals("1")) {
											bcdShopList.add(bcDemo);
										} else if(cate_id.equals("2")) {
											bcdFoodList.add(bcDemo);
										} else if(cate_id.equals("3")) {
											bcdTourList.add(bcDemo);
										} else if(cate_id.equals("4")) {
											bcdOtherList.add(bcDemo);
										}
									}
								}
							}
						}
					}
					
					bclDemo.setBestCuponAllList(bcdAllList);
					bclDemo.setBestCuponShopList(bcdShopList);
					bclDemo.setBestCuponFoodList(bcdFoodList);
					bclDemo.setBestCuponTourList(bcdTourList);
					bclDemo.setBestCuponOtherList(bcdOtherList);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return bclDemo;
	}
	
	/*************************************************************************************************
	 * Coupon_Detail.
	 *************************************************************************************************/
	public static void getCoupon_Detail(Context con, Handler handler, String coupon_id) {
		// 리턴 변수
		String strResult = null;
		
		// Online, the detail comes from the server. Offline, it is read from
		// coupon_detail_<coupon_id>.xml, which saveCoupon_Detail writes. Offline detail therefore
		// exists only for coupons cached earlier; for others strResult stays null and obj is null.
		if(NetworkUtil.IsAliveNetwork(con) == true) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("method", "COUPON_DETAIL");
			map.put("passCredential", "Y");
			map.put("app_dstin_cd", "01");
			map.put("coupon_id", coupon_id);
			map.put("device_id", getAndroidID(con));
			map.put("app_ver", getAppVersionNum(con));
			
			strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		} else {
			try {
				String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koring";
				String path = cachedir + "/coupon_detail_" + coupon_id + ".xml";
				FileInputStream fis = new FileInputStream(path);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				
				strResult = new String(buffer);
				fis.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_COUPON_DETAIL;
		msg.obj = null;
		// obj is null unless ret_code is "0000" and a data element exists. It is also null when
		// that element has no children, because demo is created only inside that branch.
		CouponDetailDemo demo = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					// 실제 data
					ArrayList list = getNodeList(document, "//data");
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							// The unsuffixed content_img_url and barcode_img_url fill the _simp
							// setters; the _orig, _jap and _eng elements fill their matching
							// setters.
							demo = new CouponDetailDemo(); 
							
							
							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								if(el.getName().equals("coupon_name_simp")) {
									demo.setCuponNameSim(strGetElementText(el));
								} else if(el.getName().equals("coupon_name_orig")) {
									demo.setCuponNameTrad(strGetElementText(el));
								} else if(el.getName().equals("coupon_name_jap")) {
									demo.setCuponNameJap(strGetElementText(el));
								} else if(el.getName().equals("coupon_name_eng")) {
									demo.setCuponNameEng(strGetElementText(el));
								} else if(el.getName().equals("coupon_desc_simp")) {
									demo.setCuponDescSim(strGetElementText(el));
								} else if(el.getName().equals("coupon_desc_orig")) {
									demo.setCuponDescTrad(strGetElementText(el));
								} else if(el.getName().equals("coupon_desc_jap")) {
									demo.setCuponDescJap(strGetElementText(el));
								} else if(el.getName().equals("coupon_desc_eng")) {
									demo.setCuponDescEng(strGetElementText(el));
								} else if(el.getName().equals("use_guide_simp")) {
									demo.setCuponUseSim(strGetElementText(el));
								} else if(el.getName().equals("use_guide_orig")) {
									demo.setCuponUseTrad(strGetElementText(el));
								} else if(el.getName().equals("use_guide_jap")) {
									demo.setCuponUseJap(strGetElementText(el));
								} else if(el.getName().equals("use_guide_eng")) {
									demo.setCuponUseEng(strGetElementText(el));
								} else if(el.getName().equals("coupon_ntpnt_simp")) {
									demo.setCuponNoteSim(strGetElementText(el));
								} else if(el.getName().equals("coupon_ntpnt_orig")) {
									demo.setCuponNoteTrad(strGetElementText(el));
								} else if(el.getName().equals("coupon_ntpnt_jap")) {
									demo.setCuponNoteJap(strGetElementText(el));
								} else if(el.getName().equals("coupon_ntpnt_eng")) {
									demo.setCuponNoteEng(strGetElementText(el));
								} else if(el.getName().equals("rsrv_site")) {
									demo.setRsrvSiteUrl(strGetElementText(el));
								} else if(el.getName().equals("pd_id")) {
									demo.setProductId(strGetElementText(el));
								} else if(el.getName().equals("pd_name_simp")) {
									demo.setProductNameSim(strGetElementText(el));
								} else if(el.getName().equals("pd_name_orig")) {
									demo.setProductNameTrad(strGetElementText(el));
								} else if(el.getName().equals("pd_name_jap")) {
									demo.setProductNameJap(strGetElementText(el));
								} else if(el.getName().equals("pd_name_eng")) {
									demo.setProductNameEng(strGetElementText(el));
								} else if(el.getName().equals("barcode_usg_yn")) {
									demo.setBarcodeUseYN(strGetElementText(el));
								} else if(el.getName().equals("valid_date")) {
									demo.setValidate(strGetElementText(el));
								} else if(el.getName().equals("coupon_id")) {
									demo.setCuponId(strGetElementText(el));
								} else if(el.getName().equals("coupon_no")) {
									demo.setCuponNum(strGetElementText(el));
								} else if(el.getName().equals("content_img_url")) {
									demo.setThumbUrl_simp(strGetElementText(el));
								} else if(el.getName().equals("content_img_url_orig")) {
									demo.setThumbUrl_orig(strGetElementText(el));
								} else if(el.getName().equals("content_img_url_jap")) {
									demo.setThumbUrl_jap(strGetElementText(el));
								} else if(el.getName().equals("content_img_url_eng")) {
									demo.setThumbUrl_eng(strGetElementText(el));
								} else if(el.getName().equals("barcode_img_url")) {
									demo.setBarcodeUrl_simp(strGetElementText(el));
								} else if(el.getName().equals("barcode_img_url_orig")) {
									demo.setBarcodeUrl_orig(strGetElementText(el));
								} else if(el.getName().equals("barcode_img_url_jap")) {
									demo.setBarcodeUrl_jap(strGetElementText(el));
								} else if(el.getName().equals("barcode_img_url_eng")) {
									demo.setBarcodeUrl_eng(strGetElementText(el));
								}
							}
						}
						msg.obj = demo;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}
	
	/*************************************************************************************************
	 * Cupon Detail 정보저장.
	 *************************************************************************************************/
	public static void saveCoupon_Detail(Context con, String coupon_id) {
		// 저장위치 기기전체 저장
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koring";
		// 리턴 변수
		String strResult = null;
		
		// Posts COUPON_DETAIL without a connectivity check and writes any non-null reply to
		// coupon_detail_<id>.xml. Then each non-empty content or barcode image URL in the reply is
		// downloaded into the cache folder.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "COUPON_DETAIL");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("coupon_id", coupon_id);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		
		// 서버에서 쿠폰을 받아온 경우엔 파일처리
		if(strResult != null) {
			try {
				File file = new File(cachedir + "/coupon_detail_" + coupon_id + ".xml");
				if(file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(strResult.getBytes());
				fos.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					// 실제 data
					ArrayList list = getNodeList(document, "//data");
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								String thumbUrl = "";
								String strSaveFileName = "";
								
								if(el.getName().equals("content_img_url")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										// An image is stored under the last path segment of its
										// URL, so a URL ending in /img/a.png becomes
										// <cachedir>/a.png. saveImageFile skips existing files, so
										// when two URLs share a last segment, the file saved first
										// is kept.
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("content_img_url_orig")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("content_img_url_eng")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("content_img_url_jap")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("barcode_img_url")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("barcode_img_url_orig")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("barcode_img_url_eng")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								} else if(el.getName().equals("barcode_img_url_jap")) {
									thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl.length() > 0) {
										strSaveFileName		= cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/*************************************************************************************************
	 * CUPON_USE - 쿠폰사용 통신
	 *************************************************************************************************/
	public static void getCouponUse(Context con, Handler handler, String coupon_no) {
		// 리턴 변수
		String[] strReturn = new String[2] ; 
				
		// obj is {ret_code, ret_mesg} when the reply is readable and null otherwise. Nothing is
		// written to the local used-coupon record here.
		String strRet_code = null;
		String strRet_msg = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			map.put("method", "COUPON_USE");
			map.put("app_dstin_cd", "01");
			map.put("passCredential", "Y");
			map.put("device_id", getAndroidID(con));
			map.put("coupon_no", coupon_no);
			map.put("app_ver", getAppVersionNum(con));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_COUPON_USE;
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				strRet_code = node.getText();
				strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
				msg.obj = strReturn;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}
	
	/*************************************************************************************************
	 * 쿠폰 다운받기.
	 *************************************************************************************************/
	public static void getCouponIssue(Context con, Handler handler, String product_id, String coupon_id) {
		// 리턴 변수
		String[] strReturn = new String[2] ; 
				
		// Issues the coupon, then always refreshes the local cache through saveCupon before
		// notifying the handler, whatever ret_code said. That refresh makes one COUPON_LIST
		// request, one COUPON_DETAIL request per coupon and the image downloads, all on this
		// thread. The message goes out only after all of them finish.
		String strResult = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			map.put("method", "COUPON_ISSUE");
			map.put("app_dstin_cd", "01");
			map.put("passCredential", "Y");
			map.put("device_id", getAndroidID(con));
			map.put("coupon_id", coupon_id);
			map.put("product_id", product_id);
			map.put("app_ver", getAppVersionNum(con));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost,
				strPort, strPage, map);
		
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_COUPON_ISSUE;
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText();
				String strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
				msg.obj = strReturn;
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		saveCupon(con);
		handler.sendMessage(msg);
	}
	
	/**
	 * 최신 쿠폰정보 저장.
	 *
	 * @param context
	 */
	public static void saveCupon(Context context) {
		// 저장위치 기기전체 저장
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/koring";
		// 리턴 변수
		String strResult = null;
		
		// Refreshes coupon_list.xml the same way as the online branch of getCUPON_LIST, but leaves
		// the offline used-coupon record untouched. For each coupon it also calls
		// saveCoupon_Detail and caches the thumbnail.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "COUPON_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(context));
		map.put("app_ver", getAppVersionNum(context));
		strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost,
				strPort, strPage, map);
		
		// 서버에서 쿠폰을 받아온 경우엔 파일처리
		if(strResult != null) {
			try {
				File file = new File(cachedir + "/coupon_list.xml");
				if(file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(strResult.getBytes());
				fos.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					ArrayList list = getNodeList(document, "/response/data/coupon_info");
					if(list.size() > 0) {
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/coupon_info[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								String coupon_id = "";
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("coupon_id")) {
										coupon_id = strGetElementText(el);
										// Runs as soon as coupon_id is seen, which issues one more
										// blocking request per coupon.
										saveCoupon_Detail(context, coupon_id);
									} else if(el.getName().equals("thumb_url")) {
										String thumbUrl = strGetElementText(el);
										// The cached file name is again the last path segment of
										// the URL. Unlike saveCoupon_Detail, there is no empty-URL
										// check before the call.
										String strSaveFileName = cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/*************************************************************************************************
	 * 이미지 파일 임시저장.
	 *************************************************************************************************/
	public static void saveImageFile(String savePath, String url) {
		// Downloads url to savePath only when no file exists there, so an image changed on the
		// server under the same name is never fetched again. Data is copied in 4 KB chunks. Every
		// exception is printed and swallowed, so callers cannot tell whether the file was written.
		try {
			File file = new File(savePath);
			if(!file.exists()) {
				// The connection opens before the output file is created, so an unreachable URL
				// leaves no empty file behind.
				InputStream is = new URL(url).openStream();
				byte[] buf = new byte[1024 * 4];
				int size = 0;
				
				FileOutputStream fos = new FileOutputStream(file);
				try {
					while((size = is.read(buf)) != -1) {
						fos.write(buf, 0, size);
					}
				} catch(IOException e) {
					// A partial file is not kept, so the next call downloads it again.
					file.delete();
					throw e;
				} finally {
					is.close();
					fos.close();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/*************************************************************************************************
	 * 디테일 요청.
	 *************************************************************************************************/
	public static void getProduct_detail(Context con, Handler handler, String product_id) {
		// Sends lang_sel_cd with the product request and reports a five-slot String array through
		// the handler.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "TOUR_PRODUCT_DETAIL");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("product_id", product_id);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));
		map.put("lang_sel_cd", getLangCode());
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_TOUR_PRODUCT_DETAIL;
		msg.obj = null;
		// The slots are [0] ret_code, [1] have_coupon, [2] coupon_id, [3] coupon_name_simp and [4]
		// coupon_name_orig. When ret_code is not "0000", obj stays null even though slot 0 was
		// filled. When data has no children, the array is sent with only slot 0 set and the rest
		// null.
		String[] resultArr = new String[5];
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				resultArr[0] = strRet_code;
				if(strRet_code.equals("0000"))
				{
					// 실제 data
					ArrayList list = getNodeList(document, "//data");
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							String have_coupon = "";
							String coupon_no = "";
							String coupon_name_simp = "";
							String coupon_name_orig = "";
							
							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								if(el.getName().equals("have_coupon")) {
									have_coupon = strGetElementText(el);
								} else if(el.getName().equals("coupon_name_simp")) {
									coupon_name_simp = strGetElementText(el);
								} else if(el.getName().equals("coupon_name_orig")) {
									coupon_name_orig = strGetElementText(el);
								} else if(el.getName().equals("coupon_id")) {
									// coupon_id is held in the variable coupon_no, so it is what
									// slot 2 carries.
									coupon_no = strGetElementText(el);
								}
							}
							
							resultArr[1] = have_coupon;
							resultArr[2] = coupon_no;
							resultArr[3] = coupon_name_simp;
							resultArr[4] = coupon_name_orig;
						}
						msg.obj = resultArr;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}

	/*************************************************************************************************
	 * 전체적인 정보 요청
	 *************************************************************************************************/
	public static void getSumm_Tour_List(Context con) {
		// Parses into the global SystemConst.SummStationList and SummFavoriteList and appends
		// without clearing them first. A second call adds a second copy of every station and
		// favourite.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "SUMM_TOUR_LIST");
		map.put("app_dstin_cd", "01");
		map.put("app_ver", getAppVersionNum(con));
		map.put("city_cd", city);
		map.put("lang_sel_cd", getLangCode());
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);

		try {
			if(strResult != null) {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				// <response><common><ret_code>0000</ret_code><ret_mesg>성공</ret_mesg></common><data>
				// <station_info><scode>101</scode><tip_cnt>30</tip_cnt><food_cnt>30</food_cnt><shopping_cnt>30</shopping_cnt><coupon_cnt>4</coupon_cnt><lodge_cnt>2</lodge_cnt></station_info>
				// <station_info><scode>102</scode><tip_cnt>30</tip_cnt><food_cnt>30</food_cnt><shopping_cnt>30</shopping_cnt><coupon_cnt>4</coupon_cnt><lodge_cnt>2</lodge_cnt></station_info></data></response>
				
				if(strRet_code.equals("0000"))
				{
					List<Node> list = document.selectNodes("/response/data/station_info");

					// Each child is read with selectSingleNode(...).getText(). A station_info
					// missing any count element throws, ends the loop and skips the fav_info
					// section; entries added before it stay in the list.
					for (Node s : list) {
						String scode 		= s.selectSingleNode("scode").getText();
						String tip_cnt 		= s.selectSingleNode("tip_cnt").getText();
						String food_cnt 	= s.selectSingleNode("food_cnt").getText();
						String shopp_cnt 	= s.selectSingleNode("shopping_cnt").getText();
						String coupon_cnt 	= s.selectSingleNode("coupon_cnt").getText();
						String lodge_cnt 	= s.selectSingleNode("lodge_cnt").getText();
						
						//모듈에 저장
						SummStationDemo ssDemo = new SummStationDemo(scode, tip_cnt, food_cnt, shopp_cnt, coupon_cnt, lodge_cnt);
						SystemConst.SummStationList.add(ssDemo);
					}
					
					list.clear();
					list = document.selectNodes("/response/data/fav_info");

					for (Node n : list) {
						String product_id	= n.selectSingleNode("product_id").getText();
						// cate_id must be an integer string. Anything else throws
						// NumberFormatException, which ends parsing at that favourite.
						int cate_id 		= Integer.parseInt(n.selectSingleNode("cate_id").getText());
						String title 		= n.selectSingleNode("title").getText();
						String title_simp 	= n.selectSingleNode("title_simp").getText();
						String title_orig 	= n.selectSingleNode("title_orig").getText();
						String title_eng 	= n.selectSingleNode("title_eng").getText();
						String title_jap 	= n.selectSingleNode("title_jap").getText();
						String thumb_url 	= n.selectSingleNode("thumb_url").getText();
							
						//모듈에 저장
						SummFavoriteDemo ssDemo = new SummFavoriteDemo(product_id, cate_id, title, title_simp, title_orig, thumb_url, title_jap, title_eng);
						SystemConst.SummFavoriteList.add(ssDemo);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/*************************************************************************************************
	 * 스테이션에 대한 추천관광지 리스트 요청(디테일 진입).<br>
	 *************************************************************************************************/
	public static void getSTATION_TOURINFO_LIST(Handler handler, Context con, String scode) {
		// obj is the StationTourDemo list after the view_lang filter, and it may be empty. obj is
		// null when the code is not "0000", when no tour_info exists, or when parsing fails.
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("method", "STATION_TOURINFO_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("scode", scode);
		map.put("app_ver", getAppVersionNum(con));
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		
		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_STATION_TOUR_LIST;
		msg.obj = null;
		
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				
				if(strRet_code.equals("0000"))
				{
					ArrayList list = getNodeList(document, "/response/data/tour_info");

					if(list.size() > 0) {
						ArrayList<StationTourDemo> alList = new ArrayList<StationTourDemo>();
						
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/tour_info[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								String product_id = "";
								String desc_s 	  = "";
								String desc_t 	  = ""; 
								String desc_j 	  = ""; 
								String desc_e 	  = ""; 
								String cate_id 	  = "";
								String latitude   = "";
								String longitude  = "";
								String view_lang = "";
										
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("product_id")) {
										product_id = strGetElementText(el);
									} else if(el.getName().equals("desc_simp")) {
										desc_s = strGetElementText(el);
									} else if(el.getName().equals("desc_orig")) {
										desc_t = strGetElementText(el);
									} else if(el.getName().equals("desc_jap")) {
										desc_j = strGetElementText(el);
									} else if(el.getName().equals("desc_eng")) {
										desc_e = strGetElementText(el);
									} else if(el.getName().equals("cate_id")) {
										cate_id = strGetElementText(el);
									} else if(el.getName().equals("latitude")) {
										latitude = strGetElementText(el);
									} else if(el.getName().equals("longitude")) {
										longitude = strGetElementText(el);
									} else if(el.getName().equals("view_lang")) {
										view_lang = strGetElementText(el);
									}
								}
								
								// The constructor takes desc_s, desc_t, cate_id, latitude and
								// longitude, then desc_j and desc_e. This order differs from the
								// order the elements are read in, and the arguments must stay as
								// written.
								StationTourDemo item = new StationTourDemo(product_id, desc_s, desc_t, cate_id, latitude, longitude, desc_j, desc_e);
								
								if(SystemConst.language == 1) {
									if(view_lang.contains("01")) {
										alList.add(item);
									}
								} else if(SystemConst.language == 2) {
									if(view_lang.contains("02")) {
										alList.add(item);
									}
								} else if(SystemConst.language == 3) {
									if(view_lang.contains("03")) {
										alList.add(item);
									}
								} else if(SystemConst.language == 4) {
									if(view_lang.contains("04")) {
										alList.add(item);
									}
								} else if(SystemConst.language == 5) {
									if(view_lang.contains("05")) {
										alList.add(item);
									}
								}
							}
						}
						
						msg.obj = alList; 			
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}
	
	/*************************************************************************************************
	 * 추천포인트 정보 요청
	 *************************************************************************************************/
	public static String getRecommedSpot() {
		// Needs no context: only the city code is sent, with no device id or language, and the raw
		// reply is returned.
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("method", "RCMD_TOUR_SITE_LIST");
		map.put("city_cd", city);
		
		return NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		
	}
		
	/*************************************************************************************************
	 * 어플 실행시 추천 스테이션 리스트 요청.<br>
	 *************************************************************************************************/
	public static void getSTATION_RECOMM_LIST(Context con, Handler handler) {
		// Saves the station and spot names through DataUtil and sends the handler a message with
		// only what set. obj stays null, so a receiver reads the saved values from DataUtil.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "RCMD_STATION_LIST");
		map.put("app_ver", getAppVersionNum(con));
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		Message msg = handler.obtainMessage();
		msg.what = Define.NET_STATION_RECOMM;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					List<Node> nodestation = document.selectNodes("/response/data/station_info");
					
					if(nodestation.size() > 0) {
						StringBuffer TK = new StringBuffer();
						for (Node n : nodestation) {
							// city_cd is read and its value dropped, but a station_info without
							// that element still throws and ends the whole parse.
							n.selectSingleNode("city_cd").getText();
							String nameSim = n.selectSingleNode("name_simp").getText();
							TK.append("/" + nameSim);
						}
						// The station string keeps its leading slash, while the spot string drops
						// it with substring(1). Names A and B give "/A/B" for stations and "A/B"
						// for spots.
						DataUtil.saveStation(con, TK.toString());
					}
					
					
					List<Node> nodeSpot = document.selectNodes("/response/data/spot_info");
					if(nodeSpot.size() > 0) {
						StringBuffer TK = new StringBuffer();
						
						for (Node n : nodeSpot) {
							n.selectSingleNode("city_cd").getText();
							String nameSim = n.selectSingleNode("name_simp").getText();
							TK.append("/" + nameSim);
						}
						
						DataUtil.saveSpot(con, TK.toString().substring(1));
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}

	
	/*************************************************************************************************
	 * 검색했던 스테이션 기록을 전송: 
	 * @param: param: method(SAVE_STATION_STATS_INFO), device_id, app_dstin_cd, stats_info
	 * @param：<stats_info> json값으로 { "scode":"스테이션코드" } ////스테이션 검색-- scode:검색하여 클릭한 스테이션 코드
	 * @return result:        "<response><common><ret_code>error_code</ret_code><ret_mesg>에러메세지</ret_mesg></common></response>";
*******************************************************************************************************************/

	public static String[] SendStationHistory(Context con, String stats_info) {
		// stats_info is forwarded untouched, so the caller passes JSON text it has already built.
		// Returns {ret_code, ret_mesg}, or null when the map, the request or the parse fails.
		String[] strReturn = new String[2]; 
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("method", "SAVE_STATION_STATS_INFO");
			map.put("app_dstin_cd", "01");
			map.put("device_id", getAndroidID(con));
			map.put("stats_info", stats_info);
			map.put("app_ver", getAppVersionNum(con));
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText();
				String strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
			} catch(Exception e) {
				e.printStackTrace();
				strReturn = null;
			}
		} else {
			strReturn = null;
		}
		return strReturn;
	}
	
	/**************************************************************************************************************
	 * 디테일 - 오프라인 모드 정보.(XML로 정보처리)
	 **************************************************************************************************************/
	public static TourOfflineDemo getTourOfflineInfo(Context con, String pid) {

			// Reads the bundled asset offline_res/product_detail_<pid>.xmf, not the network or the
			// cache folder. Returns null when the asset cannot be read or parsed. ret_code is not
			// checked, so any well-formed document yields a TourOfflineDemo.
			String strResult = null;
			try {
				FileInputStream fis = con.getAssets().openFd("offline_res/product_detail_" + pid + ".xmf").createInputStream();

				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				strResult = new String(buffer);
				fis.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			TourOfflineDemo toDemo = new TourOfflineDemo();
			ArrayList<OfflineThumbDemo> otdList = null;
			
			if(strResult != null) {
				try {
					Document document = DocumentHelper.parseText(strResult);
					
					ArrayList list = null;
					// Thumbnails are read first. The list is handed to the demo only when at least
					// one thumb_info had children.
					list = getNodeList(document, "/response/data/thumb_info");
					
					if(list.size() > 0) {
						otdList = new ArrayList<OfflineThumbDemo>();
						
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/thumb_info[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								// Missing thumbnail fields stay null here, unlike the empty-string
								// defaults used while reading server replies.
								String url = null;
								String title_simp  = null;
								String title_orig = null;
								String title_jap = null;
								String title_eng = null; 
								String desc_simp = null;
								String desc_orig = null; 
								String desc_jap = null; 
								String desc_eng = null;
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("thumb_url")) {
										url = strGetElementText(el);
									}else if(el.getName().equals("thumb_title_simp")) {
										title_simp = strGetElementText(el);
									}else if(el.getName().equals("thumb_title_orig")) {
										title_orig = strGetElementText(el);
									}else if(el.getName().equals("thumb_title_jap")) {
										title_jap = strGetElementText(el);
									}else if(el.getName().equals("thumb_title_eng")) {
										title_eng = strGetElementText(el);
									}else if(el.getName().equals("thumb_desc_simp")) {
										desc_simp = strGetElementText(el);
									}else if(el.getName().equals("thumb_desc_orig")) {
										desc_orig = strGetElementText(el);
									}else if(el.getName().equals("thumb_desc_jap")) {
										desc_jap = strGetElementText(el);
									}else if(el.getName().equals("thumb_desc_eng")) {
										desc_eng = strGetElementText(el);
									}
								}
								OfflineThumbDemo otDemo = new OfflineThumbDemo(url, title_simp, title_orig, desc_simp, desc_orig, title_jap, title_eng, desc_jap, desc_eng);
								otdList.add(otDemo);
							}
						}
					}
					
					if(otdList != null && otdList.size() > 0) {
						toDemo.setThumbList(otdList);
					}
					
					list.clear();
					list = getNodeList(document, "//data");
					
					if(list.size() > 0) {
						// 등록된 데이터:
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size() > 0) {
							for(int j = 0; j < ellist.size(); j++) {
								Element el = ((Element)ellist.get(j));
								if(el.getName().equals("title_main_simp")) {
									toDemo.setTitleMain(strGetElementText(el));
								} else if(el.getName().equals("title_main_orig")) {
									toDemo.setTitleMain_(strGetElementText(el));
								} else if(el.getName().equals("title_main_jap")) {
									toDemo.setTitleMain_jap(strGetElementText(el));
								} else if(el.getName().equals("title_main_eng")) {
									toDemo.setTitleMain_eng(strGetElementText(el));
								} else if(el.getName().equals("title_sub_simp")) {
									toDemo.setTitleSub(strGetElementText(el));
								} else if(el.getName().equals("title_sub_orig")) {
									toDemo.setTitleSub_(strGetElementText(el));
								} else if(el.getName().equals("title_sub_jap")) {
									toDemo.setTitleSub_jap(strGetElementText(el));
								} else if(el.getName().equals("title_sub_eng")) {
									toDemo.setTitleSub_eng(strGetElementText(el));
								} else if(el.getName().equals("guide_simp")) {
									toDemo.setGuide(strGetElementText(el));
								} else if(el.getName().equals("guide_orig")) {
									toDemo.setGuide_(strGetElementText(el));
								} else if(el.getName().equals("guide_jap")) {
									toDemo.setGuide_jap(strGetElementText(el));
								} else if(el.getName().equals("guide_eng")) {
									toDemo.setGuide_eng(strGetElementText(el));
								} else if(el.getName().equals("korean")) {
									toDemo.setKorean(strGetElementText(el));
								} else if(el.getName().equals("ticket")) {
									toDemo.setTicket(strGetElementText(el));
								} else if(el.getName().equals("business_hours")) {
									toDemo.setBusinessHours(strGetElementText(el));
								} else if(el.getName().equals("holiday_simp")) {
									toDemo.setHoliday(strGetElementText(el));
								} else if(el.getName().equals("holiday_orig")) {
									toDemo.setHoliday_(strGetElementText(el));
								} else if(el.getName().equals("holiday_jap")) {
									toDemo.setHoliday_jap(strGetElementText(el));
								} else if(el.getName().equals("holiday_eng")) {
									toDemo.setHoliday_eng(strGetElementText(el));
								} else if(el.getName().equals("transportation_simp")) {
									toDemo.setTransportation(strGetElementText(el));
								} else if(el.getName().equals("transportation_orig")) {
									toDemo.setTransportation_(strGetElementText(el));
								} else if(el.getName().equals("transportation_jap")) {
									toDemo.setTransportation_jap(strGetElementText(el));
								} else if(el.getName().equals("transportation_eng")) {
									toDemo.setTransportation_eng(strGetElementText(el));
								} else if(el.getName().equals("tel_num")) {
									toDemo.setTelNum(strGetElementText(el));
								} else if(el.getName().equals("homepage_url")) {
									toDemo.setHomepageUrl(strGetElementText(el));
								} else if(el.getName().equals("address_simp")) {
									toDemo.setAddress(strGetElementText(el));
								} else if(el.getName().equals("address_orig")) {
									toDemo.setAddress_(strGetElementText(el));
								} else if(el.getName().equals("address_jap")) {
									toDemo.setAddress_jap(strGetElementText(el));
								} else if(el.getName().equals("address_eng")) {
									toDemo.setAddress_eng(strGetElementText(el));
								} else if(el.getName().equals("menu_simp")) {
									toDemo.setMenu(strGetElementText(el));
								} else if(el.getName().equals("menu_orig")) {
									toDemo.setMenu_(strGetElementText(el));
								} else if(el.getName().equals("menu_jap")) {
									toDemo.setMenu_jap(strGetElementText(el));
								} else if(el.getName().equals("menu_eng")) {
									toDemo.setMenu_eng(strGetElementText(el));
								} else if(el.getName().equals("map_url")) {
									toDemo.setMapUrl(strGetElementText(el));
								}
							}
						}
					}
					return toDemo;
				} catch(Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
	}
	
	/**************************************************************************************************************
	 * 클릭이벤트 로그전송.
	 * param: method(SAVE_STATS_INFO), device_id, app_dstin_cd, banr_seq(배너의 시퀀스), svc_dstin_cd(타입)
	 * @param banr_seq 베너 시퀀스
	 * @param svc_dstin_cd 3-MAIN 베너만
	 * @return result: String[0]:<response><common><ret_code>0000</ret_code><ret_mesg>성공</ret_mesg></common></response>";
	 **********************************************************************************************************/
	public static String[] SaveStatsInfo(Context con, String banr_seq, String svc_dstin_cd) {
		// Same shape as SendStationHistory: returns {ret_code, ret_mesg} or null. svc_dstin_cd is
		// passed through exactly as given.
		String[] strReturn = new String[2]; 
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("method", "SAVE_STATS_INFO");
			map.put("app_dstin_cd", "01");
			map.put("device_id", getAndroidID(con));
			map.put("banr_seq", banr_seq);
			map.put("svc_dstin_cd", svc_dstin_cd);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText();
				String strRet_msg  = nodeMsg.getText();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
			} catch(Exception e) {
				e.printStackTrace();
				strReturn = null;
			}
		} else {
			strReturn = null;
		}
		
		return strReturn;
	}
	
	
	/***************************************************************************************************************
	 * 배너 리스트 가져오기 (3 DataType 배너 광고)
	 ***************************************************************************************************************/
	public static void getBANR_AD_LIST(Context con, Handler handler) {
		// 리턴 변수
		String strResult = null;
		// 저장위치 기기전체 저장
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/koring";
		// Requests the ad list only when the network is up. Offline, strResult stays null and the
		// handler receives null. Image URLs are downloaded as soon as they are read, so the
		// message waits for every download.
		BottomAdListDemo bottomAdDemo = new BottomAdListDemo();
		ArrayList<BottomAdImageInfoDemo> bottomAdImageInfoDemoList = null;
		BottomAdImageInfoDemo bottomAdImageInfoDemo = null;
		ArrayList<BottomAdBanrListDemo> bottomAdBanrListDemoList = null;
		BottomAdBanrListDemo bottomAdBanrListDemo = null;
		ArrayList<BottomAdLinkInfoDemo> bottomAdLinkInfoDemoList = null;
		BottomAdLinkInfoDemo bottomAdLinkInfoDemo = null;
		
		// 네트워크가 있을 때만 요청
		if(NetworkUtil.IsAliveNetwork(con) == true) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("method", "BANR_AD_LIST");
			map.put("app_dstin_cd", "01");
			map.put("device_id", getAndroidID(con));
			strResult =NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map);
		}

		Message msg = handler.obtainMessage();	
		msg.what = Define.NET_BOTTOM_AD;
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = DocumentHelper.parseText(strResult);

				// 리턴 코드 판정
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				if(strRet_code.equals("0000"))
				{
					ArrayList list = getNodeList(document, "/response/data/ad_list");
					if(list.size() > 0) {
						ArrayList<BottomAdListDemo> alList = new ArrayList<BottomAdListDemo>(); 
						
						//AD_LIST Loop
						for(int i = 0; i < list.size(); i++) {
							String strPath = "/response/data/ad_list[" + (i + 1) + "]/*";
							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size() > 0) {
								// A new BottomAdListDemo is made for each ad; the instance created
								// at the top of the method is replaced here.
								bottomAdDemo = new BottomAdListDemo();
								//BottomAdDemo Loop
								for(int j = 0; j < ellist.size(); j++) {
									Element el = ((Element)ellist.get(j));
									if(el.getName().equals("admain_seq")) {
										 bottomAdDemo.setAdMainSeq(strGetElementText(el));
									} else if(el.getName().equals("color_code")) {
										bottomAdDemo.setColorCode(strGetElementText(el));
									} else if(el.getName().equals("sort_ord")) {
										bottomAdDemo.setSortOrd(strGetElementText(el));
									}
								}
								// IMAGE_INFO
								String strPathForAdImageInfo = "/response/data/ad_list["+ (i + 1) + "]/image_info";
								ArrayList imageinfolist = getNodeList(document, strPathForAdImageInfo);
								String thumbUrl = "";
								String strSaveFileName = "";
								// A new image list is made for each ad but attached only when
								// image_info nodes exist. For an ad without them, setImageInfo is
								// not called.
								bottomAdImageInfoDemoList = new ArrayList<BottomAdImageInfoDemo>();
								if(imageinfolist.size() > 0) {
									for(int k = 0; k < imageinfolist.size(); k++) {
										String strPathForImageInfo = "/response/data/ad_list["+ (i + 1) + "]/image_info[" + (k + 1) + "]/*";
										ArrayList ellist_image = getNodeList(document, strPathForImageInfo);
										if(ellist_image.size() > 0) {
											bottomAdImageInfoDemo = new BottomAdImageInfoDemo();
											//AdImageInfoList Loop
											for(int l = 0; l < ellist_image.size(); l++) {
												Element el1 = ((Element)ellist_image.get(l));
												if(el1.getName().equals("lang_sel_cd")) {
													bottomAdImageInfoDemo.setLangSelCd(strGetElementText(el1));
												} else if(el1.getName().equals("thmnl_image_url")) {
													bottomAdImageInfoDemo.setThmnlImageUrl(strGetElementText(el1));
													thumbUrl = bottomAdImageInfoDemo.getThmnlImageUrl();
													if(thumbUrl != null && thumbUrl.length() > 0) {
														strSaveFileName = cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
														saveImageFile(strSaveFileName, thumbUrl);
													}
												} else if(el1.getName().equals("uprpt_image_url")) {
													bottomAdImageInfoDemo.setUprptImageUrl(strGetElementText(el1));
													thumbUrl = bottomAdImageInfoDemo.getUprptImageUrl();
													if(thumbUrl != null && thumbUrl.length() > 0) {
														strSaveFileName = cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
														saveImageFile(strSaveFileName, thumbUrl);
													}
												} else if(el1.getName().equals("lwrpt_image_url")) {
													bottomAdImageInfoDemo.setLwrptImageUrl(strGetElementText(el1));
													thumbUrl = bottomAdImageInfoDemo.getLwrptImageUrl();
													if(thumbUrl != null && thumbUrl.length() > 0) {
														strSaveFileName = cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
														saveImageFile(strSaveFileName, thumbUrl);
													}
												} 
											}
											bottomAdImageInfoDemoList.add(bottomAdImageInfoDemo);
										}
									}
									//imageInfoList를 모델에 저장
									bottomAdDemo.setImageInfo(bottomAdImageInfoDemoList);
								}
								
								// BannerList 가져오기.
								String strPathForAdBanrList = "/response/data/ad_list["+ (i + 1) + "]/banr_list";
								ArrayList bnnInfoList = getNodeList(document, strPathForAdBanrList);
								if(bnnInfoList.size() > 0) {
									// Banner lists and link lists are also created fresh for each
									// ad and each banner. When a level has no nodes, its setter is
									// skipped instead of receiving an empty list.
									bottomAdBanrListDemoList = new ArrayList<BottomAdBanrListDemo>();
									for(int m = 0; m < bnnInfoList.size(); m++) {
										String strPathForBnrList = "/response/data/ad_list["+ (i + 1) + "]/banr_list[" + (m + 1) + "]/*";
										ArrayList ellist_banr = getNodeList(document, strPathForBnrList);
										if(ellist_banr.size() > 0) {
											bottomAdBanrListDemo = new BottomAdBanrListDemo();
											for(int n = 0; n < ellist_banr.size(); n++) {
												Element el2 = ((Element)ellist_banr.get(n));
												if(el2.getName().equals("banr_seq")) {
													bottomAdBanrListDemo.setBanrSeq(strGetElementText(el2));
												}  else if(el2.getName().equals("sort_ord")) {
													bottomAdBanrListDemo.setSortOrd(strGetElementText(el2));
												} else if(el2.getName().equals("link_type")) {
													bottomAdBanrListDemo.setLinkType(strGetElementText(el2));
												} else if(el2.getName().equals("product_id")) {
													bottomAdBanrListDemo.setProductId(strGetElementText(el2));
												}
											}
											// Link_info 
											String strPathForAdLinkInfo = "/response/data/ad_list["+ (i + 1) + "]/banr_list[" + (m + 1) + "]/link_info";
											ArrayList linkInfoList = getNodeList(document, strPathForAdLinkInfo);
											if(linkInfoList.size() > 0) {
												bottomAdLinkInfoDemoList = new ArrayList<BottomAdLinkInfoDemo>();												
												for(int p = 0; p < linkInfoList.size(); p++) {
													String strPathForLinkInfoElement = "/response/data/ad_list["+ (i + 1) + "]/banr_list[" + (m + 1) + "]/link_info[" + (p + 1) + "]/*";
													ArrayList ellist_link = getNodeList(document, strPathForLinkInfoElement);
													if(ellist_link.size() > 0) {
														bottomAdLinkInfoDemo = new BottomAdLinkInfoDemo();
														for(int q = 0; q < ellist_link.size(); q++) {
															Element el3 = ((Element)ellist_link.get(q));
															if(el3.getName().equals("lang_sel_cd")) {
																bottomAdLinkInfoDemo.setLangSelCd(strGetElementText(el3));
															} else if(el3.getName().equals("link_url")) {
																bottomAdLinkInfoDemo.setLinkUrl(strGetElementText(el3));
															} else if(el3.getName().equals("image_url")) {
																bottomAdLinkInfoDemo.setImgUrl(strGetElementText(el3));
																//이미지파일 로컬에 저장한다 .
																thumbUrl = bottomAdLinkInfoDemo.getImgUrl();
																if(thumbUrl != null && thumbUrl.length() > 0) {
																	strSaveFileName = cachedir + "/" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length());
																	saveImageFile(strSaveFileName, thumbUrl);
																}
															}
														}
														bottomAdLinkInfoDemoList.add(bottomAdLinkInfoDemo);
													}
												}
												// bottomAdBanrListDemo에 LinkList 저장해두기.
												bottomAdBanrListDemo.setLinkInfo(bottomAdLinkInfoDemoList);
											}
											bottomAdBanrListDemoList.add(bottomAdBanrListDemo);
										}
									}
									//bottomAdDemo에 BanrList 저장해두기
									bottomAdDemo.setBanrList(bottomAdBanrListDemoList);
								}
								alList.add(bottomAdDemo);
							}
						}
						// obj is the list of ads. It is null when offline, on a code other than
						// "0000", when there is no ad_list, or after a parse error.
						msg.obj = alList;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}
	
	/**********************************************************************************************************
	 * 광고 팝업 목록 항목
	 **********************************************************************************************************/
	public static class Item_App_AdPop {
		/**
		 * A plain holder filled by getVIEW_AdListPop. Every field is public and set once in the
		 * constructor, in the same order as the parameters.
		 */
		public String app_strRet_code = null;
		public String app_banr_seq = null;
		public String app_link_type = null;
		public String app_product_id = null;
		public String app_link_url = null;
		public String app_sort_ord = null;
		public String app_img_url = null;
		
		public Item_App_AdPop(String strRet_code, String banr_seq, String link_type, String product_id, String link_url, String sort_ord, String img_url) {
			app_strRet_code = strRet_code;
			app_banr_seq = banr_seq;
			app_link_type = link_type;
			app_product_id = product_id;
			app_link_url = link_url;
			app_sort_ord = sort_ord;
			app_img_url = img_url;
		}
	};

	/**********************************************************************************************************
	 * 추천 어플용 구조체.
	 * @ver APP_RECOM_LIST
	 **********************************************************************************************************/
	public static class Item_App_Recomm {
		/**
		 * The public fields are filled directly by getLIST_RECOMM_APP. getName and getContent
		 * choose among the suffixed fields by language.
		 */
		public String app_name_k;
		public String app_name_s;
		public String app_name_t;
		public String app_name_j;
		public String app_name_e;
		public String link_url;
		public String thumb_url;
		public String app_uri;
		public String intro_k;
		public String intro_s;
		public String intro_t;
		public String intro_j;
		public String intro_e;
		
		/**
		 * Picks the intro by SystemConst.language: 1 gives intro_s, 2 intro_t, 3 intro_k, 4
		 * intro_e and 5 intro_j. Any other value returns "".
		 */
		public String getContent() {
			String result = "";
			if(SystemConst.language == 1) {
				result = intro_s;
			} else if(SystemConst.language == 2) {
				result = intro_t;
			} else if(SystemConst.language == 3) {
				result = intro_k;
			} else if(SystemConst.language == 4) {
				result = intro_e;
			} else if(SystemConst.language == 5) {
				result = intro_j;
			}
			return result;
		}
		
		/**
		 * Applies the same language mapping as getContent to the app names, so language 3 returns
		 * app_name_k.
		 */
		public String getName() {
			String result = "";
			if(SystemConst.language == 1) {
				result = app_name_s;
			} else if(SystemConst.language == 2) {
				result = app_name_t;
			} else if(SystemConst.language == 3) {
				result = app_name_k;
			} else if(SystemConst.language == 4) {
				result = app_name_e;
			}  else if(SystemConst.language == 5) {
				result = app_name_j;
			}
			return result;
		}
	};
	
	/**********************************************************************************************************
	 * 공통메소드.
	 **********************************************************************************************************/
   public static String getAndroidID(Context context) {
	// Falls back to a fixed id string when Settings.Secure returns null, so every request carries
	// some device_id. The value is added to the GET URLs above without encoding.
	String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	
	if(androidId == null) {
		androidId = "1111-TEST-ANDROID";
	}
	 
	 return androidId;
   }
	
	/**
	 * Looks up strXpath relative to el. A missing node makes getText throw NullPointerException,
	 * which is treated as an empty result. Any other error also returns "".
	 */
	public static String strGetNodeText(Element el, String strXpath) {
		String s = "";
		try
		{
			Node node = el.selectSingleNode(strXpath);
			s = node.getText();
		} 
		catch(NullPointerException e) {
			// 노드가 없으면 빈 문자열
		} 
		catch(Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}
	
	public static void doViewAllElement(ArrayList alList)	{
		HashMap<String, String> hmList = new HashMap<String, String>();
		
		for(int i = 0; i < alList.size(); i++) {
			Element element = ((Element)alList.get(i));
		}
	}
	
	/**
	 * A thin wrapper used by every parser here. Callers index the list from 0 but rebuild XPath
	 * paths with (i + 1), because XPath positions start at 1.
	 */
	public static ArrayList getNodeList(Document doc, String strXpath) {
		return (ArrayList)doc.selectNodes(strXpath);
	}
	
	/**
	 * Never returns null: a null element and an empty text both give "". Callers' null checks on
	 * its result therefore always pass, and only their length checks matter.
	 */
	public static String strGetElementText(Element el) {
		if(el == null) {
			return "";
		} else if(el.getText().length() > 0)	{
			return el.getText();
		} else {
			return "";
		} 
	}
}
