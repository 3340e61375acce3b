/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

/** The pens of the six error bars (left, right, top, bottom, front, back). */
public class ErrorsFormat3D {

	public IBaseChart IntChart;

	private final ChartPen left;
	private final ChartPen right;
	private final ChartPen top;
	private final ChartPen bottom;
	private final ChartPen front;
	private final ChartPen back;

	public ErrorsFormat3D(IBaseChart c) {
		IntChart = c;
		left = new ChartPen(c, Color.BLACK);
		right = new ChartPen(c, Color.BLACK);
		top = new ChartPen(c, Color.BLACK);
		bottom = new ChartPen(c, Color.BLACK);
		front = new ChartPen(c, Color.BLACK);
		back = new ChartPen(c, Color.BLACK);
	}

	public ChartPen getLeft() { return left; }
	public ChartPen getRight() { return right; }
	public ChartPen getTop() { return top; }
	public ChartPen getBottom() { return bottom; }
	public ChartPen getFront() { return front; }
	public ChartPen getBack() { return back; }
}
