package com.zendenor.japansubway.demo;

import java.util.List;

/**
 * 最少乗換経路を表すデモクラス。
 */
public class LeastTransferDemo {
	/**
	 * 経由する駅の集合。
	 */
	private List<StationDemo> demolist;
	/**
	 * 所要時間。
	 */
	private double time;
	/**
	 * 乗換回数。
	 */
	private int tranfer = 0;
	
	/**
	 * デモ集合を取得する。
	 * @return デモ集合
	 */
	public List<StationDemo> getDemolist() {
		return demolist;
	}
	
	/**
	 * デモ集合の値を設定する。
	 * @param demolist デモ集合の値
	 */
	public void setDemolist(List<StationDemo> demolist) {
		this.demolist = demolist;
	}
	
	/**
	 * 所要時間を取得する。
	 * @return 所要時間
	 */
	public double getTime() {
		return time;
	}
	
	/**
	 * 所要時間の値を設定する。
	 * @param time 所要時間の値
	 */
	public void setTime(double time) {
		this.time = time;
	}
	
	/**
	 * 乗換回数を取得する。
	 * @return 乗換回数
	 */
	public int getTranfer() {
		return tranfer;
	}
	
	/**
	 * 乗換回数の値を設定する。
	 * @param tranfer 乗換回数の値
	 */
	public void setTranfer(int tranfer) {
		this.tranfer = tranfer;
	}
}
