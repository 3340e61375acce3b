/*
 * Holds display fields for one fund; testing fills house, code, name, dividend and currency with
 * sample values, leaving risk level, quantity, switch flag and minimum amounts unset.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

import java.util.Random;

public class fund_model {
	public String fundInvRiskLevel,fundHouseID,fundHouseName,fundCode,fundName,fundDividend,fundCurrency,fundQty;
	public boolean isAllowIntraSwitch;
	public String min_sub_amount;
	public String min_sub_initamount;
	
	public void testing(int i){
		// Java's remainder keeps the sign, so i=-1 gives "Random ID-1" and i=6 gives "Random ID2".
		fundHouseID="Random ID"+(i%4);
		fundHouseName=StringUtils.randomText(i,"RfundHouseName");
		fundCode=StringUtils.randomText(i,"RfundCode");
		fundName=StringUtils.randomText(i,"RfundName");
		Random rand=new Random();
		int r=rand.nextInt(5);
		
		switch(r){
		case 0:
			fundDividend="A";
			break;
		case 1:
			fundDividend="N";
			break;
		case 2:
			fundDividend="C";
			break;
			
		case 3:
			fundDividend="R";
			break;
			
		default:
			fundDividend="";
			break;
		}
		fundCurrency="Temp";
	}
	
	public void testing(){
		testing(-1);
	}
}
