/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class PositionUnits extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final PositionUnits PIXELS = new PositionUnits(0);
	public static final PositionUnits PERCENT = new PositionUnits(1);

	private PositionUnits(int value) {
		super(value);
	}

	public static PositionUnits fromValue(int value) {
		switch (value) {
			case 0: return PIXELS;
			case 1: return PERCENT;
			default: return PIXELS;
		}
	}
}
