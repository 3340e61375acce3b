/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class DrawAllPointsStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final DrawAllPointsStyle FIRST = new DrawAllPointsStyle(0);
	public static final DrawAllPointsStyle MINMAX = new DrawAllPointsStyle(1);

	private DrawAllPointsStyle(int value) {
		super(value);
	}

	public static DrawAllPointsStyle fromValue(int value) {
		switch (value) {
			case 0: return FIRST;
			case 1: return MINMAX;
			default: return FIRST;
		}
	}
}
