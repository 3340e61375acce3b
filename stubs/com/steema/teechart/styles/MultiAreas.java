/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class MultiAreas extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final MultiAreas NONE = new MultiAreas(0);
	public static final MultiAreas STACKED = new MultiAreas(1);
	public static final MultiAreas STACKED100 = new MultiAreas(2);

	private MultiAreas(int value) {
		super(value);
	}

	public static MultiAreas fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return STACKED;
			case 2: return STACKED100;
			default: return NONE;
		}
	}
}
