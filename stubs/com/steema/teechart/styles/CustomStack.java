/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class CustomStack extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final CustomStack NONE = new CustomStack(0);
	public static final CustomStack OVERLAP = new CustomStack(1);
	public static final CustomStack STACK = new CustomStack(2);
	public static final CustomStack STACK100 = new CustomStack(3);

	private CustomStack(int value) {
		super(value);
	}

	public static CustomStack fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return OVERLAP;
			case 2: return STACK;
			case 3: return STACK100;
			default: return NONE;
		}
	}
}
