/*
 * Binds a fund market data reply with two optional strings, product_id and citi_code; other child
 * elements of message are ignored.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class fundmartetdatainfo_enq_response extends XMLApiResponseMessage {
	public String product_id,citi_code;
	
}
