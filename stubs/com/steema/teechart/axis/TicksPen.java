/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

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
