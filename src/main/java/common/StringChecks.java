package common;

public final class StringChecks {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
