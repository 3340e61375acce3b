/*
 * Holds one product of the lightweight list, either read from same-named elements or built from
 * exchange, product code and lot size through the three-argument constructor.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "product", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class product_lite_response_product {

    public product_lite_response_product() {
        super();
    }

    /**
     * Sets only these three fields, so counter_id, name and ps_code stay null.
     */
    public product_lite_response_product(String ex, String prod, String lotSize) {
        this.exchange_code = ex;
        this.product_code = prod;
        this.lot_size = lotSize;
    }

    public String counter_id;

    public String name;

    public String ps_code;

    public String exchange_code;

    public String product_code;

    public String lot_size;

    public boolean isExpired() {

        return false;
    }

    public void merge(product_master_response_product master) {

    }
}
