package app.util;

public final class StringChecks {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
