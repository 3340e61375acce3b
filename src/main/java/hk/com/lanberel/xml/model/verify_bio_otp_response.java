/*
 * Maps a message XML element to a response carrying one optional verify string; unknown elements
 * are ignored.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class verify_bio_otp_response extends XMLApiResponseMessage {
    public String verify_string;
}
