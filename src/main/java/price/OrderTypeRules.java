package price;

public final class OrderTypeRules {

    /** A price can be given unless the order type carries none: at-auction (AO) and market orders. */
    public static boolean isPriceEditable(String orderType) {
        return !("AO".equals(orderType) || "M".equals(orderType) || "MO".equals(orderType));
    }
}
