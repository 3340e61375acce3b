/*
 * Holds one pairing between a Hong Kong code (pc1) and a Shanghai code (pc2), plus ec1 and ec2,
 * parsed from a server JSON object. It converts a code on one side into the matching code on the
 * other.
 */
package hk.com.lanberel.xml.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HKSHMappingEntry {
	public String pc1;	//hk product code
	public String pc2;	//shanghai product code
	public String ec1;
	public String ec2;
	
	private HKSHMappingEntry() {		
		initDefault();
	}
	
	private void initDefault() {
		ec1 = "";
		ec2 = "";
		pc1 = "";
		pc2 = "";
	}
	
	/**
	 * Any missing key makes getString throw JSONException. The finally block then resets all four
	 * fields to empty strings, so a half-filled entry is never returned.
	 */
	public static HKSHMappingEntry newInstance(JSONObject serverObj) {
		HKSHMappingEntry inst = new HKSHMappingEntry();
		boolean hasCatchException = false;
		try {
			inst.ec1 = serverObj.getString("ec1");
			inst.ec2 = serverObj.getString("ec2");
			inst.pc1 = serverObj.getString("pc1");
			inst.pc2 = serverObj.getString("pc2");			
		} catch (JSONException jsonEx) {
			jsonEx.toString();
			jsonEx.printStackTrace();
			hasCatchException = true;			
		} finally {
			if (hasCatchException == true) inst.initDefault();
		}
		return inst;
	}
	
	public String getHKEXProductCodeFromSHAProductCode(String shaProductCode) {
		try {
			// Codes of five characters or fewer are left-padded with zeros to five, so "700"
			// becomes "00700" before it is compared with pc2. A mismatch, or a null argument
			// caught by the try, returns null.
			if (shaProductCode.length() <= 5) {
				int missingPreZero = 5 - shaProductCode.length();
				shaProductCode = new String(new char[missingPreZero]).replace("\0", "0") + shaProductCode;
			}
			if (pc2.equals(shaProductCode)) {
				return pc1;
			}
		} catch (Throwable e) {
		}		
		return null;
	}
	
	public String getSHAProductCodeFromHKEXProductCode(String hkexProductCode) {
		try {
			// Applies the same zero padding, then compares with pc1 and returns pc2 on a match.
			if (hkexProductCode.length() <= 5) {
				int missingPreZero = 5 - hkexProductCode.length();
				hkexProductCode = new String(new char[missingPreZero]).replace("\0", "0") + hkexProductCode;
			}
			if (pc1.equals(hkexProductCode)) {
				return pc2;
			}
		} catch (Throwable e) {
		}		
		return null;		
	}
}
