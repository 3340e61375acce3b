/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class VerticalAxis extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final VerticalAxis LEFT = new VerticalAxis(0);
	public static final VerticalAxis RIGHT = new VerticalAxis(1);
	public static final VerticalAxis BOTH = new VerticalAxis(2);
	public static final VerticalAxis CUSTOM = new VerticalAxis(3);

	private VerticalAxis(int value) {
		super(value);
	}

	public static VerticalAxis fromValue(int value) {
		switch (value) {
			case 0: return LEFT;
			case 1: return RIGHT;
			case 2: return BOTH;
			case 3: return CUSTOM;
			default: return LEFT;
		}
	}
}
