package app.keys;

/** A product: its exchange and code. */
public final class StockRef {
    public final String exchangeCode;
    public final String productCode;

    public StockRef(String exchangeCode, String productCode) {
        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StockRef)) {
            return false;
        }
        StockRef other = (StockRef) o;
        return (exchangeCode == null ? other.exchangeCode == null : exchangeCode.equals(other.exchangeCode))
                && (productCode == null ? other.productCode == null : productCode.equals(other.productCode));
    }

    @Override
    public int hashCode() {
        return (exchangeCode == null ? 0 : exchangeCode.hashCode()) * 31 + (productCode == null ? 0 : productCode.hashCode());
    }

    @Override
    public String toString() {
        return exchangeCode + ":" + productCode;
    }
}
