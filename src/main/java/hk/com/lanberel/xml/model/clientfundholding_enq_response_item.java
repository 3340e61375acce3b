/*
 * Maps one fund holding item. Every value, including qty and the minimum subscription amounts, is
 * kept as unparsed string text.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class clientfundholding_enq_response_item {
	public String broker_id, broker_name, ccy, dividend_class,
		exchange_code, fund_house_id, is_allow_intra_switch,
		min_sub_amount, min_sub_initamount,
		product_code, product_id, product_name, qty;

}
