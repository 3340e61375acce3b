package com.steema.teechart.styles;

/** Small helpers. */
public final class TernaryHelpers {

	private TernaryHelpers() {
	}

	/** (a - b) / divisor + offset. */
	public static int divideAndAdd(int a, int b, int divisor, int offset) {
		return (a - b) / divisor + offset;
	}

	/** offset + round(value * factor). */
	public static int scaledSum(int value, double factor, int offset) {
		return offset + (int) Math.round(value * factor);
	}

	/** offset - round(value * factor). */
	public static int scaledOffset(int value, double factor, int offset) {
		return offset - (int) Math.round(value * factor);
	}

	/** The builder's text with a and b appended. */
	public static String appendPair(StringBuilder builder, String a, String b) {
		return builder.append(a).append(b).toString();
	}
}
