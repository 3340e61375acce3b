/*
 * Holds one settlement currency option as a text and value pair, and gives the text for a matching
 * value.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="settle_ccy", strict=false)
public class quote_enq_response_trade_info_settle_ccy extends XMLApiResponseMessage {

    public String settle_ccy_text;
    public String settle_ccy_value;
    
    /**
     * Returns settle_ccy_text when value equals settle_ccy_value, and "" otherwise.
     * settle_ccy_value must be non-null, since equals is called on it.
     */
    public String getTextFromValue(String value){
      if(settle_ccy_value.equals(value))
        return settle_ccy_text;
      else return "";
    }
    
}
