/*
 * Holds one peer_comparison row: current_company_flag, industry_peer, dividend yield, PE, ROE and
 * ROA, all kept as unparsed optional Strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="peer_comparison", strict=false)
public class quote_enq_response_basic_stock_info_peer_comparison extends XMLApiResponseMessage {
    
    public String current_company_flag;
    public String industry_peer;
    public String dividend_yield;
    public String pe;
    public String roe;
    public String roa;
    
}
