package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Object for error message information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="ERRORMESSAGE", strict=false)
public class client_auth_response_msg_errormessage extends XMLApiResponseMessage {

	/**
	 * One message in three language variants; none is required, so any may be null.
	 */
	public String ENG;
	public String SCHI;
	public String TCHI;
}
