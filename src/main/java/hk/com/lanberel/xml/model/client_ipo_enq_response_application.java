/*
 * Maps one IPO application element, with every value kept as an optional string.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "application", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_ipo_enq_response_application {
	/**
	 * Numeric values such as qty, amount, charge and loan_amt stay raw text, so any parsing
	 * happens outside this class.
	 */
	public String ccy, exchange_code, id, product_code, actual_qty, amount,
            charge, interest, loan_amt, name, name_big5, name_gb,
            qty, refund_am, status, web_cancel;
    public String acknowledged;
    public String acknowledged_user;
    public String create_time;
}
