/*
 * Maps a message reply with an optional title and params string. Either stays null when its
 * element is missing.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class disclaimer_response extends XMLApiResponseMessage {
    
    public String title;
    public String params;

    /**
     * Returns params as parsed, which is null when the element was absent.
     */
    public String getParams() {
        return params;
    }
    
}
