/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

public final class LegendAlignment extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final LegendAlignment LEFT = new LegendAlignment(0);
	public static final LegendAlignment RIGHT = new LegendAlignment(1);
	public static final LegendAlignment TOP = new LegendAlignment(2);
	public static final LegendAlignment BOTTOM = new LegendAlignment(3);

	private LegendAlignment(int value) {
		super(value);
	}

	public static LegendAlignment fromValue(int value) {
		switch (value) {
			case 0: return LEFT;
			case 1: return RIGHT;
			case 2: return TOP;
			case 3: return BOTTOM;
			default: return LEFT;
		}
	}
}
