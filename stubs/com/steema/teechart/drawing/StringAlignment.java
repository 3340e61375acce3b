/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class StringAlignment extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final StringAlignment NEAR = new StringAlignment(0);
	public static final StringAlignment CENTER = new StringAlignment(1);
	public static final StringAlignment FAR = new StringAlignment(2);

	private StringAlignment(int value) {
		super(value);
	}

	public static StringAlignment fromValue(int value) {
		switch (value) {
			case 0: return NEAR;
			case 1: return CENTER;
			case 2: return FAR;
			default: return NEAR;
		}
	}
}
