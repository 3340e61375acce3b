/*
 * Holds one product of that reply as strings: contract month, earliest expiry date, name and
 * underlying product id, each possibly null.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="product", strict=false)
public class option_master_underlyingm_enq_response_products {
    public String contract_month;
    public String min_expiry_date;
    public String name;
    public String underlying_product_id;
}
