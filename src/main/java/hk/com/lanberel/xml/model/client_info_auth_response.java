/*
 * Maps a message reply with four optional string fields. Any element missing from the XML leaves
 * its field null, and unknown elements are ignored.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_info_auth_response extends XMLApiResponseMessage {

    public String random_code;
    public String restrict_activation_setup;
    public String second_pwd_hints;
    public String two_factor_mode;

}
