/*
 * Binds one ipo element and turns its loan ratio fields into a choice list; the ratio array, the
 * lookup by position and the display labels are all built from the same array in the same order,
 * so an index picked from the labels selects the matching ratio.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import text.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="ipo", strict=false)
public class ipo_master_enq_response_ipo implements Serializable {
	private static final long serialVersionUID = 8769733344556512591L;
	public String exchange_code,id,name_gb,remark,ccy,issued_shares,start_time,close_time,listing_date,allot_price,charge,product_code,name_big5,name,info_url,other_info_url,eipo,close_time_eipo;
	public String max_margin_ratio,other_loan_ratio,loan_charge,interest_rate,margin_close_time,interest_day,allow_web_cancel,waive_web_charge;
	public String issue_price_range,allot_date;
	
	public String[] getIPOLoanRatioArray() {
		// "0" (no loan) first, then max_margin_ratio and other_loan_ratio without duplicates, in descending order
		try {
		ArrayList<String> a=new ArrayList<String>();
		String asdf=max_margin_ratio;
		String[] asdf2;
		try {
			// A null other_loan_ratio throws here and becomes an empty array; split does not trim,
			// so "10, 5" yields "10" and " 5".
			asdf2=other_loan_ratio.split(",");
		} catch (Exception e) {
			asdf2=new String[0];
		}
		if(asdf!=null && !asdf.equals("0"))
			a.add(asdf);
		for (int i=0;i<asdf2.length;i++){if (!a.contains(asdf2[i])) {a.add(asdf2[i]);}}
		// Sorting compares strings, not numbers: "50","10","5" becomes "50","5","10", then "0"
		// goes in front; a "0" inside other_loan_ratio is not filtered out.
		Collections.sort(a, Collections.reverseOrder());
		a.add(0, "0");
		return a.toArray(new String[a.size()]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] {"0"};
	}

	/**
	 * An index past the end throws inside the try and yields "0", the no-loan entry.
	 */
	public String getIPOLoanRatioAt(int position) {
		String[] a=null;
		try {
			a=getIPOLoanRatioArray();
			return a[position];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	public String[] getIPOLoanRatioTitleArray() {
		String[] a=getIPOLoanRatioArray();
		String[] a2=new String[a.length];
		// appContext must be set before this runs, or getString throws a NullPointerException that
		// is not caught.
		Context c= ExtendedApplication.appContext;
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals("0")) {
				a2[i]=c.getString(R.string.ipoapp_no_loan_str);
			}
			else
				a2[i]=StringUtils.concat(a[i]," % ",c.getString(R.string.ipoapp_loan_str));
		}
		return a2;
	}

}
