/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.Point;

public class Rectangle implements Cloneable, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public int x;
	public int y;
	public int width;
	public int height;

	public static final Rectangle EMPTY = new Rectangle();

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rectangle(Rectangle r) {
		this(r.x, r.y, r.width, r.height);
	}

	public static Rectangle fromLTRB(int left, int top, int right, int bottom) {
		return new Rectangle(left, top, right - left, bottom - top);
	}

	public int getLeft() { return x; }
	public int getTop() { return y; }
	public int getRight() { return x + width; }
	public int getBottom() { return y + height; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }

	public void setLeft(int value) { width += x - value; x = value; }
	public void setTop(int value) { height += y - value; y = value; }
	public void setRight(int value) { width = value - x; }
	public void setBottom(int value) { height = value - y; }
	public void setWidth(int value) { width = value; }
	public void setHeight(int value) { height = value; }
	public void setX(int value) { x = value; }
	public void setY(int value) { y = value; }

	public Point getLocation() { return new Point(x, y); }

	public Point center() { return new Point(x + width / 2, y + height / 2); }

	public boolean isEmpty() { return width <= 0 || height <= 0; }

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public boolean contains(Point p) { return contains(p.x, p.y); }

	public boolean intersects(Rectangle r) {
		return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
	}

	public void offset(int dx, int dy) { x += dx; y += dy; }

	public void inflate(int dx, int dy) {
		x -= dx; y -= dy; width += 2 * dx; height += 2 * dy;
	}

	public void grow(int dx, int dy) { inflate(dx, dy); }

	public void setBounds(int x, int y, int width, int height) {
		this.x = x; this.y = y; this.width = width; this.height = height;
	}

	/** Grows this rectangle to also cover r (an empty one takes r's bounds). */
	public void add(Rectangle r) {
		if (isEmpty()) {
			setBounds(r.x, r.y, r.width, r.height);
			return;
		}
		int left = Math.min(x, r.x);
		int top = Math.min(y, r.y);
		int right = Math.max(getRight(), r.getRight());
		int bottom = Math.max(getBottom(), r.getBottom());
		setBounds(left, top, right - left, bottom - top);
	}

	public void union(Rectangle r) {
		add(r);
	}

	/** Puts the overlap of a and b into result; false when they do not overlap. */
	public static boolean intersect(Rectangle a, Rectangle b, Rectangle result) {
		int left = Math.max(a.x, b.x);
		int top = Math.max(a.y, b.y);
		int right = Math.min(a.getRight(), b.getRight());
		int bottom = Math.min(a.getBottom(), b.getBottom());
		if (right < left || bottom < top) {
			result.setBounds(0, 0, 0, 0);
			return false;
		}
		result.setBounds(left, top, right - left, bottom - top);
		return true;
	}

	public Object clone() { return new Rectangle(this); }

	public boolean equals(Object o) {
		if (!(o instanceof Rectangle)) return false;
		Rectangle r = (Rectangle) o;
		return r.x == x && r.y == y && r.width == width && r.height == height;
	}

	public int hashCode() { return ((x * 31 + y) * 31 + width) * 31 + height; }

	public String toString() { return "Rectangle[" + x + "," + y + "," + width + "," + height + "]"; }
}
