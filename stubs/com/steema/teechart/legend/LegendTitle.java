/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.IGraphics3D;

/** The legend's title line(s), above its items. */
public class LegendTitle extends TextShape {

	private static final long serialVersionUID = 1L;

	private int height;

	public LegendTitle(IBaseChart c) {
		super(c);
		setTransparent(true);
		bVisible = false;
	}

	public int getHeight() { return height; }

	public void calcHeight() {
		IGraphics3D g = chart.getGraphics3D();
		g.setFont(getFont());
		height = getLines().length * g.getFontHeight();
	}

	public int getTotalWidth() {
		IGraphics3D g = chart.getGraphics3D();
		int result = 0;
		for (String s : getLines())
			result = Math.max(result, g.textWidth(getFont(), s));
		return result + 8;
	}

	public void internalDraw(IGraphics3D g, Rectangle r) {
		drawText(g, new Rectangle(r.x, r.y, r.width, height));
	}
}
