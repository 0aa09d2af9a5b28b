/*
 * Maps a railway line id string to its display assets and text: a marker drawable for map or
 * timetable views, a station circle drawable, a color, a localized name and a speed. Each mapper
 * that reads the id tests it with String.startsWith against a chain of five-digit prefixes, so an
 * id such as "28002_x" is handled as 28002 and any suffix is ignored. The prefixes within a chain
 * are distinct and all the same length, so at most one branch can match and the order of the
 * branches never changes the result. Unknown ids get a fixed fallback drawable, black, or an empty
 * name, depending on the mapper. The name and speed results also read the shared static fields
 * SystemConst.language and SystemConst.speed_b at each call, so a change to those fields affects
 * later calls only and no call order between the methods is needed.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.content.res.Resources;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

/**
 * Holds static methods only and keeps no state of its own, so it can be called from any place that
 * has a line id.
 */
public class LineDetailUtil {

	/**
	 * Builds a drawable name from the matched prefix, b_dot_ plus the prefix when map is true and
	 * time_dot_ plus the prefix otherwise, and resolves it through CommonUtil.getDrawableId.
	 * Prefixes 27001 and 27002 share the 27001 name, and any id with no branch, 99305 included,
	 * gets the 99324 name, so every non-null id yields some getDrawableId result. A null line
	 * throws NullPointerException at the first startsWith call.
	 */
	public static int getLineIcon(String line, boolean map) {
		// The initial 0 is never returned, because each path through both chains below assigns a
		// getDrawableId result.
		int resid = 0;
		// The two chains test the same prefixes in the same order and differ only in the b_dot_ or
		// time_dot_ part of the name, so a new line needs a branch in both.
		if (map) {// 地图上的小标
			// For example, "113020001" starts with 11302 and resolves b_dot_11302, while "1130" is
			// shorter than every prefix, matches nothing and falls through to the final else.
			if (line.startsWith("11328")) {
				// 成田特快
				resid = CommonUtil.getDrawableId("b_dot_11328");
			} else if (line.startsWith("11320")) {// 常磐快速线
				resid = CommonUtil.getDrawableId("b_dot_11320");
			} else if (line.startsWith("11302")) {// 山手线
				resid = CommonUtil.getDrawableId("b_dot_11302");
			} else if (line.startsWith("11332")) {// 京滨东北线
				resid = CommonUtil.getDrawableId("b_dot_11332");
			} else if (line.startsWith("11321")) {// 埼京线
				resid = CommonUtil.getDrawableId("b_dot_11321");
			} else if (line.startsWith("11312")) {// 中央线（快速）
				resid = CommonUtil.getDrawableId("b_dot_11312");
			} else if (line.startsWith("11313")) {// 中央・总武线
				resid = CommonUtil.getDrawableId("b_dot_11313");
			} else if (line.startsWith("11326")) {// 京叶线
				resid = CommonUtil.getDrawableId("b_dot_11326");
			} else if (line.startsWith("28001")) {// 银座线
				resid = CommonUtil.getDrawableId("b_dot_28001");
			} else if (line.startsWith("28002")) {// 丸之内线
				resid = CommonUtil.getDrawableId("b_dot_28002");
			} else if (line.startsWith("28003")) {// 日比谷线
				resid = CommonUtil.getDrawableId("b_dot_28003");
			} else if (line.startsWith("28004")) {// 东西线
				resid = CommonUtil.getDrawableId("b_dot_28004");
			} else if (line.startsWith("28005")) {// 千代田线
				resid = CommonUtil.getDrawableId("b_dot_28005");
			} else if (line.startsWith("28006")) {
				resid = CommonUtil.getDrawableId("b_dot_28006");
			} else if (line.startsWith("28008")) {// 半藏门线
				resid = CommonUtil.getDrawableId("b_dot_28008");
			} else if (line.startsWith("28009")) {// 南北线
				resid = CommonUtil.getDrawableId("b_dot_28009");
			} else if (line.startsWith("28010")) {// 副都心线
				resid = CommonUtil.getDrawableId("b_dot_28010");
			} else if (line.startsWith("99302")) {// 浅草线
				resid = CommonUtil.getDrawableId("b_dot_99302");
			} else if (line.startsWith("99303")) {// 三田线
				resid = CommonUtil.getDrawableId("b_dot_99303");
			} else if (line.startsWith("99304")) {// 新宿线
				resid = CommonUtil.getDrawableId("b_dot_99304");
			} else if (line.startsWith("99301")) {// 大江户线
				resid = CommonUtil.getDrawableId("b_dot_99301");
			} else if (line.startsWith("24006")) {// 井之头线
				resid = CommonUtil.getDrawableId("b_dot_24006");
			} else if (line.startsWith("25001")) {// 小田急线
				resid = CommonUtil.getDrawableId("b_dot_25001");
			} else if (line.startsWith("27001") || line.startsWith("27002")) {// 京急本线
				// 京急空港线
				resid = CommonUtil.getDrawableId("b_dot_27001");
			} else if (line.startsWith("99311")) {// 百合海鸥线
				resid = CommonUtil.getDrawableId("b_dot_99311");
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				resid = CommonUtil.getDrawableId("b_dot_99312");
			} else if (line.startsWith("23001")) {// 京成本线
				resid = CommonUtil.getDrawableId("b_dot_23001");
			} else if (line.startsWith("23002")) {// 京成押上线
				resid = CommonUtil.getDrawableId("b_dot_23002");
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				resid = CommonUtil.getDrawableId("b_dot_23006");
			} else if (line.startsWith("26001")) {// 东急东横线
				resid = CommonUtil.getDrawableId("b_dot_26001");
			} else if (line.startsWith("99336")) {// 东京单轨电车
				resid = CommonUtil.getDrawableId("b_dot_99336");
			} else if (line.startsWith("99337")) {// 临海线
				resid = CommonUtil.getDrawableId("b_dot_99337");
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				resid = CommonUtil.getDrawableId("b_dot_21002");
			} else if (line.startsWith("99309")) {// 筑波快线
				resid = CommonUtil.getDrawableId("b_dot_99309");
			} else if (line.startsWith("99324")) {// 芝山铁道
				resid = CommonUtil.getDrawableId("b_dot_99324");
			} else {
				// Unmatched ids, the empty string among them, reuse the 99324 marker, so the
				// caller cannot tell an unknown line from 99324 by the returned id alone.
				resid = CommonUtil.getDrawableId("b_dot_99324");
			}
		} else {// 时间表的小标
			// Timetable chain: mirrors the map chain branch for branch, so the same id picks the
			// same prefix here, only with the time_dot_ name.
			if (line.startsWith("11328")) {
				// 成田特快
				resid = CommonUtil.getDrawableId("time_dot_11328");
			} else if (line.startsWith("11320")) {// 常磐快速线
				resid = CommonUtil.getDrawableId("time_dot_11320");
			} else if (line.startsWith("11302")) {// 山手线
				resid = CommonUtil.getDrawableId("time_dot_11302");
			} else if (line.startsWith("11332")) {// 京滨东北线
				resid = CommonUtil.getDrawableId("time_dot_11332");
			} else if (line.startsWith("11321")) {// 埼京线
				resid = CommonUtil.getDrawableId("time_dot_11321");
			} else if (line.startsWith("11312")) {// 中央线（快速）
				resid = CommonUtil.getDrawableId("time_dot_11312");
			} else if (line.startsWith("11313")) {// 中央・总武线
				resid = CommonUtil.getDrawableId("time_dot_11313");
			} else if (line.startsWith("11326")) {// 京叶线
				resid = CommonUtil.getDrawableId("time_dot_11326");
			} else if (line.startsWith("28001")) {// 银座线
				resid = CommonUtil.getDrawableId("time_dot_28001");
			} else if (line.startsWith("28002")) {// 丸之内线
				resid = CommonUtil.getDrawableId("time_dot_28002");
			} else if (line.startsWith("28003")) {// 日比谷线
				resid = CommonUtil.getDrawableId("time_dot_28003");
			} else if (line.startsWith("28004")) {// 东西线
				resid = CommonUtil.getDrawableId("time_dot_28004");
			} else if (line.startsWith("28005")) {// 千代田线
				resid = CommonUtil.getDrawableId("time_dot_28005");
			} else if (line.startsWith("28006")) {
				resid = CommonUtil.getDrawableId("time_dot_28006");
			} else if (line.startsWith("28008")) {// 半藏门线
				resid = CommonUtil.getDrawableId("time_dot_28008");
			} else if (line.startsWith("28009")) {// 南北线
				resid = CommonUtil.getDrawableId("time_dot_28009");
			} else if (line.startsWith("28010")) {// 副都心线
				resid = CommonUtil.getDrawableId("time_dot_28010");
			} else if (line.startsWith("99302")) {// 浅草线
				resid = CommonUtil.getDrawableId("time_dot_99302");
			} else if (line.startsWith("99303")) {// 三田线
				resid = CommonUtil.getDrawableId("time_dot_99303");
			} else if (line.startsWith("99304")) {// 新宿线
				resid = CommonUtil.getDrawableId("time_dot_99304");
			} else if (line.startsWith("99301")) {// 大江户线
				resid = CommonUtil.getDrawableId("time_dot_99301");
			} else if (line.startsWith("24006")) {// 井之头线
				resid = CommonUtil.getDrawableId("time_dot_24006");
			} else if (line.startsWith("25001")) {// 小田急线
				resid = CommonUtil.getDrawableId("time_dot_25001");
			} else if (line.startsWith("27001") || line.startsWith("27002")) {// 京急本线
				// 京急空港线
				resid = CommonUtil.getDrawableId("time_dot_27001");
			} else if (line.startsWith("99311")) {// 百合海鸥线
				resid = CommonUtil.getDrawableId("time_dot_99311");
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				resid = CommonUtil.getDrawableId("time_dot_99312");
			} else if (line.startsWith("23001")) {// 京成本线
				resid = CommonUtil.getDrawableId("time_dot_23001");
			} else if (line.startsWith("23002")) {// 京成押上线
				resid = CommonUtil.getDrawableId("time_dot_23002");
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				resid = CommonUtil.getDrawableId("time_dot_23006");
			} else if (line.startsWith("26001")) {// 东急东横线
				resid = CommonUtil.getDrawableId("time_dot_26001");
			} else if (line.startsWith("99336")) {// 东京单轨电车
				resid = CommonUtil.getDrawableId("time_dot_99336");
			} else if (line.startsWith("99337")) {// 临海线
				resid = CommonUtil.getDrawableId("time_dot_99337");
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				resid = CommonUtil.getDrawableId("time_dot_21002");
			} else if (line.startsWith("99309")) {// 筑波快线
				resid = CommonUtil.getDrawableId("time_dot_99309");
			} else if (line.startsWith("99324")) {// 芝山铁道
				resid = CommonUtil.getDrawableId("time_dot_99324");
			} else {
				// Same fallback as the map chain, the 99324 timetable marker, for any id with no
				// branch.
				resid = CommonUtil.getDrawableId("time_dot_99324");
			}
		}

		// Holds whichever getDrawableId result the matching branch or the fallback produced.
		return resid;
	}

	/**
	 * Returns the line's name in the language chosen by SystemConst.language, which is read fresh
	 * on each call. Values 1 to 5 each select a block of names that tests the same prefixes. Any
	 * other language value, and any id whose prefix a block does not list, returns the empty
	 * string rather than null. A null line throws NullPointerException only when language is 1 to
	 * 5, because otherwise startsWith is never reached.
	 */
	public static String getLineName(String line) {
		// The empty string is the shared default for an unknown language value and an unknown
		// prefix, so callers cannot tell these two cases apart from the result.
		String lineName = "";
		// The names in this block are in simplified Chinese; the blocks for 2, 3, 4 and 5 hold
		// traditional Chinese, Korean, English and Japanese text, as their strings show.
		if (SystemConst.language == 1) {
			// Example: language 1 and id "28004001" pass over the first twelve tests and stop at
			// 28004, returning that line's name; "99999" matches none and returns "".
			if (line.startsWith("11328")) {
				// 成田特快
				lineName = "成田特快";
			} else if (line.startsWith("11320")) {// 常磐快速线
				lineName = "常磐成田线";
			} else if (line.startsWith("11302")) {// 山手线
				lineName = "山手线";
			} else if (line.startsWith("11332")) {// 京滨东北线
				lineName = "京滨东北线";
			} else if (line.startsWith("11321")) {// 埼京线
				lineName = "埼京线";
			} else if (line.startsWith("11312")) {// 中央线（快速）
				lineName = "中央线(快速)";
			} else if (line.startsWith("11313")) {// 中央・总武线
				lineName = "中央・总武线";
			} else if (line.startsWith("11326")) {// 京叶线
				lineName = "京叶线";
			} else if (line.startsWith("28001")) {// 银座线
				lineName = "银座线";
			} else if (line.startsWith("28002")) {// 丸之内线
				lineName = "丸之内线";
			} else if (line.startsWith("28003")) {// 日比谷线
				lineName = "日比谷线";
			} else if (line.startsWith("28004")) {// 东西线
				lineName = "东西线";
			} else if (line.startsWith("28005")) {// 千代田线
				lineName = "千代田线";
			} else if (line.startsWith("28006")) {
				lineName = "有乐町线";
			} else if (line.startsWith("28008")) {// 半藏门线
				lineName = "半藏门线";
			} else if (line.startsWith("28009")) {// 南北线
				lineName = "南北线";
			} else if (line.startsWith("28010")) {// 副都心线
				lineName = "副都心线";
			} else if (line.startsWith("99302")) {// 浅草线
				lineName = "浅草线";
			} else if (line.startsWith("99303")) {// 三田线
				lineName = "三田线";
			} else if (line.startsWith("99304")) {// 新宿线
				lineName = "新宿线";
			} else if (line.startsWith("99301")) {// 大江户线
				lineName = "大江户线";
			} else if (line.startsWith("99305")) {// 大江户线
				// Unlike the icon, circle and color mappers, this chain lists 99305 and gives it
				// the same name as 99301, while those mappers send 99305 to their fallback.
				lineName = "大江户线";
			} else if (line.startsWith("24006")) {// 井之头线
				lineName = "井之头线";
			} else if (line.startsWith("25001")) {// 小田原线
				lineName = "小田原线";
			} else if (line.startsWith("27001")) {// 京急本线
				// Here 27001 and 27002 get separate names, while the icon, circle and color
				// mappers merge both into the single 27001 asset.
				lineName = "京急本线";
			} else if (line.startsWith("27002")) {// 京急空港线
				lineName = "京急空港线";
			} else if (line.startsWith("99311")) {// 百合海鸥线
				lineName = "百合海鸥线";
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				lineName = "东京迪士尼度假区线";
			} else if (line.startsWith("23001")) {// 京成本线
				lineName = "京成本线";
			} else if (line.startsWith("23002")) {// 京成押上线
				lineName = "京成押上线";
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				lineName = "成田SKY ACCESS线";
			} else if (line.startsWith("26001")) {// 东急东横线
				lineName = "东急东横线";
			} else if (line.startsWith("99336")) {// 东京单轨电车
				lineName = "东京单轨电车";
			} else if (line.startsWith("99337")) {// 临海线
				lineName = "临海线";
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				lineName = "东武伊势崎线";
			} else if (line.startsWith("99309")) {// 筑波快线
				lineName = "筑波快线";
			} else if (line.startsWith("99324")) {// 芝山铁道
				lineName = "芝山铁道";
			}
		} else if (SystemConst.language == 2) {
			// The traditional Chinese block keeps the prefixes and the order of block 1, so for a
			// given id only the returned text changes with the language value.
			if (line.startsWith("11328")) {
				// 成田特快
				lineName = "成田特快";
			} else if (line.startsWith("11320")) {// 常磐快速线
				lineName = "常磐成田線";
			} else if (line.startsWith("11302")) {// 山手线
				lineName = "山手線";
			} else if (line.startsWith("11332")) {// 京滨东北线
				lineName = "京濱東北線";
			} else if (line.startsWith("11321")) {// 埼京线
				lineName = "埼京線";
			} else if (line.startsWith("11312")) {// 中央线（快速）
				lineName = "中央線(快速)";
			} else if (line.startsWith("11313")) {// 中央・总武线
				lineName = "中央・總武線";
			} else if (line.startsWith("11326")) {// 京叶线
				lineName = "京葉線";
			} else if (line.startsWith("28001")) {// 银座线
				lineName = "銀座線";
			} else if (line.startsWith("28002")) {// 丸之内线
				lineName = "丸之內線";
			} else if (line.startsWith("28003")) {// 日比谷线
				lineName = "日比谷線";
			} else if (line.startsWith("28004")) {// 东西线
				lineName = "東西線";
			} else if (line.startsWith("28005")) {// 千代田线
				lineName = "千代田線";
			} else if (line.startsWith("28006")) {
				lineName = "有樂町線";
			} else if (line.startsWith("28008")) {// 半藏门线
				lineName = "半藏門線";
			} else if (line.startsWith("28009")) {// 南北线
				lineName = "南北線";
			} else if (line.startsWith("28010")) {// 副都心线
				lineName = "副都心線";
			} else if (line.startsWith("99302")) {// 浅草线
				lineName = "淺草線";
			} else if (line.startsWith("99303")) {// 三田线
				lineName = "三田線";
			} else if (line.startsWith("99304")) {// 新宿线
				lineName = "新宿線";
			} else if (line.startsWith("99301")) {// 大江户线
				lineName = "大江戶線";
			} else if (line.startsWith("99305")) {// 大江户线
				lineName = "大江戶線";
			} else if (line.startsWith("24006")) {// 井之头线
				lineName = "井之頭線";
			} else if (line.startsWith("25001")) {// 小田原线
				lineName = "小田原線";
			} else if (line.startsWith("27001")) {// 京急本线
				lineName = "京急本線";
			} else if (line.startsWith("27002")) {// 京急空港线
				lineName = "京急空港線";
			} else if (line.startsWith("99311")) {// 百合海鸥线
				lineName = "百合海鷗線";
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				lineName = "東京迪士尼度假區線";
			} else if (line.startsWith("23001")) {// 京成本线
				lineName = "京成本線";
			} else if (line.startsWith("23002")) {// 京成押上线
				lineName = "京成押上線";
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				lineName = "成田SKY ACCESS線";
			} else if (line.startsWith("26001")) {// 东急东横线
				lineName = "東急東橫線";
			} else if (line.startsWith("99336")) {// 东京单轨电车
				lineName = "東京單軌電車";
			} else if (line.startsWith("99337")) {// 临海线
				lineName = "臨海線";
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				lineName = "東武伊势崎線";
			} else if (line.startsWith("99309")) {// 筑波快线
				lineName = "築波快線";
			} else if (line.startsWith("99324")) {// 芝山铁道
				lineName = "芝山鐵道";
			}
		} else if (SystemConst.language == 3) {
			// The Korean block covers the same set of prefixes, 99305 included, so switching
			// language never turns a known id into an empty name.
			if (line.startsWith("11328")) {
				// 成田特快
				lineName = "나리타 익스프레스";
			} else if (line.startsWith("11320")) {// 常磐快速线
				lineName = "조반나리타선";
			} else if (line.startsWith("11302")) {// 山手线
				lineName = "야마노테선";
			} else if (line.startsWith("11332")) {// 京滨东北线
				lineName = "게이힌도호쿠";
			} else if (line.startsWith("11321")) {// 埼京线
				lineName = "사이쿄라인";
			} else if (line.startsWith("11312")) {// 中央线（快速）
				lineName = "주오 쾌속선";
			} else if (line.startsWith("11313")) {// 中央・总武线
				lineName = "주오&소부선";
			} else if (line.startsWith("11326")) {// 京叶线
				lineName = "케이 요";
			} else if (line.startsWith("28001")) {// 银座线
				lineName = "긴자선";
			} else if (line.startsWith("28002")) {// 丸之内线
				lineName = "마루노우치선";
			} else if (line.startsWith("28003")) {// 日比谷线
				lineName = "히비야선";
			} else if (line.startsWith("28004")) {// 东西线
				lineName = "도자이선";
			} else if (line.startsWith("28005")) {// 千代田线
				lineName = "치요다선";
			} else if (line.startsWith("28006")) {
				lineName = "유라쿠초선";
			} else if (line.startsWith("28008")) {// 半藏门线
				lineName = "한초몬선";
			} else if (line.startsWith("28009")) {// 南北线
				lineName = "난보쿠선";
			} else if (line.startsWith("28010")) {// 副都心线
				lineName = "후쿠토신선";
			} else if (line.startsWith("99302")) {// 浅草线
				lineName = "아사쿠사선";
			} else if (line.startsWith("99303")) {// 三田线
				lineName = "미타선";
			} else if (line.startsWith("99304")) {// 新宿线
				lineName = "신주쿠선";
			} else if (line.startsWith("99301")) {// 大江户线
				lineName = "오에도선";
			} else if (line.startsWith("99305")) {// 大江户线
				lineName = "오에도선";
			} else if (line.startsWith("24006")) {// 井之头线
				lineName = "게이오 이노카시라선";
			} else if (line.startsWith("25001")) {// 小田原线
				lineName = "오다와라라인";
			} else if (line.startsWith("27001")) {// 京急本线
				lineName = "게이큐본선";
			} else if (line.startsWith("27002")) {// 京急空港线
				lineName = "게이큐공항선";
			} else if (line.startsWith("99311")) {// 百合海鸥线
				lineName = "유리카모메";
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				lineName = "디즈니리조트라인";
			} else if (line.startsWith("23001")) {// 京成本线
				lineName = "게이세이 본선";
			} else if (line.startsWith("23002")) {// 京成押上线
				lineName = "게이세이 오시아게 라인";
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				lineName = "게이세이 스카이 억세스 라인";
			} else if (line.startsWith("26001")) {// 东急东横线
				lineName = "도요코선";
			} else if (line.startsWith("99336")) {// 东京单轨电车
				lineName = "도쿄모노레일";
			} else if (line.startsWith("99337")) {// 临海线
				lineName = "린카이선";
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				lineName = "토부이세자키";
			} else if (line.startsWith("99309")) {// 筑波快线
				lineName = "쓰쿠바 익스프레스";
			} else if (line.startsWith("99324")) {// 芝山铁道
				lineName = "시바야마철도";
			}
		} else if (SystemConst.language == 4) {
			// The English block uses mixed capitalization, and some entries carry extra text in
			// parentheses, so the returned strings are not in one uniform style.
			if (line.startsWith("11328")) {
				// 成田特快
				lineName = "Narita Express";
			} else if (line.startsWith("11320")) {// 常磐快速线
				lineName = "Joban Narita Line";
			} else if (line.startsWith("11302")) {// 山手线
				lineName = "Yamanote Line";
			} else if (line.startsWith("11332")) {// 京滨东北线
				lineName = "keihintohoku\u3000line";
			} else if (line.startsWith("11321")) {// 埼京线
				lineName = "saikyo line";
			} else if (line.startsWith("11312")) {// 中央线（快速）
				lineName = "Chuo Line (Rapid)";
			} else if (line.startsWith("11313")) {// 中央・总武线
				lineName = "Chuo-Sobu Line";
			} else if (line.startsWith("11326")) {// 京叶线
				lineName = "Keiyo Line";
			} else if (line.startsWith("28001")) {// 银座线
				lineName = "Ginza Line";
			} else if (line.startsWith("28002")) {// 丸之内线
				lineName = "Marunouchi Line";
			} else if (line.startsWith("28003")) {// 日比谷线
				lineName = "Hibiya Line";
			} else if (line.startsWith("28004")) {// 东西线
				lineName = "Tozai Line";
			} else if (line.startsWith("28005")) {// 千代田线
				lineName = "Chiyoda Line";
			} else if (line.startsWith("28006")) {
				lineName = "Yurakucho Line";
			} else if (line.startsWith("28008")) {// 半藏门线
				lineName = "HanZomon Line";
			} else if (line.startsWith("28009")) {// 南北线
				lineName = "Namboku Line";
			} else if (line.startsWith("28010")) {// 副都心线
				// This value and the English names for 99302, 99301 and 99305 end with a space,
				// which is part of the returned string and counts toward its length.
				lineName = "Fukutoshin Line ";
			} else if (line.startsWith("99302")) {// 浅草线
				lineName = "Asakusa Line ";
			} else if (line.startsWith("99303")) {// 三田线
				lineName = "MIta Line";
			} else if (line.startsWith("99304")) {// 新宿线
				lineName = "Shinjuku Line";
			} else if (line.startsWith("99301")) {// 大江户线
				lineName = "OEdo Line ";
			} else if (line.startsWith("99305")) {// 大江户线
				lineName = "OEdo Line ";
			} else if (line.startsWith("24006")) {// 井之头线
				lineName = "Keio Inokashira Line";
			} else if (line.startsWith("25001")) {// 小田原线
				lineName = "Odawara Line";
			} else if (line.startsWith("27001")) {// 京急本线
				lineName = "Keikyu Main line";
			} else if (line.startsWith("27002")) {// 京急空港线
				lineName = "Keikyu Airport Line";
			} else if (line.startsWith("99311")) {// 百合海鸥线
				lineName = "Yurikamome";
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				lineName = "Disney Resort Line";
			} else if (line.startsWith("23001")) {// 京成本线
				lineName = "Keisei Main Line";
			} else if (line.startsWith("23002")) {// 京成押上线
				lineName = "Keisei Oshiage Line";
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				lineName = "Keisei SKY Access Line";
			} else if (line.startsWith("26001")) {// 东急东横线
				lineName = "Toyoko Line";
			} else if (line.startsWith("99336")) {// 东京单轨电车
				lineName = "Tokyo-monorail";
			} else if (line.startsWith("99337")) {// 临海线
				lineName = "Rinkai Line";
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				lineName = "tobuisezaki line ( tokyo sky tree line)";
			} else if (line.startsWith("99309")) {// 筑波快线
				lineName = "tsukuba express";
			} else if (line.startsWith("99324")) {// 芝山铁道
				lineName = "Shibayama Railway";
			}
		} else if (SystemConst.language == 5) {
			// The Japanese block again lists every prefix of the other blocks, so the five blocks
			// stay parallel and a new line needs an entry in each of them.
			if (line.startsWith("11328")) {
				// 成田特快
				lineName = "成田エクスプレス";
			} else if (line.startsWith("11320")) {// 常磐快速线
				lineName = "常磐成田線";
			} else if (line.startsWith("11302")) {// 山手线
				lineName = "山手線";
			} else if (line.startsWith("11332")) {// 京滨东北线
				lineName = "京浜東北線";
			} else if (line.startsWith("11321")) {// 埼京线
				lineName = "埼京線";
			} else if (line.startsWith("11312")) {// 中央线（快速）
				lineName = "中央線快速";
			} else if (line.startsWith("11313")) {// 中央・总武线
				lineName = "中央・総武線";
			} else if (line.startsWith("11326")) {// 京叶线
				lineName = "京葉線";
			} else if (line.startsWith("28001")) {// 银座线
				lineName = "銀座線";
			} else if (line.startsWith("28002")) {// 丸之内线
				lineName = "丸ノ内線";
			} else if (line.startsWith("28003")) {// 日比谷线
				lineName = "日比谷線";
			} else if (line.startsWith("28004")) {// 东西线
				lineName = "東西線";
			} else if (line.startsWith("28005")) {// 千代田线
				lineName = "千代田線";
			} else if (line.startsWith("28006")) {
				lineName = "有楽町線";
			} else if (line.startsWith("28008")) {// 半藏门线
				lineName = "半蔵門線";
			} else if (line.startsWith("28009")) {// 南北线
				lineName = "南北線";
			} else if (line.startsWith("28010")) {// 副都心线
				lineName = "副都心線";
			} else if (line.startsWith("99302")) {// 浅草线
				lineName = "浅草線";
			} else if (line.startsWith("99303")) {// 三田线
				lineName = "三田線";
			} else if (line.startsWith("99304")) {// 新宿线
				lineName = "新宿線";
			} else if (line.startsWith("99301")) {// 大江户线
				lineName = "大江戸線";
			} else if (line.startsWith("99305")) {// 大江户线
				lineName = "大江戸線";
			} else if (line.startsWith("24006")) {// 井之头线
				lineName = "京王井の頭線";
			} else if (line.startsWith("25001")) {// 小田原线
				lineName = "小田原線";
			} else if (line.startsWith("27001")) {// 京急本线
				lineName = "京急本線";
			} else if (line.startsWith("27002")) {// 京急空港线
				lineName = "京急空港線";
			} else if (line.startsWith("99311")) {// 百合海鸥线
				lineName = "ゆりかもめ";
			} else if (line.startsWith("99312")) {// 迪士尼度假区线
				lineName = "ディズニーリゾートライン線";
			} else if (line.startsWith("23001")) {// 京成本线
				lineName = "京成本線";
			} else if (line.startsWith("23002")) {// 京成押上线
				lineName = "京成押上線";
			} else if (line.startsWith("23006")) {// 成田SKY ACCESS线
				lineName = "京成スカイアクセス";
			} else if (line.startsWith("26001")) {// 东急东横线
				lineName = "東急東横線";
			} else if (line.startsWith("99336")) {// 东京单轨电车
				lineName = "東京モノレール";
			} else if (line.startsWith("99337")) {// 临海线
				lineName = "りんかい線";
			} else if (line.startsWith("21002")) {// 东武伊势崎线
				lineName = "東武伊勢崎線";
			} else if (line.startsWith("99309")) {// 筑波快线
				lineName = "つくばエクスプレス";
			} else if (line.startsWith("99324")) {// 芝山铁道
				lineName = "芝山鉄道線";
			}
		}

		// Either the matched name or the empty string; this method never returns null.
		return lineName;
	}

	/**
	 * Picks the station circle drawable, the staion_big_dot_ set when big is true and the
	 * staion_small_dot_ set otherwise. Unlike getLineIcon, it refers to R.drawable fields
	 * directly, so a missing resource fails at build time rather than at lookup. 27001 and 27002
	 * share one drawable, and unmatched ids, 99305 included, get the 99337 one. A null line_id
	 * throws NullPointerException at the first startsWith.
	 */
	public static int getLineCircle(Context ctx, String line_id, boolean big) {
		// Every branch below, the fallbacks included, assigns a drawable, so this 0 never reaches
		// the caller.
		int resid = 0;
		// The big and small chains test identical prefixes in identical order and pick only from
		// their own size set.
		if (big) {
			// These chains are sorted by ascending prefix, unlike the other mappers; since the
			// prefixes are distinct, the order has no effect on which branch matches.
			if (line_id.startsWith("11302")) {// 山手线

				resid = R.drawable.staion_big_dot_11302;
			} else if (line_id.startsWith("11312")) {// 中央线（快速）

				resid = R.drawable.staion_big_dot_11312;
			} else if (line_id.startsWith("11313")) {// 中央・总武线

				resid = R.drawable.staion_big_dot_11313;
			} else if (line_id.startsWith("11320")) {// 常磐快速线

				resid = R.drawable.staion_big_dot_11320;
			} else if (line_id.startsWith("11321")) {// 埼京线

				resid = R.drawable.staion_big_dot_11321;
			} else if (line_id.startsWith("11326")) {// 京叶线

				resid = R.drawable.staion_big_dot_11326;
			} else if (line_id.startsWith("11328")) {
				// 成田特快
				resid = R.drawable.staion_big_dot_11328;
			} else if (line_id.startsWith("11332")) {// 京滨东北线
				resid = R.drawable.staion_big_dot_11332;
			} else if (line_id.startsWith("21002")) {// 东武伊势崎线

				resid = R.drawable.staion_big_dot_21002;
			} else if (line_id.startsWith("23001")) {// 京成本线

				resid = R.drawable.staion_big_dot_23001;
			} else if (line_id.startsWith("23002")) {// 京成押上线
				resid = R.drawable.staion_big_dot_23002;
			} else if (line_id.startsWith("23006")) {// 成田SKY ACCESS线

				resid = R.drawable.staion_big_dot_23006;
			} else if (line_id.startsWith("24006")) {// 井之头线
				resid = R.drawable.staion_big_dot_24006;
			} else if (line_id.startsWith("25001")) {// 小田原线
				resid = R.drawable.staion_big_dot_25001;
			} else if (line_id.startsWith("26001")) {// 东急东横线

				resid = R.drawable.staion_big_dot_26001;
			} else if (line_id.startsWith("27001") || line_id.startsWith("27002")) {// 京急本线
				// 京急空港线
				resid = R.drawable.staion_big_dot_27001;
			} else if (line_id.startsWith("28001")) {// 银座线

				resid = R.drawable.staion_big_dot_28001;
			} else if (line_id.startsWith("28002")) {// 丸之内线

				resid = R.drawable.staion_big_dot_28002;
			} else if (line_id.startsWith("28003")) {// 日比谷线

				resid = R.drawable.staion_big_dot_28003;
			} else if (line_id.startsWith("28004")) {// 东西线

				resid = R.drawable.staion_big_dot_28004;
			} else if (line_id.startsWith("28005")) {// 千代田线

				resid = R.drawable.staion_big_dot_28005;
			} else if (line_id.startsWith("28006")) {// 有乐町线
				resid = R.drawable.staion_big_dot_28006;
			} else if (line_id.startsWith("28008")) {// 半藏门线

				resid = R.drawable.staion_big_dot_28008;
			} else if (line_id.startsWith("28009")) {// 南北线

				resid = R.drawable.staion_big_dot_28009;
			} else if (line_id.startsWith("28010")) {// 副都心线
				resid = R.drawable.staion_big_dot_28010;
			} else if (line_id.startsWith("99301")) {// 大江户线

				resid = R.drawable.staion_big_dot_99301;
			} else if (line_id.startsWith("99302")) {// 浅草线

				resid = R.drawable.staion_big_dot_99302;
			} else if (line_id.startsWith("99303")) {// 三田线

				resid = R.drawable.staion_big_dot_99303;
			} else if (line_id.startsWith("99304")) {// 新宿线

				resid = R.drawable.staion_big_dot_99304;
			} else if (line_id.startsWith("99309")) {// 筑波快线
				resid = R.drawable.staion_big_dot_99309;
			} else if (line_id.startsWith("99311")) {// 百合海鸥线

				resid = R.drawable.staion_big_dot_99311;
			} else if (line_id.startsWith("99312")) {// 迪士尼度假区线

				resid = R.drawable.staion_big_dot_99312;
			} else if (line_id.startsWith("99324")) {// 芝山铁道
				resid = R.drawable.staion_big_dot_99324;
			} else if (line_id.startsWith("99336")) {// 东京单轨电车

				resid = R.drawable.staion_big_dot_99336;
			} else if (line_id.startsWith("99337")) {// 临海线

				resid = R.drawable.staion_big_dot_99337;
			} else {
				// Fallback for any unmatched id, including the empty string: the big 99337 circle,
				// the same drawable the 99337 branch above returns.
				resid = R.drawable.staion_big_dot_99337;
			}
		} else {
			// Small-circle chain: for example "23006x" stops at 23006 and returns the small 23006
			// drawable.
			if (line_id.startsWith("11302")) {// 山手线

				resid = R.drawable.staion_small_dot_11302;
			} else if (line_id.startsWith("11312")) {// 中央线（快速）

				resid = R.drawable.staion_small_dot_11312;
			} else if (line_id.startsWith("11313")) {// 中央・总武线

				resid = R.drawable.staion_small_dot_11313;
			} else if (line_id.startsWith("11320")) {// 常磐快速线

				resid = R.drawable.staion_small_dot_11320;
			} else if (line_id.startsWith("11321")) {// 埼京线

				resid = R.drawable.staion_small_dot_11321;
			} else if (line_id.startsWith("11326")) {// 京叶线

				resid = R.drawable.staion_small_dot_11326;
			} else if (line_id.startsWith("11328")) {
				// 成田特快
				resid = R.drawable.staion_small_dot_11328;
			} else if (line_id.startsWith("11332")) {// 京滨东北线
				resid = R.drawable.staion_small_dot_11332;
			} else if (line_id.startsWith("21002")) {// 东武伊势崎线

				resid = R.drawable.staion_small_dot_21002;
			} else if (line_id.startsWith("23001")) {// 京成本线

				resid = R.drawable.staion_small_dot_23001;
			} else if (line_id.startsWith("23002")) {// 京成押上线
				resid = R.drawable.staion_small_dot_23002;
			} else if (line_id.startsWith("23006")) {// 成田SKY ACCESS线

				resid = R.drawable.staion_small_dot_23006;
			} else if (line_id.startsWith("24006")) {// 井之头线
				resid = R.drawable.staion_small_dot_24006;
			} else if (line_id.startsWith("25001")) {// 小田原线
				resid = R.drawable.staion_small_dot_25001;
			} else if (line_id.startsWith("26001")) {// 东急东横线

				resid = R.drawable.staion_small_dot_26001;
			} else if (line_id.startsWith("27001") || line_id.startsWith("27002")) {// 京急本线
				// 京急空港线
				resid = R.drawable.staion_small_dot_27001;
			} else if (line_id.startsWith("28001")) {// 银座线

				resid = R.drawable.staion_small_dot_28001;
			} else if (line_id.startsWith("28002")) {// 丸之内线

				resid = R.drawable.staion_small_dot_28002;
			} else if (line_id.startsWith("28003")) {// 日比谷线

				resid = R.drawable.staion_small_dot_28003;
			} else if (line_id.startsWith("28004")) {// 东西线

				resid = R.drawable.staion_small_dot_28004;
			} else if (line_id.startsWith("28005")) {// 千代田线

				resid = R.drawable.staion_small_dot_28005;
			} else if (line_id.startsWith("28006")) {// 有乐町线
				resid = R.drawable.staion_small_dot_28006;
			} else if (line_id.startsWith("28008")) {// 半藏门线

				resid = R.drawable.staion_small_dot_28008;
			} else if (line_id.startsWith("28009")) {// 南北线

				resid = R.drawable.staion_small_dot_28009;
			} else if (line_id.startsWith("28010")) {// 副都心线
				resid = R.drawable.staion_small_dot_28010;
			} else if (line_id.startsWith("99301")) {// 大江户线

				resid = R.drawable.staion_small_dot_99301;
			} else if (line_id.startsWith("99302")) {// 浅草线

				resid = R.drawable.staion_small_dot_99302;
			} else if (line_id.startsWith("99303")) {// 三田线

				resid = R.drawable.staion_small_dot_99303;
			} else if (line_id.startsWith("99304")) {// 新宿线

				resid = R.drawable.staion_small_dot_99304;
			} else if (line_id.startsWith("99309")) {// 筑波快线
				resid = R.drawable.staion_small_dot_99309;
			} else if (line_id.startsWith("99311")) {// 百合海鸥线

				resid = R.drawable.staion_small_dot_99311;
			} else if (line_id.startsWith("99312")) {// 迪士尼度假区线

				resid = R.drawable.staion_small_dot_99312;
			} else if (line_id.startsWith("99324")) {// 芝山铁道
				resid = R.drawable.staion_small_dot_99324;
			} else if (line_id.startsWith("99336")) {// 东京单轨电车

				resid = R.drawable.staion_small_dot_99336;
			} else if (line_id.startsWith("99337")) {// 临海线

				resid = R.drawable.staion_small_dot_99337;
			} else {
				// Unmatched ids fall back to the small 99337 circle, matching the big chain's
				// choice.
				resid = R.drawable.staion_small_dot_99337;
			}
		}
		// A drawable resource id from R.drawable in every case.
		return resid;
	}

	/**
	 * Returns a resolved ARGB color for known lines, read from R.color.x<code> through
	 * Resources.getColor. An id with no branch, including 99305, gets black. ctx must be
	 * non-null, because its resources are read before any id is matched.
	 */
	public static int getLineColor(Context ctx, String line_id) {
		Resources resources = ctx.getResources();
		// resid holds a resolved color value here, not a resource id; the black default is fetched
		// on every call, even when a branch later replaces it.
		int resid = resources.getColor(android.R.color.black);

		// The prefixes match those of getLineIcon in the same order, but there is no 99305 branch,
		// so that id keeps the black default; 27001 and 27002 both read the 27001 color.
		if (line_id.startsWith("11328")) {
			// 成田特快
			resid = resources.getColor(R.color.x11328);
		} else if (line_id.startsWith("11320")) {// 常磐快速线
			resid = resources.getColor(R.color.x11320);
		} else if (line_id.startsWith("11302")) {// 山手线
			resid = resources.getColor(R.color.x11302);
		} else if (line_id.startsWith("11332")) {// 京滨东北线
			resid = resources.getColor(R.color.x11332);
		} else if (line_id.startsWith("11321")) {// 埼京线
			resid = resources.getColor(R.color.x11321);
		} else if (line_id.startsWith("11312")) {// 中央线（快速）
			resid = resources.getColor(R.color.x11312);
		} else if (line_id.startsWith("11313")) {// 中央・总武线
			resid = resources.getColor(R.color.x11313);
		} else if (line_id.startsWith("11326")) {// 京叶线
			resid = resources.getColor(R.color.x11326);
		} else if (line_id.startsWith("28001")) {// 银座线
			resid = resources.getColor(R.color.x28001);
		} else if (line_id.startsWith("28002")) {// 丸之内线
			resid = resources.getColor(R.color.x28002);
		} else if (line_id.startsWith("28003")) {// 日比谷线
			resid = resources.getColor(R.color.x28003);
		} else if (line_id.startsWith("28004")) {// 东西线
			resid = resources.getColor(R.color.x28004);
		} else if (line_id.startsWith("28005")) {// 千代田线
			resid = resources.getColor(R.color.x28005);
		} else if (line_id.startsWith("28006")) {
			resid = resources.getColor(R.color.x28006);
		} else if (line_id.startsWith("28008")) {// 半藏门线
			resid = resources.getColor(R.color.x28008);
		} else if (line_id.startsWith("28009")) {// 南北线
			resid = resources.getColor(R.color.x28009);
		} else if (line_id.startsWith("28010")) {// 副都心线
			resid = resources.getColor(R.color.x28010);
		} else if (line_id.startsWith("99302")) {// 浅草线
			resid = resources.getColor(R.color.x99302);
		} else if (line_id.startsWith("99303")) {// 三田线
			resid = resources.getColor(R.color.x99303);
		} else if (line_id.startsWith("99304")) {// 新宿线
			resid = resources.getColor(R.color.x99304);
		} else if (line_id.startsWith("99301")) {// 大江户线
			resid = resources.getColor(R.color.x99301);
		} else if (line_id.startsWith("24006")) {// 井之头线
			resid = resources.getColor(R.color.x24006);
		} else if (line_id.startsWith("25001")) {// 小田原线
			resid = resources.getColor(R.color.x25001);
		} else if (line_id.startsWith("27001") || line_id.startsWith("27002")) {// 京急本线
			// 京急空港线
			resid = resources.getColor(R.color.x27001);
		} else if (line_id.startsWith("99311")) {// 百合海鸥线
			resid = resources.getColor(R.color.x99311);
		} else if (line_id.startsWith("99312")) {// 迪士尼度假区线
			resid = resources.getColor(R.color.x99312);
		} else if (line_id.startsWith("23001")) {// 京成本线
			resid = resources.getColor(R.color.x23001);
		} else if (line_id.startsWith("23002")) {// 京成押上线
			resid = resources.getColor(R.color.x23002);
		} else if (line_id.startsWith("23006")) {// 成田SKY ACCESS线
			resid = resources.getColor(R.color.x23006);
		} else if (line_id.startsWith("26001")) {// 东急东横线
			resid = resources.getColor(R.color.x26001);
		} else if (line_id.startsWith("99336")) {// 东京单轨电车
			resid = resources.getColor(R.color.x99336);
		} else if (line_id.startsWith("99337")) {// 临海线
			resid = resources.getColor(R.color.x99337);
		} else if (line_id.startsWith("21002")) {// 东武伊势崎线
			resid = resources.getColor(R.color.x21002);
		} else if (line_id.startsWith("99309")) {// 筑波快线
			resid = resources.getColor(R.color.x99309);
		} else if (line_id.startsWith("99324")) {// 芝山铁道
			resid = resources.getColor(R.color.x99324);
		}

		// Either the matched line color or black; the method never returns 0 from an unset
		// variable, because the default is assigned before any test.
		return resid;
	}
	/**
	 * Returns SystemConst.speed_b as it stands at call time, the same value for every line_id, and
	 * because the id is never dereferenced, a null id does not throw.
	 */
	public static float getLineSpeed(String line_id){
		// Read on each call, so a change to SystemConst.speed_b shows up in the next result.
		float speed =SystemConst.speed_b;

		// The value is passed back as read, with no per-line adjustment applied.
		return speed;
	}
}
