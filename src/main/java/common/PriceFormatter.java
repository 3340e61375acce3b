package common;

public final class PriceFormatter {

    public static String formatAmount(double amount) {
        return app.common.PriceFormatter.formatAmount(amount, 2);
    }
}
