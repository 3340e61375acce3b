package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Object for device authentication information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg_devices}
 */
@Root(name="DEVICE", strict=false)
public class client_auth_response_msg_devices_device {
	
	/**
	 * INDEX is an optional attribute kept as a string; the device text goes to value.
	 */
	@Attribute(name = "INDEX", required = false)
	public String a_INDEX;
	
	@Text ()
	public String value;
	
}
