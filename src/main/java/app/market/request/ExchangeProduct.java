/*
 * Immutable pair of an exchange code and a product code; the constructor takes the exchange code
 * first.
 */
package app.market.request;

public final class ExchangeProduct {

    public final String productCode;
    public final String exchangeCode;

    public ExchangeProduct(String exchangeCode, String productCode) {
        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
    }

    public String getExchangeCode() {
        return this.exchangeCode;
    }

    public String getProductCode() {
        return this.productCode;
    }
}
