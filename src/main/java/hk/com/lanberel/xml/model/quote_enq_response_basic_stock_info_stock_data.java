/*
 * Holds one stock_data record: average daily volume, currency, beta, common_share_os, market cap
 * and the 52-week low, high, their dates and return. Each is an optional String read unparsed.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="stock_data", strict=false)
public class quote_enq_response_basic_stock_info_stock_data extends XMLApiResponseMessage {
    
    public String average_daily_vol; 
    public String ccy; 
    public String beta; 
    public String common_share_os; 
    public String market_cap; 
    public String week_52_low; 
    public String week_52_high; 
    public String week_52_low_date; 
    public String week_52_high_date; 
    public String week_52_return; 
    
    
}
