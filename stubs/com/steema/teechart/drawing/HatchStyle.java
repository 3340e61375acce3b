/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class HatchStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final HatchStyle HORIZONTAL = new HatchStyle(0);
	public static final HatchStyle VERTICAL = new HatchStyle(1);
	public static final HatchStyle FORWARDDIAGONAL = new HatchStyle(2);
	public static final HatchStyle BACKWARDDIAGONAL = new HatchStyle(3);
	public static final HatchStyle CROSS = new HatchStyle(4);
	public static final HatchStyle DIAGONALCROSS = new HatchStyle(5);
	public static final HatchStyle DIAGONALBRICK = new HatchStyle(6);
	public static final HatchStyle DIVOT = new HatchStyle(7);
	public static final HatchStyle LARGECONFETTI = new HatchStyle(8);
	public static final HatchStyle OUTLINEDDIAMOND = new HatchStyle(9);
	public static final HatchStyle PLAID = new HatchStyle(10);
	public static final HatchStyle SHINGLE = new HatchStyle(11);
	public static final HatchStyle SOLIDDIAMOND = new HatchStyle(12);
	public static final HatchStyle SPHERE = new HatchStyle(13);
	public static final HatchStyle TRELLIS = new HatchStyle(14);
	public static final HatchStyle WAVE = new HatchStyle(15);
	public static final HatchStyle WEAVE = new HatchStyle(16);
	public static final HatchStyle ZIGZAG = new HatchStyle(17);

	private HatchStyle(int value) {
		super(value);
	}

	public static HatchStyle fromValue(int value) {
		switch (value) {
			case 0: return HORIZONTAL;
			case 1: return VERTICAL;
			case 2: return FORWARDDIAGONAL;
			case 3: return BACKWARDDIAGONAL;
			case 4: return CROSS;
			case 5: return DIAGONALCROSS;
			case 6: return DIAGONALBRICK;
			case 7: return DIVOT;
			case 8: return LARGECONFETTI;
			case 9: return OUTLINEDDIAMOND;
			case 10: return PLAID;
			case 11: return SHINGLE;
			case 12: return SOLIDDIAMOND;
			case 13: return SPHERE;
			case 14: return TRELLIS;
			case 15: return WAVE;
			case 16: return WEAVE;
			case 17: return ZIGZAG;
			default: return HORIZONTAL;
		}
	}
}
