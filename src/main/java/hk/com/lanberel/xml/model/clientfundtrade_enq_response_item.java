/*
 * Maps one fund trade item, adding fund-specific string fields to the order fields inherited from
 * order_response_order.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "item",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class clientfundtrade_enq_response_item extends order_response_order {
    public String broker_id, broker_name, create_by, create_date,
        fee_rate, fund_name, is_unamended, order_amount,
        order_ccy, order_statua, product_id, trade_Date, updated_by;

    /**
     * Simple XML creates items through this constructor, so every parsed item is flagged as a fund
     * order.
     */
    public clientfundtrade_enq_response_item(){
        setFundOrder(true);
    }

}
