/*
 * Maps a message reply with random_code, two_factor_mode, restrict_activation_setup and
 * second_pwd_hints, each an optional String; unknown elements are ignored because the root is not
 * strict.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class resend_otp_response extends XMLApiResponseMessage {
    
    public String random_code;
    public String two_factor_mode;
    public String restrict_activation_setup;
    public String second_pwd_hints;
		
}
