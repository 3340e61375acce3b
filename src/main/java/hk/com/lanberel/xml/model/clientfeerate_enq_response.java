/*
 * Maps a message reply with a client's buy, sell and switch fee rates for one product, all kept as
 * strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class clientfeerate_enq_response extends XMLApiResponseMessage {
    public String buy_fee_rate;
    public String client_acc_code;
    public String product_id;
    public String sell_fee_rate;
    public String switch_fee_rate;
    
    /**
     * Overrides print with an empty body, so calling print on this reply outputs nothing.
     */
    @Override
    public void print(){
    }
}
