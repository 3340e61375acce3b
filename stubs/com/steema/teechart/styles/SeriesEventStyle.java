/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class SeriesEventStyle extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final SeriesEventStyle CHANGEACTIVE = new SeriesEventStyle(0);
	public static final SeriesEventStyle CHANGECOLOR = new SeriesEventStyle(1);
	public static final SeriesEventStyle CHANGETITLE = new SeriesEventStyle(2);
	public static final SeriesEventStyle ADD = new SeriesEventStyle(3);
	public static final SeriesEventStyle REMOVE = new SeriesEventStyle(4);
	public static final SeriesEventStyle SWAP = new SeriesEventStyle(5);

	private SeriesEventStyle(int value) {
		super(value);
	}

	public static SeriesEventStyle fromValue(int value) {
		switch (value) {
			case 0: return CHANGEACTIVE;
			case 1: return CHANGECOLOR;
			case 2: return CHANGETITLE;
			case 3: return ADD;
			case 4: return REMOVE;
			case 5: return SWAP;
			default: return CHANGEACTIVE;
		}
	}
}
