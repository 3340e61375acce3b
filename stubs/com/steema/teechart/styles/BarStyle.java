/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class BarStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final BarStyle RECTANGLE = new BarStyle(0);
	public static final BarStyle PYRAMID = new BarStyle(1);
	public static final BarStyle INVPYRAMID = new BarStyle(2);
	public static final BarStyle CYLINDER = new BarStyle(3);
	public static final BarStyle ELLIPSE = new BarStyle(4);
	public static final BarStyle ARROW = new BarStyle(5);
	public static final BarStyle RECTGRADIENT = new BarStyle(6);
	public static final BarStyle CONE = new BarStyle(7);

	private BarStyle(int value) {
		super(value);
	}

	public static BarStyle fromValue(int value) {
		switch (value) {
			case 0: return RECTANGLE;
			case 1: return PYRAMID;
			case 2: return INVPYRAMID;
			case 3: return CYLINDER;
			case 4: return ELLIPSE;
			case 5: return ARROW;
			case 6: return RECTGRADIENT;
			case 7: return CONE;
			default: return RECTANGLE;
		}
	}
}
