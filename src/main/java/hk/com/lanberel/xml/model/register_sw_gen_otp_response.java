/*
 * Maps a message reply carrying client_acc_code, notification_type, otp_destination and
 * random_code as optional Strings; any missing element leaves its field null.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class register_sw_gen_otp_response extends XMLApiResponseMessage {
    
    public String client_acc_code;
    public String notification_type;
    public String otp_destination;
    public String random_code;
		
}
