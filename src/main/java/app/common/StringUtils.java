package app.common;

public final class StringUtils {

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }
}
