/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class TreatNullsStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final TreatNullsStyle SKIP = new TreatNullsStyle(0);
	public static final TreatNullsStyle IGNORE = new TreatNullsStyle(1);
	public static final TreatNullsStyle DONOTPAINT = new TreatNullsStyle(2);

	private TreatNullsStyle(int value) {
		super(value);
	}

	public static TreatNullsStyle fromValue(int value) {
		switch (value) {
			case 0: return SKIP;
			case 1: return IGNORE;
			case 2: return DONOTPAINT;
			default: return SKIP;
		}
	}
}
