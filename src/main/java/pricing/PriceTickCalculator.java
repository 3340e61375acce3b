package pricing;

import android.widget.CompoundButton;

import hk.com.lanberel.xml.model.order_response_order;

public final class PriceTickCalculator {

    /** An order can be changed or cancelled until it is cancelled, fully executed or rejected. */
    public static boolean canModifyOrder(order_response_order order) {
        String status = order == null ? null : order.order_status;
        return status != null && !status.equals("CAN") && !status.equals("FEX") && !status.equals("REJ");
    }

    public static boolean canCancelOrder(order_response_order order) {
        return canModifyOrder(order);
    }

    /** HKEX codes have five digits: pads a shorter numeric code with zeros. */
    public static String formatProductCode(String productCode, String exchange) {
        if (productCode == null || !(exchange == null || exchange.equals("HKEX"))) {
            return productCode;
        }
        String code = productCode.trim();
        if (code.length() == 0 || code.length() >= 5 || !code.matches("[0-9]+")) {
            return code;
        }
        return "00000".substring(code.length()) + code;
    }

    public static void notifyQuoteRequested(String exchange, String productCode) {
        app.price.PriceTickCalculator.updateLastProduct(exchange, productCode);
    }

    public static double getUpTickSize(String exchange, double price) {
        return app.price.PriceTickCalculator.tickUp(exchange, price);
    }

    public static double getDownTickSize(String exchange, double price) {
        return app.price.PriceTickCalculator.tickDown(exchange, price);
    }

    /** Step at price under the spread table the quote names (field 210). */
    public static double getQuoteTickSize(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickUpBySpread(spreadTable, price);
    }

    public static double tickAbove(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickUpBySpread(spreadTable, price);
    }

    public static double tickBelow(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickDownBySpread(spreadTable, price);
    }

    /** Whether the price field follows the table: the link switch is on. */
    public static boolean isEnabled(CompoundButton priceLink) {
        return priceLink != null && priceLink.isChecked();
    }

    public static boolean isPriceBased(String orderType) {
        return price.OrderTypeRules.isPriceEditable(orderType);
    }

    /** No trading yet: open, last, bid and ask all nil. */
    public static boolean isPriceUnavailable(double open, double current, double bid, double ask) {
        return open == 0 && current == 0 && bid == 0 && ask == 0;
    }

    /** HKEX's order price range: 24 spreads above the price. */
    public static double upperPrice(String exchange, double price) {
        double result = price;
        for (int i = 0; i < 24; i++) {
            result += app.price.PriceTickCalculator.tickUp(exchange, result);
        }
        return Math.round(result * 10000) / 10000.0;
    }

    /** HKEX's order price range: 24 spreads below the price (not below nil). */
    public static double lowerPrice(String exchange, double price) {
        double result = price;
        for (int i = 0; i < 24 && result > 0; i++) {
            result -= app.price.PriceTickCalculator.tickDown(exchange, result);
        }
        return Math.max(0, Math.round(result * 10000) / 10000.0);
    }
}
