/*
 * Maps one exchange element, holding its codes, names in several scripts, order flags, trading
 * hours and the list of order types.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "exchange",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response_exchange {
    public String exchange_code;
    public String eng_name;
    public String big5_name;
    public String gb_name;
    public String name;
    public String disallow_order_input;
    public String disallow_order_update;
    public String trading_hour;

    /**
     * Ordertypes elements sit directly inside exchange with no wrapper. The field is null when an
     * exchange lists none, and getExchangeOrderType relies on that list.
     */
    @ElementList(inline = true, required = false)
    public List<exchange_master_response_exchange_order_type> ordertypes;
}
