/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class ErrorWidthUnit extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final ErrorWidthUnit PERCENT = new ErrorWidthUnit(0);
	public static final ErrorWidthUnit PIXELS = new ErrorWidthUnit(1);

	private ErrorWidthUnit(int value) {
		super(value);
	}

	public static ErrorWidthUnit fromValue(int value) {
		switch (value) {
			case 0: return PERCENT;
			case 1: return PIXELS;
			default: return PERCENT;
		}
	}
}
