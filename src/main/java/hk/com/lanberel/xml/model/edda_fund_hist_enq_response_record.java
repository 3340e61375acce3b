/*
 * Maps one record element of the history list. Amounts, status and reject details are all kept as
 * optional strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "record", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class edda_fund_hist_enq_response_record {

	public String client_acc_code, id, amount, create_time, status,
    ccy, reject_code, reject_reason, bank_code, client_bank_acc_id ;
}
