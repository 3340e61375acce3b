/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** Axis date-time increments, in days, from one millisecond up to one century. */
public final class DateTimeStep {

	private static final double MS = 1.0 / 86400000.0;
	private static final double SECOND = 1.0 / 86400.0;
	private static final double MINUTE = 1.0 / 1440.0;
	private static final double HOUR = 1.0 / 24.0;

	public static final double[] STEP = {
		MS, 5 * SECOND, 10 * SECOND, 15 * SECOND, 30 * SECOND, MINUTE, 5 * MINUTE, 10 * MINUTE,
		15 * MINUTE, 30 * MINUTE, HOUR, 2 * HOUR, 6 * HOUR, 12 * HOUR, 1, 2, 3, 7, 15, 30, 61, 91,
		122, 183, 365, 36500
	};

	private DateTimeStep() {
	}
}
