/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.drawing.Point;

/** Where a mark's box and its arrow go. */
public class SeriesMarksPosition {

	public Point leftTop = new Point();
	public Point arrowFrom = new Point();
	public Point arrowTo = new Point();
	public int width;
	public int height;
	public boolean custom;
}
