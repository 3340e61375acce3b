/*
 * One currency element with its code, rates as strings, and the base_ccy flag that
 * ccy_enq_response reads as "Y".
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "currency", strict = false)
public class ccy_enq_response_currency {

	public String ccy;
	public String ask_rate;
	public String bid_rate;
	public String rate;
	public String base_ccy;

}
