package app.trade.util;

import app.settings.LanguageManager;

import hk.com.lanberel.xml.model.order_response_order;

public final class OrderStatusHelper {

    public static boolean isMarketOrder(String orderType) {
        return !price.OrderTypeRules.isPriceEditable(orderType);
    }

    public static String getOrderTypeText(String orderType) {
        String type = orderType == null || orderType.equals("") ? "PL" : orderType.replace(" ", "_");
        return LanguageManager.localizeString("orderhistory_type_" + type);
    }

    /**
     * The status's name: string orderhistory_status_<status>; a new order held by a release
     * condition shows as waiting (WA).
     */
    public static String getOrderStatusText(String status, boolean conditional) {
        if (status == null) {
            return "";
        }
        if (conditional && status.equals("NEW")) {
            status = "WA";
        }
        return LanguageManager.localizeString("orderhistory_status_" + status);
    }

    public static boolean canEdit(order_response_order order) {
        return pricing.PriceTickCalculator.canModifyOrder(order);
    }

    public static boolean canCancel(order_response_order order) {
        return pricing.PriceTickCalculator.canCancelOrder(order);
    }
}
