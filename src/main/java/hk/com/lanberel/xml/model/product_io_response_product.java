/*
 * Holds one product element of that reply: exchange and product code, quantity, status,
 * transaction type, remark, and who created and approved it and when, all as text.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "product", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class product_io_response_product {

	public product_io_response_product() { super(); }

	public String exchange_code;
	public String product_code;
	public String qty;
	public String status;
	public String tran_type;
	public String remark;
	public String create_time;
	public String create_user;
	public String approve_time;
	public String approve_user;

}
