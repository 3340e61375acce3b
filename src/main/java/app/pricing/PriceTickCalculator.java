package app.pricing;

import app.settings.LanguageManager;

public final class PriceTickCalculator {

    /** The order type's name: string orderhistory_type_<type> ("PL" for the plain one). */
    public static String getOrderTypeLabel(String orderType) {
        String type = orderType == null || orderType.equals("") ? "PL" : orderType.replace(" ", "_");
        return LanguageManager.localizeString("orderhistory_type_" + type);
    }

    public static boolean isPriceEnabled(String orderType) {
        return !app.trade.util.PriceTickCalculator.isMarketOrder(orderType);
    }

    public static boolean isPriceInputEnabled(String orderType) {
        return !app.trade.util.PriceTickCalculator.isMarketOrder(orderType);
    }

    /** HKEX codes have five digits: pads a shorter numeric code with zeros. */
    public static String normalizeProductCode(String productCode, String exchange) {
        if (productCode == null || !(exchange == null || exchange.equals("HKEX"))) {
            return productCode;
        }
        String code = productCode.trim();
        if (code.length() == 0 || code.length() >= 5 || !code.matches("[0-9]+")) {
            return code;
        }
        return "00000".substring(code.length()) + code;
    }

    public static void requestProduct(String exchange, String productCode) {
        app.price.PriceTickCalculator.updateLastProduct(exchange, productCode);
    }

    /** Step from price under the spread table the quote names (field 210). */
    public static double tickSize(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickUpBySpread(spreadTable, price);
    }
}
