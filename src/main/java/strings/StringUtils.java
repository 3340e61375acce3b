package strings;

/** The app's string joins (the chart's VML export, which also named this class, is left out of the build). */
public final class StringUtils {

    public static String b(String a, String b) {
        return a + b;
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    /** builder's text, then a and b. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
