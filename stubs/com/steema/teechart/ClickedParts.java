/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public final class ClickedParts extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final ClickedParts NONE = new ClickedParts(0);
	public static final ClickedParts LEGEND = new ClickedParts(1);
	public static final ClickedParts AXIS = new ClickedParts(2);
	public static final ClickedParts SERIES = new ClickedParts(3);
	public static final ClickedParts TITLE = new ClickedParts(4);
	public static final ClickedParts FOOT = new ClickedParts(5);
	public static final ClickedParts CHARTRECT = new ClickedParts(6);
	public static final ClickedParts SUBTITLE = new ClickedParts(7);
	public static final ClickedParts SUBFOOT = new ClickedParts(8);
	public static final ClickedParts AXISTITLE = new ClickedParts(9);

	private ClickedParts(int value) {
		super(value);
	}

	public static ClickedParts fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return LEGEND;
			case 2: return AXIS;
			case 3: return SERIES;
			case 4: return TITLE;
			case 5: return FOOT;
			case 6: return CHARTRECT;
			case 7: return SUBTITLE;
			case 8: return SUBFOOT;
			case 9: return AXISTITLE;
			default: return NONE;
		}
	}
}
