/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class PointDouble implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public double x;
	public double y;

	public PointDouble() {
	}

	public PointDouble(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/** The first count points, rounded to pixels. */
	public static com.steema.teechart.drawing.Point[] round(PointDouble[] points, int count) {
		com.steema.teechart.drawing.Point[] result = new com.steema.teechart.drawing.Point[count];
		for (int t = 0; t < count; t++)
			result[t] = new com.steema.teechart.drawing.Point((int) Math.round(points[t].x), (int) Math.round(points[t].y));
		return result;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public void setX(double value) { x = value; }
	public void setY(double value) { y = value; }
}
