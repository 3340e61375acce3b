package app.price;

import app.order.ProductSelection;

/**
 * The exchanges' price steps. HKEX uses its spread tables (part A for most securities, part B for the
 * debt securities and some ETFs); the mainland and US markets step by 0.01 (0.0001 below one US dollar).
 */
public final class PriceTickCalculator {

    static final double[] PART_A_LIMITS = { 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000, 9995 };
    static final double[] PART_A_TICKS = { 0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5 };
    static final double[] PART_B_LIMITS = { 1, 5, 10, 20, 100, 200, 500, 1000, 2000, 5000, 9995 };
    static final double[] PART_B_TICKS = { 0.001, 0.002, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2 };
    static final double EPSILON = 1e-9;

    /** The step of the band that price lies in, or that it starts when it sits on a limit (moving up). */
    static double stepUp(double[] limits, double[] ticks, double price) {
        for (int i = 0; i < limits.length; i++) {
            if (price < limits[i] - EPSILON) {
                return ticks[i];
            }
        }
        return ticks[ticks.length - 1];
    }

    /** The step of the band that price lies in, or that it ends when it sits on a limit (moving down). */
    static double stepDown(double[] limits, double[] ticks, double price) {
        for (int i = 0; i < limits.length; i++) {
            if (price <= limits[i] + EPSILON) {
                return ticks[i];
            }
        }
        return ticks[ticks.length - 1];
    }

    static boolean isPartB(String table) {
        String code = table.trim();
        return code.equals("03") || code.equals("3") || code.equalsIgnoreCase("B");
    }

    /** Step up from price under the spread table that the price feed names (field 210); 0 if none. */
    public static double tickUpBySpread(String table, double price) {
        if (table == null || table.trim().length() == 0) {
            return 0;
        }
        return isPartB(table) ? stepUp(PART_B_LIMITS, PART_B_TICKS, price) : stepUp(PART_A_LIMITS, PART_A_TICKS, price);
    }

    public static double tickDownBySpread(String table, double price) {
        if (table == null || table.trim().length() == 0) {
            return 0;
        }
        return isPartB(table) ? stepDown(PART_B_LIMITS, PART_B_TICKS, price) : stepDown(PART_A_LIMITS, PART_A_TICKS, price);
    }

    public static double tickUp(String exchange, double price) {
        if (exchange == null || exchange.equals("HKEX")) {
            return stepUp(PART_A_LIMITS, PART_A_TICKS, price);
        }
        if (exchange.equals("US")) {
            return price < 1 - EPSILON ? 0.0001 : 0.01;
        }
        return 0.01;
    }

    public static double tickDown(String exchange, double price) {
        if (exchange == null || exchange.equals("HKEX")) {
            return stepDown(PART_A_LIMITS, PART_A_TICKS, price);
        }
        if (exchange.equals("US")) {
            return price <= 1 + EPSILON ? 0.0001 : 0.01;
        }
        return 0.01;
    }

    public static double getTickAbove(String exchange, double price) {
        return tickUp(exchange, price);
    }

    public static double getTickBelow(String exchange, double price) {
        return tickDown(exchange, price);
    }

    /** The spread (step) at a queue price of the exchange. */
    public static double spreadForExchange(String exchange, double price) {
        return tickUp(exchange, price);
    }

    public static double spreadForTable(String table, double price) {
        return tickUpBySpread(table, price);
    }

    /** Remembers the product whose quote was asked for last. */
    public static void updateLastProduct(String exchange, String productCode) {
        ProductSelection selection = ProductSelection.getInstance();
        selection.setExchange_code(exchange);
        selection.setProduct_code(productCode);
    }
}
