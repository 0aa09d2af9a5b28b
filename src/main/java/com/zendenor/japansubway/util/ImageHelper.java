/*
 * Maps a time string to a numbered drawable: only its first two characters are read, and the keys
 * "01" to "24" pick time_1 to time_24.
 */
package com.zendenor.japansubway.util;

import com.zendenor.japansubway.R;

public class ImageHelper {

	/**
	 * Returns 0 when the leading two characters are not one of "01" to "24": "07:30" gives "07"
	 * and so time_7, while "7:30" gives "7:" and so 0; text shorter than two characters makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public static int getNumberIcon(String numberText) {

		int resourceId = 0;
		
		// Zero padding matters, since a single digit followed by a non-digit never matches, and
		// "00" or "25" also give 0.
		String key = numberText.substring(0, 2);

		if 		 (key.equals("01")) {  resourceId = R.drawable.time_1;  }
		else if	 (key.equals("02")) {  resourceId = R.drawable.time_2;  }
		else if	 (key.equals("03")) {  resourceId = R.drawable.time_3;  }
		else if	 (key.equals("04")) {  resourceId = R.drawable.time_4;  }
		else if	 (key.equals("05")) {  resourceId = R.drawable.time_5;  }
		else if	 (key.equals("06")) {  resourceId = R.drawable.time_6;  }
		else if	 (key.equals("07")) {  resourceId = R.drawable.time_7;  }
		else if	 (key.equals("08")) {  resourceId = R.drawable.time_8;  }
		else if	 (key.equals("09")) {  resourceId = R.drawable.time_9;  }
		
		else if	 (key.equals("10")) {  resourceId = R.drawable.time_10;  }
		else if	 (key.equals("11")) {  resourceId = R.drawable.time_11;  }
		else if	 (key.equals("12")) {  resourceId = R.drawable.time_12;  }
		else if	 (key.equals("13")) {  resourceId = R.drawable.time_13;  }
		else if	 (key.equals("14")) {  resourceId = R.drawable.time_14;  }
		else if	 (key.equals("15")) {  resourceId = R.drawable.time_15;  }
		else if	 (key.equals("16")) {  resourceId = R.drawable.time_16;  }
		else if	 (key.equals("17")) {  resourceId = R.drawable.time_17;  }
		else if	 (key.equals("18")) {  resourceId = R.drawable.time_18;  }
		else if	 (key.equals("19")) {  resourceId = R.drawable.time_19;  }
		
		else if	 (key.equals("20")) {  resourceId = R.drawable.time_20;  }
		else if	 (key.equals("21")) {  resourceId = R.drawable.time_21;  }
		else if	 (key.equals("22")) {  resourceId = R.drawable.time_22;  }
		else if	 (key.equals("23")) {  resourceId = R.drawable.time_23;  }
		else if	 (key.equals("24")) {  resourceId = R.drawable.time_24;  }
		
		return resourceId;
	}
}
