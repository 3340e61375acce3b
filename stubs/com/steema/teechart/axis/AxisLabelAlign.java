/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

public final class AxisLabelAlign extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final AxisLabelAlign DEFAULT = new AxisLabelAlign(0);
	public static final AxisLabelAlign OPPOSITE = new AxisLabelAlign(1);

	private AxisLabelAlign(int value) {
		super(value);
	}

	public static AxisLabelAlign fromValue(int value) {
		switch (value) {
			case 0: return DEFAULT;
			case 1: return OPPOSITE;
			default: return DEFAULT;
		}
	}
}
