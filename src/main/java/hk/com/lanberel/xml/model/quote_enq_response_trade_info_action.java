/*
 * Holds one entry of a trade_info actions list, pairing action_text with action_value, both
 * optional Strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="action", strict=false)
public class quote_enq_response_trade_info_action extends XMLApiResponseMessage {
 
    public String action_text;
    public String action_value;
		
}
