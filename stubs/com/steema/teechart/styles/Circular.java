/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.Point;

/** A series drawn in an ellipse (or circle) inside the chart area. */
public class Circular extends Series {

	private static final long serialVersionUID = 1L;

	protected Rectangle rCircleRect = new Rectangle();
	private boolean circled;
	private int rotationAngle;
	private Color circleBackColor = Color.EMPTY;
	private Gradient circleGradient;
	private int iCircleXCenter;
	private int iCircleYCenter;
	private int iXRadius;
	private int iYRadius;

	public Circular() {
		this(null);
	}

	public Circular(IBaseChart c) {
		super(c);
	}

	public boolean getCircled() { return circled; }
	public void setCircled(boolean value) { circled = setBooleanProperty(circled, value); }
	public int getRotationAngle() { return rotationAngle; }
	public void setRotationAngle(int value) { rotationAngle = setIntegerProperty(rotationAngle, value % 360); }
	public Color getCircleBackColor() { return circleBackColor; }
	public void setCircleBackColor(Color value) { circleBackColor = setColorProperty(circleBackColor, value); }

	public Gradient getCircleGradient() {
		if (circleGradient == null)
			circleGradient = new Gradient(chart);
		return circleGradient;
	}

	/** The circle's gradient when it shows, else null. */
	public Gradient calcCircleGradient() {
		return (circleGradient != null && circleGradient.getVisible()) ? circleGradient : null;
	}

	/** The circle's colour, or the back wall's when none is set. */
	public Color calcCircleBackColor() {
		if (!circleBackColor.isEmpty())
			return circleBackColor;
		return chart.getWalls().getBack().getColor();
	}

	public int getCircleXCenter() { return iCircleXCenter; }
	public int getCircleYCenter() { return iCircleYCenter; }
	public Point getCircleCenter() { return new Point(iCircleXCenter, iCircleYCenter); }
	public int getXRadius() { return iXRadius; }
	public int getYRadius() { return iYRadius; }
	public int getCircleWidth() { return rCircleRect.width; }
	public int getCircleHeight() { return rCircleRect.height; }
	public Rectangle getCircleRect() { return rCircleRect; }

	/** The circle: the chart area, made square when circled, and its centre and radii. */
	protected void calcCircle() {
		Rectangle r = new Rectangle(chart.getChartRect());
		if (circled) {
			int size = Math.min(r.width, r.height);
			r = new Rectangle(r.x + (r.width - size) / 2, r.y + (r.height - size) / 2, size, size);
		}
		rCircleRect = r;
		iXRadius = r.width / 2;
		iYRadius = r.height / 2;
		iCircleXCenter = r.x + iXRadius;
		iCircleYCenter = r.y + iYRadius;
	}

	public void doBeforeDrawValues() {
		calcCircle();
		super.doBeforeDrawValues();
	}

	/** The point at an angle (radians, counter-clockwise from 3 o'clock, plus the rotation) on an ellipse. */
	public Point angleToPos(double angle, double xRadius, double yRadius) {
		double a = angle + rotationAngle * Math.PI / 180.0;
		return new Point(iCircleXCenter + (int) Math.round(xRadius * Math.cos(a)),
				iCircleYCenter - (int) Math.round(yRadius * Math.sin(a)));
	}
}
