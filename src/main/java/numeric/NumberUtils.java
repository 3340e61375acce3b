package numeric;

/** Small number helpers. */
public final class NumberUtils {

	private NumberUtils() {
	}

	/** offset + round(a * b). */
	public static int scaleAdd(double a, double b, int offset) {
		return offset + (int) Math.round(a * b);
	}
}
