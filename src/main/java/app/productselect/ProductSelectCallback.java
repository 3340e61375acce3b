package app.productselect;

public interface ProductSelectCallback {
    void onProductSelected(String exchangeCode, String productCode, String productName);
}
