/*
 * Maps one group XML element to an enabled flag, an exchange code and a product group, which is a
 * code prefix or "*" for any product.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "group", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class user_cme_info_enq_response_product_group {
    public String enabled;
    public String exchange_code;
    public String product_group;
}
