/*
 * Maps one trade element and adds two helpers. One computes a deal value from the price and qty
 * strings. The other picks a product name in the app's current language, read from the
 * LanguageManager singleton.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;

@Root(name = "trade", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_trades_enq_response_trade {

    public String product_name, product_name_gb, product_name_big5,
            create_time, exchange_code, product_code, qty,
            order_no, order_id, price, charge, bs_flag;

    public String calculateDeal() {
        // Double.valueOf throws NumberFormatException for text that is not a number, and
        // NullPointerException when price or qty is null.
        double d_price = Double.valueOf(price);
        double d_qty = Double.valueOf(qty);
        // For example, price "2.5" and qty "400" give "1000.0". The text follows Double.toString,
        // so values of ten million or more come out in exponent form.
        return String.valueOf(d_price * d_qty);
    }

    // 3 = simplified Chinese (GB), 2 = traditional Chinese (Big5)
    public String getProductNameInCurrentLanguage() {
        LanguageManager mLanguage = LanguageManager.INSTANCE;
        String product_name_return = "";
        // A language-specific name is used only when it is present. A null GB or Big5 name falls
        // back to product_name, and a null product_name falls back to an empty string, so the
        // result is never null.
        if (mLanguage.getCurrentAppLangauge() == 3 && product_name_gb != null) {
            product_name_return = product_name_gb;
        } else if (mLanguage.getCurrentAppLangauge() == 2 && product_name_big5 != null) {
            product_name_return = product_name_big5;
        } else {
            if (product_name == null)
                product_name_return = "";
            else
                product_name_return = product_name;
        }
        return product_name_return;
    }
}
