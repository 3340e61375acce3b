/*
 * Maps a message reply holding qr_code and token_otp_refresh_interval, both kept as text, so the
 * interval must be parsed by the caller.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class register_sw_validate_otp_response extends XMLApiResponseMessage {
    
    public String qr_code;
    public String token_otp_refresh_interval;  
		
}
