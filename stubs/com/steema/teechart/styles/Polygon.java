/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Point;

/** One shape of a map: its points (kept as a series of X, Y values), closed or open, with a Z and a text. */
public class Polygon {

	private final PolygonList owner;
	private final Series points;
	private boolean closed = true;
	private double z;
	private String text = "";

	public Polygon() {
		this(null, null);
	}

	public Polygon(PolygonList owner, IBaseChart chart) {
		this.owner = owner;
		points = new Series(null);
		points.getXValues().setOrder(ValueListOrder.NONE);
	}

	public Series getPoints() { return points; }
	public int add(double x, double y) { return points.add(x, y); }
	public boolean getClosed() { return closed; }
	public void setClosed(boolean value) { closed = value; }
	public double getZ() { return z; }
	public void setZ(double value) { z = value; }
	public String getText() { return text; }
	public void setText(String value) { text = value; }
	public PolygonList getOwner() { return owner; }

	/** The points in pixels, by the given series' axes. */
	public Point[] screenPoints(Series s) {
		Point[] result = new Point[points.getCount()];
		for (int t = 0; t < result.length; t++)
			result[t] = new Point(s.calcXPosValue(points.getXValues().value[t]),
					s.calcYPosValue(points.getYValues().value[t]));
		return result;
	}
}
