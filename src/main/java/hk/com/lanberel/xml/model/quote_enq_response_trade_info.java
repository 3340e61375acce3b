/*
 * Maps one trade_info entry. Identifiers, names, security types, prices, limits, lot sizes, expiry
 * and currency are optional Strings. Three wrapped lists hold bid sizes, settlement currencies and
 * actions, which Simple XML fills from nested elements.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="trade_info", strict=false)
public class quote_enq_response_trade_info extends XMLApiResponseMessage {
    
    /**
     * All scalar fields are optional; an absent element leaves the field null rather than empty.
     */
    public String market;
    public String exchange;
    public String counter_id;
    public String symbol;
    public String counter_code;
    public String counter_name;
    public String security_type;
    public String security_sub_type;
    public String last_done;
    public String upper_limit;
    public String lower_limit;
    public String delay_indicator;
    public String lot_size;
    public String buy_lot_size;
    public String sell_lot_size;
    public String expire_date;
    public String ccy;
    
    /**
     * Not inline: bid size entries are read from inside a bidsizes wrapper, settlement currencies
     * from settle_ccys and actions from actions.
     */
    @ElementList(inline = false, required = false)
    public ArrayList<quote_enq_response_trade_info_bidsize> bidsizes;
    
    @ElementList(inline = false, required = false)
    public ArrayList<quote_enq_response_trade_info_settle_ccy> settle_ccys;
    
    @ElementList(inline = false, required = false)
    public ArrayList<quote_enq_response_trade_info_action> actions;	
}
