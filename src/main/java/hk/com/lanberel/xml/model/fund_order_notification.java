/*
 * Binds a fund order notification message, adding order number, status and reference strings to
 * what XMLApiResponseMessage declares.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class fund_order_notification extends XMLApiResponseMessage{
	public String order_no,order_status,reference;
}
