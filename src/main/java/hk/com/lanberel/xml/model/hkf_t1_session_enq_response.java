/*
 * Binds the T1 session reply to a single optional t1_session string, ignoring any other child
 * elements.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class hkf_t1_session_enq_response extends XMLApiResponseMessage {
	public String t1_session;
}
