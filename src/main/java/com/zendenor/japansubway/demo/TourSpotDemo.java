package com.zendenor.japansubway.demo;

import android.location.Location;

import com.zendenor.japansubway.constant.SystemConst;

/**
 * 관광지정보 데이터모델
 */
public class TourSpotDemo{

	// 한국어명
	String korean = null;
	// 간체명
	String simpleChinese = null;
	// 번체명
	String tradChinese = null;
	// 일본어
	String japanese = null;
	// 영어
	String english = null;
	// 관광지코드
	String frcode = null;
	// 위도
	double latitude;
	// 경도
	double longitude;

	public TourSpotDemo() {

	}

	/**
	 * 한국어 명칭 설정
	 * @param value
	 */
	public void setKorean(String value) {
		this.korean = value;
	}
	
	/**
	 * 한국어 명칭 취득
	 * @return 한국어 명칭
	 */
	public String getKorean() {
		return this.korean;
	}
	
	/**
	 * 관광지명 설정
	 * @param value
	 */
	public void setSimpleChinese(String value) {
		this.simpleChinese = value;
	}

	/**
	 * 관광지명 취득
	 * @return 관광지명
	 */
	public String getSimpleChinese() {
		return this.simpleChinese;
	}
	
	/**
	 * 번체 명칭 설정
	 * @param value
	 */
	public void setTradChinese(String value){
		this.tradChinese = value;
	}
	
	/**
	 * 번체 명칭 취득
	 * @return 번체 명칭
	 */
	public String getTradChinese(){
		return this.tradChinese;
	}
	
	/**
	 * 일본어 명칭 설정
	 * @param value
	 */
	public void setJapanese(String value){
		this.japanese = value;
	}
	
	/**
	 * 일본어 명칭 취득
	 * @return 일본어 명칭
	 */
	public String getJapanese(){
		return this.japanese;
	}
	
	/**
	 * 영어명칭 설정
	 * @param englishValue
	 */
	public void setEnglish(String englishValue) {
		this.english = englishValue;
	}

	/**
	 * 영어명칭 취득
	 * @return 영어명칭
	 */
	public String getEnglish() {
		return this.english;
	}

	/**
	 * 위도 설정
	 * @param value
	 */
	public void setLatitude(String value) {
		// Any value that cannot be parsed, including null, is stored as 0 without an error.
		// getSpotDistance treats 0 as no position.
		double d_value = 0;
		try {
			d_value = Double.parseDouble(value);
		} catch (Exception ex) {
		}
		this.latitude = d_value;
	}

	/**
	 * 위도 취득
	 * @return 위도
	 */
	public double getLatitude() {
		return this.latitude;
	}

	/**
	 * 경도 설정
	 * @param value
	 */
	public void setLongitude(String value) {
		// Unparseable or null input becomes 0 here too, which turns off the distance calculation
		// for this spot.
		double d_value = 0;
		try {
			d_value = Double.parseDouble(value);
		} catch (Exception ex) {}
		this.longitude = d_value;
	}

	/**
	 * 경도 취득
	 * @return 경도
	 */
	public double getLongitude() {
		return this.longitude;
	}
	
	/**
	 * 어플 언어 설정에 따라 맞는 명칭을 돌려줌
	 * (1:간체, 2:번체, 3:한국어, 4:영어, 5:일본어)
	 * @return 명칭
	 */
	public String getName() {
		// Any language code outside 1 to 5 gives an empty string. A valid code whose name field
		// was never set gives null.
		return SystemConst.language==1?this.getSimpleChinese():
						SystemConst.language==2?this.getTradChinese():
						SystemConst.language==3?this.getKorean():
						SystemConst.language==4?this.getEnglish():
						SystemConst.language==5?this.getJapanese():"";
	}
	
	/**
	 * 현재 위치로부터의 거리를 돌려줌
	 * 
	 * @param $latitude
	 * @param $longitude
	 */
	public double getSpotDistance(double $latitude, double $longitude) {

		// -1 is returned when a distance cannot be computed, so callers must check for a negative
		// result before showing it.
		double result = -1;

		// Only strictly positive coordinates are accepted for both points. A value of 0, whether
		// unset or unparsed, or any south or west coordinate, leads to -1.
		if ( latitude > 0 && longitude > 0
				&& $latitude > 0 && $longitude > 0) {

			Location myLocation = new Location("myLocation");

			myLocation.setLatitude($latitude);
			myLocation.setLongitude($longitude);

			Location targetLocation = new Location("tagetLocation");

			targetLocation.setLatitude(latitude);
			targetLocation.setLongitude(longitude);

			// Location.distanceTo returns metres as a float, and the value is widened to double
			// here.
			result = myLocation.distanceTo(targetLocation);
		}

		return result;
	}
	
	/**
	 * 관광지코드 설정
	 * @param frcode
	 */
	public void setFrCode(String frcode){
		this.frcode = frcode;
	}
	
	/**
	 * 관광지코드 취득
	 * @return 관광지코드
	 */
	public String getFrCode(){
		return this.frcode;
	}
}
