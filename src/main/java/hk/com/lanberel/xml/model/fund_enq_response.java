/*
 * Parses a message reply listing fund item elements and an is_all_fund string.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class fund_enq_response extends XMLApiResponseMessage {

    /**
     * Item elements appear directly under message. The list stays null when the reply has none.
     */
    @ElementList(inline = true, required = false)
    public List<fund_enq_response_item> item;
    public String is_all_fund;
}
