/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class HorizontalAxis extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final HorizontalAxis BOTTOM = new HorizontalAxis(0);
	public static final HorizontalAxis TOP = new HorizontalAxis(1);
	public static final HorizontalAxis BOTH = new HorizontalAxis(2);
	public static final HorizontalAxis CUSTOM = new HorizontalAxis(3);

	private HorizontalAxis(int value) {
		super(value);
	}

	public static HorizontalAxis fromValue(int value) {
		switch (value) {
			case 0: return BOTTOM;
			case 1: return TOP;
			case 2: return BOTH;
			case 3: return CUSTOM;
			default: return BOTTOM;
		}
	}
}
