/*
 * Holds one available_fund element of the suitability reply: a currency, an amount and the result
 * code for it, all as text.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "available_fund", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class preorder_suitability_check_response_available_fund {

    public preorder_suitability_check_response_available_fund() {
    }

    public String ccy;
    public String amount;
    public String result_code;
}
