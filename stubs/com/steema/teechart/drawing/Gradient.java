/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TeeBase;

/** Two or three colours blended over an area, in a direction. */
public class Gradient extends TeeBase {

	private static final long serialVersionUID = 1L;

	boolean visible;
	private GradientDirection direction = GradientDirection.VERTICAL;
	private Color startColor = Color.WHITE;
	private Color middleColor = Color.EMPTY;
	private Color endColor = Color.YELLOW;
	private boolean useMiddle;
	private int radialX;
	private int radialY;
	private double angle;
	private int transparency;

	public Gradient() {
		this(null);
	}

	public Gradient(IBaseChart c) {
		super(c);
	}

	public void assign(Gradient g) {
		if (g == null)
			return;
		visible = g.visible;
		direction = g.direction;
		startColor = g.startColor;
		middleColor = g.middleColor;
		endColor = g.endColor;
		useMiddle = g.useMiddle;
		radialX = g.radialX;
		radialY = g.radialY;
		angle = g.angle;
		transparency = g.transparency;
	}

	private Point[] customTargetPolygon;

	public Point[] getCustomTargetPolygon() { return customTargetPolygon; }
	public void setCustomTargetPolygon(Point[] value) { customTargetPolygon = value; }

	/** Fills a rectangle with this gradient. */
	public void draw(IGraphics3D g, Rectangle r) {
		ChartBrush b = new ChartBrush(chart, startColor);
		b.getGradient().assign(this);
		g.setBrush(b);
		g.getPen().setVisible(false);
		g.rectangle(r);
	}

	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }

	public GradientDirection getDirection() { return direction; }
	public void setDirection(GradientDirection value) {
		direction = value;
		invalidate();
	}

	public Color getStartColor() { return startColor; }
	public void setStartColor(Color value) { startColor = setColorProperty(startColor, value); }
	public Color getMiddleColor() { return middleColor; }
	public void setMiddleColor(Color value) {
		middleColor = setColorProperty(middleColor, value);
		useMiddle = !value.isEmpty();
	}
	public Color getEndColor() { return endColor; }
	public void setEndColor(Color value) { endColor = setColorProperty(endColor, value); }

	public boolean getUseMiddle() { return useMiddle; }
	public void setUseMiddle(boolean value) { useMiddle = setBooleanProperty(useMiddle, value); }

	public int getRadialX() { return radialX; }
	public void setRadialX(int value) { radialX = setIntegerProperty(radialX, value); }
	public int getRadialY() { return radialY; }
	public void setRadialY(int value) { radialY = setIntegerProperty(radialY, value); }

	public double getAngle() { return angle; }
	public void setAngle(double value) { angle = setDoubleProperty(angle, value); }

	public int getTransparency() { return transparency; }
	public void setTransparency(int value) {
		transparency = setIntegerProperty(transparency, value);
		startColor = startColor.transparentColor(value);
		endColor = endColor.transparentColor(value);
		if (!middleColor.isEmpty())
			middleColor = middleColor.transparentColor(value);
	}
}
