/*
 * Holds the message reply to a bcan status update, with the same three optional strings as the
 * status enquiry reply.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_bcan_status_update_response extends XMLApiResponseMessage {

    public String bcan_enable;
    public String client_Acc_code;
    public String exchange_code;

    /**
     * True only when bcan_enable is exactly "Y". A missing element leaves the field null, which
     * gives false.
     */
    public boolean isEnable() {
        return "Y".equals(this.bcan_enable);
    }

}
