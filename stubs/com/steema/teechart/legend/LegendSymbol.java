/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import com.steema.teechart.Rectangle;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;

/** The colour box beside each legend line. */
public class LegendSymbol extends TeeBase {

	private static final long serialVersionUID = 1L;

	public transient Legend legend;
	public LegendSymbolPosition position = LegendSymbolPosition.LEFT;
	public boolean continuous;

	private int width = 20;
	private boolean defaultPen = true;
	private final ChartPen pen;

	public LegendSymbol(Legend legend) {
		super(legend.getChart());
		this.legend = legend;
		pen = new ChartPen(chart, Color.BLACK);
	}

	public int getWidth() { return width; }
	public void setWidth(int value) { width = setIntegerProperty(width, value); }
	public boolean getContinuous() { return continuous; }
	public boolean getDefaultPen() { return defaultPen; }
	public ChartPen getPen() { return pen; }

	/** Width in pixels: a percent of the widest text. */
	public int calcWidth(int maxTextWidth) {
		return (int) Math.round(width * maxTextWidth * 0.01);
	}

	public void draw(Rectangle r) {
		IGraphics3D g = chart.getGraphics3D();
		g.setPen(pen);
		g.rectangle(r);
	}
}
