/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.IGraphics3D;

/** The error values of a 3D error series, one list a side, and how they are drawn. */
public class ChartErrors3D extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final ValueList left;
	private final ValueList right;
	private final ValueList top;
	private final ValueList bottom;
	private final ValueList front;
	private final ValueList back;
	private final ErrorsFormat3D format;
	private int size = 100;
	private ErrorWidthUnit errorSizeUnits = ErrorWidthUnit.PERCENT;

	public ChartErrors3D(Series s) {
		super(s.getChart());
		left = new ValueList(s, "ErrorLeft");
		right = new ValueList(s, "ErrorRight");
		top = new ValueList(s, "ErrorTop");
		bottom = new ValueList(s, "ErrorBottom");
		front = new ValueList(s, "ErrorFront");
		back = new ValueList(s, "ErrorBack");
		format = new ErrorsFormat3D(s.getChart());
	}

	/** Draws the next error bars with this pen. */
	public void preparePen(int valueIndex, ChartPen pen) {
		chart.getGraphics3D().setPen(pen);
	}

	/**
	 * A bar from (x, y) to length pixels before it (left or up; negative: right or down),
	 * horizontal or vertical, ended by a cap width pixels to each side, at depth z.
	 */
	public void drawError(int x, int y, int length, int width, int z, boolean horizontal) {
		IGraphics3D g = chart.getGraphics3D();
		if (horizontal) {
			g.line(x, y, x - length, y, z);
			g.line(x - length, y - width, x - length, y + width, z);
		} else {
			g.line(x, y, x, y - length, z);
			g.line(x - width, y - length, x + width, y - length, z);
		}
	}

	/** A bar in depth from z to z - length, ended by a vertical cap. */
	public void drawZError(int x, int y, int z, int length, int width) {
		IGraphics3D g = chart.getGraphics3D();
		g.line(x, y, z, x, y, z - length);
		g.line(x, y - width, z - length, x, y + width, z - length);
	}

	public ValueList getLeft() { return left; }
	public ValueList getRight() { return right; }
	public ValueList getTop() { return top; }
	public ValueList getBottom() { return bottom; }
	public ValueList getFront() { return front; }
	public ValueList getBack() { return back; }
	public ErrorsFormat3D getFormat() { return format; }
	public int getSize() { return size; }
	public void setSize(int value) { size = setIntegerProperty(size, value); }
	public ErrorWidthUnit getErrorSizeUnits() { return errorSizeUnits; }
	public void setErrorSizeUnits(ErrorWidthUnit value) { errorSizeUnits = value; invalidate(); }
}
