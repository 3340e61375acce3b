/*
 * Holds one stock_dividend record: annual dividend per share, div_yield_ttm, div_yield_annual,
 * payout ratio, three-year growth rate and currency, each an optional String.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="stock_dividend", strict=false)
public class quote_enq_response_basic_stock_info_stock_dividend extends XMLApiResponseMessage {
    
    public String annual_div_per_share;
    public String div_yield_ttm;
    public String div_yield_annual;
    public String payout_ratio;
    public String growth_rate_3year;
    public String ccy;

}
