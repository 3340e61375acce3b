/*
 * Holds one stock_margin record with gross, operating profit and net profit margins, each an
 * optional String read as-is.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="stock_margin", strict=false)
public class quote_enq_response_basic_stock_info_stock_margin extends XMLApiResponseMessage {
    
    public String gross_margin;
    public String operating_profit_margin;
    public String net_profit_margin;
    
}
