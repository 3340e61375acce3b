/*
 * Draws one marker shape for a series point and picks between solid 3D primitives (cube, pyramid,
 * sphere) and flat polygons and lines. The public draw overloads supply the chart's canvas, its 3D
 * view flag and the stored sizes. The main draw stores the marker's bounding box in xMinus, xPlus,
 * yMinus and yPlus, and the triangle and cross helpers read those fields, so they only work after
 * draw has set them. prepareCanvas puts the pointer's pen and brush on the canvas and applies the
 * point colour. Depth comes from the owning series and is 0 when there is none.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.misc.Utils;

public class SeriesPointer extends TeeBase {

	private static final long serialVersionUID = 1L;

	protected boolean allowChangeSize;
	/**
	 * Created on first use by getBrush, so it can be null until then, which assign checks.
	 */
	private ChartBrush bBrush;
	protected boolean bVisible = true;
	/**
	 * Transient, so deserialization leaves it false until readResolve sets it back to true.
	 */
	protected transient boolean defaultVisible;
	private boolean dark3D = true;
	/**
	 * Only matters when the chart is drawn in 3D: true picks cube, pyramid and sphere, and false
	 * picks flat shapes at the start depth.
	 */
	protected boolean draw3D = true;
	private boolean inflate = true;
	/**
	 * Half-width in pixels: draw spans x - size to x + size, so the default 4 at x = 100 covers 96
	 * to 104.
	 */
	private int horizSize = 4;
	private ChartPen pen;
	private transient ISeries series;
	private PointerStyle style = PointerStyle.RECTANGLE;
	private int vertSize = 4;
	
	/**
	 * Bounding box of the marker being drawn, rewritten at the start of every draw call.
	 */
	protected transient int xMinus;
	protected transient int xPlus;
	protected transient int yMinus;
	protected transient int yPlus;

	public SeriesPointer(IBaseChart chart, ISeries series) {
		super(chart);

		// Gives a constructed pointer the same defaultVisible value a deserialized one gets.
		readResolve();

		this.series = series;
	}

	/**
	 * The sign of size sets the direction: a positive size puts the base at x + size and the tip
	 * at x - size, pointing left, and RIGHTTRIANGLE passes -xSize to flip it.
	 */
	private void doHorizTriangle3D(IGraphics3D g3d, int size, int x,
			int y) {
		if (draw3D)
			g3d.pyramid(false, x + size, yMinus, x - size, yPlus, getStartZ(), getEndZ(), dark3D);
		else {
			Point p1 = new Point(x + size, yMinus);
			Point p2 = new Point(x + size, yPlus);
			Point p3 = new Point(x - size, y);

			g3d.triangle(p1, p2, p3, getStartZ());
		}
	}

	/**
	 * A positive size puts the tip at y - size and the base at y + size, and DOWNTRIANGLE passes
	 * -ySize to swap them.
	 */
	private void doTriangle3D(IGraphics3D g3d, int size, int x,
			int y) {
		if (draw3D)
			g3d.pyramid(true, xMinus, y - size, xPlus, y + size, getStartZ(), getEndZ(), dark3D);
		else {
			Point p1 = new Point(xMinus, y + size);
			Point p2 = new Point(xPlus, y + size);
			Point p3 = new Point(x, y - size);

			g3d.triangle(p1, p2, p3, getStartZ());
		}
	}

	/**
	 * The +1 on each end makes the lines reach the last pixel of the box. The draw3D flag picks
	 * the overload that takes the start depth.
	 */
	private void drawCross(IGraphics3D g3d, boolean draw3D, int x, int y, Color color) {
		if (draw3D) {
			g3d.verticalLine(x, yMinus, yPlus + 1, getStartZ());
			g3d.horizontalLine(xMinus, xPlus + 1, y, getStartZ());
		} else {
			g3d.verticalLine(x, yMinus, yPlus + 1);
			g3d.horizontalLine(xMinus, xPlus + 1, y);
		}
	}

	private void drawDiagonalCross(IGraphics3D g3d, boolean draw3D, Color color) {
		if (draw3D) {
			g3d.line(xMinus, yMinus, xPlus + 1, yPlus + 1, getStartZ());
			// The second diagonal runs from top-right to bottom-left, and xMinus-1 mirrors the +1
			// of the first line so both cover the box corners.
			g3d.line(xPlus, yMinus, xMinus-1, yPlus + 1, getStartZ());
		} else {
			g3d.line(xMinus, yMinus, xPlus + 1, yPlus + 1);
			g3d.line(xPlus, yMinus, xMinus-1, yPlus + 1);
		}
	}

	/**
	 * Pen and brush are copied only when the source has them, and getBrush and getPen create this
	 * pointer's own on demand. Series and chart are not copied.
	 */
	public void assign(SeriesPointer pointer) {
		if (pointer.bBrush != null)
			getBrush().assign(pointer.bBrush);

		if (pointer.pen != null)
			getPen().assign(pointer.pen);

		style = pointer.style;
		vertSize = pointer.vertSize;
		horizSize = pointer.horizSize;
		dark3D = pointer.dark3D;
		draw3D = pointer.draw3D;
		inflate = pointer.inflate;
		bVisible = pointer.bVisible;
		allowChangeSize = pointer.allowChangeSize;
		defaultVisible = pointer.defaultVisible ;
	}

	/**
	 * Raises both margins to at least horizSize + 1 so the marker fits at the axis ends. For
	 * example, horizSize 4 and min 2 give min 5.
	 */
	public void calcHorizMargins(Margins margins) {
		if (bVisible && inflate) {
			margins.min = Math.max(margins.min, horizSize + 1);
			margins.max = Math.max(margins.max, horizSize + 1);
		}	
	}

	public void calcVerticalMargins(Margins margins) {
		if (bVisible && inflate) {
			margins.min = Math.max(margins.min, vertSize + 1);
			margins.max = Math.max(margins.max, vertSize + 1);
		}	
	}

	/**
	 * The style parameter chooses the shape, not the field. draw3D is the chart's 3D flag, while
	 * this.draw3D chooses between solid and flat shapes inside the 3D branch.
	 */
	public void draw(IGraphics3D g3d, boolean draw3D, int x, int y, int xSize,
			int ySize, Color color, PointerStyle style) {

		g3d.getBrush().setTransparency(getBrush().getTransparency());
		g3d.getBrush().setColor(
				color.transparentColor(g3d.getBrush().getTransparency()));

		// For x = 100 and xSize = 4 this gives xMinus 96 and xPlus 104, and y works the same way
		// with ySize.
		xMinus = x - xSize;
		xPlus = x + xSize;
		yMinus = y - ySize;
		yPlus = y + ySize;

		prepareCanvas(g3d, color);

		if (draw3D) {
			if (style == PointerStyle.RECTANGLE)
				if (this.draw3D)
					g3d.cube(xMinus, yMinus, xPlus, yPlus, getStartZ(), getEndZ(), dark3D);
				else
					g3d.rectangle(xMinus, yMinus, xPlus + 1, yPlus + 1, getStartZ());
			else if (style == PointerStyle.CIRCLE) {
				// A real sphere is drawn only when the canvas supports full rotation; otherwise an
				// ellipse is drawn at the start depth.
				if (this.draw3D && g3d.getSupportsFullRotation())
					g3d.sphere(x, y, getMiddleZ(), xSize);
				else
					g3d.ellipse(xMinus, yMinus, xPlus, yPlus, getStartZ());
			} else if (style == PointerStyle.SPHERE) {
				Rectangle rect = Rectangle.fromLTRB(xMinus, yMinus, xPlus, yPlus);
				g3d.sphere(rect, getStartZ(), false);
			} else if (style == PointerStyle.POLISHEDSPHERE) {
				g3d.ellipse(xMinus, yMinus, xPlus, yPlus, getStartZ(), true);
			} else if (style == PointerStyle.TRIANGLE)
				doTriangle3D(g3d, ySize, x, y);
			else if (style == PointerStyle.DOWNTRIANGLE)
				doTriangle3D(g3d, -ySize, x, y);
			else if (style == PointerStyle.LEFTTRIANGLE)
				doHorizTriangle3D(g3d, xSize, x, y);
			else if (style == PointerStyle.RIGHTTRIANGLE)
				doHorizTriangle3D(g3d, -xSize, x, y);
			else if (style == PointerStyle.CROSS)
				drawCross(g3d, true, x, y, color);
			else if (style == PointerStyle.DIAGCROSS)
				drawDiagonalCross(g3d, true, color);
			else if (style == PointerStyle.STAR) {
				drawCross(g3d, true, x, y, color);
				drawDiagonalCross(g3d, true, color);
			} else if (style == PointerStyle.DIAMOND) {
				g3d.plane(new Point(xMinus, y), new Point(x, yMinus), new Point(
						xPlus, y), new Point(x, yPlus), getStartZ());
			} else if (style == PointerStyle.SMALLDOT) {
				// A single pixel at middle depth, so the sizes play no part.
				g3d.setPixel(x, y, getMiddleZ(), color);
			}

		} else {
			// No depth here. The rectangle ends get +1 to include the right and bottom edge
			// pixels.
			if (style == PointerStyle.RECTANGLE)
				g3d.rectangle(xMinus, yMinus, xPlus + 1, yPlus + 1);
			else if (style == PointerStyle.CIRCLE)
				g3d.ellipse(xMinus, yMinus, xPlus, yPlus);
			else if (style == PointerStyle.SPHERE)
				g3d.sphere(xMinus, yMinus, xPlus, yPlus, true);
			else if (style == PointerStyle.POLISHEDSPHERE)
				g3d.ellipse(xMinus, yMinus, xPlus, yPlus, true);
			else if (style == PointerStyle.TRIANGLE) {
				// The tip is at yMinus and the base on yPlus. The down, left and right triangles
				// below move the tip to yPlus, xMinus and xPlus.
				Point[] points = { new Point(xMinus, yPlus),
						new Point(xPlus, yPlus), new Point(x, yMinus) };
				g3d.polygon(points);
			} else if (style == PointerStyle.DOWNTRIANGLE) {
				Point[] points = { new Point(xMinus, yMinus),
						new Point(xPlus, yMinus), new Point(x, yPlus) };
				g3d.polygon(points);
			} else if (style == PointerStyle.LEFTTRIANGLE) {
				Point[] points = { new Point(xMinus, y),
						new Point(xPlus, yMinus), new Point(xPlus, yPlus) };
				g3d.polygon(points);
			} else if (style == PointerStyle.RIGHTTRIANGLE) {
				Point[] points = { new Point(xMinus, yMinus),
						new Point(xMinus, yPlus), new Point(xPlus, y) };
				g3d.polygon(points);
			} else if (style == PointerStyle.CROSS)
				drawCross(g3d, false, x, y, color);
			else if (style == PointerStyle.DIAGCROSS)
				drawDiagonalCross(g3d, false, color);
			else if (style == PointerStyle.STAR) {
				drawCross(g3d, false, x, y, color);
				drawDiagonalCross(g3d, false, color);
			} else if (style == PointerStyle.DIAMOND) {
				Point[] points = { new Point(xMinus, y), new Point(x, yMinus),
						new Point(xPlus, y), new Point(x, yPlus) };
				g3d.polygon(points);
			} else if (style == PointerStyle.SMALLDOT) {
				g3d.setPixel(x, y, getMiddleZ(), color);
			}
		}
	}

	public void drawLegendShape(Color color, Rectangle rect, boolean transparent) {
		drawLegendShape(chart.getGraphics3D(), color, rect, transparent);
	} 

	/**
	 * A new brush takes the series colour when a series is set.
	 */
	public ChartBrush getBrush() {
		if (bBrush == null) {
			bBrush = new ChartBrush(chart);

			if (series != null)
				bBrush.setColor(series.getColor());
		}

		return bBrush;
	}

	public Color getColor() {
		return getBrush().getColor();
	}

	public boolean getDark3D() {
		return dark3D;
	}

	public boolean getDraw3D() {
		return draw3D;
	}

	/**
	 * Without a series the depth is 0, and getStartZ and getMiddleZ do the same.
	 */
	public int getEndZ() {
		return series != null ? series.getEndZ() : 0;
	}

	public Gradient getGradient() {
		return getBrush().getGradient();
	}

	public int getHorizSize() {
		return horizSize;
	}

	public boolean getInflateMargins() {
		return inflate;
	}

	public int getMiddleZ() {
		return series != null ? series.getMiddleZ() : 0;
	}

	/**
	 * Created black on first use.
	 */
	public ChartPen getPen() {
		if (pen == null)
			pen = new ChartPen(chart, Color.BLACK);

		return pen;
	}

	public ISeries getSeries() {
		return series;
	}

	public int getStartZ() {
		return series != null ? series.getStartZ() : 0;
	}

	public PointerStyle getStyle() {
		return style;
	}

	public int getTransparency() {
		return getBrush().getTransparency();
	}

	public int getVertSize() {
		return vertSize;
	}

	public boolean getVisible() {
		return bVisible;
	}

	/**
	 * The canvas gets this pointer's pen and brush objects. With a series, a transparency above 0
	 * blends the point colour before it is set, and otherwise the colour is used as is. Without a
	 * series the brush keeps its own colour.
	 */
	public void prepareCanvas(IGraphics3D g3d, Color color) {

		g3d.setPen(getPen());
		g3d.setBrush(getBrush());

		if (series != null)
			if (getBrush().getTransparency() > 0) {
				g3d.getBrush().setTransparency(getBrush().getTransparency());
				g3d.getBrush().setColor(
						Graphics3D.transparentColor(g3d.getBrush()
								.getTransparency(), color));
			} else {
				g3d.getBrush().setColor(color);
			}

		if (series != null)
			if (series.getColorEach()) {
				g3d.getPen().setColor(Utils.darkenColor(color, 60));

				if (getBrush().getGradientVisible()) {

					g3d.getBrush().getGradient().setStartColor(color);
					g3d.getBrush().getGradient().setMiddleColor(Color.EMPTY);
					g3d.getBrush().getGradient().setEndColor(Color.WHITE);

				}
			}
	}

	/**
	 * Java serialization hook: it restores the transient defaultVisible and returns the same
	 * object.
	 */
	public Object readResolve() {
		defaultVisible = true;
		return this;
	}

	/**
	 * The new chart is passed to the pen and brush only if they already exist, and none are
	 * created here.
	 */
	@Override
	public void setChart(IBaseChart chart) {
		super.setChart(chart);

		if (pen != null)
			pen.setChart(chart);

		if (bBrush != null)
			bBrush.setChart(chart);
	}
	
	public void setColor(Color color) {
		getBrush().setColor(color);
	}
	
	public void setDark3D(boolean value) {
		dark3D = setBooleanProperty(dark3D, value);
    }
	
	/**
	 * Sets both fields directly, without going through setBooleanProperty.
	 */
	public void setDefaultVisible(boolean value) {
		defaultVisible = value;
		bVisible = value;
	}
	
	public void setDraw3D(boolean value) {
		draw3D = setBooleanProperty(draw3D, value);
	}

	public void setHorizSize(int value) {
		horizSize = setIntegerProperty(horizSize, value);
	}
	
	public void setInflateMargins(boolean value) {
		inflate = setBooleanProperty(inflate, value);
	}

	/**
	 * invalidate is called only when the style actually changes.
	 */
	public void setStyle(PointerStyle value) {
		if (style != value) {
			style = value;		
			invalidate();
		}
	}

	public void setTransparency(int value) {
		getBrush().setTransparency(value);
	}

	public void setVertSize(int value) {
		vertSize = setIntegerProperty(vertSize, value);
	}

	public void setVisible(boolean value) {
		bVisible = setBooleanProperty(bVisible, value);
	}

	/**
	 * The marker size is the smaller of the pointer size and a fraction of the rect: a third when
	 * transparent, otherwise half plus one. With a rect 12 wide and horizSize 4 that gives 4 in
	 * both cases, and the shape is always drawn flat at the rect centre.
	 */
	public void drawLegendShape(IGraphics3D g3d, Color color, Rectangle rect,
			boolean transparent) {
		prepareCanvas(g3d, color);

		int hSize;
		int vSize;

		if (transparent) {
			hSize = rect.width / 3;
			vSize = rect.height / 3;
		} else {
			hSize = (rect.width / 2) + 1;
			vSize = (rect.height / 2) + 1;
		}

		draw(g3d, false, (rect.x + rect.getRight()) / 2,
				(rect.y + rect.getBottom()) / 2, Math.min(horizSize, hSize),
				Math.min(vertSize, vSize), color, style);
	}

	public void draw(Point point, Color color) {
		draw(point.x, point.y, color);
	}
	public void draw(Point point, Color color, PointerStyle style) {
		draw(point.x, point.y, color, style);
	}

	/**
	 * Uses the chart's canvas, its 3D view flag, the stored sizes and the stored style.
	 */
	public void draw(int x, int y, Color color) {
		draw(chart.getGraphics3D(), chart.getAspect().getView3D(), x, y, horizSize, vertSize, color, style);	
	}
	
	/**
	 * Same as the overload above, but with the given style.
	 */
	public void draw(int x, int y, Color color, PointerStyle style) {
		draw(chart.getGraphics3D(), chart.getAspect().getView3D(), x, y, horizSize, vertSize, color, style);
	}
}
