package format;

public final class PriceFormatter {

    /** A bank account number, all but its last digits masked. */
    public static String format(String account) {
        return app.common.PriceFormatter.formatAccountNumber(account);
    }

    public static String formatPrice(double price) {
        return app.common.PriceFormatter.formatPrice(price);
    }

    public static String formatAmount(double amount) {
        return app.common.PriceFormatter.formatCompact(amount);
    }

    public static String formatNumber(double value, int decimals) {
        return app.common.PriceFormatter.format(value, decimals);
    }

    public static String formatRatio(double value) {
        return app.common.PriceFormatter.format(value, 2);
    }
}
