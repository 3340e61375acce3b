/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;

/** Bars from the origin (0 by default) to each value, drawn plainly as rectangles. */
public class CustomBar extends Series {

	private static final long serialVersionUID = 1L;

	protected MultiBars iMultiBar = MultiBars.SIDE;
	protected int barWidthPercent = 70;
	protected boolean useOrigin = true;
	protected double origin;
	private BarStyle barStyle = BarStyle.RECTANGLE;
	private final ChartPen pen;
	private Rectangle barBounds = new Rectangle();

	public CustomBar() {
		this(null);
	}

	public CustomBar(IBaseChart c) {
		super(c);
		pen = new ChartPen(chart, Color.BLACK);
	}

	public ChartPen getPen() { return pen; }
	public Rectangle getBarBounds() { return barBounds; }
	public BarStyle getBarStyle() { return barStyle; }
	public void setBarStyle(BarStyle value) { barStyle = value; invalidate(); }
	public MultiBars getMultiBar() { return iMultiBar; }
	public void setMultiBar(MultiBars value) { iMultiBar = value; invalidate(); }
	public int getBarWidthPercent() { return barWidthPercent; }
	public void setBarWidthPercent(int value) { barWidthPercent = setIntegerProperty(barWidthPercent, value); }
	public boolean getUseOrigin() { return useOrigin; }
	public void setUseOrigin(boolean value) { useOrigin = setBooleanProperty(useOrigin, value); }
	public double getOrigin() { return origin; }
	public void setOrigin(double value) { origin = setDoubleProperty(origin, value); }

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (pen != null)
			pen.setChart(value);
	}

	/** The value a bar starts from. */
	public double pointOrigin(int valueIndex, boolean sumAll) {
		return useOrigin ? origin : getMandatoryAxis().getMinimum();
	}

	/** Bar thickness in pixels: a percent of the room each point has. */
	protected int barSize() {
		int points = Math.max(1, getLastVisible() - getFirstVisible() + 1);
		Rectangle r = chart.getChartRect();
		int room = (getYMandatory() ? r.width : r.height) / points;
		return Math.max(1, (int) Math.round(room * barWidthPercent * 0.01));
	}

	public void drawValue(int valueIndex) {
		if (isNull(valueIndex))
			return;
		if (getYMandatory())
			drawBar(valueIndex, calcXPos(valueIndex), calcYPos(valueIndex));
		else
			drawBar(valueIndex, calcXPos(valueIndex), calcYPos(valueIndex));
	}

	/** Draws one bar whose value end is at x (horizontal bars) or y (vertical bars). */
	public void drawBar(int valueIndex, int x, int y) {
		IGraphics3D g = chart.getGraphics3D();
		int size = barSize();
		if (getYMandatory()) {
			int o = calcYPosValue(pointOrigin(valueIndex, false));
			int left = x - size / 2;
			barBounds = Rectangle.fromLTRB(left, Math.min(y, o), left + size, Math.max(y, o));
		} else {
			int o = calcXPosValue(pointOrigin(valueIndex, false));
			int top = y - size / 2;
			barBounds = Rectangle.fromLTRB(Math.min(x, o), top, Math.max(x, o), top + size);
		}
		g.setBrush(getBrush());
		g.getBrush().setColor(getValueColor(valueIndex));
		g.setPen(pen);
		g.rectangle(barBounds);
	}
}
