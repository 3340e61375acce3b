/*
 * Binds the IPO master reply as inline ipo and ipo_qty lists and answers lookups on them; quantity
 * options for a chosen IPO are ipo_qty entries with the same id, and every accessor rebuilds that
 * filtered list in the same order, so one position means one entry throughout.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import format.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class ipo_master_enq_response extends XMLApiResponseMessage implements Serializable {
	@ElementList(inline=true, required=false)
	public List<ipo_master_enq_response_ipo> ipo;
	@ElementList(inline=true, required=false)
	public List<ipo_master_enq_response_ipo_qty> ipo_qty;

	
	@Override
	public void validate() {
		if (ipo!=null){
			getClass().toString();
			ipo.size();
		}
		if (ipo_qty!=null){
			getClass().toString();
			ipo_qty.size();
		}
		
	}
	
	/**
	 * clickedIPO must be non-null, since its id is read before the try; a null ipo_qty, or an
	 * entry with a null id, throws inside the loop, the exception is printed, and the entries
	 * matched so far are returned, possibly none.
	 */
	public ArrayList<ipo_master_enq_response_ipo_qty> getIPOQty(ipo_master_enq_response_ipo clickedIPO) {
		String ipo_id=clickedIPO.id;
		ArrayList<ipo_master_enq_response_ipo_qty> iq=new ArrayList<ipo_master_enq_response_ipo_qty>();
		try{
		for (ipo_master_enq_response_ipo_qty i:ipo_qty) {
			if (i.id.equals(ipo_id)) {
				
				iq.add(i);
			}
		}
		}
		catch (Exception e) {e.printStackTrace();
		}
		
		return iq;
	}

	public String[] getIPOQtyTitleArray(ipo_master_enq_response_ipo clickedIPO) {
		ArrayList<ipo_master_enq_response_ipo_qty> arr=getIPOQty(clickedIPO);
		String[] arrr=new String[arr.size()];
		for (int i=0;i<arr.size();i++) {
			arrr[i]=NumberFormatter.format(arr.get(i).qty);
		}
		return arrr;
	}
	/**
	 * A position outside the filtered list throws IndexOutOfBoundsException; nothing here catches
	 * it.
	 */
	public String getIPOQtyValueAt(ipo_master_enq_response_ipo clickedIPO, int position) {
		ArrayList<ipo_master_enq_response_ipo_qty> arr=getIPOQty(clickedIPO);
		return arr.get(position).qty;
	}
	public String getIPOAmountValueAt(ipo_master_enq_response_ipo clickedIPO, int position) {
		ArrayList<ipo_master_enq_response_ipo_qty> arr=getIPOQty(clickedIPO);
		return arr.get(position).amount;
	}

	/**
	 * "Y".equals tolerates a null eipo; a null ipo list throws in the loop and is caught silently,
	 * giving an empty list.
	 */
	public ArrayList<ipo_master_enq_response_ipo> getEIPO() {
		ArrayList<ipo_master_enq_response_ipo> a=new ArrayList<ipo_master_enq_response_ipo>();
		try {
			for (ipo_master_enq_response_ipo i:ipo){
				if ("Y".equals(i.eipo)) {
					a.add(i);
				}
			}
		} catch (Exception e) {}
		return a;
	}

}
