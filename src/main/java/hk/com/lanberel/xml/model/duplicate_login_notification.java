/*
 * Maps a message notification carrying the client_acc_id and user_code strings, both optional.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class duplicate_login_notification extends XMLApiResponseMessage {

    public String client_acc_id;

    public String user_code;


    @Override
    public void validate()  {
        String my_str = this.getClass().toString();
    }

}
