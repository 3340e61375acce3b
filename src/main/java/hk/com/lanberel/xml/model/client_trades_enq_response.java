/*
 * Parses a message reply whose trade elements come wrapped inside a single trades element.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_trades_enq_response extends XMLApiResponseMessage {


    /**
     * With inline = false, trades are read from inside a wrapping trades element. The field stays
     * null when that element is absent.
     */
    @ElementList(inline = false, required = false)
    public List<client_trades_enq_response_trade> trades = null;

}
