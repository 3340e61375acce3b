/*
 * Holds one stock_valuation record: epsttm, PE and historical PE ratios, bvps, pbv and currency.
 * Each is kept as element text, so callers parse any numbers.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="stock_valuation", strict=false)
public class quote_enq_response_basic_stock_info_stock_valuation extends XMLApiResponseMessage {
    
    public String epsttm;
    public String pe_ratio;
    public String historical_pe_ratio;
    public String bvps;
    public String pbv;
    public String ccy;
    
}
