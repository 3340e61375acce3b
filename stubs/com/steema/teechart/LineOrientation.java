/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class LineOrientation extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final LineOrientation POINT = new LineOrientation(0);
	public static final LineOrientation HORIZONTAL = new LineOrientation(1);
	public static final LineOrientation VERTICAL = new LineOrientation(2);

	private LineOrientation(int value) {
		super(value);
	}

	public static LineOrientation fromValue(int value) {
		switch (value) {
			case 0: return POINT;
			case 1: return HORIZONTAL;
			case 2: return VERTICAL;
			default: return POINT;
		}
	}
}
