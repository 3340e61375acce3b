package app.util.format;

public final class NumberFormatter {

    public static String formatDecimal(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatQuantity(String text) {
        return formatting.NumberFormatter.format(0, text.replaceAll("[^0-9,]", ""));
    }
}
