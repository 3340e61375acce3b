/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

public final class AnnotationPosition extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final AnnotationPosition LEFTTOP = new AnnotationPosition(0);
	public static final AnnotationPosition LEFTBOTTOM = new AnnotationPosition(1);
	public static final AnnotationPosition RIGHTTOP = new AnnotationPosition(2);
	public static final AnnotationPosition RIGHTBOTTOM = new AnnotationPosition(3);
	public static final AnnotationPosition CENTER = new AnnotationPosition(4);

	private AnnotationPosition(int value) {
		super(value);
	}

	public static AnnotationPosition fromValue(int value) {
		switch (value) {
			case 0: return LEFTTOP;
			case 1: return LEFTBOTTOM;
			case 2: return RIGHTTOP;
			case 3: return RIGHTBOTTOM;
			case 4: return CENTER;
			default: return LEFTTOP;
		}
	}
}
