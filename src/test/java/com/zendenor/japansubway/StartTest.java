/*
 * Covers the first launches with the network off: database install, restoring a deleted database
 * file, and the language prompt for a locale the app does not map. setUp installs the app and
 * disables the network before each test. The locale is set per test through @Config qualifiers
 * rather than for the whole class.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zendenor.japansubway.activity.SelectLanguageActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.FileUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(false);
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void firstRunInstallsTheDatabaseAndOpensTheMap() {
		Activity map = AppDriver.launch();

		assertTrue(map instanceof SubwayLineActivity);
		// zh-rCN maps to language 1; the value is then set to 4 because the queries below are
		// matched and checked against English names such as "Ginza" and "Kabuki-za".
		assertEquals(1, SystemConst.language);
		SystemConst.language = 4;
		List<StationDemo> ginza = new StationSQLOperator(map).findByName("Ginza");
		// Three rows are expected to match this station name.
		assertEquals(3, ginza.size());
		assertEquals("Kabuki-za", new StationSQLOperator(map).findBySerchTourSpot("歌舞伎").get(0).getEnglish());
		// Looks up code 109 with an empty first argument; only a positive iotag is required.
		assertTrue(new StationSQLOperator(map).getstationBycode_new("", "109").getIotag() > 0);
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void theDatabaseIsCopiedWhenNoDatabaseFileIsThere() throws Exception {
		Activity map = AppDriver.launch();
		// Every file in the databases folder is removed, so copyDatabase has to restore the
		// database from nothing before the query.
		for (File file : new File(map.getApplicationInfo().dataDir, "databases").listFiles()) {
			file.delete();
		}
		FileUtil.get(map.getApplicationContext()).copyDatabase();

		assertEquals(3, new StationSQLOperator(map).findByName("银座").size());
	}

	@Test
	@Config(qualifiers = "fr")
	public void anUnknownLocaleAsksForTheLanguageFirst() {
		Activity select = AppDriver.launch();
		assertTrue(select instanceof SelectLanguageActivity);

		// The third flag picks language 3, which must already be saved before the next screen is
		// taken.
		select.findViewById(R.id.iv_select_language_3).performClick();

		assertEquals(3, DataUtil.readLanguage(select));
		Activity map = AppDriver.next(select);
		assertNotNull(map);
		assertTrue(map instanceof SubwayLineActivity);
	}
}
