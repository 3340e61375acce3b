/*
 * Binds an alert element by inheriting all eight string fields of the completed alert entry,
 * adding none of its own.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="alert", strict=false)
public class get_outstanding_alert_response_price_alerts extends get_completed_alert_response_price_alerts {
	
}
