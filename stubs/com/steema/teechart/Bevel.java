/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.Color;

/** The raised or lowered frame around a panel or shape. */
public class Bevel extends TeeBase {

	private static final long serialVersionUID = 1L;

	private BevelStyle inner = BevelStyle.NONE;
	private BevelStyle outer = BevelStyle.NONE;
	private int width = 1;
	private Color colorOne = Color.WHITE;
	private Color colorTwo = Color.GRAY;

	public Bevel(IBaseChart c) {
		super(c);
	}

	public BevelStyle getInner() { return inner; }
	public void setInner(BevelStyle value) { inner = value; invalidate(); }
	public BevelStyle getOuter() { return outer; }
	public void setOuter(BevelStyle value) { outer = value; invalidate(); }
	public int getWidth() { return width; }
	public void setWidth(int value) { width = setIntegerProperty(width, value); }
	public Color getColorOne() { return colorOne; }
	public Color getColorTwo() { return colorTwo; }
}
