/*
 * Maps one basic_stock_info element into its update time plus lists of stock data, valuation,
 * margin, dividend, financial strength and peer comparison records. Simple XML fills each list
 * from matching child elements, and any list whose elements are missing stays null.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="basic_stock_info", strict=false)
public class quote_enq_response_basic_stock_info extends XMLApiResponseMessage {
    
    /**
     * Kept as raw text; no date parsing happens here.
     */
    public String last_update_time;
    
    /**
     * Inline lists: stock_data, stock_valuation, stock_margin, stock_dividend and
     * financial_strength elements repeat directly under basic_stock_info.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_stock_data> stock_data;
    
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_stock_valuation> stock_valuation;
     
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_stock_margin> stock_margin;

    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_stock_dividend> stock_dividend;
    
    @ElementList(inline = true, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_financial_strength> financial_strength;

    /**
     * Unlike the other lists this one is not inline, so its entries are read from inside a
     * peer_comparisons wrapper element.
     */
    @ElementList(inline = false, required = false)
    public ArrayList<quote_enq_response_basic_stock_info_peer_comparison> peer_comparisons;
    
}
