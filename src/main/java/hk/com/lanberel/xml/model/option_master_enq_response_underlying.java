/*
 * Holds the underlying element of an option master reply as strings: contract size, entitlement,
 * exchange and product codes, name and net position.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="underlying", strict=false)
public class option_master_enq_response_underlying {
    public String contract_size;
    public String entitlement;
    public String exchange_code;
    public String net_position;
    public String product_code;
    public String product_name;
}
