/*
 * One executed trade of an order, read from a trade element in which every child is optional and
 * kept as text. order_response_order and order_trades_enq_response hold lists of these.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="trade",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class order_response_trade extends XMLApiResponseMessage implements Serializable{
	private static final long serialVersionUID = 8892449601513362512L;
	public order_response_trade(){}
	public String	trade_date;
	public String	trade_id;
	public String	price;
	public String	qty;
	public String	charge;
	public String	bs_flag;
	public String	product_code;
	public String	product_name;
	public String	exchange_code;
	public String	create_time;
	public String	exch_trade_ref;
	
	public String big5_name;
	public String eng_name;
	public String gb_name;
}
