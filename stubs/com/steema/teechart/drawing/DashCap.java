/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class DashCap extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final DashCap FLAT = new DashCap(0);
	public static final DashCap ROUND = new DashCap(1);
	public static final DashCap SQUARE = new DashCap(2);

	private DashCap(int value) {
		super(value);
	}

	public static DashCap fromValue(int value) {
		switch (value) {
			case 0: return FLAT;
			case 1: return ROUND;
			case 2: return SQUARE;
			default: return FLAT;
		}
	}
}
