/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

/** A grid of X by Z cells, each filled with the palette colour of its value (drawn flat here). */
public class Surface extends Custom3DGrid {

	private static final long serialVersionUID = 1L;

	protected Point[] points = { new Point(), new Point(), new Point(), new Point() };
	protected ChartPen sideLines;
	private ChartBrush sideBrush;
	private boolean wireFrame;
	private boolean dotFrame;

	public Surface() {
		this(null);
	}

	public Surface(IBaseChart c) {
		super(c);
		iNextXCell = 1;
		iNextZCell = 1;
		sideLines = new ChartPen(chart, Color.BLACK);
	}

	public ChartBrush getSideBrush() {
		if (sideBrush == null)
			sideBrush = new ChartBrush(chart, Color.WHITE, false);
		return sideBrush;
	}

	public ChartPen getSideLines() { return sideLines; }
	public boolean getWireFrame() { return wireFrame; }
	public void setWireFrame(boolean value) { wireFrame = setBooleanProperty(wireFrame, value); }
	public boolean getDotFrame() { return dotFrame; }
	public void setDotFrame(boolean value) { dotFrame = setBooleanProperty(dotFrame, value); }

	public boolean shouldDrawSides() {
		return sideBrush != null && sideBrush.getVisible();
	}

	/** An array of the given length: the one given when it fits. */
	public Point[] updateArray(int length, Point[] array) {
		if (array != null && array.length == length)
			return array;
		Point[] result = new Point[length];
		for (int t = 0; t < length; t++)
			result[t] = new Point();
		return result;
	}

	/** Finds the four corners of a cell, into points; false when a corner is missing. */
	public boolean fourGridIndex(int x, int z) {
		if (!existFourGridIndex(x, z))
			return false;
		int[] index = { valueIndex0, valueIndex1, valueIndex2, valueIndex3 };
		for (int t = 0; t < 4; t++) {
			points[t].x = calcXPos(index[t]);
			points[t].y = calcYPos(index[t]);
		}
		return true;
	}

	/** Fills one cell with the colour of its first corner's value. */
	public void drawCell(int x, int z) {
		if (!fourGridIndex(x, z))
			return;
		IGraphics3D g = chart.getGraphics3D();
		g.getBrush().setVisible(!wireFrame && !dotFrame);
		g.getBrush().setColor(getValueColor(valueIndex0));
		g.getPen().setColor(wireFrame ? getValueColor(valueIndex0) : Color.BLACK);
		g.getPen().setVisible(wireFrame || !dotFrame);
		g.polygon(points);
	}

	public void draw() {
		for (int x = 0; x < iNumXValues - iNextXCell; x++)
			for (int z = 0; z < iNumZValues - iNextZCell; z++)
				drawCell(x, z);
	}
}
