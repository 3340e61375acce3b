/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

/**
 * Lines from point to point (plainly, 2D), optionally in stairs, and with the area below
 * them filled (areas) down to the origin of the vertical axis.
 */
public class Custom extends CustomPoint {

	private static final long serialVersionUID = 1L;

	protected boolean drawArea;
	protected boolean drawLine = true;
	protected boolean stairs;
	protected CustomStack iStacked = CustomStack.NONE;
	protected ChartPen pAreaLines;
	protected ChartBrush bAreaBrush;

	private transient int oldX;
	private transient int oldY;

	public Custom() {
		this(null);
	}

	public Custom(IBaseChart c) {
		super(c);
	}

	public boolean getStairs() { return stairs; }
	public void setStairs(boolean value) { stairs = setBooleanProperty(stairs, value); }
	public CustomStack getStacked() { return iStacked; }
	public void setStacked(CustomStack value) { iStacked = value; invalidate(); }

	public void setTransparency(int value) {
		if (bAreaBrush != null)
			bAreaBrush.setTransparency(value);
		else
			getBrush().setTransparency(value);
		invalidate();
	}

	/** The area fill colour: the area brush's own, else the series colour. */
	public Color getAreaBrushColor(Color c) {
		if (bAreaBrush == null || bAreaBrush.getColor().isEmpty())
			return c;
		return bAreaBrush.getColor();
	}

	/** Pixel where the area of a point starts: the bottom of the vertical axis. */
	public int getOriginPos(int valueIndex) {
		return getVertAxis().iEndPos;
	}

	public boolean sameClassOrigin(Series s) {
		return s.getClass() == getClass();
	}

	private void fillArea(IGraphics3D g, Point[] p, Color color) {
		ChartBrush b = bAreaBrush != null ? bAreaBrush : getBrush();
		g.setBrush(b);
		if (b.getColor().isEmpty())
			g.getBrush().setColor(color);
		if (pAreaLines != null)
			g.setPen(pAreaLines);
		else
			g.getPen().setVisible(false);
		g.polygon(p);
	}

	public void drawValue(int valueIndex) {
		IGraphics3D g = chart.getGraphics3D();
		int x = calcXPos(valueIndex);
		int y = calcYPos(valueIndex);
		Color color = getValueColor(valueIndex);
		boolean isNull = isNull(valueIndex);

		if (valueIndex != getFirstVisible() && !(isNull && treatnulls == TreatNullsStyle.DONOTPAINT)) {
			if (drawArea) {
				int origin = getOriginPos(valueIndex);
				Point[] p = stairs
						? new Point[] { new Point(oldX, oldY), new Point(x, oldY), new Point(x, origin), new Point(oldX, origin) }
						: new Point[] { new Point(oldX, oldY), new Point(x, y), new Point(x, origin), new Point(oldX, origin) };
				fillArea(g, p, getAreaBrushColor(color));
			}
			ChartPen pen = getLinePen();
			if (drawLine && pen.getVisible()) {
				g.setPen(pen);
				if (!drawArea)
					g.getPen().setColor(color);
				if (stairs) {
					g.line(oldX, oldY, x, oldY);
					g.line(x, oldY, x, y);
				} else
					g.line(oldX, oldY, x, y);
			}
		}
		if (!(isNull && treatnulls == TreatNullsStyle.SKIP)) {
			oldX = x;
			oldY = y;
		}
		if (!isNull)
			drawPointer(x, y, valueIndex);
	}
}
