package util;

import android.content.IntentFilter;
import android.widget.TextView;

import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;

/** Small helpers shared by the chart code. */
public final class StringUtils {

	private StringUtils() {
	}

	/** origin + round(scale * value). */
	public static int scaleAndOffset(double scale, double value, int origin) {
		return origin + (int) Math.round(scale * value);
	}

	/** offset + round(a * b). */
	public static int offsetByProduct(double a, double b, int offset) {
		return offset + (int) Math.round(a * b);
	}

	/** offset - round(a * b). */
	public static int offsetByNegatedProduct(double a, double b, int offset) {
		return offset - (int) Math.round(a * b);
	}

	/** offset + (a - b) / divisor. */
	public static int offsetByQuotient(int a, int b, int divisor, int offset) {
		return offset + (a - b) / divisor;
	}

	/** offset + (a - b) / divisor, half-way between two positions when divisor is 2. */
	public static int scaleBetween(int a, int b, int divisor, int offset) {
		return offset + (a - b) / divisor;
	}

	/** offset + round(value * factor). */
	public static int scaledOffset(double value, double factor, int offset) {
		return offset + (int) Math.round(value * factor);
	}

	/** (a * b + c) * scale. */
	public static double scaledSum(double a, double b, double c, double scale) {
		return (a * b + c) * scale;
	}

	/** base - round(distance * fraction): from base toward the other end by a fraction. */
	public static int interpolate(double distance, double fraction, int base) {
		return base - (int) Math.round(distance * fraction);
	}

	/** Day number of a calendar cell: whole rows after the first one plus the column. */
	public static int dayIndex(int row, int firstRow, int columns, int column) {
		return (row - firstRow) * columns + column;
	}

	/** Adds the named sub-charts to a gallery, in order. */
	public static void addGalleryEntries(String first, Gallery gallery, String second, String third, String fourth) {
		gallery.createSubChart(Language.getString(first));
		gallery.createSubChart(Language.getString(second));
		gallery.createSubChart(Language.getString(third));
		gallery.createSubChart(Language.getString(fourth));
	}

	public static void addSubGalleries(String first, Gallery gallery, String second, String third, String fourth) {
		addGalleryEntries(first, gallery, second, third, fourth);
	}

	public static void addSubGalleryItems(String first, Gallery gallery, String second, String third, String fourth) {
		addGalleryEntries(first, gallery, second, third, fourth);
	}

	/** The amount with up to decimals places, grouped, after the builder's text (e.g. "$"). */
	public static String appendFormatted(String value, int decimals, StringBuilder builder) {
		return builder.append(formatting.NumberFormatter.formatWithDecimals(decimals, value)).toString();
	}

	public static String appendParam(String url, String param) {
		return url + param;
	}

	public static String combine(String a, String b) {
		return a + b;
	}

	public static String concat(String a, String b) {
		return a + b;
	}

	public static String concat(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	public static String join(String a, String b, String c) {
		return a + b + c;
	}

	public static IntentFilter createIntentFilter(String action) {
		return new IntentFilter(action);
	}

	public static IntentFilter newIntentFilter(String action) {
		return new IntentFilter(action);
	}

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	public static void setJoinedText(String a, String separator, String b, TextView view) {
		view.setText(a + separator + b);
	}

	/** The test data's text for item index: the prefix, then the index. */
	public static String randomText(int index, String prefix) {
		return prefix + index;
	}

	public static String withNumber(int number, String prefix) {
		return prefix + number;
	}
}
