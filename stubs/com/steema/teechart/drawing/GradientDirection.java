/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public final class GradientDirection extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final GradientDirection VERTICAL = new GradientDirection(0);
	public static final GradientDirection HORIZONTAL = new GradientDirection(1);
	public static final GradientDirection FORWARDDIAGONAL = new GradientDirection(2);
	public static final GradientDirection BACKDIAGONAL = new GradientDirection(3);
	public static final GradientDirection RADIAL = new GradientDirection(4);

	private GradientDirection(int value) {
		super(value);
	}

	public static GradientDirection fromValue(int value) {
		switch (value) {
			case 0: return VERTICAL;
			case 1: return HORIZONTAL;
			case 2: return FORWARDDIAGONAL;
			case 3: return BACKDIAGONAL;
			case 4: return RADIAL;
			default: return VERTICAL;
		}
	}
}
