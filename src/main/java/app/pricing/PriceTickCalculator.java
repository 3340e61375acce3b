package app.pricing;

import app.settings.LanguageManager;

public final class PriceTickCalculator {

    /** The order type's name: string orderhistory_type_<type> ("PL" for the plain one). */
    public static String getOrderTypeLabel(String orderType) {
        String type = orderType == null || orderType.equals("") ? "PL" : orderType.replace(" ", "_");
        return LanguageManager.localizeString("orderhistory_type_" + type);
    }

    public static boolean isPriceEnabled(String orderType) {
        return price.OrderTypeRules.isPriceEditable(orderType);
    }

    public static boolean isPriceInputEnabled(String orderType) {
        return price.OrderTypeRules.isPriceEditable(orderType);
    }

    public static String normalizeProductCode(String productCode, String exchange) {
        return pricing.PriceTickCalculator.formatProductCode(productCode, exchange);
    }

    public static void requestProduct(String exchange, String productCode) {
        app.price.PriceTickCalculator.updateLastProduct(exchange, productCode);
    }

    /** Step from price under the spread table the quote names (field 210). */
    public static double tickSize(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickUpBySpread(spreadTable, price);
    }
}
