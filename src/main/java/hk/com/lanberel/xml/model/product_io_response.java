/*
 * Maps a reply listing product entries inline under message; the list starts null and stays null
 * when no product element is present.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class product_io_response extends XMLApiResponseMessage {


    @ElementList(inline = true, required = false)
    public List<product_io_response_product> product = null;

}
