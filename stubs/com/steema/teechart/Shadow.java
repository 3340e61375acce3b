/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;

/** A shadow offset by width and height, filled with its brush. */
public class Shadow extends TeeBase {

	private static final long serialVersionUID = 1L;

	private int width;
	private int height;
	private boolean visible;
	private final ChartBrush brush;

	public Shadow(IBaseChart c, int size) {
		super(c);
		width = size;
		height = size;
		brush = new ChartBrush(c, Color.DARK_GRAY);
	}

	public void assign(Shadow s) {
		if (s == null)
			return;
		width = s.width;
		height = s.height;
		visible = s.visible;
		brush.assign(s.brush);
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		brush.setChart(value);
	}

	public int getWidth() { return width; }
	public void setWidth(int value) { width = setIntegerProperty(width, value); }
	public int getHeight() { return height; }
	public void setHeight(int value) { height = setIntegerProperty(height, value); }
	public void setSize(int value) { setWidth(value); setHeight(value); }
	public void setDefaultSize(int value) { width = value; height = value; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }
	public void setDefaultVisible(boolean value) { visible = value; }
	public ChartBrush getBrush() { return brush; }
	public Color getColor() { return brush.getColor(); }
	public void setColor(Color value) { brush.setColor(value); }
	public void setTransparency(int value) { brush.setTransparency(value); }
}
