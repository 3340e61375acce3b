/*
 * Binds one item element of a fund enquiry reply into public string fields; each field is
 * optional, and unrecognised child elements are skipped instead of rejected.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="item", strict=false)
public class fund_enq_response_item {
	public String is_allow_intra_switch,min_sub_amount,min_sub_initamount,exchange_code,qty,ccy,broker_id,product_id,broker_name,product_code,product_name,fund_house_id,fund_inv_risk_level,dividend_class;
}
