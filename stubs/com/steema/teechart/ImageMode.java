/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class ImageMode extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final ImageMode NORMAL = new ImageMode(0);
	public static final ImageMode STRETCH = new ImageMode(1);
	public static final ImageMode TILE = new ImageMode(2);
	public static final ImageMode CENTER = new ImageMode(3);

	private ImageMode(int value) {
		super(value);
	}

	public static ImageMode fromValue(int value) {
		switch (value) {
			case 0: return NORMAL;
			case 1: return STRETCH;
			case 2: return TILE;
			case 3: return CENTER;
			default: return NORMAL;
		}
	}
}
