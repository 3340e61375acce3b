/*
 * Receives the product picked in the search dialog, plus search text.
 */
package app.callback;

import hk.com.lanberel.xml.model.product_lite_response_product;

public interface ProductSelectListener {
    void onProductSelected(product_lite_response_product selectedStock);

    void onSearchText(String text);
}
