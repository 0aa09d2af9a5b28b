/*
 * Plans subway routes between two named stations, one with the fewest line changes and one with
 * the shortest ride time. The constructor loads each line returned by getAllLine once through
 * StationSQLOperator. It caches each line's ordered stations in a field keyed by line code and
 * records on each LineDemo which other lines its stations connect to. getByStation asks getLine or
 * getFastLine for sequences of lines joined by transfers, getByMethod expands each sequence into
 * every choice of transfer stations, and getLineStation prices each single-line leg from the
 * cached lists. All later calls read what the constructor loaded, and getLineStation sets order
 * and use-time flags directly on the cached StationDemo objects.
 */
package com.zendenor.japansubway.util;

import android.content.Context;

import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.LineDemo;
import com.zendenor.japansubway.demo.StationDemo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最少换乘
 */
public class LeastTransferUtil {

	/**
	 * One LineDemo per line returned by getAllLine, in that order, each carrying its connectable
	 * line codes; getLineDemo searches it linearly.
	 */
	private List<LineDemo> linelist = new ArrayList<LineDemo>();
	
	/**
	 * Kept after construction because getByStation queries stations by name on every call.
	 */
	private StationSQLOperator oper;
	
	/**
	 * Ordered station lists, one per known line code, filled in the constructor and handed out by
	 * getLineStations; a field stays null if getAllLine does not return its code.
	 */
	private List<StationDemo> line_11302;
	private List<StationDemo> line_11312;
	private List<StationDemo> line_11313;
	private List<StationDemo> line_11320;
	private List<StationDemo> line_11321;
	private List<StationDemo> line_11326;
	private List<StationDemo> line_11326A;
	private List<StationDemo> line_11326B;
	private List<StationDemo> line_11328;
	private List<StationDemo> line_11328A;
	private List<StationDemo> line_11332;
	private List<StationDemo> line_21002;
	private List<StationDemo> line_21002A;
	private List<StationDemo> line_23001;
	private List<StationDemo> line_23001A;
	private List<StationDemo> line_23002;
	private List<StationDemo> line_23006;
	private List<StationDemo> line_24006;
	private List<StationDemo> line_25001;
	private List<StationDemo> line_26001;
	private List<StationDemo> line_27001;
	private List<StationDemo> line_27002;
	private List<StationDemo> line_28001;
	private List<StationDemo> line_28002;
	private List<StationDemo> line_28002A;
	private List<StationDemo> line_28003;
	private List<StationDemo> line_28004;
	private List<StationDemo> line_28005;
	private List<StationDemo> line_28006;
	private List<StationDemo> line_28008;
	private List<StationDemo> line_28009;
	private List<StationDemo> line_28010;
	private List<StationDemo> line_99301;
	private List<StationDemo> line_99301A;
	private List<StationDemo> line_99302;
	private List<StationDemo> line_99303;
	private List<StationDemo> line_99304;
	private List<StationDemo> line_99309;
	private List<StationDemo> line_99311;
	private List<StationDemo> line_99312;
	private List<StationDemo> line_99324;
	private List<StationDemo> line_99336;
	private List<StationDemo> line_99337;
	
	/**
	 * Must complete before any route query, since every later method reads linelist and the
	 * per-line fields. A code not matched by the chain below is still added to linelist with its
	 * transfer list, but getLineStations gives null for it.
	 */
	public LeastTransferUtil(Context context) {
		oper = new StationSQLOperator(context);
		List<LineDemo> llist = oper.getAllLine();
		for (LineDemo demo : llist) {
			List<StationDemo> stationlist = oper.findByLine(demo.getLine());
			
			if ("11302".equals(demo.getLine())) {
				line_11302 = stationlist;
			} else if ("11312".equals(demo.getLine())) {
				line_11312 = stationlist;
			} else if ("11313".equals(demo.getLine())) {
				line_11313 = stationlist;
			} else if ("11320".equals(demo.getLine())) {
				line_11320 = stationlist;
			} else if ("11321".equals(demo.getLine())) {
				line_11321 = stationlist;
			} else if ("11326".equals(demo.getLine())) {
				line_11326 = stationlist;
			} else if ("11326A".equals(demo.getLine())) {
				line_11326A = stationlist;
			} else if ("11326B".equals(demo.getLine())) {
				line_11326B = stationlist;
			} else if ("11328".equals(demo.getLine())) {
				line_11328 = stationlist;
			} else if ("11328A".equals(demo.getLine())) {
				line_11328A = stationlist;
			} else if ("11332".equals(demo.getLine())) {
				line_11332 = stationlist;
			} else if ("21002".equals(demo.getLine())) {
				line_21002 = stationlist;
			} else if ("21002A".equals(demo.getLine())) {
				line_21002A = stationlist;
			} else if ("23001".equals(demo.getLine())) {
				line_23001 = stationlist;
			} else if ("23001A".equals(demo.getLine())) {
				line_23001A = stationlist;
			} else if ("23002".equals(demo.getLine())) {
				line_23002 = stationlist;
			} else if ("23006".equals(demo.getLine())) {
				line_23006 = stationlist;
			} else if ("24006".equals(demo.getLine())) {
				line_24006 = stationlist;
			} else if ("25001".equals(demo.getLine())) {
				line_25001 = stationlist;
			} else if ("26001".equals(demo.getLine())) {
				line_26001 = stationlist;
			} else if ("27001".equals(demo.getLine())) {
				line_27001 = stationlist;
			} else if ("27002".equals(demo.getLine())) {
				line_27002 = stationlist;
			} else if ("28001".equals(demo.getLine())) {
				line_28001 = stationlist;
			} else if ("28002".equals(demo.getLine())) {
				line_28002 = stationlist;
			} else if ("28002A".equals(demo.getLine())) {
				line_28002A = stationlist;
			} else if ("28003".equals(demo.getLine())) {
				line_28003 = stationlist;
			} else if ("28004".equals(demo.getLine())) {
				line_28004 = stationlist;
			} else if ("28005".equals(demo.getLine())) {
				line_28005 = stationlist;
			} else if ("28006".equals(demo.getLine())) {
				line_28006 = stationlist;
			} else if ("28008".equals(demo.getLine())) {
				line_28008 = stationlist;
			} else if ("28009".equals(demo.getLine())) {
				line_28009 = stationlist;
			} else if ("28010".equals(demo.getLine())) {
				line_28010 = stationlist;
			} else if ("99301".equals(demo.getLine())) {
				line_99301 = stationlist;
			} else if ("99301A".equals(demo.getLine())) {
				line_99301A = stationlist;
			} else if ("99302".equals(demo.getLine())) {
				line_99302 = stationlist;
			} else if ("99303".equals(demo.getLine())) {
				line_99303 = stationlist;
			} else if ("99304".equals(demo.getLine())) {
				line_99304 = stationlist;
			} else if ("99309".equals(demo.getLine())) {
				line_99309 = stationlist;
			} else if ("99311".equals(demo.getLine())) {
				line_99311 = stationlist;
			} else if ("99312".equals(demo.getLine())) {
				line_99312 = stationlist;
			} else if ("99324".equals(demo.getLine())) {
				line_99324 = stationlist;
			} else if ("99336".equals(demo.getLine())) {
				line_99336 = stationlist;
			} else if ("99337".equals(demo.getLine())) {
				line_99337 = stationlist;
			}
			
			// Collects the distinct line codes reachable from any station of this line, in
			// first-seen order; transit_line holds codes joined by "、" and "0" means none, so
			// stations with "23001" and "23001、28003" give [23001, 28003].
			List<String> canTransferLine = new ArrayList<String>();
			for (StationDemo station : stationlist) {
				if (station != null && !"0".equals(station.getTransit_line())) {
					String[] lines = station.getTransit_line().split("、");
					for (String l : lines) {
						boolean b = true;
						for (String s : canTransferLine) {
							if (l.equals(s)) {
								b = false;
								break;
							}
							// When SystemConst.hasNarita is set, a code starting with "11328" is
							// not added, but the test sits inside the loop over codes already
							// collected, so it takes effect only once the list holds at least one
							// entry.
							if (SystemConst.hasNarita) {
								if (l.startsWith("11328")) {
									b = false;
									break;
								}
							}
						}
						if (b) {
							canTransferLine.add(l);
						}
					}
				}
			}
			// Because of the duplicate check above each code appears at most once, so
			// getLineTrans1 yields at most one plan per pair of lines.
			demo.setCanTransferLine(canTransferLine);
			
			linelist.add(demo);
		}
	}
	
	/**
	 * Returns at most two routes: first the best normal-search result (fewest transfers, then
	 * shortest time), then the best fast-search result (shortest time, then fewest transfers). If
	 * only the fast search finds anything, the single entry is the fastest route; if neither does,
	 * the list is empty.
	 */
	public List<LeastTransferDemo> getByStation(String startStation, String endStation) {
		List<StationDemo> startlist = oper.findByNameNoneGroup(startStation);
		
		List<StationDemo> endlist = oper.findByNameNoneGroup(endStation);
		
		// Every record found for each name is paired with every record of the other name, so a
		// name served by several lines is tried from each of them; normal and fast candidates are
		// kept apart.
		List<LeastTransferDemo> resultList = new ArrayList<LeastTransferDemo>();
		List<LeastTransferDemo> resultList1 = new ArrayList<LeastTransferDemo>();
		for (StationDemo start : startlist) {
			for (StationDemo end : endlist) {
				List<LeastTransferDemo> rlist = getByNormalStation(start, end);
				for (LeastTransferDemo demo : rlist) {
					resultList.add(demo);
				}
				
				List<LeastTransferDemo> rlist1 = getByFastStation(start, end);
				for (LeastTransferDemo demo : rlist1) {
					resultList1.add(demo);
				}
			}
		}
		
		// Strict comparisons keep the earliest candidate on a full tie; candidates (2 transfers,
		// 30), (1, 40), (1, 35) end at (1, 35).
		LeastTransferDemo result = null;
		for (LeastTransferDemo demo : resultList) {
			if (result == null) {
				result = demo;
			} else {
				if (result.getTranfer() > demo.getTranfer()) {
					result = demo;
				} else if (result.getTranfer() == demo.getTranfer()) {
					if (result.getTime() > demo.getTime()) {
						result = demo;
					}
				}
			}
		}
		List<LeastTransferDemo> reslist = new ArrayList<LeastTransferDemo>();
		if (result != null) {
			reslist.add(result);
		}
		
		// Once result is replaced, the equal-time test compares it with itself and changes
		// nothing, so transfers only break ties between different candidates of equal time: (1,
		// 40), (3, 30), (2, 30) end at (2, 30).
		result = null;
		for (LeastTransferDemo demo : resultList1) {
			if (result == null) {
				result = demo;
			} else {
				if (result.getTime() > demo.getTime()) {
					result = demo;
				}
				if (result.getTime() == demo.getTime()) {
					if (result.getTranfer() > demo.getTranfer()) {
						result = demo;
					}
				}
			}
		}
		if (result != null) {
			reslist.add(result);
		}
		
		return reslist;
	}
	
	/**
	 * On a shared line the result is one direct leg with no transfer. Otherwise only the plans
	 * with the fewest line changes from getLine are expanded, so this search never trades extra
	 * transfers for time; getLine gives null when no plan of up to five changes exists, leaving
	 * the list empty.
	 */
	private List<LeastTransferDemo> getByNormalStation(StationDemo startStation, StationDemo endStation) {
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();
		
		if (startStation.getLine_no().equals(endStation.getLine_no())) {
			LeastTransferDemo demo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), endStation.getStation_name_simp());
			list.add(demo);
		} else {
			List<List<LineDemo>> methodlist = getLine(startStation.getLine_no(), endStation.getLine_no());
			if (methodlist != null && methodlist.size() > 0) {
				for (List<LineDemo> method : methodlist) {
					List<LeastTransferDemo> demolist = getByMethod(method, startStation, endStation);
					for (LeastTransferDemo demo : demolist) {
						if (demo != null) {
							list.add(demo);
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Tries the direct ride when both stations share a line and also the plans from getFastLine,
	 * whose second tier lets a route with more transfers win on time. For a shared line every plan
	 * would start and end with the same code, so isError rejects them all and only the direct ride
	 * remains.
	 */
	private List<LeastTransferDemo> getByFastStation(StationDemo start, StationDemo end) {
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();
		
		if (start.getLine_no().equals(end.getLine_no())) {
			LeastTransferDemo demo = getLineStation(start.getLine_no(), start.getStation_name_simp(), end.getStation_name_simp());
			list.add(demo);
		}
		List<List<LineDemo>> methodlist = getFastLine(start.getLine_no(), end.getLine_no());
		if (methodlist != null && methodlist.size() > 0) {
			for (List<LineDemo> method : methodlist) {
				List<LeastTransferDemo> demolist = getByMethod(method, start, end);
				for (LeastTransferDemo demo : demolist) {
					if (demo != null) {
						list.add(demo);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Turns one line sequence (start line first) into one candidate route per combination of
	 * transfer stations. Each leg is priced by getLineStation on its own line, and a transfer is
	 * matched by simplified station name because the arriving and departing stations lie on
	 * different lines. Later legs are appended onto the first leg's station list, so each transfer
	 * station appears twice, as the end of one leg and the start of the next.
	 */
	private List<LeastTransferDemo> getByMethod(List<LineDemo> method, StationDemo startStation, StationDemo endStation) {
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();
		
		// Sequences from getLineTrans1 to 5 always hold two to six lines, so get(1) exists;
		// positions past the size stay null and choose the nesting depth below.
		LineDemo demo0 = method.get(0);
		LineDemo demo1 = method.get(1);
		LineDemo demo2 = null;
		LineDemo demo3 = null;
		LineDemo demo4 = null;
		LineDemo demo5 = null;
		if (method.size() > 2) {
			demo2 = method.get(2);
		}
		if (method.size() > 3) {
			demo3 = method.get(3);
		}
		if (method.size() > 4) {
			demo4 = method.get(4);
		}
		if (method.size() > 5) {
			demo5 = method.get(5);
		}
		// Stations on demo0 whose transit list names demo1, i.e. places to leave the start line.
		// The candidate count is the product of these list sizes over all pairs: 2 and 3 change
		// points give 6 routes.
		List<StationDemo> demo0_1 = getAllCanTransfer(demo0, demo1);
		for (StationDemo sd0_1 : demo0_1) {
			
			if (demo2 != null) {
				List<StationDemo> demo1_2 = getAllCanTransfer(demo1, demo2);
				for (StationDemo sd1_2 : demo1_2) {
					
					if (demo3 != null) {
						List<StationDemo> demo2_3 = getAllCanTransfer(demo2, demo3);
						for (StationDemo sd2_3 : demo2_3) {
							
							if (demo4 != null) {
								List<StationDemo> demo3_4 = getAllCanTransfer(demo3, demo4);
								for (StationDemo sd3_4 : demo3_4) {
									
									if (demo5 != null) {
										List<StationDemo> demo4_5 = getAllCanTransfer(demo4, demo5);
										for (StationDemo sd4_5 : demo4_5) {
											// Each middle leg runs on the line of the transfer
											// station where it ends (sd1_2 is a station of demo1,
											// and so on), starting from the name where the
											// previous leg ended; the first leg uses the start
											// station's line and the last the end station's.
											LeastTransferDemo ldemo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), sd0_1.getStation_name_simp());
											LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine_no(), sd0_1.getStation_name_simp(), sd1_2.getStation_name_simp());
											LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine_no(), sd1_2.getStation_name_simp(), sd2_3.getStation_name_simp());
											LeastTransferDemo ldemo3 = getLineStation(sd3_4.getLine_no(), sd2_3.getStation_name_simp(), sd3_4.getStation_name_simp());
											LeastTransferDemo ldemo4 = getLineStation(sd4_5.getLine_no(), sd3_4.getStation_name_simp(), sd4_5.getStation_name_simp());
											LeastTransferDemo ldemo5 = getLineStation(endStation.getLine_no(), sd4_5.getStation_name_simp(), endStation.getStation_name_simp());
											for (StationDemo sd : ldemo1.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo2.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo3.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo4.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo5.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											// Total time is the sum of the leg times plus a flat 5
											// per transfer, here 5 × 5 = 25; the shallower
											// branches below add 20, 15, 10 and 5 for 4, 3, 2 and
											// 1 transfers.
											ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + ldemo3.getTime() + ldemo4.getTime() + ldemo5.getTime() + 25);
											ldemo.setTranfer(5);
											list.add(ldemo);
											
										}
									} else {
										LeastTransferDemo ldemo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), sd0_1.getStation_name_simp());
										LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine_no(), sd0_1.getStation_name_simp(), sd1_2.getStation_name_simp());
										LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine_no(), sd1_2.getStation_name_simp(), sd2_3.getStation_name_simp());
										LeastTransferDemo ldemo3 = getLineStation(sd3_4.getLine_no(), sd2_3.getStation_name_simp(), sd3_4.getStation_name_simp());
										LeastTransferDemo ldemo4 = getLineStation(endStation.getLine_no(), sd3_4.getStation_name_simp(), endStation.getStation_name_simp());
										for (StationDemo sd : ldemo1.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo2.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo3.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo4.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + ldemo3.getTime() + ldemo4.getTime() + 20);
										ldemo.setTranfer(4);
										list.add(ldemo);
										
									}
									
								}
							} else {
								LeastTransferDemo ldemo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), sd0_1.getStation_name_simp());
								LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine_no(), sd0_1.getStation_name_simp(), sd1_2.getStation_name_simp());
								LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine_no(), sd1_2.getStation_name_simp(), sd2_3.getStation_name_simp());
								LeastTransferDemo ldemo3 = getLineStation(endStation.getLine_no(), sd2_3.getStation_name_simp(), endStation.getStation_name_simp());
								for (StationDemo sd : ldemo1.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}
								for (StationDemo sd : ldemo2.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}
								for (StationDemo sd : ldemo3.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}
								ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + ldemo3.getTime() + 15);
								ldemo.setTranfer(3);
								list.add(ldemo);
								
							}
							
						}
					} else {
						LeastTransferDemo ldemo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), sd0_1.getStation_name_simp());
						LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine_no(), sd0_1.getStation_name_simp(), sd1_2.getStation_name_simp());
						LeastTransferDemo ldemo2 = getLineStation(endStation.getLine_no(), sd1_2.getStation_name_simp(), endStation.getStation_name_simp());
						for (StationDemo sd : ldemo1.getDemolist()) {
							ldemo.getDemolist().add(sd);
						}
						for (StationDemo sd : ldemo2.getDemolist()) {
							ldemo.getDemolist().add(sd);
						}
						ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + 10);
						ldemo.setTranfer(2);
						list.add(ldemo);
						
					}
					
				}
			} else {
				// One transfer: start line up to sd0_1, then the end line from that name to the
				// end station; legs of 12 and 9 give 12 + 9 + 5 = 26.
				LeastTransferDemo ldemo = getLineStation(startStation.getLine_no(), startStation.getStation_name_simp(), sd0_1.getStation_name_simp());
				LeastTransferDemo ldemo1 = getLineStation(endStation.getLine_no(), sd0_1.getStation_name_simp(), endStation.getStation_name_simp());
				for (StationDemo sd : ldemo1.getDemolist()) {
					ldemo.getDemolist().add(sd);
				}
				ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + 5);
				ldemo.setTranfer(1);
				list.add(ldemo);
				
			}
			
		}
		
		return list;
	}
	
	/**
	 * 获取从start站点到end站点的路线，按最短距离排列
	 */
	private LeastTransferDemo getLineStation(String line, String startStation, String endStation) {
		// Prices a ride on one line between two simplified names, returning the stations passed in
		// riding order and the time. Both directions sum next_std_time over indices lower+1
		// through higher; on the two loop lines the other way round is taken when that stretch
		// exceeds half the loop time. Gives null when the names differ and the line has no cached
		// stations.
		List<StationDemo> list = getLineStations(line);
		
		double subtime = 0;
		double totaltime = 0;
		boolean lineIsCircle = false;
		boolean iss_e = false;
		
		LeastTransferDemo demo;
		
		// Same name: no ride and time 0; the list holds each station on this line with that name.
		if (startStation.equals(endStation)) {
			demo = new LeastTransferDemo();
			List<StationDemo> demolist = new ArrayList<StationDemo>();
			for (int i = 0; i < list.size(); i++) {
				if (startStation.equals(list.get(i).getStation_name_simp())) {
					demolist.add(list.get(i));
				}
			}
			demo.setDemolist(demolist);
			demo.setTime(0);
			return demo;
		}
		
		if (list != null && list.size() > 0) {
			int s = 0;
			int e = 0;
			boolean isStartSetOk = false;
			boolean isEndSetOk = false;
			// Only these two codes are treated as loops; every other line is ridden strictly along
			// list order.
			if (line.equals("11302")) {
				lineIsCircle = true;
			} else if (line.equals("99301")) {
				lineIsCircle = true;
			}
			for (int i = 0; i < list.size(); i++) {
				totaltime += list.get(i).getNext_std_time();
				// While on a loop line and past the first of the two stations, up to and including
				// the second, this adds up the time of the stretch that lies inside the list order. It is compared
				// later with half the total loop time.
				if (iss_e && lineIsCircle) {
					subtime += list.get(i).getNext_std_time();
				}
				// A name matched more than once keeps its last index. iss_e turns on at whichever
				// of the two names is found first and off at the second, so subtime covers the
				// same indices the linear branch would price.
				if (startStation.equals(list.get(i).getStation_name_simp())) {
					s = i;
					isStartSetOk = true;
					if (isEndSetOk) {
						iss_e = false;
					} else {
						iss_e = true;
					}
				} else if (endStation.equals(list.get(i).getStation_name_simp())) {
					e = i;
					isEndSetOk = true;
					if (isStartSetOk) {
						iss_e = false;
					} else {
						iss_e = true;
					}
				}
			}
			
			demo = new LeastTransferDemo();
			List<StationDemo> demolist = new ArrayList<StationDemo>();
			int count = 0;
			double time = 0;
			
			// Going the other way is shorter, e.g. loop total 60 and in-order stretch 40 > 30. The
			// ride wraps through index 0, where a fixed 2 is added to the time and stored on that
			// station by setUsetime(2).
			if (lineIsCircle && subtime > totaltime / 2) {
				// Start lies after end, so ride forward off the end of the list and on from index
				// 0: with 10 stations, s=8 and e=1 give stations 8, 9, 0, 1 and time t9 + 2 + t0 +
				// t1.
				if (s > e) {
					for (int i = s; i < list.size(); i++) {
						demolist.add(list.get(i));
						if (i == s) {
							demolist.get(count).setOrder(true);
						} else {
							time += list.get(i).getNext_std_time();
						}
						count++;
					}
					for (int i = 0; i <= e; i++) {
						demolist.add(list.get(i));
						if (i == 0) {
							demolist.get(count).setUsetime(2);
							time = time + 2;
						}
						time += list.get(i).getNext_std_time();
						count++;
					}
					
				} else {
					// Start lies before end, so ride backward through index 0 and on from the last
					// index down to e: with 10 stations, s=1 and e=8 give stations 1, 0, 9, 8 and
					// time t1 + t0 + 2 + t9.
					for (int i = s; i >= 0; i--) {
						demolist.add(list.get(i));
						if (i == s) {
							demolist.get(count).setOrder(false);
							if (s == 0) {
								demolist.get(count).setUsetime(2);
								time = time + 2;
							}
							// The stretch leaving the start, towards s - 1 (or past the wrap).
							time += list.get(i).getNext_std_time();
						} else {
							if (i == 0) {
								demolist.get(count).setUsetime(2);
								time = time + 2;
							}
							time += list.get(i).getNext_std_time();
						}
						count++;
					}
					
					// The final station e's own time is left out, matching the linear rule.
					for (int i = list.size() - 1; i >= e; i--) {
						demolist.add(list.get(i));
						if (i != e) {
							time += list.get(i).getNext_std_time();
						}
						count++;
					}
				}
				demo.setDemolist(demolist);
				demo.setTime(time);
				return demo;
			}
			
			// Plain ride along list order: s=5, e=2 visits 5, 4, 3, 2 and adds t5 + t4 + t3; s=2,
			// e=5 visits 2 to 5 and adds t3 + t4 + t5. setOrder marks the direction on the first
			// station's shared cached object.
			if (s > e) {
				for (int i = s; i >= e; i--) {
					demolist.add(list.get(i));
					if (i == s) {
						demolist.get(count).setOrder(false);
					}
					if (i != e) {
						time += list.get(i).getNext_std_time();
					}
					count++;
				}
			} else {
				for (int i = s; i <= e; i++) {
					demolist.add(list.get(i));
					if (i == s) {
						demolist.get(count).setOrder(true);
					} else {
						time += list.get(i).getNext_std_time();
					}
					count++;
				}
			}
			demo.setDemolist(demolist);
			demo.setTime(time);
			
			return demo;
		}
		
		return null;
	}
	
	/**
	 * Maps a line code to its cached station list; null for any code without one.
	 */
	private List<StationDemo> getLineStations(String line) {
		if (line.equals("11302"))
			return line_11302;
		else if (line.equals("11312"))
			return line_11312;
		else if (line.equals("11313"))
			return line_11313;
		else if (line.equals("11320"))
			return line_11320;
		else if (line.equals("11321"))
			return line_11321;
		else if (line.equals("11326"))
			return line_11326;
		else if (line.equals("11326A"))
			return line_11326A;
		else if (line.equals("11326B"))
			return line_11326B;
		else if (line.equals("11328"))
			return line_11328;
		else if (line.equals("11328A"))
			return line_11328A;
		else if (line.equals("11332"))
			return line_11332;
		else if (line.equals("21002"))
			return line_21002;
		else if (line.equals("21002A"))
			return line_21002A;
		else if (line.equals("23001"))
			return line_23001;
		else if (line.equals("23001A"))
			return line_23001A;
		else if (line.equals("23002"))
			return line_23002;
		else if (line.equals("23006"))
			return line_23006;
		else if (line.equals("24006"))
			return line_24006;
		else if (line.equals("25001"))
			return line_25001;
		else if (line.equals("26001"))
			return line_26001;
		else if (line.equals("27001"))
			return line_27001;
		else if (line.equals("27002"))
			return line_27002;
		else if (line.equals("28001"))
			return line_28001;
		else if (line.equals("28002"))
			return line_28002;
		else if (line.equals("28002A"))
			return line_28002A;
		else if (line.equals("28003"))
			return line_28003;
		else if (line.equals("28004"))
			return line_28004;
		else if (line.equals("28005"))
			return line_28005;
		else if (line.equals("28006"))
			return line_28006;
		else if (line.equals("28008"))
			return line_28008;
		else if (line.equals("28009"))
			return line_28009;
		else if (line.equals("28010"))
			return line_28010;
		else if (line.equals("99301"))
			return line_99301;
		else if (line.equals("99301A"))
			return line_99301A;
		else if (line.equals("99302"))
			return line_99302;
		else if (line.equals("99303"))
			return line_99303;
		else if (line.equals("99304"))
			return line_99304;
		else if (line.equals("99309"))
			return line_99309;
		else if (line.equals("99311"))
			return line_99311;
		else if (line.equals("99312"))
			return line_99312;
		else if (line.equals("99324"))
			return line_99324;
		else if (line.equals("99336"))
			return line_99336;
		else if (line.equals("99337"))
			return line_99337;
		return null;
	}
	
	/**
	 * Lists, in line order, every station of line01 whose "、"-separated transit codes include
	 * line02's code exactly, i.e. the places to change from line01 to line02; empty when line01
	 * has no cached stations or no such station.
	 */
	private List<StationDemo> getAllCanTransfer(LineDemo line01, LineDemo line02) {
		List<StationDemo> list = new ArrayList<StationDemo>();
		List<StationDemo> line1List = getLineStations(line01.getLine());
		if (line1List != null && line1List.size() > 0) {
			for (StationDemo demo : line1List) {
				String[] transfers = demo.getTransit_line().split("、");
				boolean b = false;
				for (String t : transfers) {
					if (t.equals(line02.getLine())) {
						b = true;
						break;
					}
				}
				if (b) {
					list.add(demo);
				}
			}
		}
		return list;
	}

	/**
	 * 获取从start线到end线的路线方案，按路线排列
	 */
	public List<List<LineDemo>> getFastLine(String startLine, String endLine) {
		// Returns the first non-empty tier of transfer plans (1 to 5 changes) together with the
		// next non-empty tier after it. If one-change plans exist, none with two and some with
		// three, the result holds tiers 1 and 3. A lone non-empty tier is returned by itself; with
		// none the result is an empty list.
		boolean b = false;
		
		if (startLine.equals(endLine)) {
			b = true;
		}
		
		List<List<LineDemo>> list1 = getLineTrans1(startLine, endLine);
		if (list1 != null && list1.size() > 0) {
			if (b) {
				return list1;
			}
			// From here b means a tier is already held, so the next non-empty tier is appended and
			// returned.
			b = true;
		}
		
		List<List<LineDemo>> list = getLineTrans2(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				// First non-empty tier: start a fresh list from it and keep looking for one more
				// tier.
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}
		
		list = getLineTrans3(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}
		
		list = getLineTrans4(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}
		
		list = getLineTrans5(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			}
		}
		
		return list1;
	}
	
	/**
	 * 获取从start线到end线的路线方案，按换乘数排列
	 */
	public List<List<LineDemo>> getLine(String startLine, String endLine) {
		// Returns only the first non-empty tier, the plans with the fewest changes, trying 1
		// through 5 in order; null for the same line or when no plan of up to five changes exists.
		if (startLine.equals(endLine)) {
			return null;
		}
		
		List<List<LineDemo>> list = getLineTrans1(startLine, endLine);
		if (list != null && list.size() > 0) {
			return list;
		}
		
		list = getLineTrans2(startLine, endLine);
		if (list != null && list.size() > 0) {
			return list;
		}
		
		list = getLineTrans3(startLine, endLine);
		if (list != null && list.size() > 0) {
			return list;
		}
		
		list = getLineTrans4(startLine, endLine);
		if (list != null && list.size() > 0) {
			return list;
		}
		
		list = getLineTrans5(startLine, endLine);
		if (list != null && list.size() > 0) {
			return list;
		}
		
		return null;
	}
	
	/**
	 * One change: [start, end] when end's code is among start's connectable codes.
	 */
	private List<List<LineDemo>> getLineTrans1(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);
		for (String l : start.getCanTransferLine()) {
			if (l.equals(end.getLine())) {
				List<LineDemo> method = new ArrayList<LineDemo>();
				method.add(start);
				method.add(end);
				if (isError(method)) {
					resultList.add(method);
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Two changes: [start, mid, end] for each mid reachable from start that connects to end; codes
	 * with no LineDemo are skipped as middle lines.
	 */
	private List<List<LineDemo>> getLineTrans2(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);
		
		for (String line : start.getCanTransferLine()) {
			LineDemo midLine = getLineDemo(line);
			if (midLine != null) {
				for (String l2 : midLine.getCanTransferLine()) {
					if (l2.equals(end.getLine())) {
						List<LineDemo> method = new ArrayList<LineDemo>();
						method.add(start);
						method.add(midLine);
						method.add(end);
						// Kept only when no line code repeats, so no plan rides the same line
						// twice.
						if (isError(method)) {
							resultList.add(method);
						}
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Three changes, the same pattern one level deeper; work grows with the product of the number
	 * of connectable codes at each level.
	 */
	private List<List<LineDemo>> getLineTrans3(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);
		
		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							if (l3.equals(end.getLine())) {
								List<LineDemo> method = new ArrayList<LineDemo>();
								method.add(start);
								method.add(midLine1);
								method.add(midLine2);
								method.add(end);
								if (isError(method)) {
									resultList.add(method);
								}
							}
						}
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Four changes, one level deeper again.
	 */
	private List<List<LineDemo>> getLineTrans4(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);
		
		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							LineDemo midLine3 = getLineDemo(l3);
							if (midLine3 != null) {
								for (String l4 : midLine3.getCanTransferLine()) {
									if (l4.equals(end.getLine())) {
										List<LineDemo> method = new ArrayList<LineDemo>();
										method.add(start);
										method.add(midLine1);
										method.add(midLine2);
										method.add(midLine3);
										method.add(end);
										if (isError(method)) {
											resultList.add(method);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Five changes, the deepest tier searched; longer sequences are never produced.
	 */
	private List<List<LineDemo>> getLineTrans5(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);
		
		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							LineDemo midLine3 = getLineDemo(l3);
							if (midLine3 != null) {
								for (String l4 : midLine3.getCanTransferLine()) {
									LineDemo midLine4 = getLineDemo(l4);
									if (midLine4 != null) {
										for (String l5 : midLine4.getCanTransferLine()) {
											if (l5.equals(end.getLine())) {
												List<LineDemo> method = new ArrayList<LineDemo>();
												method.add(start);
												method.add(midLine1);
												method.add(midLine2);
												method.add(midLine3);
												method.add(midLine4);
												method.add(end);
												if (isError(method)) {
													resultList.add(method);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Linear search of linelist by exact code, returning the first match or null.
	 */
	private LineDemo getLineDemo(String line) {
		for (LineDemo demo : linelist) {
			if (demo.getLine().equals(line)) {
				return demo;
			}
		}
		return null;
	}
	
	/**
	 * Returns true only when every code in the plan is distinct, comparing each pair; callers keep
	 * a plan only on true, so [A, B, A] is dropped.
	 */
	private boolean isError(List<LineDemo> methodlist) {
		for (int i = 0; i < methodlist.size(); i++) {
			for (int j = i + 1; j < methodlist.size(); j++) {
				if (methodlist.get(i).getLine().equals(methodlist.get(j).getLine())) {
					return false;
				}
			}
		}
		return true;
	}
}
