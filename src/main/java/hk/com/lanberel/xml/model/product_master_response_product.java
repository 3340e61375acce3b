/*
 * Holds one product entry of the product master list. Every field is an optional String filled
 * from the child element of the same name, so values such as lot_size or expiry_date stay unparsed
 * text.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="product", strict=false)
public class product_master_response_product {

    public String product_group;
    public String ps_code;
    public String product_type;
    public String product_sub_type;
    public String product_code;
    public String contract_month;
    public String gb_name;
    public String big5_name;
    public String eng_name;
    public String name;
    public String exchange_code;
    public String lot_size;
    public String contract_size;
    public String expiry_date;
    public String decimal_denom;
    public String ccy;
    public String status;

}
