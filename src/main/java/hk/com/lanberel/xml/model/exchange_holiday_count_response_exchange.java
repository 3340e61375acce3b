/*
 * Maps one exchange entry of the holiday count reply. All six values, including holiday_count, are
 * optional strings.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "exchange",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_holiday_count_response_exchange {
    public String exchange_code;
    public String holiday_count;
    public String name;
    public String disallow_order_input;
    public String disallow_order_update;
    public String trading_hour;
}
