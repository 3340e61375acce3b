/*
 * Maps the message element of a logon session reply and declares no fields beyond those it
 * inherits from its superclass.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Object for logon session response.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class client_auth_session_response extends XMLApiResponseMessage {

	
	@Override
	public void validate(){
		getClass().toString();
	}
}
