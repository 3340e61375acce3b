/*
 * A trade enquiry reply holding a list of trades. The list has no annotation of its own, so the
 * class-level @Default field rule maps it.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class order_trades_enq_response extends XMLApiResponseMessage {
    public List<order_response_trade> trades;
}
