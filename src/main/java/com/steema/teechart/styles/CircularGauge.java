/*
 * Draws a round dial gauge with one value and a needle, as a chart series. setValues turns
 * minimum, maximum, totalAngle and the rotation angle into a center point, a range, a start angle
 * and degrees per value unit. draw then paints, in order: the frame, the face with the hub fill
 * and bands, the red and green arcs, the ticks and labels, the optional numeric and linear
 * sub-gauges, and finally the hand, end point and hub. doBeforeDrawValues must run first, because
 * calcOrigRectangle sets iNewRectangle, which every drawing step reads. The pointers and brushes
 * are built lazily, and setGaugeColorPalette clears several of them so they are rebuilt with new
 * colours.
 */
package com.steema.teechart.styles;

import outline.Outlined;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashCap;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class CircularGauge extends Circular
{

	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getFrame. It draws the outer ring, and its band point arrays link drawFace
	 * with the band-filling methods.
	 */
	private CFrame frame;
	private ChartBrush faceBrush;
	/**
	 * Both sub-gauges are created by their getters on first use. They are drawn inside the lower
	 * part of the face by drawLGauge and drawNGauge.
	 */
	private LinearGauge lGauge;
	private NumericGauge nGauge;
	/**
	 * When an autoPos flag is true, the sub-gauge bounds are recomputed from the face on every
	 * draw; when false, the sub-gauge's own custom bounds are used. When an autoVal flag is true,
	 * this gauge's value is copied into the sub-gauge before each draw.
	 */
	private boolean autoPosNGauge = true;
        private boolean autoValNGauge = true;
	private boolean autoPosLGauge = true;
        private boolean autoValLGauge = true;

    /**
     * When not empty, setCircleRect uses a copy of this rectangle in place of the circle rectangle
     * the base class computes.
     */
    private Rectangle customBounds = new Rectangle();

	/**
	 * Percentage, which calcDistance turns into the needle length in pixels.
	 */
	private int handDistance;
	/**
	 * Sweep in degrees over which minimum to maximum is spread. The gap of 360 - totalAngle is
	 * centred by calcStartAngle.
	 */
	protected double totalAngle;
	private double maximum;
	/**
	 * The red and green ranges are in value units. drawColorLines clamps them into [minimum,
	 * maximum] and writes the clamped values back to these fields.
	 */
	private double redLineStartValue;
	private double redLineEndValue;
	private double greenLineStartValue;
	private double greenLineEndValue;
	private boolean labelsInside;
	private boolean rotateLabels;
	private boolean labelsVisible;
	/**
	 * Pixel gap between the face edge and the outer end of each minor tick.
	 */
	private int minorTickDistance;
	/**
	 * Percentage, which calcDistance turns into how far the needle reaches back past the hub.
	 */
	private int handOffset;
	/**
	 * When true and the frame is visible, doFillToSemiCircle also paints the inner, middle and
	 * outer bands around the hub.
	 */
	private boolean fillToSemiCircle;
	private double minimum;

	// these colors are used to draw the circular gauge
    private Color[] gaugeColorPalette;
    /**
     * The face area: the circle rectangle shrunk by the frame width. calcOrigRectangle sets it
     * before every draw.
     */
    protected Rectangle iNewRectangle;
    protected Point iCenter = new Point();
    /**
     * Scratch list of polygon vertices shared by drawFace, doFillToSemiCircle and the three band
     * methods. Each method clears it before building its own polygon.
     */
    public ArrayList iPoints = new ArrayList();
    /**
     * iStartAngle is the angle in degrees where minimum sits, iAngleInc is the degrees per value
     * unit, and iRange is maximum - minimum. All three are filled by setValues.
     */
    protected float iStartAngle;
    protected float iAngleInc;
    protected double iRange;

	/**
	 * Shared pen that getNonVisiblePen hides again each time it is handed out.
	 */
	private ChartPen nonVisiblePen = new ChartPen(Color.BLACK);
	/**
	 * Degrees of the face that are actually painted. Below 360, drawFace paints a pie-shaped
	 * polygon in place of a full ellipse, and doFillToSemiCircle fills in around the hub.
	 */
	private int displayTotalAngle = 360;

	/**
	 * Degrees by which that painted part of the face is rotated.
	 */
	private int displayRotationAngle = 0;

	// series of gauges to draw the "ticks"
	private GaugeSeriesPointer ticks;
	private GaugeSeriesPointer redLine;
	private GaugeSeriesPointer greenLine;
	private GaugeSeriesPointer minorTicks;
	private GaugeSeriesPointer hand;
	private SeriesPointer endPoint;
	private GaugeSeriesPointer center;


	/**
	 * Empty. Value changes made through setValue only invalidate the series.
	 */
	public void onValueChanged() {

	}

	/**
	 * Returns the vertical axis to a plain black style before the base cleanup, so the gauge
	 * styling does not stay on it.
	 */
	@Override
	public void dispose() {
		setDefaultAxis();
		super.dispose();
	}

	public CircularGauge() {
		this(null);
	}

	/**
	 * add(0) creates the single data point that getValue and setValue read at index 0.
	 * setGaugeColorPalette also creates the frame through getFrame and discards any lazily built
	 * pointers.
	 */
	public CircularGauge(IBaseChart aChart) {
		super(aChart);
		add(0);
		handDistance = 80;
		totalAngle = 300;
		maximum = 100;
		redLineStartValue = 80;
		redLineEndValue = 100;
		greenLineStartValue = 0;
		greenLineEndValue = 70;
		labelsInside = true;
		rotateLabels = true;
		labelsVisible = true;
		minorTickDistance = 3;
		handOffset = 30;
		setGaugeColorPalette(CustomGauge.BlackPalette);

		setCircled(true);
		labelsVisible = true;
		fillToSemiCircle = true;
	}

	/**
	 * When a chart is attached, the series is hidden from the legend, the center and face
	 * rectangle are reset to empty, and the frame gets the same chart. calcOrigRectangle and
	 * setValues refill the center and face rectangle before drawing.
	 */
	@Override
	public void setChart(IBaseChart aChart) {
		super.setChart(aChart);
		if (aChart != null) {
			this.setCircled(true);
			setShowInLegend(false); // does not appear in legend
			iCenter = new Point(0, 0);
			iNewRectangle = new Rectangle();
			getFrame().setChart(aChart);
		}
	}

	/**
	 * The first call narrows totalAngle to 280 and builds a vertical linear gauge. Its custom axes
	 * have hidden axis pens, and its red and green lines, frame, face and max indicator are all
	 * turned off. It starts invisible, so drawLGauge skips it until the caller makes it visible.
	 */
	public LinearGauge getLinearGauge() {
		if (lGauge == null) {
			setTotalAngle(280);
                        Axis customHorizAxis = new Axis();
                        customHorizAxis.setHorizontal(true);
                        customHorizAxis.getAxisPen().setVisible(false);
                        Axis customVertAxis = new Axis();
                        customVertAxis.setHorizontal(false);
                        customVertAxis.getAxisPen().setVisible(false);

			lGauge = new LinearGauge(getChart());
                        ((LinearGauge)lGauge).setHorizontalAxis(HorizontalAxis.CUSTOM);
                        ((LinearGauge)lGauge).setVerticalAxis(VerticalAxis.CUSTOM);
			lGauge.setHorizontal(false);
			lGauge.setVisible(false);
                        ((LinearGauge)lGauge).setCustomHorizAxis(customHorizAxis);
                        ((LinearGauge)lGauge).setCustomVertAxis(customVertAxis);
                        lGauge.getAxis().getTitle().setVisible(false);
			lGauge.getAxis().getLabels().getFont().setSize(8);
			lGauge.getAxis().getLabels().getFont().setColor(
					CustomGauge.getGaugePaletteColor(16,lGauge.getGaugeColorPalette()));
			lGauge.getAxis().setIncrement(20);
			lGauge.getRedLine().setVisible(false);
			lGauge.getGreenLine().setVisible(false);
			lGauge.getFrame().setVisible(false);
                        lGauge.getFaceBrush().setVisible(false);
                        lGauge.getMaxValueIndicator().setVisible(false);
		}

        // Runs on every call, including for a gauge passed in through setLinearGauge, so the
        // sub-gauge face never covers the dial.
        lGauge.getFaceBrush().getGradient().setVisible(false);
		lGauge.getFaceBrush().setVisible(false);
		return lGauge;
	}

	/**
	 * The first call narrows totalAngle to 280 and builds a horizontal numeric gauge on custom
	 * axes with no chart, with its value text aligned far.
	 */
	public NumericGauge getNumericGauge() {
		if (nGauge == null) {
			setTotalAngle(280);

                        Axis customHorizAxis = new Axis();
                        customHorizAxis.setHorizontal(true);
                        Axis customVertAxis = new Axis();
                        customVertAxis.setHorizontal(false);
                        nGauge = new NumericGauge(null);
                        nGauge.setHorizontalAxis(HorizontalAxis.CUSTOM);
                        nGauge.setCustomHorizAxis(customHorizAxis);
                        nGauge.setVerticalAxis(VerticalAxis.CUSTOM);
                        nGauge.setCustomVertAxis(customVertAxis);
                        nGauge.setHorizontal(true);
			nGauge.getValueMarker().getShape().getFont().setSize(10);
			nGauge.getValueMarker().setTextAlign(StringAlignment.FAR);
		}

		return nGauge;
	}

	/**
	 * Law of cosines: a chord of length c on a circle of radius r spans acos((2r² - c²) / 2r²)
	 * radians. Example: r = 100 and c = 100 give acos(0.5) ≈ 1.047. When circled, r is half the
	 * face width (integer division); otherwise r is the distance from the center to point. When c
	 * is more than 2r, the argument falls below -1 and Math.acos returns NaN.
	 */
	public double calcAngleFromLength(Point point, double length) {
		double tempradius = 0;

		if (getCircled()) {
			tempradius = iNewRectangle.width / 2;
		} else {
			double dx = Math.abs(iCenter.x - point.x);
			double dy = Math.abs(iCenter.y - point.y);
			tempradius = Math.sqrt(dx * dx + dy * dy);
		}

		double denom = 2.0 * tempradius * tempradius;
		double num = denom - (length * length);

		return Math.acos(num / denom);
	}


	/**
	 * Turns a percentage into pixels as distance × (smaller half-side / 100) / 2. Example: a
	 * 200x160 face gives a smaller half-side of 80, so 80 maps to round(80 × 0.8 / 2) = 32. Zero
	 * or negative input gives 0.
	 */
	private int calcDistance(int distance) {
		if (distance > 0) {
			return Utils.round((distance * (Math.min(iNewRectangle.width / 2, iNewRectangle.height / 2) /100.0) / 2 ));
		} else {
			return 0;
		}
	}

	/**
	 * Auto placement is a box centred horizontally under the hub that ends at center.y +
	 * height/2.25. Horizontal gauges get ±width/7 and start at height/3 below the center; vertical
	 * ones are narrower (±width/9) and start higher (height/6). Only called when lGauge is not
	 * null.
	 */
	private Rectangle calcLGaugeBounds(){
		Rectangle tmpRect;
		if (autoPosLGauge){
			if (lGauge.getHorizontal()){
				tmpRect = Rectangle.fromLTRB(iCenter.x - (iNewRectangle.width/7), iCenter.y + (iNewRectangle.height/3), iCenter.x + (iNewRectangle.width/7), iCenter.y + Utils.round(iNewRectangle.height/2.25));
			}else {
				tmpRect = Rectangle.fromLTRB(iCenter.x - (iNewRectangle.width/9), iCenter.y + (iNewRectangle.height/6), iCenter.x + (iNewRectangle.width/9), iCenter.y + Utils.round(iNewRectangle.height/2.25));
			}

		}else{
			tmpRect = lGauge.getCustomBounds();
		}
		return tmpRect;
	}

	/**
	 * Auto placement is the same box used for a horizontal linear gauge: ±width/7 around the
	 * center, from height/3 to height/2.25 below it.
	 */
	private Rectangle calcNGaugeBounds(){
		Rectangle tmpRect;
		if (autoPosNGauge){
			tmpRect = Rectangle.fromLTRB(iCenter.x - (iNewRectangle.width/7), iCenter.y + (iNewRectangle.height/3), iCenter.x + (iNewRectangle.width/7), iCenter.y + Utils.round(iNewRectangle.height/2.25));
		}else{
			tmpRect = nGauge.getCustomBounds();
		}
		return tmpRect;
	}

	/**
	 * Works on a copy, so shrinking by the frame width on every side leaves the circle rectangle
	 * untouched for drawFrame.
	 */
	public void calcOrigRectangle() {
		iNewRectangle = this.getCircleRect().copy();
		if (getFrame().getVisible()) {
			iNewRectangle.inflate(-getFrame().calcWidth(iNewRectangle ), -getFrame().calcWidth(iNewRectangle));
		}
	}

	/**
	 * Calculates the x,y coordinates of a point on a circle.
	 *
	 * @param radians
	 *            angle
	 * @param center
	 *            of the circle
	 * @param xradius
	 * @param yradius
	 * @return {@link Point} coordinates of the angle reference
	 */
	public Point calcPoint(double radians, Point center, double xradius,
			double yradius) {
		// The x coordinate is built from xradius, the cosine and center.x, and the y coordinate
		// from yradius, the sine and center.y. Unequal radii therefore give points on an ellipse.
		Point result = new Point(0, 0);

		double sy = Math.sin(radians);

		result.x = Outlined.scaleAndOffset(xradius, Math.cos(radians), center.x);
		result.y = Outlined.scaleAndOffset(yradius, sy, center.y);

		return result;
	}

	public float calcSweepAngle() {
		float result = (float) totalAngle;
		return result;
	}

	/**
	 * Get the value of the needle position.
	 * @param relativeValue
	 * @return int integer of the needle position.
	 */
	public int calcValue(double relativeValue) {
		// Converts a value into an angle in degrees, rounded: (value - minimum) × iAngleInc +
		// iStartAngle. Example: minimum 0, maximum 100, totalAngle 300 and no rotation give a
		// start of 30 and an increment of 3, so the value 50 maps to 180. setValues must have run
		// first.
		int result = 0;

		result = Utils.round(((relativeValue - minimum) * (double) iAngleInc + (double) iStartAngle));

		return result;
	}

	private int calcStartAngle() {
		// Centres the unused gap: (360 - 300) / 2 = 30, or 40 for a sweep of 280, then adds the
		// rotation angle.
		int result = Utils.round((360 - Utils.round(totalAngle)) / 2.0);
		return result + getRotationAngle();
	}


    /**
     * Prepares a Graphics3D object
     * @param aPen the pen to be used
     * @param aBrush the brush to be used
     * @return Graphics3D the Graphics object with the Pen and Brush aplied to it
     */
	private Graphics3D prepareGraphics(ChartPen aPen, ChartBrush aBrush){
		// Sets the pen and brush on the chart's single shared Graphics3D. Each call overrides the
		// previous one, so callers must prepare again before drawing with different tools.
		Graphics3D g3d = (Graphics3D) chart.getGraphics3D();
		g3d.setPen(aPen);
		g3d.setBrush(aBrush);
		return g3d;
	}

	/**
	 * Runs only when the hand is visible and the face is partial. It fills a disc-shaped wedge
	 * around the hub so the needle's back end has a background. The polygon is the hub point, then
	 * one point per degree from displayTotalAngle + rotation up to 360 + rotation, then the hub
	 * point again. Example: a 180° face gives 181 arc points. It uses the brush that draw set for
	 * the face.
	 */
	private void doFillToSemiCircle(Graphics3D g3d) {
		if (getHand().getVisible()) {
			if (displayTotalAngle < 360) {
				PointDouble translatedPoint;
				Rectangle aRect;
				int centerSize = 0;


				if (getCenter().getVisible()){
					centerSize = Math.max(getCenter().getVertSize(), getCenter().getHorizSize());
				}
				if(getCenter().getShadow().getVisible()){
					centerSize += Math.max(getCenter().getShadow().getHeight(), getCenter().getShadow().getWidth());
				}

				// The radius is the larger of twice the hand offset length and the hub size,
				// scaled by 1.3. Example: an offset of 12 px and a 16 px hub give max(24, 16) ×
				// 1.3 = 31.2, which rounds to 31.
				double radius = Math.max((calcDistance(getHandOffset()) * 2), centerSize);
				radius = Math.round(radius * 1.3) ;



				aRect = Rectangle.fromLTRB((int) ((iCenter.x - radius)),
						(int)((iCenter.y - radius)), (int)((iCenter.x + radius)), (int)((iCenter.y + radius)));

				iPoints.clear();
				PointDouble centerPointD = getFrame().getRectCenter(aRect);

				translatedPoint = centerPointD;


				iPoints.add(translatedPoint);


				int angleSquareMax = 360;
				int angleSquareMin = displayTotalAngle;
				angleSquareMax = angleSquareMax - angleSquareMin;
				for (int cnt = displayTotalAngle + displayRotationAngle; cnt <= displayTotalAngle + displayRotationAngle + angleSquareMax; cnt++) {
					PointDouble p = g3d.pointFromCircle(aRect, cnt);
					translatedPoint = p;
					iPoints.add(translatedPoint);
				}

				translatedPoint = centerPointD;
				iPoints.add(translatedPoint);

				// The wedge is painted solid in the gradient start colour; the colour and gradient
				// flag are restored straight after the polygon is drawn.
				boolean gTransparent = g3d.getBrush().getGradientVisible();
				g3d.getBrush().getGradient().setVisible(false);

				Color CircumnferenceColor = g3d.getBrush().getColor();
				if (gTransparent) {
					g3d.getBrush().setColor(g3d.getBrush().getGradient().getStartColor());
				}
				PointDouble pointsFinal[] = new PointDouble[iPoints.size()];
				pointsFinal = (PointDouble[]) iPoints.toArray(pointsFinal);
				
				g3d.polygon(pointsFinal);

				g3d.getBrush().setColor(CircumnferenceColor);
				g3d.getBrush().getGradient().setVisible(gTransparent);

				// The band methods read band points set earlier by drawFace and by the frame. They
				// must run inner, then middle, then outer: each leaves aRect inflated out to its
				// own outer arc, and the next method takes that arc as its inner edge.
				if (fillToSemiCircle && getFrame().getVisible()) {
					doInnerBand(g3d, aRect, centerPointD);
					doMiddleBand(g3d, aRect, centerPointD);
					doOuterBand(g3d, aRect, centerPointD);
				}
			}
		}
	}

	/**
	 * Fills the frame's inner band as a ring segment. An inner arc runs from the tangent angle at
	 * InnerBandPoints[3] to the one at [2], in 0.1° steps. The rectangle then grows, and an outer
	 * arc runs backwards from [0] to [1]. A second pass paints face-coloured triangles between the
	 * band ends and the hub, covering the gap next to the hub.
	 */
	private void doInnerBand(Graphics3D g3d, Rectangle newRect, PointDouble centerPoint) {
		double angle;
		boolean invert = false;
		iPoints.clear();

		// Mutates the caller's rectangle. The net change when this method returns is value - 1,
		// which doMiddleBand relies on.
		newRect.inflate(-1, -1);

		double brush0StartAngle;
		double brush0EndAngle;

		brush0StartAngle = drawTangent(g3d,getFrame().InnerBandPoints[3], newRect, true);
		// drawTangent can return a negative angle, which is normalised into [0, 360). Example: -15
		// becomes 345.
		if (brush0StartAngle < 0.0) {
			brush0StartAngle += 360.0;
		}

		brush0EndAngle = drawTangent(g3d,getFrame().InnerBandPoints[2], newRect, false);
		if (brush0EndAngle < 0.0) {
			brush0EndAngle += 360.0;
		}

		iPoints.add(getFrame().InnerBandPoints[3]);
		// When the start angle is above the end angle, the loop adds no points and only the two
		// band points remain. That wrap case is handled by invert below.
		for (angle = brush0StartAngle; angle <= brush0EndAngle; angle+=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, angle));
		}
		iPoints.add(getFrame().InnerBandPoints[2]);



		// The rectangle grows by the difference between BandRadius[2] and half the face width.
		// This gives the outer arc of the inner band.
		int value = (int) Math.round(getFrame().BandRadius[2] - (double) iNewRectangle.width / 2.0);
		newRect.inflate(value, value);
		double brush1StartAngle;
		double brush1EndAngle;

		brush1StartAngle = drawTangent(g3d,getFrame().InnerBandPoints[1], newRect, true);
		if (brush1StartAngle < 0.0) {
			brush1StartAngle += 360.0;
		}
		brush1EndAngle = drawTangent(g3d,getFrame().InnerBandPoints[0], newRect, false);
		if (brush1EndAngle < 0.0) {
			brush1EndAngle += 360.0;
		}

		iPoints.add(getFrame().InnerBandPoints[0]);
		// The outer arc is walked backwards so the outline continues around the ring without
		// crossing itself.
		for (angle = brush1EndAngle; angle >=brush1StartAngle; angle-=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, angle));
		}
		iPoints.add(getFrame().InnerBandPoints[1]);

		Color FillColor;	
		Graphics3D gBrush = prepareGraphics(getNonVisiblePen(),getFrame().getInnerBand());
		PointDouble pointsFinal[] = new PointDouble[iPoints.size()];
		pointsFinal = (PointDouble[]) iPoints.toArray(pointsFinal);
		gBrush.polygon(pointsFinal);

		newRect.inflate(-value, -value);

		// invert is set only when both arcs wrapped past 0°.
		if (brush0StartAngle > brush0EndAngle && brush1StartAngle > brush1EndAngle) {
			invert = true;
		} else {
			invert = false;
		}

		iPoints.clear();

		// The second pass uses the face brush. Its gradient is turned off so the start colour is
		// used, and a 1 px pen of the same colour is turned on so the triangle edges blend into
		// the face.
		gBrush = prepareGraphics(getNonVisiblePen(),getFaceBrush());
		boolean gTransparent = gBrush.getBrush().getGradientVisible();
		gBrush.getBrush().getGradient().setVisible(false);

		FillColor = gBrush.getBrush().getColor();
		if (gTransparent) {
			gBrush.getBrush().setColor(gBrush.getBrush().getGradient().getStartColor());
		}

		gBrush.getPen().setColor(gBrush.getBrush().getColor());
		gBrush.getPen().setWidth(1);
		gBrush.getPen().setVisible(true);

		// In the wrap case there is no arc, so a thin polygon is drawn through both band ends,
		// each nudged ±0.5 px vertically, and the hub. This closes the slit between them.
		if (invert) {
			PointDouble p;
			p = Utils.offsetPoint(getFrame().InnerBandPoints[3], 0.0, 0.5);
			iPoints.add(p);

			p = Utils.offsetPoint(getFrame().InnerBandPoints[3], 0.0, -0.5);
			iPoints.add(p);

			p = centerPoint;
			iPoints.add(p);

			p = Utils.offsetPoint(getFrame().InnerBandPoints[2], 0.0, -0.5);
			iPoints.add(p);

			p = Utils.offsetPoint(getFrame().InnerBandPoints[2], 0.0, 0.5);
			iPoints.add(p);
			PointDouble pointsFinale[] = new PointDouble[iPoints.size()];
			pointsFinale = (PointDouble[]) iPoints.toArray(pointsFinale);
			gBrush.polygon(pointsFinale);
		} else {
			iPoints.add(getFrame().InnerBandPoints[3]);
			iPoints.add(centerPoint);
			iPoints.add(gBrush.pointFromCircle(newRect, brush0StartAngle));
			PointDouble pointsFinale[] = new PointDouble[iPoints.size()];
			pointsFinale = (PointDouble[]) iPoints.toArray(pointsFinale);
			gBrush.polygon(pointsFinale);

			iPoints.clear();
			iPoints.add(getFrame().InnerBandPoints[2]);
			iPoints.add(centerPoint);
			iPoints.add(gBrush.pointFromCircle(newRect, brush0EndAngle));
			PointDouble pointsFinale2[] = new PointDouble[iPoints.size()];
			pointsFinale2 = (PointDouble[]) iPoints.toArray(pointsFinale2);
			gBrush.polygon( pointsFinale2);
		}

		newRect.inflate(value, value);

		// Undoes the pen and brush changes made above, so later drawing with this brush gets its
		// gradient back and the pen is hidden again.
		gBrush.getPen().setVisible(false);
		gBrush.getBrush().setColor(FillColor);
		gBrush.getBrush().getGradient().setVisible(gTransparent);
	}

	/**
	 * Same two-arc construction as the inner band, using MiddleBandPoints. The inner arc lies on
	 * the rectangle doInnerBand left (less 1 px), and the outer arc lies BandRadius[1] -
	 * BandRadius[2] further out. When an arc wraps, its loop adds nothing, and the end points are
	 * nudged 0.5 px up for the top arc and down for the bottom arc so the polygon keeps some area.
	 */
	private void doMiddleBand(Graphics3D g3d,
							  Rectangle newRect, PointDouble centerPoint) {
		double angle;
		double topBrushStart, topBrushStop;
		double bottomBrushStart, bottomBrushStop;
		boolean invert;
		iPoints.clear();

		newRect.inflate(-1, -1);

		topBrushStart = drawTangent(g3d,getFrame().MiddleBandPoints[3], newRect, true);
		if (topBrushStart < 0.0) {
			topBrushStart += 360.0;
		}
		topBrushStop = drawTangent(g3d,getFrame().MiddleBandPoints[2], newRect, false);
		if (topBrushStop < 0.0) {
			topBrushStop += 360.0;
		}

		invert = topBrushStart > topBrushStop;

		if (invert) {
			iPoints.add(Utils.offsetPoint(getFrame().MiddleBandPoints[3], 0.0,
					-0.5));
		} else {
			iPoints.add(getFrame().MiddleBandPoints[3]);
		}
		for (angle = topBrushStart; angle <= topBrushStop; angle+=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, angle));
		}
		if (invert) {
			iPoints.add(Utils.offsetPoint(getFrame().MiddleBandPoints[2], 0.0,
					-0.5));
		} else {
			iPoints.add(getFrame().MiddleBandPoints[2]);
		}

		int value = (int) Math.round(getFrame().BandRadius[1] - getFrame().BandRadius[2]);
		newRect.inflate(value, value);
		bottomBrushStart = drawTangent(g3d,getFrame().MiddleBandPoints[1],newRect, true);
		if (bottomBrushStart < 0.0) {
			bottomBrushStart += 360.0;
		}
		bottomBrushStop = drawTangent(g3d,getFrame().MiddleBandPoints[0],newRect, false);
		if (bottomBrushStop < 0.0) {
			bottomBrushStop += 360.0;
		}

		invert = bottomBrushStart > bottomBrushStop;

		if (invert) {
			iPoints.add(Utils.offsetPoint(getFrame().MiddleBandPoints[0], 0.0, 0.5));
		} else {
			iPoints.add(getFrame().MiddleBandPoints[0]);
		}
		for (angle = bottomBrushStop; angle >= bottomBrushStart; angle-=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, angle));
		}
		if (invert) {
			iPoints.add(Utils.offsetPoint(getFrame().MiddleBandPoints[1], 0.0, 0.5));
		} else {
			iPoints.add(getFrame().MiddleBandPoints[1]);
		}
		Graphics3D gBrush = prepareGraphics(getNonVisiblePen(),getFrame().getMiddleBand());
		PointDouble pointsFinal[] = new PointDouble[iPoints.size()];
		pointsFinal = (PointDouble[]) iPoints.toArray(pointsFinal);
		gBrush.polygon(pointsFinal);
	}

	/**
	 * Same construction for the outermost band, between OuterBandPoints, grown by BandRadius[0] -
	 * BandRadius[1]. There is no wrap handling, so a wrapped arc adds no points and leaves only
	 * the four band points.
	 */
	private void doOuterBand(Graphics3D g3d, Rectangle newRect, PointDouble centerPoint	) {
		double angle;
		double topBrushStart, topBrushStop;
		double bottomBrushStart, bottomBrushStop;
		iPoints.clear();

		newRect.inflate(-1, -1);
                
                topBrushStart = drawTangent(g3d,getFrame().OuterBandPoints[3], newRect, true);
		if (topBrushStart < 0.0) topBrushStart += 360.0;
		topBrushStop = drawTangent(g3d,getFrame().OuterBandPoints[2], newRect, false);
		if (topBrushStop < 0.0) topBrushStop += 360.0;
                
		iPoints.add(getFrame().OuterBandPoints[3]);
		for (angle = topBrushStart; angle <= topBrushStop; angle+=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, angle));
		}
		iPoints.add(getFrame().OuterBandPoints[2]);

		int value = (int) Math.round(getFrame().BandRadius[0] - getFrame().BandRadius[1]);
		newRect.inflate(value, value);
                
                bottomBrushStart = drawTangent(g3d,getFrame().OuterBandPoints[1], newRect, true);
		if (bottomBrushStart < 0.0) bottomBrushStart += 360.0;
		bottomBrushStop = drawTangent(g3d,getFrame().OuterBandPoints[0], newRect, false);
		if (bottomBrushStop < 0.0) bottomBrushStop += 360.0;

                
                iPoints.add(getFrame().OuterBandPoints[0]);
		// The loop counts bottomBrushStop itself down to bottomBrushStart in 0.1° steps.
		for (;bottomBrushStop >= bottomBrushStart; bottomBrushStop-=.1) {
			iPoints.add(g3d.pointFromCircle(newRect, bottomBrushStop));
		}
		iPoints.add(getFrame().OuterBandPoints[1]);
		Graphics3D gBrush = prepareGraphics(getNonVisiblePen(),getFrame().getOuterBand());
		PointDouble pointsFinal[] = new PointDouble[iPoints.size()];
		pointsFinal = (PointDouble[]) iPoints.toArray(pointsFinal);
		gBrush.polygon(pointsFinal);
	}

	/**
	 * Draws the dial scale from the vertical axis settings: the title left of the hub, major ticks
	 * with labels, and minor ticks. The straight axis pen is hidden because the ticks drawn around
	 * the rim take its place. An increment of 0 falls back to 10.
	 */
	public void drawAxis(Graphics3D g3d) {
		if (getAxis() != null) {
			if (getAxis().getVisible()) {
				getAxis().getAxisPen().setVisible(false);
				double inc = getAxis().getIncrement();
				if (inc == 0) {
					inc = 10;
				}

				// degrees to radians
				double MAGIC_NUMBER = 0.017453292519943295;

				// title
				if (getAxis().getTitle().getVisible()
						&& getAxis().getTitle().getCaption().length() > 0) {
					g3d.setFont(getAxis().getTitle().getFont());
					float textWidth = g3d.textWidth(getAxis().getTitle()
							.getCaption());
					int textHeight = g3d.getFontHeight();

					// Places the title centre 40% of the face radius left of the hub. Example: a
					// face 200 px wide gives 100 / 2.5 = 40; with 50 px of text, x = center.x -
					// (25 + 40).
					int horizPos = (int) (iCenter.x - Math.round((textWidth / 2) + (iNewRectangle.width / 2  / 2.5 )));
					int vertPos = (int) (iCenter.y - Math.round(textHeight / 2.0));

					g3d.textOut(horizPos, vertPos, getAxis().getTitle()
							.getCaption());
				}

				// ticks and labels
				if (getAxis().getTicks().getVisible()
						|| getAxis().getLabels().getVisible()) {
					// The axis tick length and pen come from the ticks pointer, so xrad and yrad
					// below start the ticks that far inside the rim.
					getAxis().getTicks().setLength(getTicks().getVertSize());
					getAxis().getTicks().assign(getTicks().getPen());

					// use font of the axis for measuring tick labels.
					g3d.setFont(getAxis().getLabels().getFont());

					g3d.setPen(getTicks().getPen());
					double xrad = iNewRectangle.width / 2
							- getAxis().getTicks().getLength();

					double yrad = iNewRectangle.height / 2
							- getAxis().getTicks().getLength();

					double ticksize;
					double tickAngle;

					int textHeight = g3d.getFontHeight();

					double draw = 0;

					// verify for zero division
					if (iRange != 0) {
						if (inc != 0) {
							do {
								// Angle of the tick for the value offset draw, shifted back by
								// 90°. Example: start 30, sweep 300, range 100 and draw 50 give 30
								// + 150 - 90 = 90.
								tickAngle = iStartAngle
										+ ((draw * totalAngle) / iRange) - 90;
								ticksize = 0;
								Point tickBottom = calcPoint(tickAngle * MAGIC_NUMBER, iCenter,
										xrad - ticksize, yrad - ticksize);

								Point tickTop = calcPoint(tickAngle * MAGIC_NUMBER,
										iCenter,
										iNewRectangle.width / 2,
										iNewRectangle.height / 2);

								// Extra points offset by tenths of the tick pointer's horizontal
								// size in degrees. They are passed with the inner and rim points
								// to the tick pointer, which uses them to shape the tick.
								Point secondBottom = calcPoint((getTicks().getHorizSize() * 0.1 + tickAngle) * MAGIC_NUMBER, iCenter,
										xrad - ticksize, yrad - ticksize);
								Point secondFoot = calcPoint(Outlined.offsetRadians(getTicks().getHorizSize(), 0.1, tickAngle, MAGIC_NUMBER), iCenter,
										xrad - ticksize, yrad - ticksize);
								Point thirdBottom = calcPoint((getTicks().getHorizSize() * 0.2 + tickAngle) * MAGIC_NUMBER, iCenter,
										iNewRectangle.getWidth() / 2.0,
										iNewRectangle.getHeight() / 2.0);
                                Point thirdTop = calcPoint(Outlined.offsetRadians(getTicks().getHorizSize(), 0.2, tickAngle, MAGIC_NUMBER),
                                        iCenter,
                                        iNewRectangle.getWidth() / 2.0,
                                        iNewRectangle.height / 2);

								drawAxisTick(g3d, tickBottom, secondBottom, secondFoot, tickTop, thirdBottom, thirdTop);

								// draw labels
								if (getAxis().getLabels().getVisible()) {
									// Label text is minimum + draw, formatted with the axis value
									// format and then passed through the chart's axis label
									// resolver with index -1.
									String temp = new DecimalFormat(getAxis().getLabels().getValueFormat())
										  .format(getMinimum() + draw);
									temp = chart.getParent().getAxisLabelResolver().getLabel(getAxis(),this,-1,temp);

                                    double textWidth = g3d.textWidth(temp);
									int horizPos;
                                    int vertPos;

									if (getRotateLabels()) {
										// The angle the text width spans at the rim. The anchor is
										// moved back by half of it so the rotated text is centred
										// on its tick.
										double angleBetweenTicks = calcAngleFromLength(tickTop, textWidth);

										if (getLabelsInside()) {
											// Inside labels sit a quarter text height in from the
											// tick ends. Outside labels sit one text height beyond
											// the rim.
											int size = textHeight / 4;
											Point p = calcPoint(
													tickAngle * MAGIC_NUMBER
															- angleBetweenTicks / 2,
															iCenter, xrad - size,
															yrad - size);
											horizPos = (int) Math.round(p.x);

											vertPos = (int) Math.round(p.y);
										} else {
											Point p = calcPoint(
													tickAngle * MAGIC_NUMBER
															- angleBetweenTicks / 2,
															iCenter,
															(iNewRectangle.width / 2)
															+ textHeight,
															(iNewRectangle.height / 2)
															+ textHeight);

											horizPos = (int) Math.round(p.x );

											vertPos = (int) Math.round(p.y );
										}

										// Rotates the text by 90 - tickAngle so it lies along the
										// circle.
										double angleToRotate = (90 - tickAngle);
										g3d.rotateLabel(horizPos, vertPos, temp, angleToRotate);
									} else {
										if (getLabelsInside()) {
											Point p = calcPoint(tickAngle * MAGIC_NUMBER,
													iCenter,
													xrad - (textHeight / 2),
													yrad - (textHeight / 2));

											horizPos = (int) Math.round(p.x);

											// Unrotated inside labels are lifted by |tickAngle -
											// 90| / 180 of the text height. Example: a tick at 0°
											// lifts the label by half its height.
											double angleOffset = tickAngle - 90;
											if (angleOffset < 0) {
												angleOffset *= -1;
											}
											vertPos = (int) (p.y - Math.round(angleOffset * (1 / 180.0) * textHeight));
										} else {
											Point p = calcPoint(tickAngle * MAGIC_NUMBER,
													iCenter,
													(iNewRectangle.width / 2) + textHeight,
													(iNewRectangle.height / 2)	+ textHeight);

											horizPos = (int) Math.round(p.x);
											vertPos = (int) Math.round(p.y);
										}

										// The tick angle is folded into 0..180, and the label is
										// shifted left by that fraction of 180 times its width.
										// Example: 270 folds to 90, which shifts the label left by
										// half its width; -60 gives a third of its width.
										double divisor = tickAngle;
										if (divisor > 180) {
											divisor =  180- (divisor - 180);
										}

										if (divisor < 0) {
											divisor *= -1;
										}

										horizPos = (int) (horizPos
												- Math.round(divisor * (1 / 180.0) * textWidth));
										g3d.textOut(horizPos,
												vertPos	, temp);
									}
								}
							} while (((draw += inc) <= iRange && totalAngle < 360)
									|| (draw < iRange && totalAngle >= 360));
						}
					}
				}


				//ticks and minor ticks
				if (iRange != 0) {
					if (getAxis().getMinorTicks().getVisible()) {
						if (getAxis().getMinorTickCount() > 0) {
							getAxis().getMinorTicks().setLength(
									getMinorTicks().getVertSize());
							getAxis().getMinorTicks().assign(
									getMinorTicks().getPen());
							g3d.setPen(getMinorTicks().getPen());

							double xrad = iNewRectangle.width / 2
									- getAxis().getMinorTicks().getLength()
									- getMinorTickDistance();

							double yrad = iNewRectangle.height / 2
									- getAxis().getMinorTicks().getLength()
									- getMinorTickDistance();
							double ticksize;

							ticksize = 0;

							double tickSmallInc = 0;
							if (inc != 0) {
								// Minor ticks split each major step into count + 1 parts. Example:
								// a step of 10 with 4 minor ticks gives 2.
								tickSmallInc = inc / (getAxis().getMinorTickCount()	+ 1);
							}

							if (tickSmallInc != 0) {
								double drawOuter = 0;
								do {
									for (int drawSmall = 1; drawSmall <= getAxis().getMinorTickCount(); drawSmall++) {
										// Minor tick angles follow the same formula as the major
										// ticks, offset by drawSmall steps from the current major
										// tick.
										double tickAngleSmall = (iStartAngle + (totalAngle * ((drawOuter) + (drawSmall * tickSmallInc)) / iRange)) - 90;

										Point tickBottom = calcPoint(tickAngleSmall
												* MAGIC_NUMBER, iCenter,
												xrad - ticksize, yrad - ticksize);

										Point tickTop = calcPoint(tickAngleSmall
												* MAGIC_NUMBER, iCenter,
												(iNewRectangle.width / 2) - getMinorTickDistance(),
												(iNewRectangle.height / 2) - getMinorTickDistance());
										drawAxisMinorTick(g3d, tickBottom, tickTop);
									}

									drawOuter += inc;

								} while (drawOuter <= iRange	- inc);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Each coloured arc is drawn on the face rectangle shrunk by a fifth of the smaller radius,
	 * plus room for the labels. Rotated labels add a text height; unrotated labels add the width
	 * of the maximum as text. Example: radius 100 and a 12 px font shrink each side by 32. The
	 * range ends are clamped and converted to angles with calcValue.
	 */
	public void drawColorLines(Graphics3D g3d) {
		int w;

		if (getRedLine().getVisible()) {
			Rectangle R = this.iNewRectangle.copy();
			w = (int) Math.round((double) Math.min(getXRadius(), getYRadius()) / 5.0);
			w =	w * -1;
			if (getAxis().getLabels().getVisible()) {
				if (getRotateLabels()) {
					w -= g3d.fontTextHeight(getAxis().getLabels().getFont());
				} else {
					w -= g3d.textWidth(getAxis().getLabels().getFont(),
							String.valueOf(getMaximum()));
				}
			}
			R.inflate(w, w);

			redLineStartValue = Math.max(minimum, redLineStartValue);
			redLineEndValue = Math.min(maximum, redLineEndValue);
			this.redLine.drawColorLine(g3d, calcValue(redLineStartValue),
					calcValue(redLineEndValue), R);
		}


		if (getGreenLine().getVisible()) {
			Rectangle R = this.iNewRectangle.copy();
			w = (int) Math.round((double) Math.min(getXRadius(), getYRadius()) / 5.0);
			w = w * -1;
			if (getAxis().getLabels().getVisible()) {
				if (getRotateLabels()) {
					w -= g3d.fontTextHeight(getAxis().getLabels().getFont());
				} else {
					w -= g3d.textWidth(getAxis().getLabels().getFont(),
							String.valueOf(maximum));
				}
			}
			R.inflate(w, w);

			greenLineStartValue = Math.max(minimum, greenLineStartValue);
			greenLineEndValue = Math.min(maximum, greenLineEndValue);
			this.greenLine.drawColorLine(g3d, calcValue(greenLineStartValue),
					calcValue(greenLineEndValue), R);
		}
	}


	/**
	 * Returns, in degrees, the angle of the point where a tangent from tangentPoint touches the
	 * circle inscribed in newRect. acos(r / d) is the angle between the centre-to-point line and
	 * the centre-to-touch line. It is added for the upper tangent and subtracted for the lower
	 * one, from the point's own direction. Example: r = 50 and a point 100 px to the right give 60
	 * (upper) and -60 (lower).
	 */
	private double drawTangent(Graphics3D g3d, PointDouble tangentPoint, Rectangle newRect, boolean upper) {
		double result;
		
		android.graphics.Point centerPoint = Graphics3D.rectCenter(newRect);
		Point p = new Point();
		p.x = centerPoint.x;
		p.y = centerPoint.y;

		int radius = newRect.width / 2;
		double x = tangentPoint.x ;
		double y = tangentPoint.y ;

		double dy = (y - p.y);
		double dx = (x - p.x);

		double hypo = Math.sqrt(Utils.sqr(dx) + Utils.sqr(dy));  
		double asinTheta = Math.acos(radius / hypo);
		
		double sinTheta = Utils.rad2Deg(asinTheta);
		double acosTheta = Utils.rad2Deg(Math.acos(dx / hypo));
		double btcAdj = Math.sqrt(Utils.sqr(hypo) - Utils.sqr(radius));
		

		// Screen y grows downward, so points below the centre are mirrored to 360 - angle, which
		// keeps angles counter-clockwise.
		if(y > p.y){
			acosTheta = 360 - acosTheta;
		}
		
		if ( upper) {
			result = acosTheta + sinTheta;
		}else{
			result = acosTheta - sinTheta;
		}
		
		return result;
	}

	/**
	 * Hidden again on every call, because drawing code such as doInnerBand can switch on the pen
	 * it gets from the shared Graphics3D.
	 */
	private ChartPen getNonVisiblePen(){
		nonVisiblePen.setVisible(false);
		return nonVisiblePen;
	}


	/**
	 * Resets the vertical axis to plain black labels and title, size 11, with grey ticks 4 px long
	 * and grey minor ticks 2 px long.
	 */
	private void setDefaultAxis() {
		// Set Axis to Default properties
		if (getAxis() != null) {
			getAxis().getAxisPen().setVisible(true);
			getAxis().getLabels().setVisible(true);
			getAxis().getLabels().getFont().setColor(Color.black);
                        getAxis().getTitle().getFont().setColor(Color.black);
			getAxis().getTitle().setVisible(true);
			getAxis().getLabels().getFont().setBold(false);
			getAxis().getLabels().getFont().setSize(11);
			getAxis().getLabels().getFont().setName("Default");
			getAxis().getTicks().setColor(Color.DARK_GRAY);
			getAxis().getTicks().setLength(4);
			getAxis().getMinorTicks().setColor(Color.DARK_GRAY);
			getAxis().getMinorTicks().setLength(2);
		}
	}

	/**
	 * Runs before every draw from doBeforeDrawValues. It applies palette colours and bold Arial 10
	 * only when isDefaultAxis reports true, so an axis whose style fails any of those checks is
	 * left as the user set it.
	 */
	private void setAxisOnce() {
		if (isDefaultAxis()) {
			getAxis().getAxisPen().setVisible(true);
			getAxis().getLabels().setVisible(true);
			getAxis().getLabels().getFont().setColor( 
					CustomGauge.getGaugePaletteColor(20,getGaugeColorPalette()));
			getAxis().getTitle().setVisible(true);
			getAxis().getTitle().getFont().setColor(
					CustomGauge.getGaugePaletteColor(21,getGaugeColorPalette()));
			getAxis().getLabels().getFont().setName("Arial");
			getAxis().getLabels().getFont().setSize(10);

			getAxis().getLabels().getFont().setBold(true);

		}
	}

	@Override
	public String getDescription() {
		return Language.getString("GalleryCircularGauge");
	}

	/**
	 * A chain of checks that stops at the first failure. It requires an axis, visible labels and
	 * title, bold non-italic Arial 10 without strikeout or underline for both, and a visible solid
	 * axis pen of width 2 with flat caps and no transparency. The colours are compared with ==,
	 * which tests for the same Color object, not equal components.
	 */
	private boolean isDefaultAxis() {

		boolean result = getAxis() != null;

		if (result) {
			result = getAxis().getLabels().getVisible();
		}
		if (result) {
			result = getAxis().getLabels().getFont().getName().equals("Arial");
		}

		if (result) {
			result = getAxis().getLabels().getFont().getSize() == 10;
		}

		if (result) {
			result = getAxis().getLabels().getFont().getBold();
		}

		if (result) {
			result = !getAxis().getLabels().getFont().getItalic();
		}

		if (result) {
			result = (getAxis().getLabels().getFont().getColor() == Color.fromArgb(255, 0, 0, 0) || getAxis().getLabels().getFont().getColor() == Color.RED);
		}

		if (result) {
			result = !getAxis().getLabels().getFont().getStrikeout();
		}

		if (result) {
			result = !getAxis().getLabels().getFont().getUnderline();
		}

		if (result) {
			result = getAxis().getTitle().getVisible();
		}


		if (result) {
			result = getAxis().getTitle().getFont().getName().equals("Arial");
		}

		if (result) {
			result = getAxis().getTitle().getFont().getSize() == 10;
		}

		if (result) {
			result = getAxis().getTitle().getFont().getBold();
		}

		if (result) {
			result = !getAxis().getTitle().getFont().getItalic();
		}

		if (result) {
			result = !getAxis().getTitle().getFont().getStrikeout();
		}

		if (result) {
			result = !getAxis().getTitle().getFont().getUnderline();
		}

		if (result) {
			result = getAxis().getAxisPen().getVisible();
		}

		if (result) {
			result = getAxis().getAxisPen().getWidth() == 2;
		}

		if (result) {
			result = getAxis().getLabels().getFont().getColor() == Color.fromArgb(255, 255, 0, 0) || getAxis().getLabels().getFont().getColor() == Color.RED;
		}

		if (result) {
			result = getAxis().getLabels().getFont().getColor() == Color.fromArgb(255, 255, 0, 0) || getAxis().getLabels().getFont().getColor() == Color.RED;
		}

		if (result) {
			result = getAxis().getAxisPen().getDashCap() == DashCap.FLAT;
		}

		if (result) {
			result = getAxis().getAxisPen().getStyle() == DashStyle.SOLID;
		}

		if (result) {
			result = getAxis().getAxisPen().getTransparency() == 0;
		}

		return result;
	}

	public void drawAxisMinorTick(Graphics3D g3d, Point p0, Point p1) {
		// Only p0 and p1 carry positions; the four middle shape points are passed as (0,0).
		getMinorTicks().draw(g3d, p0, new Point(0, 0), new Point(0, 0), p1, new Point(0,0), new Point(0,0));
	}

	public void drawAxisTick(Graphics3D g3d, Point p0, Point p1, Point p2, Point p3, Point p4, Point p5) {
		getTicks().draw(g3d, p0, p1, p2, p3, p4, p5);
	}

	/**
	 * Draws the shadow for the center of the gauge
	 * @param g3d {@link Graphics3D}
	 */
	private void drawCenterShadow(Graphics3D g3d) {
		if (getCenter().getVisible()) {
			center.drawShadow(g3d,
					0,
					getCircleXCenter(),
					getCircleYCenter(),
					center.getHorizSize(),
					center.getVertSize(),
					center.getGaugePointerStyle()
					);
		}
	}

	/**
	 * Draws the needle of the Circular Gauge on the {@link Graphics3D}
	 * @param g3d {@link Graphics3D}
	 */
	private void drawHand(Graphics3D g3d) {
		// Rotates the drawing around the hub by 360 minus the value's angle, then draws the hand
		// shadow and hand upright, reaching from the hub. The finally block resets the transform
		// even if drawing throws, so the end point and hub drawn afterwards are not rotated. The
		// hub comes last so it covers the hand's root.
		try {
			if (getHand().getVisible()) {

				float degrees = calcValue((float) getValue());
				drawCenterShadow(g3d);
				// rotate and draw the hand shadow

				Point writeAt = new Point(getCircleXCenter(),getCircleYCenter());
				g3d.rotateTransform(writeAt, 360  - degrees);

				// The hand length is recomputed on every draw from handDistance. Example: a
				// smaller half-side of 80 gives 32 px for 80, and an offset of 30 gives 12 px, so
				// the hand is drawn 44 px tall starting 20 px below the centre.
				hand.setVertSize(calcDistance(handDistance));

				hand.drawShadow(g3d, degrees, writeAt.x,
						writeAt.y + hand.getVertSize() - calcDistance(handOffset),
						hand.getHorizSize(),
						hand.getVertSize() + (calcDistance(handOffset)),
						hand.getGaugePointerStyle() );

				hand.draw(g3d,
						false,
						writeAt.x,
						writeAt.y + hand.getVertSize() - calcDistance(handOffset),
						hand.getHorizSize(),
						hand.getVertSize() + (calcDistance(handOffset)),
						hand.getBrush().getColor(),
						hand.getGaugePointerStyle());
			}
		} finally {
			g3d.resetTransform();
		}

		drawEnd(g3d);
		drawCenter(g3d);
	}

	private void drawEnd(Graphics3D g3d) {
		if (getEndPoint().getVisible()) {
			// The end marker is placed below the hub, at twice the hand length plus the offset
			// length, in unrotated coordinates.
			endPoint.draw(
					getCircleXCenter(),
					getCircleYCenter() + (hand.getVertSize() * 2) + (int) calcDistance(handOffset),
					this.endPoint.getBrush().getColor(),
					this.endPoint.getStyle());
		}
	}


	public void drawCenter(Graphics3D g3d) {
		if (getCenter().getVisible()) {
			center.draw(g3d,
					false,
					getCircleXCenter(),
					getCircleYCenter(),
					center.getHorizSize(),
					center.getVertSize(),
					center.getBrush().getColor(),
					center.getGaugePointerStyle()
					);
		}
	}

	/**
	 * A partial face is a polygon: the hub, one point per degree on the face ellipse from the
	 * rotation angle to rotation + displayTotalAngle, then the hub again. Example: a 180° face
	 * gives 181 arc points and 183 vertices. A full face is a plain ellipse. The hub fill and the
	 * coloured arcs are then drawn on top, with the face brush draw prepared.
	 */
	public void drawFace(Graphics3D g3d) {
		int cnt;
		PointDouble translatedPoint = new PointDouble();
		Rectangle center;
		PointDouble p =null;

		if (displayTotalAngle < 360) {
			// draw square
			iPoints.clear();
			// center
			center = iNewRectangle;

			PointDouble centerPoint = getFrame().getRectCenter(center);

			translatedPoint = centerPoint;
			iPoints.add(translatedPoint);

			// outbound

			for (cnt = displayRotationAngle; cnt <= displayTotalAngle	+ displayRotationAngle; cnt++) {
				p = g3d.pointFromEllipse(iNewRectangle, cnt, 0);
				translatedPoint = p;
				iPoints.add(translatedPoint);
			}

			translatedPoint = centerPoint;

			// close polygon
			iPoints.add(translatedPoint);
			// Records the first arc point, and the element Outlined.listElement returns for index
			// 2, as the inner band ends. doInnerBand reads them later, after iPoints has been
			// cleared.
			getFrame().InnerBandPoints[2] = (PointDouble) iPoints.get(1);

			PointDouble pointsFinal2 = (PointDouble) Outlined.listElement(iPoints, 2);
			getFrame().InnerBandPoints[3] = pointsFinal2;

			PointDouble pointsFinal[] = new PointDouble[iPoints.size()];
			pointsFinal = (PointDouble[]) iPoints.toArray(pointsFinal);


            g3d.polygon(pointsFinal);
		} else {
			g3d.ellipse(iNewRectangle);
		}

		doFillToSemiCircle(g3d);

		drawColorLines(g3d);
	}

	private void drawFrame() {
		if (frame.getVisible()) {
			// Uses the full circle rectangle; the face inside it was already shrunk by the frame
			// width.
			frame.draw(rCircleRect);
		}
	}


	private void drawLGauge(Graphics3D g3d) {
		// Value and bounds are refreshed on every draw, so the sub-gauge follows the dial and its
		// size.
		if ((lGauge != null) && lGauge.getVisible()) 
		{
			if (getAutoValueLinearGauge())
			{
				lGauge.setValue(getValue());
			}
			lGauge.setCustomBounds(calcLGaugeBounds());
			lGauge.draw(g3d);
		}
	}

	private void drawNGauge(Graphics3D g3d) {
		if (nGauge != null)	{
			if(nGauge.getVisible()) {
				if(getAutoValueNumericGauge()) {
					nGauge.setValue(getValue());
				}
				nGauge.setCustomBounds(calcNGaugeBounds());
				nGauge.draw(g3d);
			}
		}
	}

	public Rectangle getCustomBounds() {
		return (Rectangle) customBounds;
	}

	/**
	 * The series' vertical axis carries all the scale settings: increment, labels, title and
	 * ticks.
	 */
	public Axis getAxis() {
		return getVertAxis();
	}

	@Override
	public void prepareForGallery(boolean isEnabled) {
		super.prepareForGallery(isEnabled);
		getAxis().setVisible(false);
		getCenter().setVertSize(3);
		getCenter().setHorizSize(3);
		getHand().setHorizSize(2);
		handDistance = 100;
		getRedLine().setVertSize(5);
		setValue(70);

	}

	static public double truncate(double value) {
		// The cast to long happens before the multiply, so the result is the whole-number part as
		// a double. Example: 3.789 gives 3, 300, then 3.0; negative values lose their fraction
		// toward zero.
		return (long) value * 100L / 100.0;
	}

	public void setCustomBounds(Rectangle aBounds) {
		customBounds = aBounds;
	}

	@Override
	public void setCircleRect() {
		// The custom bounds are copied, so later changes to rCircleRect leave customBounds as set.
		if (!customBounds.isEmpty()) {
			rCircleRect = customBounds.copy();
		}else{
			super.setCircleRect();
		}
	}

	/**
	 * Must run before any helper that reads iCenter or the angle fields. Example: minimum 0,
	 * maximum 100 and a sweep of 300 give a range of 100, a start of 30 and 3° per unit. When
	 * maximum equals minimum, the float division gives Infinity; drawAxis skips the scale when
	 * iRange is 0.
	 */
	public void setValues() {
		iCenter.x = getCircleXCenter();
		iCenter.y = getCircleYCenter();

		iRange = maximum - minimum;
		iStartAngle = calcStartAngle();
		iAngleInc = (float)totalAngle / (float)iRange;
		invalidate();
	}

	@Override
	public void draw() {

		// Nothing is drawn without a chart and an axis. Each stage prepares the shared Graphics3D
		// again: the face uses the face brush, the scale uses the axis pen, and the hand comes
		// last so it sits on top of everything.
		if (chart != null && getAxis() != null) {
			setValues();
			drawFrame();
			Graphics3D g3d = prepareGraphics(getNonVisiblePen(),getFaceBrush());
			drawFace(g3d);
			g3d = prepareGraphics(getAxis().getAxisPen(), null);
			drawAxis(g3d);
			drawNGauge(g3d);
			drawLGauge(g3d);
			g3d = prepareGraphics(getNonVisiblePen(),null);
			drawHand(g3d);
		}
	}

	public boolean getAutoPositionNumericGauge(){
		return autoPosNGauge;
	}

	public void setAutoPositionNumericGauge(boolean value){
		autoPosNGauge = setBooleanProperty(autoPosNGauge,value);
	}

	public boolean getAutoValueNumericGauge(){
		return autoValNGauge;
	}

	public void setAutoValueNumericGauge(boolean value){
                autoValNGauge = setBooleanProperty(autoValNGauge, value);
	}

	public boolean getAutoValueLinearGauge(){
                return autoValLGauge;
	}

	public void setAutoValueLinearGauge(boolean value){
                autoValLGauge = setBooleanProperty(autoValLGauge, value);
	}

	public boolean getAutoPositionLinearGauge(){
		return autoPosLGauge;
	}

	public void setAutoPositionLinearGauge(boolean value){
		autoPosLGauge = setBooleanProperty(autoPosLGauge,value);
	}

	@Override
	public void addSampleValues(int numValues) {
		// numValues is ignored; the single value is set to a uniform random number in [minimum,
		// maximum). Example: minimum 0, maximum 100 and a draw of 0.42 give 42.
		Random rnd = new Random();

		double _Minimum = getMinimum();
		double _Max = getMaximum();
		double max = _Max - getMinimum();
		double tmp = rnd.nextDouble();
		tmp = tmp * max + _Minimum;
		setValue(tmp);
	}

	@Override
	public void doBeforeDrawValues() {
		// Order matters: the axis is styled first, the base class runs next, and calcOrigRectangle
		// then reads the circle rectangle as it stands.
		setAxisOnce();
		super.doBeforeDrawValues();
		this.calcOrigRectangle();
	}

	public Color[] getGaugeColorPalette() {
        // A null or empty palette falls back to the chart's Graphics3D palette, which needs a
        // chart to be set.
        if (gaugeColorPalette == null || gaugeColorPalette.length == 0) {
            gaugeColorPalette = chart.getGraphics3D().getColorPalette();
        }
        return gaugeColorPalette;
    }

    public double getGreenLineStartValue() {
        return greenLineStartValue;
    }

    /**
     * The start and end setters only invalidate on change. They do not clamp; drawColorLines
     * clamps to the scale when drawing.
     */
    public void setGreenLineStartValue(double startValue) {
        if (greenLineStartValue != startValue) {
            greenLineStartValue = startValue;
            invalidate();
        }
    }

    public double getGreenLineEndValue() {
        return greenLineEndValue;
    }

    public void setGreenLineEndValue(double endValue) {
        if (greenLineEndValue != endValue) {
            greenLineEndValue = endValue;
            invalidate();
        }
    }

    public double getRedLineStartValue() {
        return redLineStartValue;
    }

    public void setRedLineStartValue(double startValue) {
        if (redLineStartValue != startValue){
            redLineStartValue = startValue;
            invalidate();
        }
    }

    public double getRedLineEndValue() {
        return redLineEndValue;
    }

    public void setRedLineEndValue(double endValue) {
        if (redLineEndValue != endValue) {
            redLineEndValue = endValue;
            invalidate();
        }
    }

    public SeriesPointer getEndPoint() {
        // The default end marker is a hidden 3x3 solid white circle with no gradient.
        if (endPoint == null) {
            endPoint = new SeriesPointer(chart,this);
            endPoint.setVisible(false);
            endPoint.getBrush().setSolid(true);
            endPoint.setColor(Color.WHITE);
            endPoint.setStyle(PointerStyle.CIRCLE);
            endPoint.setHorizSize(3);
            endPoint.setVertSize(3);

            endPoint.getGradient().setVisible(false);

        }
        return endPoint;
    }

    public GaugeSeriesPointer getCenter() {
        // The default hub is a 16x16 gradient shape with a hidden pen and a shadow at 70
        // transparency. Its colour is set to the gradient start colour.
        if (center == null) {
            center = new GaugeSeriesPointer(chart,this);
            center.getBrush().setSolid(true);
            center.setVisible(true);
            center.setGaugePointerStyle(GaugePointerStyles.CENTER);
            center.setHorizSize(16);
            center.setVertSize(16);
            center.getPen().setColor(CustomGauge.getGaugePaletteColor(16, getGaugeColorPalette()));
            center.getPen().setVisible(false);
            center.getPen().setWidth(2);
            center.getBrush().setVisible(true);
            center.getBrush().setColor(Color.BLACK);
            center.getShadow().setColor(Color.BLACK);
            center.getGradient().setVisible(true);
            center.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(17,getGaugeColorPalette()));
            center.getGradient().setMiddleColor(CustomGauge.getGaugePaletteColor(18,getGaugeColorPalette()));
            center.getGradient().setEndColor(CustomGauge.getGaugePaletteColor(19,getGaugeColorPalette()));
            center.setColor( getCenter().getGradient().getStartColor());
            center.getShadow().setTransparency(70);
        }
        return center;
    }

    public ChartBrush getFaceBrush() {
        // The radial gradient centre offsets are taken from the face size when the brush is
        // created, and are not updated later. With no face rectangle yet they are 0. Example: a
        // 200x140 face gives -40 and -20.
        if (faceBrush == null) {
            faceBrush = new ChartBrush(chart,true);
            faceBrush.setVisible(true);
            faceBrush.setSolid(true);
            faceBrush.setTransparency(0);
            faceBrush.getGradient().setVisible(true);
            faceBrush.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(4, getGaugeColorPalette()));
            faceBrush.getGradient().setEndColor(CustomGauge.getGaugePaletteColor(5, getGaugeColorPalette()));
            faceBrush.getGradient().setVisible(true);
            faceBrush.getGradient().setDirection(GradientDirection.RADIAL);
            if (iNewRectangle == null) {
            	iNewRectangle = Rectangle.EMPTY;
            }
            faceBrush.getGradient().setRadialX(-Math.round(iNewRectangle.width / 5));
            faceBrush.getGradient().setRadialY(-Math.round(iNewRectangle.height / 7));

        }
        return faceBrush;
    }

    public GaugeSeriesPointer getGreenLine() {
        if (greenLine == null) {
            greenLine = new GaugeSeriesPointer(chart,this);
            greenLine.setGaugePointerStyle(GaugePointerStyles.COLORLINE);
            greenLine.setVertSize(3);
            greenLine.getBrush().setVisible(true);
            greenLine.getBrush().setColor(Color.BLACK);
            greenLine.getGradient().setVisible(true);
            greenLine.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(9, getGaugeColorPalette()));
            greenLine.getGradient().setMiddleColor(CustomGauge.getGaugePaletteColor(10, getGaugeColorPalette()));
            greenLine.getGradient().setEndColor(CustomGauge.getGaugePaletteColor(11, getGaugeColorPalette()));
        }
        return greenLine;
    }

    public GaugeSeriesPointer getHand() {
        // The initial length is handDistance as a raw number; drawHand replaces it with the pixel
        // length from calcDistance on every draw.
        if (hand == null) {
            hand = new GaugeSeriesPointer(chart,this);
            hand.setVisible(true);
            hand.setGaugePointerStyle(GaugePointerStyles.HAND);
            hand.setHorizSize(5);
            hand.setVertSize(handDistance);
            hand.getBrush().setVisible(true);
            hand.getBrush().setDefaultVisible(true);
            hand.getBrush().setColor(Color.BLACK);
            hand.getGradient().setDirection(GradientDirection.HORIZONTAL);
            hand.getShadow().setColor(Color.BLACK);
            hand.getPen().setColor(CustomGauge.getGaugePaletteColor(12, getGaugeColorPalette()));
            hand.getPen().setVisible(false);
            hand.getPen().setWidth(1);
            hand.getGradient().setVisible(true);
            hand.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(13, getGaugeColorPalette()));
            hand.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(14, getGaugeColorPalette()));
            hand.getGradient().setEndColor(CustomGauge.getGaugePaletteColor(15, getGaugeColorPalette()));
            hand.getShadow().setTransparency(70);
        }
        return hand;
    }

    public GaugeSeriesPointer getRedLine() {
        if (redLine == null) {
            redLine = new GaugeSeriesPointer(chart,this);
            redLine.setGaugePointerStyle(GaugePointerStyles.COLORLINE);
            redLine.setVertSize(3);
            redLine.getBrush().setVisible(true);
            redLine.getBrush().setColor(Color.BLACK);
            redLine.getGradient().setVisible(true);
            redLine.getGradient().setStartColor(CustomGauge.getGaugePaletteColor(6, getGaugeColorPalette()));
            redLine.getGradient().setMiddleColor(CustomGauge.getGaugePaletteColor(7, getGaugeColorPalette()));
            redLine.getGradient().setEndColor(CustomGauge.getGaugePaletteColor(8, getGaugeColorPalette()));
        }
        return redLine;
    }

    public GaugeSeriesPointer getTicks() {
        if (ticks == null) {
            ticks = new GaugeSeriesPointer(chart,this);
            ticks.setGaugePointerStyle(GaugePointerStyles.TICK);
            ticks.setColor(Color.TRANSPARENT);
            ticks.setVertSize(12);
            ticks.getPen().setColor(CustomGauge.getGaugePaletteColor(22, getGaugeColorPalette()));

        }
        return ticks;
    }

    public GaugeSeriesPointer getMinorTicks() {
        if (minorTicks == null) {
            minorTicks = new GaugeSeriesPointer(chart,this);
            minorTicks.setGaugePointerStyle(GaugePointerStyles.MINORTICK);
            minorTicks.setColor(Color.TRANSPARENT);
            minorTicks.setVertSize(1);
            minorTicks.setHorizSize(1);
            minorTicks.getPen().setColor(CustomGauge.getGaugePaletteColor(23, getGaugeColorPalette()));
        }
        return minorTicks;
    }

       /**
        * Twice the vertical size, plus the pen width when the pen is visible, or 0 for a hidden
        * pointer.
        */
       private int sizePointer(SeriesPointer aPointer) {
            int result=0;
            if (aPointer.getVisible()) {
               result = 2 * aPointer.getVertSize();
               if (aPointer.getPen().getVisible()) result += aPointer.getPen().getWidth();
            }
            return result;
        }

    public boolean getFillToSemiCircle() {
        return fillToSemiCircle;
    }

    public void setFillToSemiCircle(boolean fillToSemiCircleRequest) {
        // The frame's ExtendInner flag is kept in step with the semicircle fill setting.
        getFrame().ExtendInner = fillToSemiCircleRequest;
        fillToSemiCircle = fillToSemiCircleRequest;
    }

    public int getDisplayTotalAngle() {
        return displayTotalAngle;
    }

    /**
     * The frame gets the same angle, so the ring matches the painted part of the face.
     */
    public void setDisplayTotalAngle(int angle) {
        displayTotalAngle = setIntegerProperty(displayTotalAngle , angle);
        getFrame().setTotalAngle(displayTotalAngle);
    }

    public int getDisplayRotationAngle() {
        return displayRotationAngle;
    }

    public void setDisplayRotationAngle(int angle) {
        displayRotationAngle = setIntegerProperty(displayRotationAngle, angle);
        getFrame().setRotationAngle(displayRotationAngle);
    }

	public CFrame getFrame() {
		if(frame == null) {
			frame = new CFrame(chart,getGaugeColorPalette());
		}
		return frame;
	}

	public double getValue() {
		// Adds a zero point when the series is empty, so index 0 always exists for the read.
		if (getCount() == 0) {
			this.add(0);
		}
		return mandatory.value[0];
	}

	public void setValue(double value) {
			// Going through getValue ensures the point exists before it is overwritten.
			double oldValue = getValue();

			if (oldValue != value) {
				mandatory.value[0] = value;
				invalidate();
			}
	}

	public boolean getLabelsVisible() {
		return labelsVisible;
	}

	public void setLabelsVisible(boolean value) {
		if (this.labelsVisible != value) {
			this.labelsVisible = value;
			invalidate();
		}
	}

        public void setFaceBrush(ChartBrush faceBrush) {
            this.faceBrush = faceBrush;
        }

        public void setCenter(GaugeSeriesPointer center) {
            this.center = center;
        }

        public void setEndPoint(SeriesPointer endPoint) {
            this.endPoint = endPoint;
        }

        public void setGreenLine(GaugeSeriesPointer greenLine) {
            this.greenLine = greenLine;
        }

        public void setHand(GaugeSeriesPointer hand) {
            this.hand = hand;
        }

        public void setRedLine(GaugeSeriesPointer redLine) {
            this.redLine = redLine;
            invalidate();
        }

        public void setMinorTicks(GaugeSeriesPointer minorTicks) {
            this.minorTicks = minorTicks;
            invalidate();
        }

        public void setTicks(GaugeSeriesPointer ticks) {
            this.ticks = ticks;
            invalidate();
        }




    public void setGaugeColorPalette(Color[] colors) {
        // Shares the palette with the frame. The red and green lines, hand, hub and face brush are
        // cleared so their getters rebuild them with the new colours; any custom settings on them
        // are lost. The ticks, minor ticks and end point keep their earlier colours.
        this.gaugeColorPalette = colors;
        getFrame().setGaugeColorPalette(this.gaugeColorPalette);
       	// causes the hand, red/green lines, center and face brush to refresh colors.
       	redLine = null;
       	greenLine = null;
       	hand = null;
       	center = null;
       	faceBrush = null;
        invalidate();
    }

    public void setFrame(CFrame aFrame){
        frame = aFrame;
    }
/**
 * Returns the handDistance.
 * @return int
 */
public int getHandDistance() {
    return handDistance;
}

public void setHandDistance(int distance) {

    // The new length is applied on the next drawHand, which converts it with calcDistance.
    if (handDistance != distance) {
        int newValue = distance;
        handDistance = newValue;
        invalidate();
        int newSize = Utils.round((double) 10);
    }
}

public int getHandOffset() {
    return handOffset;
}

    public void setHandOffset(int offset) {
        if (handOffset != offset) {
            handOffset = offset;
            invalidate();
        }
    }

    public double getTotalAngle() {
        return totalAngle;
    }

    public void setTotalAngle(double value) {
        // iStartAngle and iAngleInc are recomputed from this value by setValues on the next draw.
        if (totalAngle != value) {
            totalAngle = value;
            invalidate();
        }
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double value) {
        // The value is not checked against maximum. The scale is recomputed by setValues on the
        // next draw.
        if (minimum != value) {
            minimum = value;
            double newValue = Math.max(minimum, value);
            invalidate();
        }
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double value) {
        if (maximum != value) {
            maximum = value;
            double newValue = (Math.min(maximum, value));
            invalidate();
        }
    }

    public boolean getLabelsInside() {
        return labelsInside;
    }

    public void setLabelsInside(boolean value) {
        if (labelsInside != value) {
                labelsInside = value;
                invalidate();
        }
    }

    public boolean getRotateLabels() {
        return rotateLabels;
    }

    public void setRotateLabels(boolean value) {
        if (rotateLabels != value) {
                rotateLabels = value;
            invalidate();
        }
    }

    public int getMinorTickDistance() {
        return minorTickDistance;
    }

    public void setMinorTickDistance(int value) {
        if (minorTickDistance != value) {
            minorTickDistance = value;
            invalidate();
        }
    }

    public void setNumericGauge(NumericGauge value) {
        // Passing null stops drawNGauge from drawing, until getNumericGauge builds a new one.
        nGauge = value;
        invalidate();
    }

    public void setLinearGauge(LinearGauge value) {
            lGauge = value;
            invalidate();
    }

}
