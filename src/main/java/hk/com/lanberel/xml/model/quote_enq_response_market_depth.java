/*
 * Maps one market_depth entry to its pmp_topic text; other child elements are ignored because the
 * root is not strict.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="market_depth", strict=false)
public class quote_enq_response_market_depth extends XMLApiResponseMessage {

    public String pmp_topic;
		
}
