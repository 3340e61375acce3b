package app.numbers;

public final class NumberFormatter {

    public static double parseDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }
}
