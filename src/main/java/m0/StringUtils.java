package m0;

/** Small string helpers. */
public final class StringUtils {

	private StringUtils() {
	}

	public static String concat(String a, String b, String c) {
		return a + b + c;
	}

	public static String prefix(String prefix, String s) {
		return prefix + s;
	}

	public static String suffix(String s, String suffix) {
		return s + suffix;
	}
}
