/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import java.util.Random;

/** An ARGB colour; EMPTY means "no colour set". */
public class Color implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private static final Random RANDOM = new Random();

	public static final Color EMPTY = new Color(0, true);
	public static final Color TRANSPARENT = new Color(0x00FFFFFF);
	public static final Color transparent = TRANSPARENT;
	public static final Color BLACK = new Color(0xFF000000);
	public static final Color black = BLACK;
	public static final Color WHITE = new Color(0xFFFFFFFF);
	public static final Color white = WHITE;
	public static final Color RED = new Color(0xFFFF0000);
	public static final Color red = RED;
	public static final Color GREEN = new Color(0xFF008000);
	public static final Color green = GREEN;
	public static final Color BLUE = new Color(0xFF0000FF);
	public static final Color YELLOW = new Color(0xFFFFFF00);
	public static final Color yellow = YELLOW;
	public static final Color SILVER = new Color(0xFFC0C0C0);
	public static final Color GRAY = new Color(0xFF808080);
	public static final Color DARK_GRAY = new Color(0xFFA9A9A9);
	public static final Color lightGray = new Color(0xFFD3D3D3);
	public static final Color NAVY = new Color(0xFF000080);
	public static final Color TEAL = new Color(0xFF008080);
	public static final Color PURPLE = new Color(0xFF800080);
	public static final Color OLIVE = new Color(0xFF808000);
	public static final Color MAROON = new Color(0xFF800000);
	public static final Color LIME = new Color(0xFF00FF00);
	public static final Color FUCHSIA = new Color(0xFFFF00FF);
	public static final Color AQUA = new Color(0xFF00FFFF);
	public static final Color SKY_BLUE = new Color(0xFF87CEEB);
	public static final Color INDIGO = new Color(0xFF4B0082);
	public static final Color GREEN_YELLOW = new Color(0xFFADFF2F);
	public static final Color GOLD = new Color(0xFFFFD700);
	public static final Color BISQUE = new Color(0xFFFFE4C4);

	private final int argb;
	private final boolean empty;

	private Color(int argb, boolean empty) {
		this.argb = argb;
		this.empty = empty;
	}

	public Color(int argb) {
		this(argb, false);
	}

	public Color(int r, int g, int b) {
		this(0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public Color(int a, int r, int g, int b) {
		this(((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public static Color fromArgb(int argb) {
		return new Color(argb);
	}

	public static Color fromArgb(int r, int g, int b) {
		return new Color(r, g, b);
	}

	public static Color fromArgb(int a, int r, int g, int b) {
		return new Color(a, r, g, b);
	}

	public static Color fromArgb(int a, Color c) {
		return new Color(a, c.getRed(), c.getGreen(), c.getBlue());
	}

	public static Color random() {
		return new Color(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
	}

	/** Transparency in percent (0 opaque, 100 invisible). */
	public static int transparencyOf(Color c) {
		return (int) Math.round((255 - c.getAlpha()) * 100.0 / 255.0);
	}

	public int getRGB() { return argb; }
	public int getAlpha() { return (argb >>> 24) & 0xFF; }
	public int getRed() { return (argb >> 16) & 0xFF; }
	public int getGreen() { return (argb >> 8) & 0xFF; }
	public int getBlue() { return argb & 0xFF; }

	public boolean isEmpty() { return empty; }
	public boolean isNull() { return empty; }

	/** This colour with a transparency in percent; no colour stays no colour. */
	public Color transparentColor(int transparency) {
		if (empty)
			return this;
		int alpha = 255 - (int) Math.round(transparency * 255.0 / 100.0);
		return new Color(Math.max(0, Math.min(255, alpha)), getRed(), getGreen(), getBlue());
	}

	/** This colour darkened by an amount (0..255). */
	public Color applyDark(int amount) {
		return new Color(getAlpha(), Math.max(0, getRed() - amount), Math.max(0, getGreen() - amount),
				Math.max(0, getBlue() - amount));
	}

	/** This colour brightened by an amount (0..255). */
	public Color applyBright(int amount) {
		return new Color(getAlpha(), Math.min(255, getRed() + amount), Math.min(255, getGreen() + amount),
				Math.min(255, getBlue() + amount));
	}

	public boolean equals(Object o) {
		return (o instanceof Color) && ((Color) o).argb == argb && ((Color) o).empty == empty;
	}

	public int hashCode() { return argb; }

	public String toString() { return empty ? "Empty" : String.format("#%08X", argb); }
}
