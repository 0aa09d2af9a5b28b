/*
 * Static helpers for clock checks, text highlighting, locale switching, language-specific resource
 * lookup, screen size and package queries. Methods that need a context read the one stored by
 * init, and they throw InitNotSetException until init has run. setLanguageConfigure and
 * appInstalledOrNot take a context as an argument instead. getDrawableId and getViewType pick a
 * suffix or tag from the shared SystemConst.language value. The time helpers each format the
 * device's current time in the default time zone.
 */
package com.zendenor.japansubway.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.exception.InitNotSetException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 공통 Util 클래스
 */
public class CommonUtil {
    /**
     * Set by init and read through getContext, which every context-based helper here goes through.
     */
    private static Context mCtx;

    public synchronized static void init(Context context) {
        mCtx = context;
    }

    /**
     * Throws rather than returning null, so a missing init call shows up at the first helper that
     * needs a context.
     */
    private static Context getContext() {
        if (mCtx == null)
            throw new InitNotSetException();
        return mCtx;

    }

    /**
     * 현재 시간을 HHmmss 형식의 숫자로 변경
     */
    private static int getCurrentTime() {
        // Leading zeros are dropped on parse: 09:05:07 gives "090507" and then 90507, which still
        // orders correctly against other HHmmss numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String currentDateandTime = sdf.format(new Date());

        return Integer.parseInt(currentDateandTime);
    }

    /**
     * 현재시간 구하기 (시:분)
     */
    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    /**
     * 현재시간 구하기 (시, 5시 이전은 0, 이후는 5를 뺀 값)
     */
    public static int getCurrentHour() {
        // For example, hour 14 gives 9 and hour 6 gives 1, while every hour from 0 to 5 gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(sdf.format(new Date()));
        int result = 0;
        if (hour <= 5) {
            result = 0;
        } else {
            result = hour - 5;
        }

        return result;
    }

    /**
     * 파라미터 시간과 현재 시간 같은지 여부 비교(시 단위로만 비교)
     *
     * @param hour 비교할 시간
     */
    public static boolean isSameHour(String hour) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String currentDateandTime = sdf.format(new Date());
        boolean isSame = false;

        // The argument must be two digits, like the "HH" pattern, so "9" never equals "09".
        if (currentDateandTime.equals(hour))
            isSame = true;
        else
            isSame = false;
        return isSame;
    }

    /**
     * 파라미터가 현재 시간보다 이후 시간인지 여부
     *
     * @param strTime 검색할 시간
     * @return true 검색할 시간이 현재보다 후일때 false 검색할 시간이 현재보다 전일때
     */
    public static boolean isAfterCurrentTime(String strTime) {
        // Colons are removed and the rest is read as a number and compared with the current
        // HHmmss, so strTime needs seconds. "13:45:30" gives 134530, which is true at 13:45:12
        // (134512) and also when the two are exactly equal. A non-numeric remainder throws
        // NumberFormatException.
        int time = Integer.parseInt(strTime.replace(":", ""));
        return (time >= getCurrentTime());
    }

    /**
     * 문자 색상 및 굵기 변경
     *
     * @param search 검색할 문자
     * @param originalText 변경할 String
     */
    public static CharSequence highlight(String search, String originalText) {
        Spannable wordtoSpan = new SpannableString(originalText);
        try {
            // Only the first match is styled. search is compared against the lowercased text as
            // given, so it must itself be lowercase to match. When nothing matches, start is -1,
            // setSpan throws, the catch logs it, and the text comes back without spans.
            int start = originalText.toLowerCase().indexOf(search);
            int end = start + search.length();

            wordtoSpan.setSpan(new ForegroundColorSpan(0xff18F1FF), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wordtoSpan;

    }

    /**
     * '(' 위치부터 두 글자 강조
     *
     * @param originalText 변경할 String
     */
    public static CharSequence addAlphabet(String originalText) {
        Spannable span = new SpannableString(originalText);
        try {
            // Colors the '(' and the one character after it. With no '(' start is -1, and with '('
            // as the last character end runs past the text. In both cases setSpan throws and the
            // text is returned unstyled.
            int start = originalText.toLowerCase().indexOf("(");
            int end = start + 2;

            span.setSpan(new ForegroundColorSpan(0xff18F1FF), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;

    }

    /**
     * PackageInfo 가져오기
     */
    public static PackageInfo getPackageInfo() {
        try {
            Context context = getContext();
            // Flag 0 asks for no extra package details. null is returned when the package name is
            // not found.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getToday() {
        long today = System.currentTimeMillis();
        Date date = new Date(today);
        // Date's year counts from 1900 and its month from 0. The three numbers are joined with no
        // padding or separator.
        String year = date.getYear() + "";
        String month = date.getMonth() + "";
        String day = date.getDate() + "";
        return year + "" + month + "" + day;
    }

    /**
     * 현재 요일에 따른 요일 태그 구함
     *
     * @return 1(평일), 2(토요일), 3(일요일)
     */
    public static int getCurrentWeekTag() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);

        // Calendar numbers Sunday 1 through Saturday 7, so Monday to Friday (2 to 6) become 1,
        // Saturday becomes 2 and Sunday becomes 3.
        int w = cal.get(Calendar.DAY_OF_WEEK);

        if (w >= 2 && w <= 6) {
            w = 1;
        } else if (w == 7) {
            w = 2;
        } else if (w == 1) {
            w = 3;
        }

        return w;

    }

    /**
     * 다국어 지원에 대한 Configuration 변경
     *
     * @param ctx     Context
     * @param lang    output locale type
     */
    public static void setLanguageConfigure(Context ctx, int lang) {
        // lang values 1 to 5 map to China, Taiwan, Korean, English and Japanese. Any other value
        // leaves locale null, and Locale.setDefault throws NullPointerException on null.
        Locale locale = null;
        if (lang == 1) {
            locale = Locale.CHINA;
        } else if (lang == 2) {
            locale = Locale.TAIWAN;
        } else if (lang == 3) {
            locale = Locale.KOREAN;
        } else if (lang == 4) {
            locale = Locale.ENGLISH;
        } else if (lang == 5) {
            locale = Locale.JAPANESE;
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the given context's resources, so later resource lookups through it use the
        // chosen locale.
        ctx.getResources().updateConfiguration(config,
                ctx.getResources().getDisplayMetrics());
    }

    /**
     * 두 시간간의 차(분, 시 단위는 제외)
     */
    public static int getDiffMinutes(String str01, String str02) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        int minutes = 0;

        try {
            Date date01 = format.parse(str01);
            Date date02 = format.parse(str02);

            // Computes the seconds from str02 to str01, removes whole hours and keeps the
            // magnitude of the remainder. For "10:05" and "08:50": 4500 s, hour 1, 900 s left, so
            // 15 minutes. Swapped, -4500 s gives hour -1 and -900 s, so again 15. A parse failure
            // is logged and 0 is returned.
            int second = (int) ((date01.getTime() - date02.getTime()) / 1000);
            int hour = second / (60 * 60);
            minutes = Math.abs((second - (hour * 60 * 60)) / 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return minutes;

    }

    public static int getDrawableId(String resName) {
        String fullName = "";
        // Languages 2 to 5 add "_", "_k", "_e" or "_j" to the name. Other values leave fullName
        // empty.
        if (SystemConst.language == 2) {
            fullName = resName + "_";

        } else if (SystemConst.language == 3) {
            fullName = resName + "_k";

        } else if (SystemConst.language == 4) {
            fullName = resName + "_e";

        } else if (SystemConst.language == 5) {
            fullName = resName + "_j";

        }

        int resourceId = getContext().getResources().getIdentifier(fullName,
                "drawable", getContext().getPackageName());

        // getIdentifier gives 0 when no such drawable exists. The plain name is then tried, and 0
        // is returned if that fails too.
        if (resourceId == 0) {
            resourceId = getContext().getResources().getIdentifier(resName,
                    "drawable", getContext().getPackageName());
        }

        return resourceId;

    }

    public static int getWindowHeight() {
        WindowManager manager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // getSize reports, in pixels, the display area available to the app, which can leave out
        // system decorations such as the navigation bar.
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.y;

    }

    public static int getWindowWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    /**
     * 현재 앱의 버전 정보
     */
    public static String getVersionName() {
        PackageInfo info = CommonUtil.getPackageInfo();

        return info.versionName;
    }

    /**
     * 이메일 이상 여부 체크
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Null or empty input is rejected before matching. Otherwise the whole sequence must
            // match the platform e-mail pattern.
            return Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

    /**
     * 앱에 할당할수 있는 large heap 크기
     */
    public static int getHeapMemorySize() {
        int largeHeapSize=0;
        try {
            // Returns the megabytes the system allows an app that requests a large heap.
            // getContext is called inside the try, so a missing init is logged like any other
            // exception and 0 is returned.
            ActivityManager am = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
            largeHeapSize = am.getLargeMemoryClass();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return largeHeapSize;
    }

    /**
     * Uses the caller's context rather than the one stored by init.
     */
    public static boolean appInstalledOrNot(Context ctx, String packageName) {
        PackageManager packageManager = ctx.getPackageManager();
        boolean app_installed;
        try {
            // Only presence is tested.
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * 현재 언어 팩 체크
     */
    public static String getViewType() {
        // Defaults to "simp" for any language value outside 2 to 5.
        String viewType = "simp";

        if (SystemConst.language == 2) {
            viewType = "orig";
        } else if (SystemConst.language == 3) {
            viewType = "kor";
        } else if (SystemConst.language == 4) {
            viewType = "eng";
        } else if (SystemConst.language == 5) {
            viewType = "jap";
        }

        return viewType;
    }



}
