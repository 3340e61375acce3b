/*
 * Maps the quote enquiry reply, a message root whose four optional lists hold market depth, trade,
 * counter and basic stock entries; a list stays null when none of its elements appear.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class quote_enq_response extends XMLApiResponseMessage {
    
    /**
     * Inline: repeated market_depth elements sit directly under message with no wrapper element;
     * the other three lists are read the same way.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_market_depth> market_depth;
    
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_trade_info> trade_info;
    
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_counter_info> counter_info;
		
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info> basic_stock_info;
    
}
