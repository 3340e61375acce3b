/*
 * One product position, read from a product_pos element. Quantities, prices and values stay as
 * text, and any child missing from the XML leaves its field null because every element is
 * optional.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="product_pos",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class portfolio_phillip_response_product_pos{
	public portfolio_phillip_response_product_pos(){}
	public String exchange_code;
	public String	product_code;
	public String	qty;
	public String	mkt_value;
	public String	open_qty;
	public String	product_name;
	public String	ccy;
	public String	ave_price;
	public String	upl;
	public String	counter_id;
	public String	market;
	public String	delay_indicator;
	
}
