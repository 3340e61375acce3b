package strings;

/** Small string-building helpers. */
public final class StringUtils {

	private StringUtils() {
	}

	/** The builder's text, then a number, then a text. */
	public static String concatInt(int value, StringBuilder builder, String after) {
		return builder.append(value).append(after).toString();
	}

	/** The builder's text, then two texts. */
	public static String concat(StringBuilder builder, String a, String b) {
		return builder.append(a).append(b).toString();
	}

	/** A builder holding three texts. */
	public static StringBuilder attribute(String a, String b, String c) {
		return new StringBuilder(a).append(b).append(c);
	}

	public static String combine(String a, String b) {
		return a + b;
	}

	public static String concat(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}
}
