/*
 * Maps a lightweight product list reply with a product master time, search keyword and exchange
 * code, and also lets code build such a list by hand. The constructor calls init, so products
 * starts as an empty list that both addProduct overloads append to.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class product_lite_response extends XMLApiResponseMessage {


    @Element(required = false)
    public String last_process_product_master_time;

    @Element(required = false)
    public String search_keyword;

    @Element(required = false)
    public String exchange_code;


    /**
     * Inline, so each product element sits directly under message with no wrapper.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<product_lite_response_product> products;

    /**
     * A null product is ignored rather than added.
     */
    public void addProduct(product_lite_response_product prod) {
        if (prod != null) {
            this.products.add(prod);
        }
    }

    public product_lite_response() {
        this.init();
    }

    public void init() {
        this.products = new ArrayList<product_lite_response_product>();
    }

    /**
     * Splits "exchange:product" at ':' into a new entry, e.g. "ABC:123" gives exchange ABC and
     * product 123, and any further parts are dropped. Input with no ':' throws an index error,
     * which is caught and printed, and then nothing is added.
     */
    public void addProduct(String ex_pod, String lotsize) {

        // format: ex:prod
        try {

            String[] df = ex_pod.split(":");
            String ex = df[0];
            String prod = df[1];

            product_lite_response_product productData = new product_lite_response_product();
            productData.exchange_code = ex;
            productData.product_code = prod;
            // TODO: add lotsize

            this.products.add(productData);


        } catch (Throwable ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public void validate() {
    }
}
