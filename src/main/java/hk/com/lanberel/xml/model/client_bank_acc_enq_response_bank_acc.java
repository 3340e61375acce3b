/*
 * Maps one bank_acc XML element to four optional string fields. Simple XML skips any unknown child
 * elements because strict is false.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "bank_acc",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_bank_acc_enq_response_bank_acc {
    public String ccy;
    public String payee_bank_acc;
    public String payee_bank_code;
    public String payee_name;
}
