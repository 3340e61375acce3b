/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class EdgeStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final EdgeStyle NONE = new EdgeStyle(0);
	public static final EdgeStyle CURVED = new EdgeStyle(1);
	public static final EdgeStyle FLAT = new EdgeStyle(2);

	private EdgeStyle(int value) {
		super(value);
	}

	public static EdgeStyle fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return CURVED;
			case 2: return FLAT;
			default: return NONE;
		}
	}
}
