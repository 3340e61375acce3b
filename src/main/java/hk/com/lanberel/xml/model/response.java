/*
 * Maps a message reply to master_user and managed_client_acc_id, both optional text fields that
 * stay null when their elements are absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class response extends XMLApiResponseMessage {
    
    public String master_user;
    public String managed_client_acc_id;
		
}
