package app.callback;

import hk.com.lanberel.xml.model.product_lite_response_product;

public interface ProductSelectListener2 {
    void onProductSelected(product_lite_response_product product);
}
