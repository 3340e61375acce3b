/*
 * Binds a daily statement reply whose content arrives in the single string hexStr; nothing here
 * decodes it.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class gen_mobile_daily_statement_enq_response extends XMLApiResponseMessage {
	public String hexStr;
	
}
