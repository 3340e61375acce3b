/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;

/** The grid lines of an axis, drawn at the labels or between them (centered). */
public class GridPen extends ChartPen {

	private static final long serialVersionUID = 1L;

	public boolean centered;

	public GridPen(IBaseChart c) {
		super(c, Color.GRAY);
		setStyle(DashStyle.DOT);
	}

	public boolean getCentered() { return centered; }
	public void setCentered(boolean value) { centered = setBooleanProperty(centered, value); }
}
