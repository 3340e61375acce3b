/*
 * Maps a login notification message onto three string fields through Simple XML; absent elements
 * leave their field null, and unknown elements are ignored because strict is false.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="message", strict=false)
public class market_data_login_notification extends XMLApiResponseMessage {
    public String cacc_user_code;
    public String cacc_user_type;
    public String session_id;
    
    @Override
    public void validate() {
        String CLS = this.getClass().toString();
    }
}
