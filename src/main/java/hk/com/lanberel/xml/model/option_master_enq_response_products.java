/*
 * Holds one product element of an option master reply as strings: exchange, code, name, sub type,
 * strike price, previous close and net position.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="product", strict=false)
public class option_master_enq_response_products {
    public String exchange_code;
    public String net_position;
    public String prev_close;
    public String product_code;
    public String product_name;
    public String product_sub_type;
    public String strike_price;
}
