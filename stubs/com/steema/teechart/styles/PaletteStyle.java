/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class PaletteStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final PaletteStyle PALE = new PaletteStyle(0);
	public static final PaletteStyle STRONG = new PaletteStyle(1);
	public static final PaletteStyle GRAYSCALE = new PaletteStyle(2);
	public static final PaletteStyle INVERTED_GRAYSCALE = new PaletteStyle(3);
	public static final PaletteStyle RAINBOW = new PaletteStyle(4);

	private PaletteStyle(int value) {
		super(value);
	}

	public static PaletteStyle fromValue(int value) {
		switch (value) {
			case 0: return PALE;
			case 1: return STRONG;
			case 2: return GRAYSCALE;
			case 3: return INVERTED_GRAYSCALE;
			case 4: return RAINBOW;
			default: return PALE;
		}
	}
}
