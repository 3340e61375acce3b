package naming;

public final class NameUtils {

    /** The extra's name: prefix (the package or its context), then suffix. */
    public static String buildPrefixedName(Object prefix, StringBuilder builder, String suffix) {
        return builder.append(prefix).append(suffix).toString();
    }
}
