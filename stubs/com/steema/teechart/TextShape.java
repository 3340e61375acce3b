/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.IGraphics3D;

/** A framed box with text: font, brush, border pen, shadow and bounds. */
public class TextShape extends TeeBase {

	private static final long serialVersionUID = 1L;

	protected Rectangle shapeBounds = new Rectangle();
	protected boolean bCustomPosition;
	protected Shadow shadow;
	protected ChartFont font;
	protected ChartBrush bBrush;
	protected ChartPen pPen;
	protected Bevel bevel;
	protected boolean bVisible = true;
	protected boolean transparent;
	protected boolean autoSize = true;
	protected String[] lines = new String[0];
	private int transparency;

	public TextShape(IBaseChart c) {
		super(c);
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (font != null) font.setChart(value);
		if (bBrush != null) bBrush.setChart(value);
		if (pPen != null) pPen.setChart(value);
		if (shadow != null) shadow.setChart(value);
	}

	public Rectangle getShapeBounds() { return shapeBounds; }
	public void setShapeBounds(Rectangle value) { shapeBounds = value; }

	public int getLeft() { return shapeBounds.x; }
	public int getTop() { return shapeBounds.y; }
	public int getRight() { return shapeBounds.getRight(); }
	public int getBottom() { return shapeBounds.getBottom(); }
	public int getWidth() { return shapeBounds.width; }
	public int getHeight() { return shapeBounds.height; }

	public void setLeft(int value) {
		int w = shapeBounds.width;
		shapeBounds.x = value;
		shapeBounds.width = w;
		invalidate();
	}

	public void setTop(int value) {
		int h = shapeBounds.height;
		shapeBounds.y = value;
		shapeBounds.height = h;
		invalidate();
	}

	public void setRight(int value) { shapeBounds.setRight(value); invalidate(); }
	public void setBottom(int value) { shapeBounds.setBottom(value); invalidate(); }
	public void setWidth(int value) { shapeBounds.width = value; invalidate(); }
	public void setHeight(int value) { shapeBounds.height = value; invalidate(); }

	public boolean getCustomPosition() { return bCustomPosition; }
	public void setCustomPosition(boolean value) { bCustomPosition = setBooleanProperty(bCustomPosition, value); }

	public boolean getAutoSize() { return autoSize; }
	public void setAutoSize(boolean value) { autoSize = setBooleanProperty(autoSize, value); }

	public boolean getVisible() { return bVisible; }
	public void setVisible(boolean value) { bVisible = setBooleanProperty(bVisible, value); }

	public boolean getTransparent() { return transparent; }
	public void setTransparent(boolean value) { transparent = setBooleanProperty(transparent, value); }

	public int getTransparency() { return transparency; }
	public void setTransparency(int value) {
		transparency = setIntegerProperty(transparency, value);
		getBrush().setTransparency(value);
	}

	public ChartFont getFont() {
		if (font == null)
			font = new ChartFont(chart);
		return font;
	}

	public void setFont(ChartFont value) { getFont().assign(value); }

	public ChartBrush getBrush() {
		if (bBrush == null)
			bBrush = new ChartBrush(chart, Color.WHITE);
		return bBrush;
	}

	public ChartPen getPen() {
		if (pPen == null)
			pPen = new ChartPen(chart, Color.BLACK);
		return pPen;
	}

	public Shadow getShadow() {
		if (shadow == null)
			shadow = new Shadow(chart, 3);
		return shadow;
	}

	public Bevel getBevel() {
		if (bevel == null)
			bevel = new Bevel(chart);
		return bevel;
	}

	public Gradient getGradient() { return getBrush().getGradient(); }

	public Color getColor() { return getBrush().getColor(); }
	public void setColor(Color value) { getBrush().setColor(value); }

	public String[] getLines() { return lines; }
	public void setLines(String[] value) { lines = value == null ? new String[0] : value; invalidate(); }

	public String getText() {
		StringBuilder b = new StringBuilder();
		for (int t = 0; t < lines.length; t++) {
			if (t > 0)
				b.append('\n');
			b.append(lines[t]);
		}
		return b.toString();
	}

	public void setText(String value) {
		setLines(value == null || value.length() == 0 ? new String[0] : value.split("\n", -1));
	}

	/** Draws the box (shadow, fill, border) in the given bounds. */
	public void paint(IGraphics3D g, Rectangle r) {
		shapeBounds = r;
		if (transparent)
			return;
		if (shadow != null && shadow.getVisible() && (shadow.getWidth() != 0 || shadow.getHeight() != 0)) {
			g.getPen().setVisible(false);
			g.setBrush(shadow.getBrush());
			Rectangle s = new Rectangle(r);
			s.offset(shadow.getWidth(), shadow.getHeight());
			g.rectangle(s);
		}
		g.setBrush(getBrush());
		g.setPen(getPen());
		g.rectangle(r);
	}

	/** Draws the box; rotation and depth are not drawn by this 2D stand-in. */
	public void drawRectRotated(IGraphics3D g, Rectangle r, int angle, int z) {
		paint(g, r);
	}

	/** Draws the box and its text lines, left-top at the bounds plus a margin. */
	public void drawText(IGraphics3D g, Rectangle r) {
		paint(g, r);
		g.setFont(getFont());
		int h = g.getFontHeight();
		for (int t = 0; t < lines.length; t++)
			g.textOut(r.x + 2, r.y + 2 + t * h, lines[t]);
	}
}
