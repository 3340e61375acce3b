/*
 * Maps the pre-authentication reply, which carries a random code, a public key and the e2ee_sid
 * value as text; any element the server omits stays null.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class pre_auth_response extends XMLApiResponseMessage {

    public pre_auth_response() {
        super();
    }

    public String random_code;

    public String public_key;
    public String e2ee_sid;
}
