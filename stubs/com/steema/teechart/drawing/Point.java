/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

public class Point implements Cloneable, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		this(p.x, p.y);
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public void setX(int value) { x = value; }
	public void setY(int value) { y = value; }

	public void setLocation(int x, int y) { this.x = x; this.y = y; }

	public void set(Point p) { x = p.x; y = p.y; }

	public Object clone() { return new Point(x, y); }

	public boolean equals(Object o) {
		return (o instanceof Point) && ((Point) o).x == x && ((Point) o).y == y;
	}

	public int hashCode() { return x * 31 + y; }

	public String toString() { return "Point[" + x + "," + y + "]"; }

	/** A point of double coordinates. */
	public static class Double {
		public double x;
		public double y;

		public Double(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}
}
