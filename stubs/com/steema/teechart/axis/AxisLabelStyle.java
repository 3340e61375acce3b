/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

public final class AxisLabelStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final AxisLabelStyle AUTO = new AxisLabelStyle(0);
	public static final AxisLabelStyle NONE = new AxisLabelStyle(1);
	public static final AxisLabelStyle VALUE = new AxisLabelStyle(2);
	public static final AxisLabelStyle MARK = new AxisLabelStyle(3);
	public static final AxisLabelStyle TEXT = new AxisLabelStyle(4);

	private AxisLabelStyle(int value) {
		super(value);
	}

	public static AxisLabelStyle fromValue(int value) {
		switch (value) {
			case 0: return AUTO;
			case 1: return NONE;
			case 2: return VALUE;
			case 3: return MARK;
			case 4: return TEXT;
			default: return AUTO;
		}
	}
}
