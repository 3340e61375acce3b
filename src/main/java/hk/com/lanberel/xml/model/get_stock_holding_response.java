/*
 * Binds a stock holding reply: exchange and product codes plus reinvestment and cash quantities,
 * all kept as strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class get_stock_holding_response extends XMLApiResponseMessage {
	public String exchange_code,product_code,reinvestqty,cashqty;
}
