/*
 * Holds one entry of the portfolio reply's cash_pos list, with amounts, rate and currency as text;
 * each field binds to the element of the same name and stays null when that element is absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "cash", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response_cash {

    public portfolio_response_cash() {
        super();
    }

    public String amt;
    public String rate;
    public String ccy;
    public String uncleared_amt;
    public String avail_amt;
    public String today_trade_net_amt;
    public String shortsell_onhold_amt;
}
