/*
 * Binds the outstanding price alert reply the same way as the completed one, reading alert entries
 * from a price_alerts wrapper element.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class get_outstanding_alert_response extends XMLApiResponseMessage {
	public List<get_outstanding_alert_response_price_alerts> price_alerts;
	
}
