package common;

public final class NumberFormatter {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
