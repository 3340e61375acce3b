/*
 * Response message whose inline item elements each become a bond_enq_response_item; without any
 * item elements the list stays null.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class bond_enq_response extends XMLApiResponseMessage
{
    @ElementList(inline = true, required = false)
    public List<bond_enq_response_item> item;

}
