/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

public class AxisLinePen extends ChartPen {

	private static final long serialVersionUID = 1L;

	public AxisLinePen(IBaseChart c) {
		super(c, Color.BLACK);
		width = 2;
	}
}
