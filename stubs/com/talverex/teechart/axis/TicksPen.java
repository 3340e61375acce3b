/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;

public class TicksPen extends ChartPen {

	public TicksPen(IBaseChart c) {
		super(c);
	}
}
