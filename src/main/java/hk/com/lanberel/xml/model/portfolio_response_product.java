/*
 * Holds one product position from the portfolio reply, with every field mapped by name from XML as
 * text. It also has two helpers: one picks the product name for the app's current language, and
 * one computes profit or loss from text inputs.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;

@Root(name = "product", strict =  false)
@Default(required = false, value = DefaultType.FIELD)
public class portfolio_response_product {

    public portfolio_response_product() {
    }

    public String product_code;

    public String product_name;
    public String product_name_gb;
    public String product_name_big5;
    public String product_type;
    public String product_group;
    public String product_sub_type;

    public String qty;
    public String avail_qty;
    public String odd_lot_qty;
    public String avail_sell_qty;

    public String avg_cost;

    public String prev_qty;

    public String os_sell_qty;
    public String today_buy;
    public String today_sell;
    public String today_trade_net_qty;
    public String cover_qty;
    public String loan_counter_limit;
    public String uncleared_qty;

    public String price;
    public String mv;


    public String prev_close;

    public String pl;
    public String pl_percent;
    public String loan_percent;
    public String strike_price;
    public String ccy;
    public String exchange_code;
    public String contract_size;
    public String rate;
    public String delay_price;

    public String contract_month;

    /**
     * Returns product_name_gb when the language code is 3 and product_name_big5 when it is 2, each
     * only if that name is present; otherwise it falls back to product_name, or to an empty
     * string, so the result is never null.
     */
    public String getProductNameInCurrentLanguage() {
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 && this.product_name_gb != null) {
            return this.product_name_gb;
        }

        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2 && this.product_name_big5 != null) {
            return this.product_name_big5;
        }

        return this.product_name != null ? this.product_name : "";
    }

    /**
     * Uses only its arguments, not this object's fields: (price - cost) * quantity * contract
     * size. Example: "12.5", "10", "200", "1" gives "500.0". A null or non-numeric argument
     * throws.
     */
    public String calculatePL(String mktPrice, String avgCost, String posQty, String mktContract_size) {
        return String.valueOf(
                (Double.parseDouble(mktPrice) - Double.parseDouble(avgCost))
                        * Double.parseDouble(posQty)
                        * Double.parseDouble(mktContract_size));
    }
}
