package text;

/** Small string helpers. */
public final class StringUtils {

	private StringUtils() {
	}

	public static String concat(String a, String b, String c) {
		return a + b + c;
	}
}
