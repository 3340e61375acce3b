/*
 * Holds one financial_strength record: ratios, debt-to-equity figures, free cash flow and
 * currency, each an optional String copied verbatim from its element.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="financial_strength", strict=false)
public class quote_enq_response_basic_stock_info_financial_strength extends XMLApiResponseMessage {
    
    public String current_ratio;
    public String quick_ratio;
    public String interest_coverage_ratio;
    public String long_term_debt_equity;
    public String total_debt_equity;
    public String free_cash_flow_to_firm;
    public String ccy;
    
}
