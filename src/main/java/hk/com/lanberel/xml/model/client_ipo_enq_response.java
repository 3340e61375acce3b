/*
 * Parses a message reply holding a flat list of application elements, and gives callers a list
 * that is never null.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_ipo_enq_response extends XMLApiResponseMessage {

    /**
     * With inline = true, application elements sit directly under message with no wrapping
     * element. When none appear, the field stays null.
     */
    @ElementList(inline = true, required = false)
    public List<client_ipo_enq_response_application> application;

    /**
     * Returns the parsed list itself, or else a fresh empty list, so anything added to that empty
     * list is not kept on this object.
     */
    public List<client_ipo_enq_response_application> getApplication() {
        if(application != null)
            return application;
        else
            return new ArrayList<client_ipo_enq_response_application>();
    }

    @Override
    public void validate()  {
        if(this.application!=null){
            String my_str = this.getClass().toString();
            int my_item_size = this.application.size();
        }
    }

}
