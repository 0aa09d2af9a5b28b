/*
 * Prices a route between stations and holds several fixed fare lookups. getPrice walks the ordered
 * station list of a LeastTransferDemo and sums leg distances per company code. getJapanPrice then
 * prices each company's total with the cash table in fee and the card table in card, and adds the
 * results into a {cash, card} pair. The remaining lookups each stand alone: a distance-band
 * surcharge, fixed fares for listed station-code pairs, and station-to-station fares read from
 * static maps. Those maps are filled only by initMap, which runs inside get(), so
 * getExtraAirLinePrice finds nothing until get() has created the instance.
 */
package com.zendenor.japansubway.util;

import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.StationDemo;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PriceUtil {
	/**
	 * Lazily created shared instance; stays null until the first call to get().
	 */
	private static PriceUtil price = null;
	/**
	 * Fares out of the station whose code is in the field name, keyed by destination station code
	 * as a string. Only initMap fills these, and getExtraAirLinePrice reads them.
	 */
	private static HashMap<String, Integer> airLineFares426 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares427 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares428 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares429 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares430 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares431 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares432 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares433 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares434 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> airLineFares435 = new HashMap<String, Integer>();
	// 基本运价
	private int basicFare = 1350;

	private PriceUtil() {
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance. initMap sits in the same outer branch, so the fare maps are filled
	 * when a call finds no instance yet.
	 */
	public static PriceUtil get() {
		if (price == null) {
			synchronized (PriceUtil.class) {
				if (price == null) {
					price = new PriceUtil();
				}
			}
			initMap();
		}
		return price;
	}

	/**
	 * Cuts the Float's string form at its first dot, so 12.75f prints as "12.75" and returns "12",
	 * with no rounding.
	 */
	public String returnIntegerPart(float d) {
		Float f = new Float(d);
		String a = f.toString();
		int i = a.indexOf(".");
		return a.substring(0, i);
	}

	/**
	 * 按公司分段累计里程,再计算各公司运价之和
	 */
	public int[] getPrice(LeastTransferDemo leastTransfer) {
		// Each station's next_std_distance is the distance to the following station in the list,
		// so the last station's value is never read.
		int price[];
		List<StationDemo> list = leastTransfer.getDemolist();
		HashMap<Integer, Float> japanPrice = new HashMap<Integer, Float>();
		// 里程数
		float distance = 0f;
		// With two stations there is one leg, so the first station's company and its distance to
		// the next make up the whole trip. An empty or one-station list takes the else branch, the
		// loop runs no times, and the result is {0, 0}.
		if (list.size() == 2) {
			japanPrice.put(Integer.parseInt(list.get(0).getCompany_code()),
					Float.parseFloat(list.get(0).getNext_std_distance()));
			price = getJapanPrice(japanPrice);
		}
		else {
			for (int i = 0, len = list.size() - 1; i < len; i++) {
				// A distance that fails to parse is logged and skipped. That leg then adds
				// nothing, but the company-change check below still runs for it.
				try {
					distance += Float.parseFloat(list.get(i)
							.getNext_std_distance());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A company change between this station and the next, or the final leg, closes the
				// running segment under the current station's company. Example: companies A, A,
				// B, B with leg distances 2, 3, 4 give i=0: d=2; i=1: d=5, A differs from B, so
				// A=5 is stored and d resets; i=2: d=4, the last leg, so B=4 is stored. A company
				// met again further along the route adds to its earlier distance.
				if (!list.get(i).getCompany_code().equals(list.get(i + 1).getCompany_code())
						|| len == i + 1) {
					// Company codes are parsed outside the try, so a non-numeric code throws out
					// of getPrice.
					int company = Integer.parseInt(list.get(i).getCompany_code());
					Float earlier = japanPrice.get(company);
					japanPrice.put(company, distance + (earlier == null ? 0 : earlier));
					distance = 0;
				}
			}
			price = getJapanPrice(japanPrice);
		}
		return price;
	}

	/**
	 * 返回数组,其中第一个元素为现金运价 第2个元素为交通卡运价
	 */
	private int[] getJapanPrice(HashMap<Integer, Float> map) {
		// Index 0 holds the cash total and index 1 the card total. Each company is priced once on
		// its summed distance, not leg by leg. Example: company 2 over 5 km and company 14 over 4
		// km give cash 160 + 140 = 300 and card 154 + 133 = 287.
		int[] price = new int[2];
		Set<Integer> keys = map.keySet();
		// Key order from the HashMap is arbitrary, but the totals are plain sums, so order does
		// not change the result. Keys go through toString and parseInt back to the int that fee
		// and card take.
		Object[] array = keys.toArray();
		for (int i = 0; i < array.length; i++) {
			price[0] += fee(Integer.parseInt(array[i].toString()),
					map.get(array[i]));
			price[1] += card(Integer.parseInt(array[i].toString()),
					map.get(array[i]));
		}

		return price;
	}

	// 交通卡运价,按公司代码及里程查表
	private int card(int companyCode, float milage) {
		// Each company's distance bands are tested in rising order, and the first bound the
		// distance is below wins. A distance past the last band, or a company code with no case,
		// leaves the price at 0.
		int price = 0;
		switch (companyCode) {
		case 2:
			// Bounds here are exclusive. Example: exactly 6 km fails < 6 and falls into the < 10
			// band, costing 165.
			if (milage < 3) {
				price = 133;
			} else if (milage < 6) {
				price = 154;
			} else if (milage < 10) {
				price = 165;
			} else if (milage < 15) {
				price = 216;
			} else if (milage < 20) {
				price = 302;
			} else if (milage < 25) {
				price = 388;
			} else if (milage < 30) {
				price = 464;
			} else if (milage < 35) {
				price = 550;
			} else if (milage < 40) {
				price = 637;
			} else if (milage < 45) {
				price = 712;
			} else if (milage < 50) {
				price = 799;
			} else if (milage < 60) {
				price = 918;
			} else if (milage < 70) {
				price = 1080;
			} else if (milage < 80) {
				price = 1242;
			} else if (milage < 90) {
				price = 1414;
			} else if (milage < 100) {
				price = 1576;
			}
			break;
		case 11:
			if (milage < 4) {
				price = 144;
			} else if (milage < 7) {
				price = 165;
			} else if (milage < 10) {
				price = 195;
			} else if (milage < 15) {
				price = 247;
			} else if (milage < 20) {
				price = 308;
			} else if (milage < 25) {
				price = 360;
			} else if (milage < 30) {
				price = 411;
			} else if (milage < 35) {
				price = 463;
			} else if (milage < 40) {
				price = 515;
			} else if (milage < 45) {
				price = 586;
			}
			break;
		case 3:
			// This company has no band below 10 km, so every distance under 10 costs 195.
			if (milage < 10) {
				price = 195;
			} else if (milage < 15) {
				price = 237;
			} else if (milage < 20) {
				price = 324;
			} else if (milage < 25) {
				price = 410;
			} else if (milage < 30) {
				price = 496;
			} else if (milage < 35) {
				price = 583;
			} else if (milage < 40) {
				price = 669;
			} else if (milage < 45) {
				price = 756;
			} else if (milage < 50) {
				price = 842;
			} else if (milage < 60) {
				price = 972;
			} else if (milage < 70) {
				price = 1144;
			} else if (milage < 80) {
				price = 1317;
			} else if (milage < 90) {
				price = 1490;
			} else if (milage < 100) {
				price = 1663;
			} else if (milage < 120) {
				price = 1944;
			}
			break;
		case 13:
			if (milage < 3) {
				price = 133;
			} else if (milage < 5) {
				price = 154;
			} else if (milage < 10) {
				price = 185;
			} else if (milage < 15) {
				price = 258;
			} else if (milage < 20) {
				price = 319;
			} else if (milage < 25) {
				price = 370;
			} else if (milage < 30) {
				price = 432;
			} else if (milage < 35) {
				price = 483;
			} else if (milage < 40) {
				price = 535;
			} else if (milage < 45) {
				price = 597;
			} else if (milage < 50) {
				price = 658;
			} else if (milage < 55) {
				price = 720;
			} else if (milage < 60) {
				price = 772;
			} else if (milage < 65) {
				price = 833;
			} else if (milage < 70) {
				price = 885;
			}
			break;
		case 14:
			if (milage < 4) {
				price = 124;
			} else if (milage < 6) {
				price = 133;
			} else if (milage < 9) {
				price = 154;
			} else if (milage < 12) {
				price = 174;
			} else if (milage < 15) {
				price = 195;
			}
			break;
		case 15:
			if (milage < 3) {
				price = 124;
			} else if (milage < 6) {
				price = 154;
			} else if (milage < 9) {
				price = 185;
			} else if (milage < 13) {
				price = 216;
			} else if (milage < 17) {
				price = 247;
			}
			break;
		case 16:
			if (milage < 3) {
				price = 124;
			} else if (milage < 7) {
				price = 154;
			} else if (milage < 11) {
				price = 195;
			}
			break;
		case 17:
			if (milage < 3) {
				price = 133;
			} else if (milage < 6) {
				price = 154;
			} else if (milage < 10) {
				price = 195;
			} else if (milage < 15) {
				price = 237;
			} else if (milage < 20) {
				price = 278;
			}
			break;
		case 18:
			if (milage < 6) {
				price = 165;
			} else if (milage < 11) {
				price = 195;
			} else if (milage < 19) {
				price = 237;
			} else if (milage < 27) {
				price = 278;
			} else if (milage < 40) {
				price = 308;
			}
			break;
		case 119:
			if (milage < 4) {
				price = 174;
			} else if (milage < 9) {
				price = 216;
			} else if (milage < 15) {
				price = 267;
			} else if (milage < 21) {
				price = 319;
			} else if (milage < 27) {
				price = 370;
			} else if (milage < 46) {
				price = 422;
			}
			break;
		case 123:
			if (milage < 3) {
				price = 165;
			} else if (milage < 5) {
				price = 206;
			} else if (milage < 7) {
				price = 247;
			} else if (milage < 9) {
				price = 288;
			} else if (milage < 11) {
				price = 329;
			} else if (milage < 13) {
				price = 370;
			}
			break;
		case 125:
			// Bounds for this company are inclusive. Exactly 2 km still costs 185, and anything
			// above 15 gives 0.
			if (milage <= 2) {
				price = 185;
			} else if (milage <= 5) {
				price = 247;
			} else if (milage <= 8) {
				price = 319;
			} else if (milage <= 15) {
				price = 381;
			}
			break;
		case 148:
			// Bounds fall on half kilometres. Example: 4.5 km fails < 4.5 and costs 267.
			if (milage < 1.5) {
				price = 154;
			} else if (milage < 4.5) {
				price = 195;
			} else if (milage < 7.5) {
				price = 267;
			} else if (milage < 10.5) {
				price = 340;
			} else if (milage < 13.5) {
				price = 411;
			} else if (milage < 17.8) {
				price = 483;
			}
			break;
		case 149:
			if (milage < 3) {
				price = 206;
			} else if (milage < 6) {
				price = 267;
			} else if (milage < 9) {
				price = 329;
			} else if (milage < 13) {
				price = 390;
			}
			break;
		case 150:
			if (milage < 3) {
				price = 206;
			} else if (milage < 5) {
				price = 308;
			} else if (milage < 7) {
				price = 381;
			} else if (milage < 9) {
				price = 453;
			} else if (milage < 11) {
				price = 515;
			} else if (milage < 14) {
				price = 586;
			} else if (milage < 17) {
				price = 648;
			} else if (milage < 20) {
				price = 699;
			} else if (milage < 23) {
				price = 751;
			} else if (milage < 26) {
				price = 781;
			} else if (milage < 29) {
				price = 813;
			} else if (milage < 33) {
				price = 843;
			} else if (milage < 37) {
				price = 874;
			} else if (milage < 41) {
				price = 906;
			} else if (milage < 45) {
				price = 936;
			} else if (milage < 49) {
				price = 956;
			} else if (milage < 52) {
				price = 977;
			}
			break;
		case 151:
			// A flat fare that does not depend on distance.
			price = 200;
			break;
		default:
			break;
		}
		return price;
	}

	// 现金运价,按公司代码及里程查表
	private int fee(int companyCode, float milage) {
		// Uses the same company codes and band bounds as card, with the cash amounts. Example:
		// company 11 at 7 km fails < 7 and costs 200 here against 195 on card. Unlisted companies
		// and distances past the last band give 0.
		int price = 0;
		switch (companyCode) {
		case 2:
			if (milage < 3) {
				price = 140;
			} else if (milage < 6) {
				price = 160;
			} else if (milage < 10) {
				price = 170;
			} else if (milage < 15) {
				price = 220;
			} else if (milage < 20) {
				price = 310;
			} else if (milage < 25) {
				price = 390;
			} else if (milage < 30) {
				price = 470;
			} else if (milage < 35) {
				price = 550;
			} else if (milage < 40) {
				price = 640;
			} else if (milage < 45) {
				price = 720;
			} else if (milage < 50) {
				price = 800;
			} else if (milage < 60) {
				price = 920;
			} else if (milage < 70) {
				price = 1080;
			} else if (milage < 80) {
				price = 1250;
			} else if (milage < 90) {
				price = 1420;
			} else if (milage < 100) {
				price = 1580;
			}
			break;
		case 11:
			if (milage < 4) {
				price = 150;
			} else if (milage < 7) {
				price = 170;
			} else if (milage < 10) {
				price = 200;
			} else if (milage < 15) {
				price = 250;
			} else if (milage < 20) {
				price = 310;
			} else if (milage < 25) {
				price = 360;
			} else if (milage < 30) {
				price = 420;
			} else if (milage < 35) {
				price = 470;
			} else if (milage < 40) {
				price = 520;
			} else if (milage < 45) {
				price = 590;
			}
			break;
		case 3:
			// Every distance under 10 km costs 200 for this company.
			if (milage < 10) {
				price = 200;
			} else if (milage < 15) {
				price = 240;
			} else if (milage < 20) {
				price = 320;
			} else if (milage < 25) {
				price = 410;
			} else if (milage < 30) {
				price = 500;
			} else if (milage < 35) {
				price = 580;
			} else if (milage < 40) {
				price = 670;
			} else if (milage < 45) {
				price = 760;
			} else if (milage < 50) {
				price = 840;
			} else if (milage < 60) {
				price = 970;
			} else if (milage < 70) {
				price = 1140;
			} else if (milage < 80) {
				price = 1320;
			} else if (milage < 90) {
				price = 1490;
			} else if (milage < 100) {
				price = 1660;
			} else if (milage < 120) {
				price = 1940;
			}
			break;
		case 13:
			if (milage < 3) {
				price = 140;
			} else if (milage < 5) {
				price = 160;
			} else if (milage < 10) {
				price = 190;
			} else if (milage < 15) {
				price = 260;
			} else if (milage < 20) {
				price = 320;
			} else if (milage < 25) {
				price = 370;
			} else if (milage < 30) {
				price = 440;
			} else if (milage < 35) {
				price = 490;
			} else if (milage < 40) {
				price = 540;
			} else if (milage < 45) {
				price = 600;
			} else if (milage < 50) {
				price = 660;
			} else if (milage < 55) {
				price = 720;
			} else if (milage < 60) {
				price = 780;
			} else if (milage < 65) {
				price = 840;
			} else if (milage < 70) {
				price = 890;
			}
			break;
		case 14:
			if (milage < 4) {
				price = 130;
			} else if (milage < 6) {
				price = 140;
			} else if (milage < 9) {
				price = 160;
			} else if (milage < 12) {
				price = 180;
			} else if (milage < 15) {
				price = 200;
			}
			break;
		case 15:
			if (milage < 3) {
				price = 130;
			} else if (milage < 6) {
				price = 160;
			} else if (milage < 9) {
				price = 190;
			} else if (milage < 13) {
				price = 220;
			} else if (milage < 17) {
				price = 250;
			}
			break;
		case 16:
			if (milage < 3) {
				price = 130;
			} else if (milage < 7) {
				price = 160;
			} else if (milage < 11) {
				price = 200;
			}
			break;
		case 17:
			if (milage < 3) {
				price = 140;
			} else if (milage < 6) {
				price = 160;
			} else if (milage < 10) {
				price = 200;
			} else if (milage < 15) {
				price = 240;
			} else if (milage < 20) {
				price = 280;
			}
			break;
		case 18:
			if (milage < 6) {
				price = 170;
			} else if (milage < 11) {
				price = 200;
			} else if (milage < 19) {
				price = 240;
			} else if (milage < 27) {
				price = 280;
			} else if (milage < 40) {
				price = 310;
			}
			break;
		case 119:
			if (milage < 4) {
				price = 180;
			} else if (milage < 9) {
				price = 220;
			} else if (milage < 15) {
				price = 270;
			} else if (milage < 21) {
				price = 320;
			} else if (milage < 27) {
				price = 370;
			} else if (milage < 46) {
				price = 430;
			}
			break;
		case 123:
			if (milage < 3) {
				price = 170;
			} else if (milage < 5) {
				price = 210;
			} else if (milage < 7) {
				price = 250;
			} else if (milage < 9) {
				price = 290;
			} else if (milage < 11) {
				price = 330;
			} else if (milage < 13) {
				price = 370;
			}
			break;
		case 125:
			// Upper bounds are inclusive, as for the card fare. Example: exactly 8 km costs 320,
			// and exactly 15 km costs 380.
			if (milage <= 2) {
				price = 190;
			} else if (milage <= 5) {
				price = 250;
			} else if (milage <= 8) {
				price = 320;
			} else if (milage <= 15) {
				price = 380;
			}
			break;
		case 148:
			// Half-kilometre bounds, as in card. Example: 10.5 km costs 420.
			if (milage < 1.5) {
				price = 160;
			} else if (milage < 4.5) {
				price = 200;
			} else if (milage < 7.5) {
				price = 270;
			} else if (milage < 10.5) {
				price = 340;
			} else if (milage < 13.5) {
				price = 420;
			} else if (milage < 17.8) {
				price = 490;
			}
			break;
		case 149:
			if (milage < 3) {
				price = 210;
			} else if (milage < 6) {
				price = 270;
			} else if (milage < 9) {
				price = 330;
			} else if (milage < 13) {
				price = 390;
			}
			break;
		case 150:
			if (milage < 3) {
				price = 210;
			} else if (milage < 5) {
				price = 310;
			} else if (milage < 7) {
				price = 390;
			} else if (milage < 9) {
				price = 460;
			} else if (milage < 11) {
				price = 520;
			} else if (milage < 14) {
				price = 590;
			} else if (milage < 17) {
				price = 650;
			} else if (milage < 20) {
				price = 700;
			} else if (milage < 23) {
				price = 760;
			} else if (milage < 26) {
				price = 790;
			} else if (milage < 29) {
				price = 820;
			} else if (milage < 33) {
				price = 850;
			} else if (milage < 37) {
				price = 880;
			} else if (milage < 41) {
				price = 910;
			} else if (milage < 45) {
				price = 940;
			} else if (milage < 49) {
				price = 960;
			} else if (milage < 52) {
				price = 980;
			}
			break;
		case 151:
			// A flat cash fare, matching the card amount for this company.
			price = 200;
			break;
		default:
			break;
		}
		return price;
	}

	/**
	 * 如果里程数大于10 根据加算运价表返回相应的里程数运价
	 */
	public float getExtraPrice(float distance) {
		// Bands are open at the lower end and closed at the upper end. Example: 15 km adds 100 and
		// 15.1 km adds 200. Any distance of 10 km or less, including negative values, adds 0. The
		// 40 to 50 band spans 10 km where the earlier bands span 5, and above 170 km the surcharge
		// is capped at 2000.
		float price = 0;
		if (distance > 10 && distance <= 15) {
			price = 100;
		} else if (distance > 15 && distance <= 20) {
			price = 200;
		} else if (distance > 20 && distance <= 25) {
			price = 300;
		} else if (distance > 25 && distance <= 30) {
			price = 400;
		} else if (distance > 30 && distance <= 35) {
			price = 500;
		} else if (distance > 35 && distance <= 40) {
			price = 600;
		} else if (distance > 40 && distance <= 50) {
			price = 700;
		} else if (distance > 50 && distance <= 60) {
			price = 800;
		} else if (distance > 60 && distance <= 70) {
			price = 900;
		} else if (distance > 70 && distance <= 80) {
			price = 1000;
		} else if (distance > 80 && distance <= 90) {
			price = 1100;
		} else if (distance > 90 && distance <= 100) {
			price = 1200;
		} else if (distance > 100 && distance <= 110) {
			price = 1300;
		} else if (distance > 110 && distance <= 120) {
			price = 1400;
		} else if (distance > 120 && distance <= 130) {
			price = 1500;
		} else if (distance > 130 && distance <= 140) {
			price = 1600;
		} else if (distance > 140 && distance <= 150) {
			price = 1700;
		} else if (distance > 150 && distance <= 160) {
			price = 1800;
		} else if (distance > 160 && distance <= 170) {
			price = 1900;
		} else if (distance > 170) {
			price = 2000;
		}
		return price;
	}

	public float getSpecificPrice(String origin, String dest) {
		// Matches only the listed ordered pairs of station-code strings, so the reverse pair
		// ("26", "435") returns 0, as does any pair not listed. origin is dereferenced directly,
		// so a null origin throws. A null dest simply matches nothing.
		float price = 0;
		if (origin.equals("435") && dest.equals("26")) {
			price = 4150;
		} else if (origin.equals("435") && dest.equals("127")) {
			price = 4150;
		} else if (origin.equals("435") && dest.equals("179")) {
			price = 4150;
		} else if (origin.equals("435") && dest.equals("267")) {
			price = 4050;
		} else if (origin.equals("435") && dest.equals("170")) {
			price = 4050;
		} else if (origin.equals("435") && dest.equals("315")) {
			price = 4050;
		} else if (origin.equals("430") && dest.equals("26")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("211")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("170")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("315")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("127")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("179")) {
			price = 1450;
		} else if (origin.equals("430") && dest.equals("438")) {
			price = 1550;
		}
		return price;
	}

	public int getExtraAirLinePrice(String origin, String dest) {
		// The origin code picks one of the ten maps, and the stored fare plus 100 is returned.
		// Example: "430" to "433" gives 2850 + 100 = 2950. An unknown origin, a destination
		// missing from that origin's map, or maps not yet filled by get() all return 0. A null
		// origin raises an exception that the catch turns into a 0.
		try {
			if (origin.equals("426") && airLineFares426.containsKey(dest)) {
				return 100 + airLineFares426.get(dest);
			} else if (origin.equals("427")
					&& airLineFares427.containsKey(dest)) {
				return 100 + airLineFares427.get(dest);
			} else if (origin.equals("428")
					&& airLineFares428.containsKey(dest)) {
				return 100 + airLineFares428.get(dest);
			} else if (origin.equals("429")
					&& airLineFares429.containsKey(dest)) {
				return 100 + airLineFares429.get(dest);
			} else if (origin.equals("430")
					&& airLineFares430.containsKey(dest)) {
				return 100 + airLineFares430.get(dest);
			} else if (origin.equals("431")
					&& airLineFares431.containsKey(dest)) {
				return 100 + airLineFares431.get(dest);
			} else if (origin.equals("432")
					&& airLineFares432.containsKey(dest)) {
				return 100 + airLineFares432.get(dest);
			} else if (origin.equals("433")
					&& airLineFares433.containsKey(dest)) {
				return 100 + airLineFares433.get(dest);
			} else if (origin.equals("434")
					&& airLineFares434.containsKey(dest)) {
				return 100 + airLineFares434.get(dest);
			} else if (origin.equals("435")
					&& airLineFares435.containsKey(dest)) {
				return 100 + airLineFares435.get(dest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no branch matched or an exception was caught, so 0 means no fare is stored
		// for the pair.
		return 0;
	}

	/**
	 * Each of the ten codes maps to the other nine and never to itself. The table is symmetric:
	 * for every pair, the fare from A to B equals the fare from B to A, as with 426 to 433 and 433
	 * to 426, both 3250. Keys are strings, so callers must pass the codes in the same text form.
	 */
	private static void initMap() {
		// 426站
		airLineFares426.put("427", 1050);
		// The first three destinations share one fare from this origin.
		airLineFares426.put("428", 1050);
		airLineFares426.put("429", 1050);

		airLineFares426.put("430", 1250);
		airLineFares426.put("431", 1450);
		airLineFares426.put("432", 1550);

		// Fares to 433, 434 and 435 are far higher than to the nearer codes and rise in that order
		// from every origin from 426 to 432.
		airLineFares426.put("433", 3250);
		airLineFares426.put("434", 3650);
		airLineFares426.put("435", 3950);

		// 427站
		airLineFares427.put("426", 1050);
		airLineFares427.put("428", 1050);
		airLineFares427.put("429", 1050);

		airLineFares427.put("430", 1250);
		airLineFares427.put("431", 1350);
		airLineFares427.put("432", 1450);

		airLineFares427.put("433", 3150);
		airLineFares427.put("434", 3550);
		airLineFares427.put("435", 3850);

		// 428站
		airLineFares428.put("426", 1050);
		airLineFares428.put("427", 1050);
		airLineFares428.put("429", 1050);

		airLineFares428.put("430", 1150);
		airLineFares428.put("431", 1350);
		airLineFares428.put("432", 1450);

		airLineFares428.put("433", 3150);
		airLineFares428.put("434", 3550);
		airLineFares428.put("435", 3850);

		// 429站
		airLineFares429.put("426", 1050);
		airLineFares429.put("427", 1050);
		airLineFares429.put("428", 1050);

		airLineFares429.put("430", 1150);
		airLineFares429.put("431", 1250);
		airLineFares429.put("432", 1350);

		airLineFares429.put("433", 3050);
		airLineFares429.put("434", 3450);
		airLineFares429.put("435", 3750);

		// 430站
		airLineFares430.put("426", 1250);
		airLineFares430.put("427", 1250);
		airLineFares430.put("428", 1150);
		airLineFares430.put("429", 1150);

		airLineFares430.put("431", 1050);
		airLineFares430.put("432", 1150);

		airLineFares430.put("433", 2850);
		airLineFares430.put("434", 3250);
		airLineFares430.put("435", 3550);

		// 431站
		airLineFares431.put("426", 1450);
		airLineFares431.put("427", 1350);
		airLineFares431.put("428", 1350);
		airLineFares431.put("429", 1250);

		airLineFares431.put("430", 1050);
		airLineFares431.put("432", 1050);

		airLineFares431.put("433", 2450);
		airLineFares431.put("434", 2850);
		airLineFares431.put("435", 3050);

		// 432站
		airLineFares432.put("426", 1550);
		airLineFares432.put("427", 1450);
		airLineFares432.put("428", 1450);
		airLineFares432.put("429", 1350);

		airLineFares432.put("430", 1150);
		airLineFares432.put("431", 1050);

		// From this origin the gap to the high group narrows, with 433 at 1700 against 3250 from
		// 426.
		airLineFares432.put("433", 1700);
		airLineFares432.put("434", 2100);
		airLineFares432.put("435", 2400);

		// 433站
		airLineFares433.put("426", 3250);
		airLineFares433.put("427", 3150);
		airLineFares433.put("428", 3150);
		airLineFares433.put("429", 3050);

		airLineFares433.put("430", 2850);
		airLineFares433.put("431", 2450);
		airLineFares433.put("432", 1700);

		// 433, 434 and 435 charge 900 to one another, the lowest fare in the table.
		airLineFares433.put("434", 900);
		airLineFares433.put("435", 900);

		// 434站
		airLineFares434.put("426", 3650);
		airLineFares434.put("427", 3550);
		airLineFares434.put("428", 3550);
		airLineFares434.put("429", 3450);

		airLineFares434.put("430", 3250);
		airLineFares434.put("431", 2850);
		airLineFares434.put("432", 2100);
		airLineFares434.put("433", 900);

		// The fare to 435 matches the 900 that 435 stores for 434.
		airLineFares434.put("435", 900);

		// 435站
		airLineFares435.put("426", 3950);
		airLineFares435.put("427", 3850);
		airLineFares435.put("428", 3850);
		airLineFares435.put("429", 3750);

		airLineFares435.put("430", 3550);
		airLineFares435.put("431", 3050);
		airLineFares435.put("432", 2400);
		// This row mirrors the 435 column of every other map, so an edit to one fare needs the
		// matching edit in the other map to keep the table symmetric.
		airLineFares435.put("433", 900);
		airLineFares435.put("434", 900);

	}
}
