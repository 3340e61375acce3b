/*
 * Parses a message reply listing fund trade item elements, each one built as a
 * clientfundtrade_enq_response_item.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class clientfundtrade_enq_response extends XMLApiResponseMessage {

    @Override
    public void validate() {
        // Any Throwable raised while walking the items is caught and dropped, so validate never
        // fails because of item contents.
        try {
            if (item != null) {
                for (int i = 0; i < item.size(); i++) {
                    String debug = item.get(i).fund_name;
                    String order_no = item.get(i).order_no;
                }
            }
        } catch (Throwable e) {
        }
    }
    
    /**
     * Item elements appear directly under message with no wrapping element. The field stays null
     * when the reply has none.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<clientfundtrade_enq_response_item> item;
}
