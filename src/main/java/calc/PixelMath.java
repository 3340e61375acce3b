package calc;

/** Small pixel arithmetic helpers. */
public final class PixelMath {

	private PixelMath() {
	}

	/** offset + (size - inner) / divisor: inner centred in size. */
	public static int centered(int size, int inner, int divisor, int offset) {
		return offset + (size - inner) / divisor;
	}

	/** offset + round(a * b). */
	public static int addScaled(double a, double b, int offset) {
		return offset + (int) Math.round(a * b);
	}

	/** offset - round(a * b). */
	public static int subtractScaled(double a, double b, int offset) {
		return offset - (int) Math.round(a * b);
	}
}
