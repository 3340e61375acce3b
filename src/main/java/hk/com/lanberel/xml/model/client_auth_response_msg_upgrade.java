package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Object for app version upgrade information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="UPGRADE", strict=false)
public class client_auth_response_msg_upgrade extends XMLApiResponseMessage {

	/**
	 * Neither element is required, so either field may be null when absent.
	 */
	public String UPGRADE_LINK;
	public String UPGRADE_CODE;
}
