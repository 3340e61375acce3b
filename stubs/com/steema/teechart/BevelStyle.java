/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class BevelStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final BevelStyle NONE = new BevelStyle(0);
	public static final BevelStyle LOWERED = new BevelStyle(1);
	public static final BevelStyle RAISED = new BevelStyle(2);

	private BevelStyle(int value) {
		super(value);
	}

	public static BevelStyle fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return LOWERED;
			case 2: return RAISED;
			default: return NONE;
		}
	}
}
