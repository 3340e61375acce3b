package textutils;

public final class StringUtils {

    public static String defaultIfBlank(String prefix, String value) {
        return value == null ? prefix : prefix + value;
    }
}
