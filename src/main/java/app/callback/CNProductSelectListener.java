/*
 * Callback interface that passes a chosen product_lite_response_product to whoever implements it.
 */
package app.callback;

import hk.com.lanberel.xml.model.product_lite_response_product;

public interface CNProductSelectListener {
    void onProductSelected(product_lite_response_product product);
}
