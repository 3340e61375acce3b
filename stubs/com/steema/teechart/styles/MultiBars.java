/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class MultiBars extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final MultiBars NONE = new MultiBars(0);
	public static final MultiBars SIDE = new MultiBars(1);
	public static final MultiBars STACKED = new MultiBars(2);
	public static final MultiBars STACKED100 = new MultiBars(3);
	public static final MultiBars SIDEALL = new MultiBars(4);
	public static final MultiBars SELFSTACK = new MultiBars(5);

	private MultiBars(int value) {
		super(value);
	}

	public static MultiBars fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return SIDE;
			case 2: return STACKED;
			case 3: return STACKED100;
			case 4: return SIDEALL;
			case 5: return SELFSTACK;
			default: return NONE;
		}
	}
}
