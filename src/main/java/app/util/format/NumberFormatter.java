package app.util.format;

public final class NumberFormatter {

    public static String formatDecimal(int maxDecimals, String text) {
        return app.format.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatQuantity(String text) {
        return app.format.NumberFormatter.format(0, text.replaceAll("[^0-9,]", ""));
    }
}
