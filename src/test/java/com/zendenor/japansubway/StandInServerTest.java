/*
 * Checks that an online start through StandInServer leaves the app's shared state filled from the
 * server. After launch it finds station code 109 in SystemConst.SummStationList and checks its
 * tour, food and shopping counts, then checks the station string saved by DataUtil and the
 * lang_sel_cd the server recorded for this device, "01" under the zh-rCN qualifier.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.SummStationDemo;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StandInServerTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
	}

	@Test
	public void theSplashGoesOnlineThroughTheStandInToTheMap() {
		Activity map = AppDriver.launch();

		assertTrue(map instanceof SubwayLineActivity);
		// Stays null if no entry has code 109, so the first count check then fails with a
		// NullPointerException; if several match, the last one wins.
		SummStationDemo ginza = null;
		for (SummStationDemo s : SystemConst.SummStationList) {
			if (s.getStationCode().equals("109")) {
				ginza = s;
			}
		}
		assertEquals("1", ginza.getTourCnt());
		assertEquals("2", ginza.getFoodCnt());
		assertEquals("1", ginza.getShoppingCnt());
		assertEquals("/银座/东京/六本木", DataUtil.getStation(map));
		assertEquals("01", StandInServer.get().devices.get(CommOpenAPI.getAndroidID(map)).get("lang_sel_cd"));
	}
}
