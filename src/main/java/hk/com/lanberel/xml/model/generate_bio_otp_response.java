/*
 * Binds an OTP generation reply as four optional strings; the resend interval stays text, so
 * callers must parse it before use.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class generate_bio_otp_response extends XMLApiResponseMessage {
	public String otp_resend_interval;
	public String otp_random_code;
	public String otp_destination;
	public String otp_type;
}
