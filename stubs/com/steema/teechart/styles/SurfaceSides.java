/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

/** The sides of an iso-surface: their pen, and whether they show the palette levels. */
public class SurfaceSides extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final ChartPen pen;
	private boolean levels;

	public SurfaceSides(Series s) {
		super(s.getChart());
		pen = new ChartPen(chart, Color.BLACK, false);
	}

	public ChartPen getPen() { return pen; }
	public boolean getLevels() { return levels; }
	public void setLevels(boolean value) { levels = setBooleanProperty(levels, value); }
}
