/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class DashStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final DashStyle SOLID = new DashStyle(0);
	public static final DashStyle DASH = new DashStyle(1);
	public static final DashStyle DOT = new DashStyle(2);
	public static final DashStyle DASHDOT = new DashStyle(3);
	public static final DashStyle DASHDOTDOT = new DashStyle(4);

	private DashStyle(int value) {
		super(value);
	}

	public static DashStyle fromValue(int value) {
		switch (value) {
			case 0: return SOLID;
			case 1: return DASH;
			case 2: return DOT;
			case 3: return DASHDOT;
			case 4: return DASHDOTDOT;
			default: return SOLID;
		}
	}
}
