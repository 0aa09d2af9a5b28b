/*
 * List row holding a name, exchange lines, distance and position.
 */
package com.zendenor.japansubway.demo;

public class RowItem
{
    public String name = null;
    public String[] exchangeLine = null;
    public String distance = null;
    public int posX = 0;
	public int posY = 0;
    
    public RowItem(String sName, String exLine, String dis, int px, int py)
    {
    	name = sName;
    	// Splits only when a comma follows the first character: "1,3" gives two entries, while
    	// ",3" or "1" stays a single entry.
    	if(exLine.indexOf(",")>0){
    		exchangeLine = exLine.split(",");
    	}else{
    		exchangeLine = new String[1];
    		exchangeLine[0] = exLine;
    	}
    	distance = dis;
    	posX = px;
		posY = py;
    }
};
