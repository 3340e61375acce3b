/*
 * Binds a session setup reply: a session ID, a random number and a public key, all kept as
 * received strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class init_session_response extends XMLApiResponseMessage {
	public String session_id;
	public String random_no;
	public String public_key;
}
