package app.callback;

/**
 * A row of the product search result: code, name and exchange of a product.
 */
public final class ProductItem {
    public final String productCode;
    public final String productName;
    public final String exchangeCode;

    public ProductItem(String productCode, String productName, String exchangeCode) {
        this.productCode = productCode;
        this.productName = productName;
        this.exchangeCode = exchangeCode;
    }

    @Override
    public String toString() {
        return this.productCode + " " + (this.productName == null ? "" : this.productName);
    }
}
