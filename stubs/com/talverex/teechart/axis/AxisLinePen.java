/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;

public class AxisLinePen extends ChartPen {

	private static final long serialVersionUID = 1L;

	public AxisLinePen(IBaseChart c) {
		super(c, Color.BLACK);
		width = 2;
	}
}
