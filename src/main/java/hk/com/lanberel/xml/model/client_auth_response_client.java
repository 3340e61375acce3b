/*
 * Holds one managed-client entry, with each field a string left null when its element is absent.
 * client_auth_response reads client_acc_code, client_acc_name, email_notification and
 * sms_notification from these entries into parallel arrays.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Object for client authentication authorized information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="client", strict=false)
public class client_auth_response_client {
	public String client_acc_code;
	public String client_acc_name;
	public String client_acc_type;
	public String enable_internet_trading;
	public String enable_mango_trading;
	public String enable_mobile_trading;
	public String enable_ivr_trading;
	public String email_notification;
	public String sms_notification;
	public String gtsx_acc;
}
