/*
 * One bank account element from the bank master enquiry, holding currency, bank code, bank name
 * and account number as strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "bank", strict = false)
public class bank_master_enq_response_bank_acc
{
    public String ccy;
    public String bank_code;
    public String bank_name;
    public String bank_acc;

}
