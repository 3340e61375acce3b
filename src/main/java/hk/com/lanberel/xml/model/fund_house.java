/*
 * Holds a fund house ID and name; both testing overloads fill them with sample strings, the
 * no-argument one with fixed values.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

public class fund_house {
	public String fundHouseID,fundHouseName;
	
	public void testing(int i){
		fundHouseID=StringUtils.randomText(i,"Random ID");
		fundHouseName=StringUtils.randomText(i,"RfundHouseName");
	}
	
	public void testing(){
		fundHouseID="Random ID-1";
		fundHouseName="RfundHouseName-1";
	}
}
