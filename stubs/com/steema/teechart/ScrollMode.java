/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class ScrollMode extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final ScrollMode NONE = new ScrollMode(0);
	public static final ScrollMode HORIZONTAL = new ScrollMode(1);
	public static final ScrollMode VERTICAL = new ScrollMode(2);
	public static final ScrollMode BOTH = new ScrollMode(3);

	private ScrollMode(int value) {
		super(value);
	}

	public static ScrollMode fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return HORIZONTAL;
			case 2: return VERTICAL;
			case 3: return BOTH;
			default: return NONE;
		}
	}
}
