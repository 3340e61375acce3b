/*
 * Maps a message element whose only field here is cash_withdraw, kept as the raw string and left
 * null when the element is absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Object for client trading account balance.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class client_balance_response extends XMLApiResponseMessage {
	public String cash_withdraw;
}
