/*
 * Maps an order reply whose order elements sit directly under message into the order list;
 * inline=true means no wrapping element is expected. validate checks order, and each item's
 * trades, for null before reading their sizes.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="message", strict=false)
public class order_response extends XMLApiResponseMessage {
    /**
     * Stays null when the reply has no order element, so callers must check for null before
     * iterating.
     */
    @ElementList(required=false, inline=true) public ArrayList<order_response_order> order;
    
    @Override
    public void validate() {
        if (order != null) {
            String CLS = this.getClass().toString();
            int count = order.size();
            for (order_response_order traded : order) {
                if (traded.trades != null) {
                    CLS = this.getClass().toString();
                    count = traded.trades.size();
                } else {
                    CLS = this.getClass().toString();
                        
                }
            }
        }   
    }
    
    public void merge(order_trade_notification_response trade) {

    }
    
}
