/*
 * One cash element of a cash in/out enquiry. cash_io_enq_response filters these rows on
 * cash_tran_type and on the sign of amount.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "cash", strict = false)
public class cash_io_enq_response_cash {

	public String tran_type;
	public String ccy;
	public String create_time;
	public String amount;
	public String approve_time;
	public String cash_tran_type;
	public String id;
	public String approve_user;
	public String create_user;
	public String remark;
	public String status;
}
