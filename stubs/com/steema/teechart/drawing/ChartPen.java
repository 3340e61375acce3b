/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

/** Colour, width, dash style and visibility of a line. */
public class ChartPen extends TeeBase {

	private static final long serialVersionUID = 1L;

	public Color color = Color.BLACK;
	protected int width = 1;
	protected DashStyle style = DashStyle.SOLID;
	protected DashCap dashCap = DashCap.FLAT;
	protected DashCap endCap = DashCap.FLAT;
	protected boolean visible = true;
	protected boolean usesVisible = true;
	private Color defaultColor = Color.BLACK;
	private boolean defaultVisible = true;

	public ChartPen() {
		this((IBaseChart) null);
	}

	public ChartPen(IBaseChart c) {
		this(c, Color.BLACK, true);
	}

	public ChartPen(Color c) {
		this(null, c, true);
	}

	public ChartPen(IBaseChart c, boolean visible) {
		this(c, Color.BLACK, visible);
	}

	public ChartPen(IBaseChart c, Color color) {
		this(c, color, true);
	}

	public ChartPen(IBaseChart c, Color color, boolean visible) {
		super(c);
		this.color = color;
		this.defaultColor = color;
		this.visible = visible;
		this.defaultVisible = visible;
	}

	public void assign(ChartPen p) {
		if (p == null)
			return;
		color = p.color;
		width = p.width;
		style = p.style;
		dashCap = p.dashCap;
		endCap = p.endCap;
		visible = p.visible;
	}

	public void reset() {
		color = defaultColor;
		visible = defaultVisible;
		width = 1;
		style = DashStyle.SOLID;
	}

	public Color getColor() { return color; }
	public void setColor(Color value) { color = setColorProperty(color, value); }

	public void setDefaultColor(Color value) {
		defaultColor = value;
		color = value;
	}

	public int getWidth() { return width; }
	public void setWidth(int value) { width = setIntegerProperty(width, value); }

	public DashStyle getStyle() { return style; }
	public void setStyle(DashStyle value) {
		if (style != value) {
			style = value;
			invalidate();
		}
	}

	public void setDefaultStyle(DashStyle value) {
		style = value;
	}

	public DashCap getDashCap() { return dashCap; }
	public void setDashCap(DashCap value) { dashCap = value; }
	public DashCap getEndCap() { return endCap; }
	public void setEndCap(DashCap value) { endCap = value; }

	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }

	public void setDefaultVisible(boolean value) {
		defaultVisible = value;
		visible = value;
	}

	public boolean getUsesVisible() { return usesVisible; }
	public void setUsesVisible(boolean value) { usesVisible = value; }

	public int getTransparency() { return Color.transparencyOf(color); }
	public void setTransparency(int value) { setColor(color.transparentColor(value)); }
}
