/*
 * Binds one alert element: exchange, product, creation time, price, type, alert ID and client
 * account, all optional strings, with no numeric parsing of price.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="alert", strict=false)
public class get_completed_alert_response_price_alerts {
	public String exchange_code,product_code,create_time,product_name,price,alert_type,alert_id,client_acc_id;
}
