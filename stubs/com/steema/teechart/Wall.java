/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.Image;

/** One wall of the chart area (back, left, bottom, right). */
public class Wall extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final ChartBrush brush;
	private final ChartPen pen;
	private boolean visible = true;
	private boolean transparent;
	private boolean applyDark = true;
	private int size;

	public Wall(IBaseChart c) {
		super(c);
		brush = new ChartBrush(c, Color.SILVER);
		pen = new ChartPen(c, Color.BLACK);
	}

	public ChartBrush getBrush() { return brush; }
	public ChartPen getPen() { return pen; }
	public Gradient getGradient() { return brush.getGradient(); }
	public Color getColor() { return brush.getColor(); }
	public void setColor(Color value) { brush.setColor(value); }
	public Image getImage() { return brush.getImage(); }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }
	public boolean getTransparent() { return transparent; }
	public void setTransparent(boolean value) { transparent = setBooleanProperty(transparent, value); }
	public boolean getApplyDark() { return applyDark; }
	public void setApplyDark(boolean value) { applyDark = setBooleanProperty(applyDark, value); }
	public int getSize() { return size; }
	public void setSize(int value) { size = setIntegerProperty(size, value); }
}
