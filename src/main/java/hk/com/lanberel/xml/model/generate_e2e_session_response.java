/*
 * Binds an end-to-end session reply: a session ID and a public key, both kept as the strings
 * received.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class generate_e2e_session_response extends XMLApiResponseMessage {
	public String ay_e2e_session_id;
	public String public_key;
}
