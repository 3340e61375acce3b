/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;

/** The pen of an axis' ticks, with their length in pixels. */
public class TicksPen extends ChartPen {

	private static final long serialVersionUID = 1L;

	public int length;
	public int defaultLength;

	public TicksPen(IBaseChart c) {
		super(c, Color.DARK_GRAY);
	}

	public int getLength() { return length; }
	public void setLength(int value) { length = setIntegerProperty(length, value); }
}
