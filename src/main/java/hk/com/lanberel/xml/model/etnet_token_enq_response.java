/*
 * Maps a message reply with one optional token string, null when the element is absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class etnet_token_enq_response extends XMLApiResponseMessage {

    public String token;
}
