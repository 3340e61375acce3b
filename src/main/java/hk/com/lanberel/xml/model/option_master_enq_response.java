/*
 * Maps an option master reply into its contract month, its underlying id, one underlying element
 * and a products list. Simple XML fills these from the matching elements, and every element is
 * optional.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="message", strict=false)
public class option_master_enq_response extends XMLApiResponseMessage {
    public String contract_month;
    public ArrayList<option_master_enq_response_products> products;
    public String underlying_product_id;
    public option_master_enq_response_underlying underlying;
}
