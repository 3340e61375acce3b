package text;

import android.widget.TextView;

/** Small string helpers. */
public final class StringUtils {

	private StringUtils() {
	}

	public static String concat(String a, String b, String c) {
		return a + b + c;
	}

	public static String concat(String a, String b) {
		return a + b;
	}

	public static String concatAll(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	public static String join(String a, String b) {
		return a + b;
	}

	public static String join(String a, String b, String c) {
		return a + b + c;
	}

	/** prefix (the package or its context), then suffix: an extra's name. */
	public static String buildString(Object prefix, StringBuilder builder, String suffix) {
		return builder.append(prefix).append(suffix).toString();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static void setConcatenatedText(String a, String separator, String b, TextView view) {
		view.setText(a + separator + b);
	}
}
