/*
 * Holds one counter_info entry: market, counter code and name, bid and ask prices and volumes,
 * last done, change, previous close, open, the 52-week range, remarks and several flags. Every
 * field is optional text, and elements not listed here are skipped because the root is not strict.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="counter_info", strict=false)
public class quote_enq_response_counter_info extends XMLApiResponseMessage {
    
    public String market;
    public String counter_code;
    public String counter_name;
    public String ask;
    public String bid;
    public String ask_vol_thousand;
    public String bid_vol_thousand;
    public String last_done;
    public String change;
    public String change_percent;
    public String delay_indicator;
    public String cpf;
    public String cpf_specified;
    public String pmp_topic;
    public String prev_close;
    public String open;
    public String fiftyTwoWkLow;
    public String fiftyTwoWkHigh;
    public String remark;
    public String remark_d;  
		
}
