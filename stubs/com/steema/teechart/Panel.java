/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.IGraphics3D;

/** The chart's background: colour or gradient, border, margins (percent of the size). */
public class Panel extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final ChartBrush brush;
	private final ChartPen pen;
	private final Bevel bevel;
	private int borderRound;
	private double marginLeft = 3;
	private double marginTop = 4;
	private double marginRight = 3;
	private double marginBottom = 4;

	public Panel(IBaseChart c) {
		super(c);
		brush = new ChartBrush(c, Color.WHITE);
		pen = new ChartPen(c, Color.BLACK, false);
		bevel = new Bevel(c);
		bevel.setOuter(BevelStyle.RAISED);
	}

	public Color getColor() { return brush.getColor(); }
	public void setColor(Color value) { brush.setColor(value); }
	public ChartBrush getBrush() { return brush; }
	public Gradient getGradient() { return brush.getGradient(); }
	public ChartPen getPen() { return pen; }
	public Bevel getBevel() { return bevel; }
	public int getBorderRound() { return borderRound; }
	public void setBorderRound(int value) { borderRound = setIntegerProperty(borderRound, value); }

	public void backImageClear() {
		brush.clearImage();
	}

	public double getMarginLeft() { return marginLeft; }
	public void setMarginLeft(double value) { marginLeft = setDoubleProperty(marginLeft, value); }
	public double getMarginTop() { return marginTop; }
	public void setMarginTop(double value) { marginTop = setDoubleProperty(marginTop, value); }
	public double getMarginRight() { return marginRight; }
	public void setMarginRight(double value) { marginRight = setDoubleProperty(marginRight, value); }
	public double getMarginBottom() { return marginBottom; }
	public void setMarginBottom(double value) { marginBottom = setDoubleProperty(marginBottom, value); }

	public void draw(IGraphics3D g, Rectangle r) {
		g.setBrush(brush);
		g.setPen(pen);
		if (borderRound > 0)
			g.roundRectangle(r, borderRound, borderRound);
		else
			g.rectangle(r);
	}
}
