/*
 * Binds a keep-alive reply whose expire_time is a long; a missing element leaves it 0, and the
 * empty validate override adds no checks.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class keep_alive_response extends XMLApiResponseMessage {
	
	public long getExpire_time() {
		return expire_time;
	}
	
	
	@Element(required=false)
	public long expire_time;

	@Override
	public void validate() {
		
	}
	
	
}
