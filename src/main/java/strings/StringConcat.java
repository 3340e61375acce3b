package strings;

public final class StringConcat {

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concatAll(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
