/*
 * Binds a price alert insertion reply, carrying the new alert's ID as one optional string.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class insert_price_alert_response extends XMLApiResponseMessage {
	public String alert_id;
}
