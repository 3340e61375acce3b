/*
 * Maps the pre-order suitability check reply for one account, product and exchange. Its three
 * repeated groups are inline, so their elements sit directly under message with no wrapper. Each
 * list stays null when no element of its kind is present.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class preorder_suitability_check_response extends XMLApiResponseMessage {

    @ElementList(inline = true, required = false)
    public List<preorder_suitability_check_response_product_suitability> product_suitability;

    @ElementList(inline = true, required = false)
    public List<preorder_suitability_check_response_client_suitability> client_suitability;

    @ElementList(inline = true, required = false)
    public List<preorder_suitability_check_response_available_fund> available_fund;

    public String client_acc_code;
    public String product_code;
    public String exchange_code;

}
