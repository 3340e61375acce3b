/*
 * Maps the currency list and orders it for display with the base currency first.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class ccy_enq_response extends XMLApiResponseMessage {

	@ElementList(required = false, inline = true)
	public List<ccy_enq_response_currency> currency;

	/**
	 * Takes the first entry flagged "Y" that also has a code. If none matches, or the list is
	 * null, it falls back to "HKD".
	 */
	public String getBaseCCY() {
		// get base CCY
		if (this.currency != null) {
			for (ccy_enq_response_currency ccyModel : this.currency) {
				if ("Y".equals(ccyModel.base_ccy) && ccyModel.ccy != null) {
					return ccyModel.ccy;
				}
			}
		}
		return "HKD";
	}

	public String[] getCCYForDisplay() {
		String baseCCY = getBaseCCY();
		ArrayList<String> list = new ArrayList<String>();
		if (this.currency != null) {
			for (ccy_enq_response_currency ccyModel : this.currency) {
				if (baseCCY.equals(ccyModel.ccy)) {
					// Moves the base currency to the front, and the others keep their order. USD,
					// HKD (base), CNY becomes HKD, USD, CNY. An entry with a null ccy is listed as
					// null.
					list.add(0, ccyModel.ccy);
				} else {
					list.add(ccyModel.ccy);
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	@Override
	public void validate() {
	}
}
