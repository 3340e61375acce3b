/*
 * Maps the price quote access reply. With inline = false, the method entries are read from inside
 * an iv_access_methods wrapper element, and the list stays null when that wrapper is absent.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class price_quote_info_enq_response extends XMLApiResponseMessage {

    public price_quote_info_enq_response() {
        super();
    }

    @Override
    public void validate() {
        getClass().toString();

    }

    @ElementList(inline = false, required = false)
    public ArrayList<price_quote_info_enq_response_method> iv_access_methods;
}
