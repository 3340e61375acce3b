package checks;

public final class StringChecks {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
