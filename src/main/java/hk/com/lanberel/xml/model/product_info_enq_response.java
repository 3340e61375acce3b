/*
 * Maps the product information reply for a single product: identity, exchange, currency,
 * classification, lot and contract sizes, contract month and expiry, all as text left null when
 * omitted.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class product_info_enq_response extends XMLApiResponseMessage {

    public product_info_enq_response() {
        super();
    }

    public String product_code;
    public String name;
    public String exchange_code;
    public String ccy;
    public String product_type;
    public String product_group;
    public String product_sub_type;
    public String lot_size;
    public String ps_code;
    public String contract_month;
    public String expiry_date;
    public String contract_size;

}
