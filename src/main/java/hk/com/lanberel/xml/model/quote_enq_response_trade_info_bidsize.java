/*
 * Holds one bidsize entry of trade_info: bid_size, end_proceed and str_proceed, each optional text
 * from the element of the same name.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="bidsize", strict=false)
public class quote_enq_response_trade_info_bidsize extends XMLApiResponseMessage {

    public String bid_size;
    public String end_proceed;
    public String str_proceed;
		
}
