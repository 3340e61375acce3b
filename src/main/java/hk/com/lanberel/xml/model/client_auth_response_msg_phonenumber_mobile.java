package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Object for phone number details.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg_phonenumber}
 */
@Root(name="MOBILE", strict=false)
public class client_auth_response_msg_phonenumber_mobile {
	/**
	 * INDEX is an optional attribute kept as text; the number itself is the element text.
	 */
	@Attribute(name = "INDEX", required = false)
	public String a_INDEX;
	@Text ()
	public String value;
}
