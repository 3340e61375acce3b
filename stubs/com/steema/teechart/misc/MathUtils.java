/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.misc;

public final class MathUtils {

	private MathUtils() {
	}

	public static int round(double value) {
		return (int) Math.round(value);
	}

	public static int round(int value) {
		return value;
	}
}
