/*
 * Maps one ordertypes element. Its two flags are compared against "Y" when order types are
 * filtered and ordered.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "ordertypes",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response_exchange_order_type {
    public String default_order_type;
    public String internet_enabled;
    public String ordertype;

    /**
     * Builds the fallback order type, PL with internet_enabled "Y". default_order_type is left
     * null, so the default flag is not set.
     */
    public static exchange_master_response_exchange_order_type getDefault(){
        exchange_master_response_exchange_order_type ret = new exchange_master_response_exchange_order_type();
        ret.ordertype = "PL";
        ret.internet_enabled = "Y";
        return ret;
    }
}
