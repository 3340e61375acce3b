/*
 * Parses a message reply with a day_offset and a flat list of exchange entries, and looks up an
 * exchange's holiday_count by its code.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_holiday_count_response extends XMLApiResponseMessage {

    public String day_offset;

    @ElementList(inline = true, required = false)
    public List<exchange_holiday_count_response_exchange> exchange;

    public String getDay_offset() {
        return day_offset;
    }

    /**
     * Scans the entries in order and returns the first match's holiday_count. An entry whose
     * exchange_code is null throws NullPointerException at the comparison.
     */
    public String getExchangeHolidayCount(String exchange_code){
        String ret = null;

        if(this.exchange!=null) {
            for (exchange_holiday_count_response_exchange exc : exchange) {
                if (exc.exchange_code.equals(exchange_code))
                    return exc.holiday_count;
            }
        }
        // Null when the list is missing or no exchange_code matches.
        return ret;
    }

}
