package app.trade.util;

import app.settings.LanguageManager;

import hk.com.lanberel.xml.model.order_response_order;

public final class PriceTickCalculator {

    /** Order types that carry no price: at-auction and market orders. */
    public static boolean isMarketOrder(String orderType) {
        return "AO".equals(orderType) || "M".equals(orderType) || "MO".equals(orderType);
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

    /** An order is open (can be changed or cancelled) until it is cancelled, fully executed or rejected. */
    static boolean isOpen(order_response_order order) {
        String status = order == null ? null : order.order_status;
        return status != null && !status.equals("CAN") && !status.equals("FEX") && !status.equals("REJ");
    }

    public static boolean canEdit(order_response_order order) {
        return isOpen(order);
    }

    public static boolean canCancel(order_response_order order) {
        return isOpen(order);
    }
}
