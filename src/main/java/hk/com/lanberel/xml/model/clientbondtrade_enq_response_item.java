/*
 * Maps one bond trade item, adding bond-specific string fields to the order fields inherited from
 * order_response_order.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "item",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class clientbondtrade_enq_response_item extends order_response_order {

    public String bond_issuer_name;
    public String product_id, updated_user, tran_id, trade_date,
	trade_amt_client, trade_price_client; 

    /**
     * Simple XML builds each parsed item through this no-argument constructor, so every item read
     * from XML is marked as a bond order.
     */
    public clientbondtrade_enq_response_item(){
        setBondOrder(true);
    }
    
}
