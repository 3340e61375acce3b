/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

public final class LegendSymbolPosition extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final LegendSymbolPosition LEFT = new LegendSymbolPosition(0);
	public static final LegendSymbolPosition RIGHT = new LegendSymbolPosition(1);

	private LegendSymbolPosition(int value) {
		super(value);
	}

	public static LegendSymbolPosition fromValue(int value) {
		switch (value) {
			case 0: return LEFT;
			case 1: return RIGHT;
			default: return LEFT;
		}
	}
}
