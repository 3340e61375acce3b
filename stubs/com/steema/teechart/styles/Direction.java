/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class Direction extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final Direction HORIZ = new Direction(0);
	public static final Direction VERT = new Direction(1);
	public static final Direction DEPTH = new Direction(2);
	public static final Direction HORIZONTAL = new Direction(3);
	public static final Direction VERTICAL = new Direction(4);
	public static final Direction FORWARDDIAGONAL = new Direction(5);
	public static final Direction BACKDIAGONAL = new Direction(6);
	public static final Direction RADIAL = new Direction(7);

	private Direction(int value) {
		super(value);
	}

	public static Direction fromValue(int value) {
		switch (value) {
			case 0: return HORIZ;
			case 1: return VERT;
			case 2: return DEPTH;
			case 3: return HORIZONTAL;
			case 4: return VERTICAL;
			case 5: return FORWARDDIAGONAL;
			case 6: return BACKDIAGONAL;
			case 7: return RADIAL;
			default: return HORIZ;
		}
	}
}
