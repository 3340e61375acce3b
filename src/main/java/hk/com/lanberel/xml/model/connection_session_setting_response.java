/*
 * Maps a message reply carrying ConnectionKey, PubKey and SiteID. Element names must match these
 * capitalised field names exactly.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class connection_session_setting_response extends XMLApiResponseMessage {

    public String ConnectionKey;
    public String PubKey;
    public String SiteID;

}
