/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

/** Where a legend item's text and colour box go; a resolver may move them. */
public class LegendItemCoordinates {

	private final int index;
	private int x;
	private int y;
	private int xColor;

	public LegendItemCoordinates(int index, int x, int y, int xColor) {
		this.index = index;
		this.x = x;
		this.y = y;
		this.xColor = xColor;
	}

	public int getIndex() { return index; }
	public int getX() { return x; }
	public void setX(int value) { x = value; }
	public int getY() { return y; }
	public void setY(int value) { y = value; }
	public int getXColor() { return xColor; }
	public void setXColor(int value) { xColor = value; }
}
