package com.steema.teechart.drawing;

import util.StringUtils;

import com.steema.teechart.ArrowPoint;
import com.steema.teechart.Aspect;
import com.steema.teechart.BevelStyle;
import com.steema.teechart.Dimension;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.ImageMode;
import com.steema.teechart.LineOrientation;
import com.steema.teechart.Point3D;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.Shadow;
import com.steema.teechart.TeeBase;
import com.steema.teechart.Triangle3D;
import com.steema.teechart.misc.Utils;
import com.steema.teechart.themes.Theme;

public abstract class Graphics3D extends TeeBase implements IGraphics3D {
	/**
	 * Cylinders and cones are approximated by this many facets. STEP is the angle per facet
	 * (2π/16, 22.5 degrees), and STEPCOLOR spreads a 0..256 darkening range over the facets at 16
	 * per facet, so facet 5 is darkened by 80.
	 */
	private static final int NUMCYLINDERSIDES = 16;
	private static final double STEP = 2 * Math.PI / NUMCYLINDERSIDES;
	private static final int STEPCOLOR = 256 / NUMCYLINDERSIDES;
	/**
	 * Darkening amounts passed to internalApplyDark for the shaded faces of cubes and pyramids;
	 * the larger value gives the stronger shade.
	 */
	public static final int DARKCOLORQUANTITY = 64;
	public static final int DARKERCOLORQUANTITY = 128;

	private static final long serialVersionUID = 1L;

	protected Aspect aspect;
	protected Rectangle bounds;

	/**
	 * Scales the Aspect perspective value in calcPerspective: zoom 1, perspective 15 and a
	 * 300-pixel wide area give 1 * 15 / 150 / 300, about 0.00033 per unit of depth.
	 */
	private static final double perspecFactor = 1.0 / 150.0;

	/**
	 * is3D is copied from the Aspect by setAspect and decides whether calc3DPos rotates points at
	 * all.
	 */
	protected boolean is3D;
	/**
	 * Copied from the Aspect by setAspect; when true, calc3DPos uses the simple orthogonal shift
	 * instead of the rotation.
	 */
	private boolean isOrtho;
	/**
	 * True only while calcPerspective found a positive perspective; calcTrigValues clears it
	 * again.
	 */
	private boolean iPerspec;

	private boolean iZoomText;

	protected boolean metafiling;
	public boolean monochrome;

	/**
	 * Projection origin set by projection(). calc3DPos subtracts xCenter, yCenter and zCenter from
	 * its input and adds xCenterOffset and yCenterOffset, which are the centres shifted by the
	 * Aspect's horizontal and vertical offsets.
	 */
	private int xCenter;
	private int yCenter;
	private int zCenter;
	private int xCenterOffset;
	private int yCenterOffset;

	/**
	 * Sines and cosines of elevation (s1, c1), rotation (s2, c2) and tilt (s3, c3), filled by
	 * calcTrigValues. c2s3, c2c3 and the temp products are read only by the inverse mapping in
	 * calculate2DPosition.
	 */
	private double s1;
	private double c1;
	private double c2;
	private double s2;
	private double s3;
	private double c2s3;
	private double c2c3;
	private double c3;
	private double tempXX;
	private double tempXZ;
	private double tempYX;
	private double tempYZ;
	/**
	 * Orthogonal projection factors set by initWindow. iOrthoX is +1 or -1 and decides whether
	 * depth shifts points right or left; iOrthoY scales the vertical shift per unit of depth.
	 */
	private double iOrthoX;
	private double iOrthoY;

	/**
	 * iZoomPerspec is the per-depth slope of the perspective divisor, set by calcPerspective.
	 */
	private double iZoomPerspec;
	/**
	 * The Aspect zoom as a fraction: zoom 150 gives 1.5, and a 2D view gives 1.
	 */
	private double iZoomFactor;
	/**
	 * Lets calc3DPos skip the tilt rotation when the tilt is exactly zero.
	 */
	private boolean iTilt;

	/**
	 * Added to the rectangle midpoint in projection, which shifts the point about which the view
	 * rotates.
	 */
	private Point3D rotationCenter = new Point3D();

	protected boolean smoothingMode = true;

	protected transient boolean textSmooth = true;
	protected StringFormat stringFormat = new StringFormat();
	protected ChartPen pen = new ChartPen(Color.BLACK);
	protected ChartBrush brush = new ChartBrush(null);
	protected ChartFont font = new ChartFont(null);

	private boolean buffered = true;

	/**
	 * Four-corner scratch buffer that calc3DPos fills in place and polygonFour draws. plane,
	 * rectangle, rectangleY, rectangleZ, cube and Pie3D.finishSide all overwrite it, so its
	 * content only lasts until the next such call.
	 */
	private Point[] iPoints = new Point[4];

	/**
	 * Public scratch quad that Pie3D fills with references to its edge points before calling
	 * polygonFourDouble.
	 */
	public PointDouble[] iPointDoubles = new PointDouble[4];

	/**
	 * MAXCIRCLESTEPS caps how many points each edge of a donut gets, NUMCIRCLEPOINTS is the sample
	 * count of the rotated ellipse, and HALFDIVPI converts radians to degrees.
	 */
	private static final int MAXCIRCLESTEPS = 128;
	private static final int NUMCIRCLEPOINTS = 64;
	private static final double HALFDIVPI = 180 / Math.PI;

	private Color[] colorPalette;
	/**
	 * Created on the first pie call and reused after that, together with its buffers.
	 */
	private Pie3D pie3D;

	private transient Point textOutPoint = new Point(0, 0);

	public Point[] fourPoints = new Point[4];

	/**
	 * Corners reused by cube: index 0 is front top-left, 1 front top-right, 2 front bottom-right
	 * and 3 back top-right. Several faces share them, so each corner is projected only once.
	 */
	private transient Point[] cubePoints = new Point[4];
		
	/**
	 * Filled by measureString inside textHeight and textWidth. The int they return is read right
	 * after the call, so the shared buffer never holds a value across calls.
	 */
	private final com.steema.teechart.Dimension textSize = new com.steema.teechart.Dimension(0, 0);

	/**
	 * Scratch endpoints for horizontalLine, verticalLine and zLine, which project into them
	 * instead of allocating new points.
	 */
	private final Point line0 = new Point();
	private final Point line1 = new Point();
	
	/**
	 * The scratch points are created up front because calc3DPos(Point, ...) writes into an
	 * existing Point and does not allocate one.
	 */
	public Graphics3D(IBaseChart chartOn) {
		super(chartOn);

		colorPalette = Theme.OperaPalette;

		iPoints[0] = new Point(0, 0);
		iPoints[1] = new Point(0, 0);
		iPoints[2] = new Point(0, 0);
		iPoints[3] = new Point(0, 0);

		cubePoints[0] = new Point(0, 0);
		cubePoints[1] = new Point(0, 0);
		cubePoints[2] = new Point(0, 0);
		cubePoints[3] = new Point(0, 0);

		// With a null chart the aspect stays null until initWindow runs, so methods that read
		// aspect must not be called before then.
		if (chart != null)
			setAspect(chart.getAspect());
	}

	public static void applyBright(Color c, int amount) {
		c.applyBright(amount);
	}

	public static void applyDark(Color c, int amount) {
		c.applyDark(amount);
	}

	/**
	 * Describes the segment along its dominant axis, so a steep line never gets a huge slope. For
	 * (0,0)-(10,5) the x distance wins: the orientation is HORIZONTAL with slope 0.5 and intercept
	 * 0 (y = 0.5x). For (0,0)-(2,10) it is VERTICAL with slope 0.2 and intercept 0 (x = 0.2y).
	 * Identical points give POINT with zero slope and intercept.
	 */
	private static CalcLineOutput calcLineParameters(Point point1, Point point2) {
		final CalcLineOutput result = new CalcLineOutput();

		final Point delta = new Point(point1.x - point2.x, point1.y - point2.y);
		if (delta.x == 0 && delta.y == 0) {
			result.slope = 0.0;
			result.intercept = 0.0;
			result.orientation = LineOrientation.POINT;
		} else {
			if (Math.abs(delta.x) >= Math.abs(delta.y)) {
				result.orientation = LineOrientation.HORIZONTAL;
				result.slope = (delta.x == 0) ? 0.0 : (double) delta.y / delta.x;
				result.intercept = point1.y - result.slope * point1.x;
			} else {
				result.orientation = LineOrientation.VERTICAL;
				result.slope = (delta.y == 0) ? 0.0 : (double) delta.x / delta.y;
				result.intercept = point1.x - result.slope * point1.y;
			}
		}

		return result;
	}

	/**
	 * Perspective makes the zoom shrink with depth in calc3DPos. Dividing by the width keeps the
	 * effect in proportion to the chart size, and widths below 1 count as 1 to avoid a division by
	 * zero. With a perspective of 0 or less, iZoomPerspec keeps its old value but iPerspec is
	 * false, so that value is not used.
	 */
	public void calcPerspective(Rectangle r) {
		int perspective = aspect.getPerspective();
		iPerspec = perspective > 0;
		if (iPerspec)
			iZoomPerspec = iZoomFactor * perspective * perspecFactor
					/ ((r.width < 1) ? 1 : r.width);
	}

	/**
	 * Turns the Aspect angles into the trigonometric terms used by calc3DPos and
	 * calculate2DPosition. Elevation and rotation are negated. An orthogonal view uses all-zero
	 * angles, since its projection comes from iOrthoX and iOrthoY instead.
	 */
	public void calcTrigValues() {
		double elevation;
		double rotation;
		double tilt;

		if (!aspect.getOrthogonal()) {
			elevation = -aspect.getElevation();
			rotation = -aspect.getRotation();
			tilt = aspect.getTilt();
		} else {
			elevation = 0;
			rotation = 0;
			tilt = 0;
		}

		double theta1 = elevation * (Math.PI / 180);
		s1 = Math.sin(theta1);
		c1 = Math.cos(theta1);

		double theta2 = rotation * (Math.PI / 180);
		s2 = Math.sin(theta2);
		c2 = Math.cos(theta2);

		double theta3 = tilt * (Math.PI / 180);
		s3 = Math.sin(theta3);
		c3 = Math.cos(theta3);

		c2s3 = c2 * s3;
		// Clamping to 0.00001 keeps c2c3 and tempXX usable as divisors in calculate2DPosition even
		// at 90-degree angles.
		c2c3 = Math.max(0.00001, c2 * c3);

		tempXX = Math.max(0.00001, (c1 * c3) + (s1 * s2 * s3));
		tempYX = s1 * c3 * s2 - c1 * s3;
		tempXZ = c1 * s2 * s3 - s1 * c3;
		tempYZ = c1 * c3 * s2 + s1 * s3;

		// Perspective is cleared here and only restored by calcPerspective, which projection
		// calls, so projection must run after initWindow. iTilt lets calc3DPos skip the tilt step
		// when the tilt is exactly 0.
		iPerspec = false;
		iZoomPerspec = 0;
		iTilt = tilt != 0;
	}

	public Point calc3DPoint(int x, int y, int z) {
		return calc3DPos(x, y, z);
	}

	/**
	 * Returns the sign of the 2D cross product of the edges from point1 to point0 and from point1
	 * to point2, and is true (culled) when it is negative. For (0,0), (10,0), (10,10) the value is
	 * 10 * -10 - 0 * 0 = -100, so the result is true.
	 */
	public static boolean cull(Point point0, Point point1, Point point2) {
		return ((point2.y - point1.y) * (point0.x - point1.x)) - ((point0.y - point1.y) * (point2.x - point1.x)) < 0;
	}

	/**
	 * Same cross product over iPoints[1..3], pivoting on iPoints[2]. The raw value is returned so
	 * that cube can test either sign.
	 */
	private double culling() {
		return (((iPoints[3].x - iPoints[2].x) * (iPoints[1].y - iPoints[2].y)) - ((iPoints[3].y - iPoints[2].y) * (iPoints[1].x - iPoints[2].x)));
	}

	/**
	 * The top and left edges use topPen and the bottom and right edges use bottomPen; the right
	 * and bottom lines sit one pixel in from getRight and getBottom.
	 */
	private void doBevelRect(Rectangle r, ChartPen topPen, ChartPen bottomPen) {
		Point top = new Point(r.getRight() - 1, r.y);
		Point left = new Point(r.x, r.getBottom() - 1);
		Point bottom = new Point(r.getRight() - 1, r.getBottom() - 1);

		line(topPen, r.getLocation(), top);
		line(topPen, r.getLocation(), left);

		line(bottomPen, left, bottom);
		line(bottomPen, bottom, top);
	}

	/**
	 * Samples the quadratic curve that runs from points[index-2] through control point
	 * points[index-1] to points[index] at t = 1/32 .. 31/32, and draws a line to each sample, so
	 * the pen must already be at the start point. At t = 0.5 the point is 0.25*p0 + 0.5*p1 +
	 * 0.25*p2. Coordinates are truncated to int.
	 */
	private void drawBezier(boolean use3D, int z, Point[] points, int index) {
		Point p0 = points[index - 2];
		Point p1 = points[index - 1];
		Point p2 = points[index];

		Point p = new Point();

		for (int t = 1; t < 32; t++) {
			double t1 = (double) t / 32.0;
			double t1Squared = t1 * t1;
			double inverse = 1.0 - t1;
			double inverseSquared = inverse * inverse;
			p.x = (int) (p2.x * t1Squared + (p1.x * 2 * inverse * t1 + p0.x * inverseSquared));
			p.y = (int) (p2.y * t1Squared + (p1.y * 2 * inverse * t1 + p0.y * inverseSquared));
			
			if (use3D)
				lineTo(p, z);
			else
				lineTo(p);
		}
	}

	/**
	 * Changes r in place: the one-pixel offset is undone, but inflate(2, 2) followed by
	 * inflate(-borderWidth, -borderWidth) stays on the caller's rectangle. The outline is drawn
	 * only when borderPen is visible.
	 */
	private void drawBorder(Rectangle r, int borderWidth, ChartPen borderPen, int z) {

		Rectangle bound1 = new Rectangle();
		Rectangle bound2 = new Rectangle(Rectangle.EMPTY);

		if (borderPen.getVisible()) {
			r.offset(1, 1);
			if (z > 0) {
				bound1.add(r);
			} else
				bound1.add(r);

			r.offset(-1, -1);
			r.inflate(2, 2);
			int tempInt = -borderWidth;
			r.inflate(tempInt, tempInt);
			if (z > 0) {
				bound1.add(r);
			} else
				bound1.add(r);

			rectangle(bound1);
		}
	}

	/**
	 * Also shrinks bounds in place by borderWidth. paintImageBevel then passes the same rectangle
	 * on to drawBorder, so drawBorder works on the shrunk one. The fill happens only when
	 * borderBrush is visible.
	 */
	private void fillBorder(Rectangle bounds, int borderWidth, ChartBrush borderBrush, int z) {
		Rectangle bound1 = new Rectangle();
		Rectangle bound2 = new Rectangle(Rectangle.EMPTY);

		if (borderBrush.getVisible()) {
			if (z > 0) {
				bound1.add(bounds);
			} else
				bound1.add(bounds);
			bound2.union(bound1);

			int tempInt = -borderWidth;
			bounds.inflate(tempInt, tempInt);
			if (z > 0) {
				bound1.add(bounds);
			} else
				bound1.add(bounds);
			fillRectangle(bound2);
		}
	}

	/**
	 * Cycles through 18 hatch styles, so index 18 gives HORIZONTAL again. A negative index gives a
	 * negative remainder and an out-of-range array access.
	 */
	public static HatchStyle getDefaultPattern(int index) {
		HatchStyle[] availablePatterns = new HatchStyle[] { HatchStyle.HORIZONTAL,
				HatchStyle.VERTICAL, HatchStyle.FORWARDDIAGONAL, HatchStyle.BACKWARDDIAGONAL,
				HatchStyle.CROSS, HatchStyle.DIAGONALCROSS, HatchStyle.DIAGONALBRICK,
				HatchStyle.DIVOT, HatchStyle.LARGECONFETTI, HatchStyle.OUTLINEDDIAMOND,
				HatchStyle.PLAID, HatchStyle.SHINGLE, HatchStyle.SOLIDDIAMOND,
				HatchStyle.SPHERE, HatchStyle.TRELLIS, HatchStyle.WAVE, HatchStyle.WEAVE,
				HatchStyle.ZIGZAG };
		return availablePatterns[index % availablePatterns.length];
	}

	/**
	 * Integer midpoint returned as {x, y}. Halving truncates, so left 0 and right 5 give x 2.
	 */
	public static int[] getRectCenter(Rectangle rectangle) {
		int[] points = new int[2];

		points[0] = (rectangle.getLeft() + rectangle.getRight()) / 2;
		points[1] = (rectangle.getTop() + rectangle.getBottom()) / 2;

		return points;
	}

	private void internalApplyDark(Color color, int darker) {
		brush.applyDark(color, darker);
	}

	/**
	 * The points are a start point followed by (control, end) pairs. The first curve uses indices
	 * 0..2, and each later curve starts at the previous end, so 5 points give the curves 0-1-2 and
	 * 2-3-4. A trailing point without its pair is ignored, and fewer than 3 points fail inside
	 * drawBezier.
	 */
	private void internalBezier(int z, boolean use3D, Point[] points) {
		final int max = points.length;

		if (use3D) {
			moveTo(points[0], z);
		} else
			moveTo(points[0]);

		drawBezier(use3D, z, points, 2);
		for (int count = 4; count < max; count += 2)
			drawBezier(use3D, z, points, count);
	}

	/**
	 * Draws a cylinder or cone as NUMCYLINDERSIDES quads plus an end cap. Despite their names,
	 * startAngle and endAngle act as the depth range: newStartAngle becomes their midpoint and
	 * newEndAngle half their difference, the depth radius. With flat true the axis runs along y
	 * from r.y to r.y + r.height and the ring lies in x and z. Otherwise the axis runs along x,
	 * from r.x to r.width to its left, and the ring lies in y and z. cut is the percent of the
	 * radius kept at the r.y or r.x end.
	 */
	private void internalCylinder(boolean flat, Rectangle r, int startAngle, int endAngle,
			boolean darker, int cut) {
		int centerX;
		int centerY;
		int width;
		double sinA;
		double cosA;

		Point3D[] poly = new Point3D[NUMCYLINDERSIDES];
		Point[] face = new Point[4];
		Color c;

		// Base colour for darkening: the brush colour, or getBackColor when the brush is not
		// solid.
		if (brush.getSolid())
			c = brush.getColor();
		else
			c = getBackColor();

		int newEndAngle = (endAngle - startAngle) / 2;
		int newStartAngle = (endAngle + startAngle) / 2;
		if (flat) {
			// In the flat case centerX holds half the width (the radius) and centerY the
			// horizontal midpoint, whatever their names say.
			centerX = (r.getRight() - r.x) / 2;
			centerY = (r.getRight() + r.x) / 2;
			width = r.height;
			for (int count = 0; count < NUMCYLINDERSIDES; count++) {
				double theta = STEP * (count - 3);
				sinA = Math.sin(theta);
				cosA = Math.cos(theta);
				poly[count] = new Point3D();
				poly[count].x = StringUtils.offsetByProduct(sinA, centerX, centerY);
				poly[count].y = r.y;
				poly[count].z = StringUtils.offsetByNegatedProduct(cosA, newEndAngle, newStartAngle);
			}
		} else {
			// In the non-flat case centerX holds half the height and centerY the vertical
			// midpoint.
			centerX = (r.getBottom() - r.y) / 2;
			centerY = (r.getBottom() + r.y) / 2;
			width = r.width;
			for (int count = 0; count < NUMCYLINDERSIDES; count++) {
				double theta = STEP * (count - 4);
				sinA = Math.sin(theta);
				cosA = Math.cos(theta);
				poly[count] = new Point3D();
				poly[count].x = r.x;
				poly[count].y = StringUtils.offsetByProduct(sinA, centerX, centerY);
				poly[count].z = StringUtils.offsetByNegatedProduct(cosA, newEndAngle, newStartAngle);
			}
		}

		// the far end is shrunk by the cut percentage
		centerX = Utils.round(centerX * cut * 0.01);
		newEndAngle = Utils.round(newEndAngle * cut * 0.01);

		// face[1] takes poly[0]'s full-ring position first; poly[0] is then moved onto the shrunk
		// ring at the angle given here, so face[0] becomes face[1]'s partner on the shrunk ring.
		if (flat) {
			face[1] = calc3DPoint(poly[0].x, poly[0].y + width, poly[0].z);
			double theta = -1.1780972450961724;
			sinA = Math.sin(theta);
			cosA = Math.cos(theta);
			poly[0].x = StringUtils.offsetByProduct(sinA, centerX, centerY);
			poly[0].z = StringUtils.offsetByNegatedProduct(cosA, newEndAngle, newStartAngle);
		} else {
			face[1] = calc3DPoint(poly[0].x - width, poly[0].y, poly[0].z);
			double theta = -Math.PI / 2.0;
			sinA = Math.sin(theta);
			cosA = Math.cos(theta);
			poly[0].y = StringUtils.offsetByProduct(sinA, centerX, centerY);
			poly[0].z = StringUtils.offsetByNegatedProduct(cosA, newEndAngle, newStartAngle);
		}

		face[0] = calc3DPoint(poly[0]);

		// old4 keeps the first full-ring point so the closing facet after the loop can reuse it.
		Point old4 = face[1];
		int multcolor = 0;

		// Walks the facets. face[0] and face[3] are consecutive points on the shrunk ring, and
		// face[1] and face[2] the matching points on the full ring. Each point is first used on
		// the full ring and then moved onto the shrunk one. Facets for which cull is true are
		// skipped.
		for (int count = 1; count < NUMCYLINDERSIDES; count++) {
			double angle;
			if (flat) {
				face[2] = calc3DPoint(poly[count].x, poly[count].y + width, poly[count].z);
				angle = STEP * (count - 3);
			} else {
				face[2] = calc3DPoint(poly[count].x - width, poly[count].y, poly[count].z);
				angle = STEP * (count - 4);
			}

			double sinA3 = Math.sin(angle);
			double cosA3 = Math.cos(angle);

			if (flat)
				poly[count].x = StringUtils.offsetByProduct(sinA3, centerX, centerY);
			else
				poly[count].y = StringUtils.offsetByProduct(sinA3, centerX, centerY);
			poly[count].z = StringUtils.offsetByNegatedProduct(cosA3, newEndAngle, newStartAngle);
			face[3] = calc3DPoint(poly[count]);

			if (!cull(face[0], face[1], face[2])) {
				// Each facet is darkened by its index times STEPCOLOR, so facet 5 gets 80; a
				// negative width counts from the other side, using 16 minus the index.
				if (darker) {
					int offset;
					if (width < 0)
						offset = NUMCYLINDERSIDES - multcolor;
					else
						offset = multcolor;

					int multiplied = offset * STEPCOLOR;
					internalApplyDark(c, multiplied);
				}
				polygon(new Point[] { face[0], face[1], face[2], face[3] });
			}

			// The current trailing edge becomes the leading edge of the next facet, so each ring
			// point is projected only once.
			face[0] = face[3];
			face[1] = face[2];
			multcolor++;
		}

		// Closing facet between the last points and the first ones, kept in poly[0] and old4.
		face[3] = calc3DPoint(poly[0]);
		face[2] = old4;
		if (!cull(face[0], face[1], old4))
			polygon(face);

		// Projects three fixed points so that cull can tell which way the current view faces,
		// independent of this shape's size; face is reused as scratch for this.
		calc3DPos(face[0], 0, 0, 0);
		calc3DPos(face[1], 0, 10, 0);
		calc3DPos(face[2], 0, 10, 10);

		boolean culled = cull(face[0], face[1], face[2]);

		Point[] flat3D = new Point[NUMCYLINDERSIDES];

		// In the non-flat case with that test true, the y and z of each stored point are scaled by
		// 100/cut and x is set to r.getLeft(). A cut of 0 is raised to 1 first so the division is
		// defined. In all other cases the cap is the stored ring as it stands.
		if (!flat && culled) {
			if (cut == 0)
				cut = 1;
			for (int count = 0; count < NUMCYLINDERSIDES; count++) {
				int tempInt = r.getLeft();
				double tempValue = ((double) poly[count].y) * 100.0;
				int p1 = Utils.round((tempValue / ((double) cut)));
				tempValue = ((double) poly[count].z) * 100.0;
				int p2 = Utils.round((tempValue / ((double) cut)));
				flat3D[count] = calculate3DPosition(tempInt, p1, p2);
			}
		} else {
			for (int count = 0; count < NUMCYLINDERSIDES; count++) {
				flat3D[count] = calc3DPoint(poly[count]);
			}
		}
		// The cap is shaded as if it were the facet after the last one: multcolor is 15 here,
		// giving 240, or 16 for a negative width.
		if (darker) {
			int offset;
			if (width < 0)
				offset = NUMCYLINDERSIDES - multcolor;
			else
				offset = multcolor;
			internalApplyDark(c, offset * STEPCOLOR);
		}
		polygon(flat3D);
	}

	/**
	 * Returns the point that lies distance pixels back from p2 toward p1 along their line: p1
	 * (0,0), p2 (10,0) and distance 3 give (7,0). For a vertical line the step is taken in y
	 * toward p1; for equal points y decreases by distance.
	 */
	public static Point pointAtDistance(Point p1, Point p2, int distance) {
		final double theta;

		int x1 = p2.x;
		int y1 = p2.y;

		if (x1 != p1.x) {
			theta = Math.atan2(y1 - p1.y, x1 - p1.x);
			x1 -= Math.round(Math.cos(theta) * ((double) distance));
			y1 -= Math.round(Math.sin(theta) * ((double) distance));
		} else if (y1 < p1.y)
			y1 += distance;
		else
			y1 -= distance;

		return new Point(x1, y1);
	}

	public static boolean pointInEllipse(Point point, int x1, int y1, int x2, int y2) 
	{
		return pointInEllipse(point, Rectangle.fromLTRB(x1, y1, x2, y2));
	}

	/**
	 * Adds, for each axis, Utils.sqr of the point's offset from the centre divided by Utils.sqr of
	 * the half-extent (truncated to int), and hits when the sum is at most 1. A rectangle with
	 * zero width or height is never hit.
	 */
	public static boolean pointInEllipse(Point p, Rectangle rect) {
		Point center = rect.center();
		int a = (int) Utils.sqr(center.x - rect.x);
		int b = (int) Utils.sqr(center.y - rect.y);
		if (a != 0 && b != 0) {
			double xPart = Utils.sqr(p.x - center.x) / a;
			if (Utils.sqr(p.y - center.y) / b + xPart <= 1.0)
				return true;
		}
		return false;
	}

	public static boolean pointInHorizTriangle(Point point, int x1, int y1, int x2, int y2) {
		Point[] p = new Point[] { new Point(x2, x1), new Point(y2, (x1 + y1) / 2), new Point(x2, y1) };
		return pointInPolygon(point, p);
	}

	public static boolean pointInLineTolerance(Point point, Point point1, Point point2,
			int tolerance) {
		return pointInLineTolerance(point, point1.x, point1.y, point2.x, point2.y,
				tolerance);
	}

	/**
	 * Takes the dominant axis from calcLineParameters and requires p to lie within the segment's
	 * span on that axis. It then compares the rounded line value at p with p's other coordinate.
	 * For (0,0)-(10,0) with tolerance 3, the point (5,2) is 2 off and hits, while (12,0) lies
	 * beyond the span and misses.
	 */
	public static boolean pointInLineTolerance(Point p, int px, int py, int qx, int qy, int tolerance) {
		Point point1 = new Point(px, py);
		Point point2 = new Point(qx, qy);
		CalcLineOutput line = calcLineParameters(point1, point2);
		if (line.orientation == LineOrientation.HORIZONTAL) {
			if (p.x >= Math.min(point1.x, point2.x) && p.x <= Math.max(point1.x, point2.x)) {
				return Math.abs(Utils.round(line.slope * p.x + line.intercept) - p.y) <= tolerance;
			}
		} else if (line.orientation == LineOrientation.VERTICAL) {
			if (p.y >= Math.min(point1.y, point2.y) && p.y <= Math.max(point1.y, point2.y)) {
				return Math.abs(Utils.round(line.slope * p.y + line.intercept) - p.x) <= tolerance;
			}
		} else if (line.orientation == LineOrientation.POINT) {
			// Zero-length segment: a box of side tolerance, half on each side with integer
			// halving, is tested around the point.
			int half = tolerance / 2;
			return Rectangle.fromLTRB(point1.x - half, point1.y - half, point2.x + half, point2.y + half)
					.contains(p.x, p.y);
		}
		return false;
	}

	public static boolean pointInPolygon(Point p, Point[] poly) 
	{
		// Even-odd ray casting: each edge that straddles the horizontal line through p, with p to
		// the left of the crossing, flips inPoly. The half-open test counts a vertex shared by two
		// edges only once and skips horizontal edges, so the division never sees zero. For the
		// square (0,0),(10,0),(10,10),(0,10) and p (5,5), only the right edge lies to the right of
		// p, giving true. The crossing x uses integer division, and an empty array gives false.
		int count = poly.length;
		boolean inPoly = false;
		for (int first = 0, last = count - 1; first <= count - 1; last = first++) 
		{
			if (((poly[first].y <= p.y) && (p.y < poly[last].y))	|| ((poly[last].y <= p.y) && (p.y < poly[first].y)))
				if (p.x < (poly[first].x + ((p.y - poly[first].y)
						* (poly[last].x - poly[first].x) / (poly[last].y - poly[first].y))))
					inPoly = !inPoly;
		}
		return inPoly;
	}

	public static boolean pointInRect(Rectangle rectangle, int x, int y) {
		return rectangle.contains(x, y);
	}

	public static boolean pointInTriangle(Point point, int x1, int y1, int x2, int y2) {
		Point[] p = new Point[] { new Point(x1, x2), new Point((x1 + y1) / 2, y2), new Point(y1, x2) };
		return pointInPolygon(point, p);
	}

	private void polygonFour() {
		polygon(iPoints);
	}

	/**
	 * Bounding box of all points. Unlike rectFromPolygon it adds no extra pixel, and an empty
	 * array returns the Rectangle as constructed.
	 */
	public static Rectangle polygonRect(Point[] poly) {
		final Rectangle rect = new Rectangle();

		if (poly.length > 0) {
			rect.x = poly[0].x;
			rect.width = 0;
			rect.y = poly[0].y;
			rect.height = 0;
			// Starting from the first point with zero size, a point to the left or above moves the
			// origin and grows the size. A point beyond the right or bottom edge only grows the
			// size.
			for (int count = 0; count < poly.length; count++) {
				if (poly[count].x < rect.x) {
					rect.width = rect.getRight() - poly[count].x;
					rect.x = poly[count].x;
				}

				if (poly[count].x > rect.getRight()) {
					rect.width = rect.width + poly[count].x - rect.getRight();
				}

				if (poly[count].y < rect.y) {
					rect.height = rect.getBottom() - poly[count].y;
					rect.y = poly[count].y;
				}

				if (poly[count].y > rect.getBottom()) {
					rect.height = rect.height + poly[count].y - rect.getBottom();
				}
			}
		}
		return rect;
	}

	/**
	 * Quicksort with Hoare partitioning that sorts vert in ascending order and swaps p in step, so
	 * each point keeps its key. The recursion then covers the parts left of hi and right of lo.
	 */
	private static void quickSortAngle(Point[] p, double[] vert, int iLo, int iHi) {
		int lo = iLo;
		int hi = iHi;
		double mid;
		Point tmpPoint;
		double tmpVert;
		mid = vert[(iLo + iHi) / 2];
		do {
			while (vert[lo] < mid)
				lo++;
			while (vert[hi] > mid)
				hi--;
			if (lo <= hi) {
				tmpPoint = p[lo];
				p[lo] = p[hi];
				p[hi] = tmpPoint;
				tmpVert = vert[lo];
				vert[lo] = vert[hi];
				vert[hi] = tmpVert;
				lo++;
				hi--;
			}
		} while (lo <= hi);
		if (hi > iLo)
			quickSortAngle(p, vert, iLo, hi);
		if (lo < iHi)
			quickSortAngle(p, vert, lo, iHi);
	}

	public static Point rectCenter(Rectangle rectangle) {

		int xPos = rectangle.x;
		xPos = (xPos + rectangle.getRight()) / 2;
		int yPos = rectangle.y;
		yPos = (yPos + rectangle.getBottom()) / 2;
		return new Point(xPos, yPos);
	}

	/**
	 * Rotates the offset (x, y) by the angle whose cosine and sine are given, then adds center. At
	 * 90 degrees the offset (1,0) maps to (0,-1). The results are truncated to int.
	 */
	private static Point rotatePoint(int x, int y, Point center, double cosA, double sinA) {
		Point point = new Point();
		point.x = center.x + (int) (x * cosA + y * sinA);
		point.y = center.y + (int) (-x * sinA + y * cosA);
		return point;
	}

	/**
	 * Copies the view flags into this object and pushes this object's smoothing and text-smoothing
	 * settings into the aspect, not the other way round.
	 */
	private void setAspect(Aspect aspectValue) {
		aspect = aspectValue;
		is3D = aspect.getView3D();
		isOrtho = aspect.getOrthogonal();
		aspect.setSmoothingMode(smoothingMode);
		aspect.setTextSmooth(textSmooth);
	}

	/**
	 * Copies the first length references into a new array; a length above array.length throws.
	 */
	public static Point[] sliceArray(Point[] array, int length) {
		Point[] newArray = new Point[length];
		for (int a = 0; a < length; a++) {
			newArray[a] = array[a];
		}
		return newArray;
	}

	public static int transparency(Color color) {
		return Color.transparencyOf(color);
	}

	public static Color transparentColor(int transparency, Color color) {
		return color.transparentColor(transparency);
	}

	public void arc(Rectangle r, double angle1, double angle2) {
		arc(r.getLeft(), r.getTop(), r.getRight(), r.getBottom(), angle1, angle2);
	}

	public void arc(Rectangle r, Point p1, Point p2) {
		arc(r.x, r.y, r.getRight(), r.getBottom(), p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * height is the negated y difference, so sinA and cosA describe the direction with y pointing
	 * up. A zero-length arrow returns before the division. arrowWidth, capped at the arrow length,
	 * sets how far back from p2 the head base lies, and arrowHeight is split half to each side of
	 * the line.
	 */
	public void arrow(boolean tri, Point p1, Point p2, int arrowHeight, int arrowWidth, int z) {
		Point[] break1 = new Point[7];

		int width = p2.x - p1.x;
		int height = p1.y - p2.y;

		double length = Math.sqrt(height * height + width * width);

		if (length <= 0)
			return;

		final ArrowPoint arrow = new ArrowPoint();
		arrow.z = z;
		arrow.g = this;

		int lineHeight = Math.min(Utils.round(length), arrowWidth);
		arrow.sinA = (height / length);
		arrow.cosA = (width / length);

		double d1 = arrow.sinA;
		double d2 = arrow.cosA;
		int x0 = p2.x;
		int y0 = p2.y;
		// arrow.x and arrow.y are set in a frame turned to the arrow direction. x is p2's
		// coordinate along the line moved back by lineHeight, and y is p2's across-line coordinate
		// shifted by half of arrowHeight. Each calc() call turns the current pair into a point.
		double arrowOffset = d1 * x0 + d2 * y0;
		arrow.x = arrow.cosA * p2.x - arrow.sinA * p2.y - lineHeight;
		arrow.y = arrowOffset - 0.5 * arrowHeight;

		Point p = arrow.calc();
		Point pright = p;
		arrow.y = arrowOffset + 0.5 * arrowHeight;
		final Point pleft = arrow.calc();

		// The filled variant is a seven-point outline. The shaft corners p5/p6 at p1 and p0/p4 at
		// the head base lie a quarter of arrowHeight off the line, followed by the head corners
		// and the tip p3, which is p2 projected to z.
		if (tri) {
			double d3 = arrow.y = arrowOffset - 0.25 * arrowHeight;
			final Point p0 = arrow.calc();
			double d4 = arrow.y = arrowOffset + 0.25 * arrowHeight;
			final Point p4 = arrow.calc();
			arrow.x = p1.x * arrow.cosA - p1.y * arrow.sinA;
			arrow.y = d3;
			final Point p5 = arrow.calc();
			arrow.y = d4;
			final Point p6 = arrow.calc();

			break1[0] = p6;
			break1[1] = p5;

			final Point p3 = calc3DPoint(p2, z);

			break1[2] = p0;
			break1[3] = pright;
			break1[4] = p3;
			break1[5] = pleft;
			break1[6] = p4;

			polygon(break1);
		} else {
			// The line variant draws the shaft and the two head strokes as separate paths that
			// start at p2.
			moveTo(p1, z);
			lineTo(p2, z);
			lineTo(pleft, z);
			moveTo(p2, z);
			lineTo(pright, z);
		}
	}

	public Point calc3DPoint(Point3D p) {
		return calc3DPos(p.x, p.y, p.z);
	}

	public Point calc3DPos(Point3D p) {
		return calc3DPos(p.x, p.y, p.z);
	}

	/**
	 * Angles in radians, with the y difference flipped so that counterclockwise on screen is
	 * positive. With centre (50,50), a start at (100,50) gives 0 and an end at (50,0) gives π/2.
	 */
	public void calcArcAngles(int left, int top, int right, int bottom, int startX, int startY,
			int endX, int endY, double[] angles) {
		final int cX = (left + right) / 2;
		final int cY = (top + bottom) / 2;

		angles[0] = Math.atan2(cY - startY, startX - cX);
		angles[1] = Math.atan2(cY - endY, endX - cX);
	}

	/**
	 * Returns offsets from the centre, not absolute points, for the start and end angles in
	 * degrees. Radii 50 and 30 with start 0 and sweep 90 give (50,0) and (0,30). Unlike
	 * calcArcAngles, the sine is not negated.
	 */
	public void calcArcPoints(int left, int top, int right, int bottom, double startA,
			double sweepA, int[] points) {

		final int horizRadius = (right - left) / 2;
		final int vertRadius = (bottom - top) / 2;

		final double r1 = startA * (Math.PI / 180);
		final double r2 = (sweepA + startA) * (Math.PI / 180);

		points[0] = Utils.round(horizRadius * Math.cos(r1));
		points[1] = Utils.round(vertRadius * Math.sin(r1));
		points[2] = Utils.round(horizRadius * Math.cos(r2));
		points[3] = Utils.round(vertRadius * Math.sin(r2));
	}

	/**
	 * Modifies r in place and returns it. The size comes from the projected bottom-right corner,
	 * so it can turn negative when the view mirrors the rectangle.
	 */
	public Rectangle calcRect3D(Rectangle r, int z) {
		Point temp = calc3DPos(r.x, r.y, z);
		Point temp2 = calc3DPos(r.getRight(), r.getBottom(), z);
		r.x = temp.x;
		r.y = temp.y;
		r.width = temp2.x - r.x;
		r.height = temp2.y - r.y;
		return r;
	}

	public Point calculate2DPosition(Point pos, int z) {
		return calculate2DPosition(pos.x, pos.y, z);
	}

	public Point calculate3DPosition(Point3D p) {
		return calculate3DPosition(p.x, p.y, p.z);
	}

	public Point calculate3DPosition(Point pos, int z) {
		return calculate3DPosition(pos.x, pos.y, z);
	}

	/**
	 * Sets the clip region for the plotting cube. For elevation 270 with rotation 270 or 360, the
	 * clip is the rectangle between the projected top-left at z0 and top-right at z1. In
	 * orthogonal views the ortho angle picks the side. Other 3D views clip only at rotation 270
	 * and above, and set no clip below that. In 2D the rectangle is inset by one pixel on each
	 * side.
	 */
	public void clipCube(Rectangle rect, int z0, int z1) {

		if (is3D) {
			if (aspect.getElevation() == 270
					&& (aspect.getRotation() == 270 || aspect.getRotation() == 360)) {
				Point lTop = calc3DPoint(rect.x, rect.y, z0);
				Point rBottom = calc3DPoint(rect.getRight(), rect.y, z1);
				clipRectangle(lTop.x, lTop.y, rBottom.x, rBottom.y);
				return;
			} else {
				if (isOrtho) {
					if (aspect.getOrthoAngle() > 90)
						clipToLeft(rect, z0, z1);
					else
						clipToRight(rect, z0, z1);
				} else {
					if (aspect.getRotation() >= 270)
						clipToRight(rect, z0, z1);
				}
			}
		} else
			clipRectangle(rect.x + 1, rect.y + 1, rect.getRight() - 1, rect.getBottom() - 1);
	}

	public void clipRectangle(int left, int top, int right, int bottom) {
		clipRectangle(Rectangle.fromLTRB(left, top, right, bottom));
	}

	/**
	 * Clips to the six-point outline formed by front bottom-left, back bottom-left, back top-left,
	 * back top-right, front top-right and front bottom-right.
	 */
	private void clipToLeft(Rectangle r, int z0, int z1) {
		Point lBottom0 = calc3DPoint(r.x, r.getBottom(), z0);
		Point lBottom1 = calc3DPoint(r.x, r.getBottom(), z1);
		Point lTop1 = calc3DPoint(r.x, r.y, z1);
		Point rTop1 = calc3DPoint(r.getRight(), r.y, z1);
		Point rTop0 = calc3DPoint(r.getRight(), r.y, z0);
		Point rBottom0 = calc3DPoint(r.getRight(), r.getBottom(), z0);

		Point[] points = new Point[] { lBottom0, lBottom1, lTop1, rTop1, rTop0, rBottom0 };

		clipPolygon(points);
	}

	/**
	 * rTop takes whichever of front top-right and back top-left lies higher on screen, and rRight
	 * whichever of front top-right and back bottom-right lies further right. When the front
	 * bottom-right projects left of the front bottom-left, the first corner is moved there, and
	 * also up to the front top-right if that is higher. This changes lBottom0 itself, since t[0]
	 * is the same object.
	 */
	private void clipToRight(Rectangle r, int z0, int z1) {
		Point lBottom0 = calc3DPoint(r.x, r.getBottom(), z0);
		Point lTop0 = calc3DPoint(r.x, r.y, z0);
		Point lTop1 = calc3DPoint(r.x, r.y, z1);
		Point rTop0 = calc3DPoint(r.getRight(), r.y, z0);
		Point rTop;
		if (rTop0.y < lTop1.y)
			rTop = rTop0;
		else
			rTop = lTop1;
		Point rTop1 = calc3DPoint(r.getRight(), r.y, z1);
		Point rBottom1 = calc3DPoint(r.getRight(), r.getBottom(), z1);
		Point rTopFront = calc3DPoint(r.getRight(), r.y, z0);
		Point rRight;
		if (rTopFront.x > rBottom1.x)
			rRight = rTopFront;
		else
			rRight = rBottom1;
		Point[] t = new Point[] { lBottom0, lTop0, rTop, rTop1, rRight,
				calc3DPoint(r.getRight(), r.getBottom(), z0) };
		if (t[5].x < t[0].x) {
			t[0].x = t[5].x;
			if (rTopFront.y < t[0].y)
				t[0].y = rTopFront.y;
		}
		clipPolygon(t);
	}

	/**
	 * Intersects the infinite lines through (x0,y0)-(x1,y1) and (x2,y2)-(x3,y3) using slope and
	 * intercept. Slopes closer than 1e-15 count as parallel and take x1. A vertical line gives an
	 * infinite or NaN slope through double division rather than an exception. For (0,0)-(10,10)
	 * and (0,10)-(10,0), the slopes are 1 and -1 and the intercepts 0 and 10, so they cross at
	 * (5,5).
	 */
	public static LineCross crossingLines(double x0, double y0, double x1, double y1, double x2,
			double y2, double x3, double y3) {

		final double dy1 = y1 - y0;
		final double dy2 = y3 - y2;
		final double dx1 = x1 - x0;
		final double dx2 = x3 - x2;
		final double s1 = dy1 / dx1;
		double s2 = dy2 / dx2;
		final double i1 = y0 - s1 * x0;
		final double i2 = y2 - s2 * x2;
		LineCross cross = new LineCross();
		if (Math.abs(s2 - s1) > 1.e-15)
			cross.cross.x = (i1 - i2) / (s2 - s1);
		else
			cross.cross.x = x1;
		cross.cross.y = s1 * cross.cross.x + i1;
		// result is true when each segment's endpoints lie on opposite sides of the other
		// segment's line, that is, when t1/t2 and u1/u2 differ in sign. In the example t1 = -100,
		// t2 = 100, u1 = 100 and u2 = -100, so the segments cross. The second clause also accepts
		// cases where exactly one endpoint of each pair lies on the other line.
		final double a0 = x0 * y1 - x1 * y0;
		final double a1 = x2 * y3 - x3 * y2;
		final double t1 = dy1 * x2 - dx1 * y2 - a0;
		final double t2 = dy1 * x3 - dx1 * y3 - a0;
		final double u1 = dy2 * x0 - dx2 * y0 - a1;
		final double u2 = dy2 * x1 - dx2 * y1 - a1;
		cross.result = ((t1 > 0) ^ (t2 > 0)) && ((u1 > 0) ^ (u2 > 0))
				|| ((t2 != 0) ^ (t1 != 0)) && ((u2 != 0) ^ (u1 != 0));
		return cross;
	}

	/**
	 * The radius and height arguments become internalCylinder's depth range, and cut 100 keeps
	 * both ends the same size.
	 */
	public void cylinder(boolean flat, Rectangle r, int cylinderRadius, int cylinderHeight,
			boolean darker) {
		internalCylinder(flat, r, cylinderRadius, cylinderHeight, darker, 100);
	}

	/**
	 * Reorders p in place so that its first returned-count entries form the hull, and returns that
	 * count. Three points return 3 without any change, and fewer than three return 0. The pivot is
	 * the point with the smallest y, with the largest x among ties, and coordinates must stay
	 * below 10000000 to be found. The pivot is taken out and its slot filled by the last point.
	 * The rest are sorted by angle, and each point for which cull(prior, point, next) is false is
	 * removed by shifting.
	 */
	public int convexHull(Point[] p)  {
		int numPoints = p.length;
		if (numPoints == 3)
			return 3;
		else 
		{
			if (numPoints < 3)
				return 0;
		}
		final int indexmax = p.length - 1;
		int maxm1 = p.length - 2;
		
		// Find smallest y (tie: largest x)
		
		int min_y = 10000000;
		int max_x = 10000000;
		int sme = 0;

		for (int i = 0; i <= indexmax; i++) 
		{
			int testy = p[i].y;
			if (testy == min_y) 
			{
				int testx = p[i].x;
				if (testx > max_x) 
				{
				max_x = testx;
				min_y = testy;
				sme = i;
				}
			} 
			else if (testy < min_y) 
			{
				min_y = testy;
				max_x = p[i].x;
				sme = i;
			}
		}
		Point min = p[sme];
		p[sme] = p[indexmax];
		double[] vert = new double[maxm1 + 1];
		int xd;
		int yd;

		// Sort key for each point: the x distance to the pivot divided by the straight distance, a
		// cosine between -1 and 1. A point equal to the pivot gets 0.
		for (int i = 0; i <= maxm1; i++) {
			xd = min.x - p[i].x;
			yd = min.y - p[i].y;
			double xyd = Math.sqrt((xd * xd + yd * yd));
			if (xyd != 0) 
				vert[i] = xd / xyd;
			else 
				vert[i] = 0;
		}

		quickSortAngle(p, vert, 0, maxm1);
		int i = 1;

		// Scans the sorted points. Each removal steps i back by one, so the previous point is
		// checked again against its new neighbour, and i = 0 is only advanced. The loop ends once
		// i reaches maxm1.
		do {
			if (i != 0) {
				Point prior = p[i - 1];
				Point next;
				if (i == maxm1)
					next = min;
				else
					next = p[i + 1];

				if (!cull(prior, p[i], next)) {
					if (i != maxm1) {
						for (int idx = i; idx < maxm1; idx++) {
							p[idx] = p[idx + 1];
						}
					}
					maxm1--;
					i--;
					continue;
				}
			}
			i++;
		} while (i != maxm1);

		// The kept points occupy 0..maxm1 and the pivot goes right after them, hence the count
		// maxm1 + 2.
		p[maxm1 + 1] = min;

		return maxm1 + 2;
	}

	/**
	 * A negative height or width is flipped by moving the origin to the far edge. This works on r
	 * itself, which is also returned.
	 */
	public Rectangle correctRectangle(Rectangle r) {
		Rectangle result;

		result = r;

		if (r.height < 0) {
			result.y = r.getBottom();
			result.height = -r.height;
		}

		if (r.width < 0) {
			result.x = r.getRight();
			result.width = -r.width;
		}

		return result;
	}

	public void cube(Rectangle r, int startZ, int endZ) {
		cube(r.x, r.y, r.getRight(), r.getBottom(), startZ, endZ, true);
	}

	/**
	 * Angles here are in radians. The point count is MAXCIRCLESTEPS per π of sweep, kept within
	 * 2..128, so a sweep of π/2 gives 64 points per edge. cut is the inner radius as a percent of
	 * topWidth and topHeight: 50 with topWidth 100 gives 50.
	 */
	public void donut(int centerX, int centerY, int topWidth, int topHeight, double startAngle,
			double endAngle, int cut) {
		
		double sinA;
		double cosA;

		Point[] points = new Point[MAXCIRCLESTEPS * 2];
		double closeX = topWidth * cut * 0.01;
		double closeY = topHeight * cut * 0.01;
		double sweep = endAngle - startAngle;
		int numPoints = Utils.round(MAXCIRCLESTEPS * sweep / Math.PI);
		if (numPoints < 2) {
			numPoints = 2;
		} else if (numPoints > MAXCIRCLESTEPS) {
			numPoints = MAXCIRCLESTEPS;
		}

		double s = sweep / (numPoints - 1);
		double theta = startAngle;
		// Outer point k goes to points[k], and its inner partner goes to points[0] for k = 1 or to
		// points[2n - k + 1] otherwise. One pass therefore yields a single outline: inner start,
		// outer start..end, then inner end back toward the start. With n = 3 the outer points sit
		// in slots 1..3 and the inner ones in 0, 5 and 4.
		for (int index = 1; index <= numPoints; index++) {
			sinA = Math.sin(theta);
			cosA = Math.cos(theta);
			points[index] = new Point(StringUtils.offsetByProduct(topWidth, cosA, centerX),
					StringUtils.offsetByNegatedProduct(topHeight, sinA, centerY));
			int newEndIndex;
			if (index == 1) {
				newEndIndex = 0;
			} else {
				// Insert new end point in reverse order
				newEndIndex = (numPoints * 2) - index + 1;
			}
			points[newEndIndex] = new Point(StringUtils.offsetByProduct(closeX, cosA, centerX),
					StringUtils.offsetByNegatedProduct(closeY, sinA, centerY));
			theta += s;
		}
		polygon(sliceArray(points, 2 * numPoints));
	}

	/**
	 * TILE and STRETCH return here without drawing. CENTER derives the origin from r and the
	 * picture size through StringUtils.offsetByQuotient and uses the picture's own size. NORMAL
	 * keeps r's origin with the picture's size, and any other style draws into r as given.
	 */
	public void draw(Rectangle r, Image picture, ImageMode style, boolean transparent) {
		if ((style == ImageMode.TILE) || (style == ImageMode.STRETCH)) {
			return;
		}
		int w = picture.getWidth(null);
		int h = picture.getHeight(null);
		Rectangle temp = new Rectangle(r);
		if (style == ImageMode.CENTER) {

			int centerX = StringUtils.offsetByQuotient(r.width, w , 2, temp.x);
			temp.x = centerX;

			int centerY = StringUtils.offsetByQuotient(r.height, h, 2, temp.y);
			temp.y = centerY;
			temp.width = w;
			temp.height = h;
		} else if (style == ImageMode.NORMAL) {
			temp.width = w;
			temp.height = h;
		}
		draw(temp, picture, transparent);
	}

	public void drawBeziers(int z, Point[] points) {
		internalBezier(z, true, points);
	}

	public void drawBeziers(Point[] points) {
		internalBezier(0, false, points);
	}

	public void drawBlur(Rectangle rect, int transparency, boolean ellipse) {
		if (ellipse) {
			ellipse(rect);
		} else {
			rectangle(rect);
		}
	}

	public void drawBlur(PointDouble[] poly, int transparency) {
		polygon(poly);
	}

	public void ellipse(Rectangle r) {
		ellipse(r.x, r.y, r.getRight(), r.getBottom());
	}

	public void ellipse(Rectangle r, int z) {
		ellipse(r.x, r.y, r.getRight(), r.getBottom(), z);
	}

	public void ellipse(Rectangle r, int z, double angle) {
		ellipse(r.x, r.y, r.getRight(), r.getBottom(), z, angle);
	}

	public void fillRectangle(Rectangle rect) {
		fillRectangle(brush, rect.x, rect.y, rect.width, rect.height);
	}

	public int fontTextHeight(ChartFont font) {
		return textHeight(font, "W");
	}

	/**
	 * The corners of r projected at depth z, clockwise from the top-left.
	 */
	public Point[] fourPointsFromRect(Rectangle r, int z) {
		return new Point[] { calc3DPoint(r.getLocation(), z), calc3DPoint(r.getRight(), r.getTop(), z),
				calc3DPoint(r.getRight(), r.getBottom(), z), calc3DPoint(r.getLeft(), r.getBottom(), z) };
	}

	/**
	 * Reads the chart's current aspect, not the aspect field; they differ when initWindow was
	 * given another Aspect.
	 */
	public Aspect getAspect() {
		return chart.getAspect();
	}

	public Color getBackColor() {
		return brush.getColor();
	}

	/**
	 * Recreates the brush if the field was null, so callers always get an object.
	 */
	public ChartBrush getBrush() {
		if (brush == null)
				brush = new ChartBrush(null);
		return brush;
	}

	public int getChartXCenter() {
		return xCenter;
	}

	public int getChartYCenter() {
		return yCenter;
	}

	public Color[] getColorPalette() {
		return colorPalette;
	}
	
	public int getColorPaletteLength() {
		return colorPalette.length;
	}
	
	/**
	 * Wraps around: with a palette of n colours, index n returns the first colour again. A
	 * negative index throws.
	 */
	public Color getDefaultColor(int index) {
		return colorPalette[index % colorPalette.length];
	}

	public boolean getDirty() {
		return false;
	}

	public ChartFont getFont() {
		return font;
	}

	public int getFontHeight() {
		return textHeight("W") + 2;
	}

	public Gradient getGradient() {
		return brush.getGradient();
	}

	public double getIZoomfactor() {
		return iZoomFactor;
	}

	public boolean getMetafiling() {
		return metafiling;
	}

	public boolean getMonochrome() {
		return monochrome;
	}

	public ChartPen getPen() {
		return pen;
	}

	public final Polygon getPolygon(Point[] points) {
		int numpoints = points.length;
		Polygon polygon = new Polygon();
		for (int counter = 0; counter < numpoints; counter++) {
			polygon.addPoint(points[counter].x, points[counter].y);
		}
		return polygon;
	}

	public boolean getSupportsFullRotation() {
		return false;
	}

	public Point3D getRotationCenter() {
		return rotationCenter;
	}

	public boolean getSmoothingMode() {
		return smoothingMode;
	}

	public boolean getSupports3DText() {
		return internalGetSupports3DText();
	}

	public StringAlignment getTextAlign() {
		return stringFormat.alignment;
	}

	public boolean getTextSmooth() {
		return textSmooth;
	}

	public boolean getUseBuffer() {
		return buffered;
	}

	public int getXCenter() {
		return xCenter;
	}

	public int getYCenter() {
		return yCenter;
	}

	/**
	 * Projects both ends into the shared line0 and line1 before drawing, so no point objects are
	 * allocated per call.
	 */
	public void horizontalLine(int minX, int maxX, int y, int z) {
		 calc3DPos(line0, minX, y,z);
		 calc3DPos(line1, maxX, y, z);
		 line(line0, line1);
	}

	/**
	 * Prepares calc3DPos: stores r and the aspect, sets the zoom to 1 in 2D or to Aspect zoom /
	 * 100 in 3D, computes the orthogonal factors and then the trig terms. projection must follow
	 * to set the centre and perspective.
	 */
	public void initWindow(Aspect a, Rectangle r, int z3dMax) {

		this.bounds = r;
		setAspect(a);

		iZoomFactor = 1;

		if (is3D) {
			if (isOrtho) {
				// An ortho angle above 90 makes depth shift points left instead of right. iOrthoY
				// is tan(angle), so 45 degrees moves a point one pixel vertically per unit of
				// depth. Angles whose cosine is below 0.01, which includes every angle past 90,
				// use 1 instead.
				if (aspect.getOrthoAngle() > 90)
					iOrthoX = -1;
				else
					iOrthoX = 1;
				final double o = aspect.getOrthoAngle() * (Math.PI / 180);
				final double ct = Math.cos(o);
				if (ct < 0.01)
					iOrthoY = 1;
				else
					iOrthoY = Math.sin(o) / ct;
			}
			iZoomFactor = aspect.getZoom() * 0.01;
			// iZoomText is only updated in 3D; a 2D view keeps its last value.
			iZoomText = aspect.getZoomText();

		}
		calcTrigValues();
	}

	public void line(Point point1, Point point2, int z) {
		line(point1.x, point1.y, point2.x, point2.y, z);
	}

	public void line(Point point1, Point point2) {
		line(point1.x, point1.y, point2.x, point2.y);
	}

	public void line(int x1, int y1, int x2, int y2, int z) {
		line(calc3DPos(x1, y1, z), calc3DPos(x2, y2, z));
	}

	public void lineTo(Point point) {
		lineTo(point.x, point.y);
	}

	public void lineTo(int x, int y, int z) {
		lineTo(calc3DPos(x, y, z));
	}

	public void lineTo(Point point, int z) {
		lineTo(point.x, point.y, z);
	}

	public void moveTo(Point point, int z) {
		moveTo(calc3DPos(point, z));
	}

	public void moveTo(Point point) {
		moveTo(point.x, point.y);
	}

	public void moveTo(int x, int y, int z) {
		moveTo(calc3DPos(x, y, z));
	}

	public void lineWithZ(int x1, int y1, int x2, int y2, int z) {
		line(x1, y1, x2, y2, z);
	}

	/**
	 * Same idea as correctRectangle, but tested through getLeft/getRight and getTop/getBottom; it
	 * mutates r.
	 */
	public Rectangle orientRectangle(Rectangle r) {
		Rectangle result = r;

		if (r.getLeft() > r.getRight()) {
			result.x = r.getRight();
			result.width = Math.abs(result.width);
		}

		if (r.getTop() > r.getBottom()) {
			result.y = r.getBottom();
			result.height = Math.abs(result.height);
		}

		return result;
	}

	/**
	 * Draws borderWidth nested one-pixel outlines and shrinks bounds itself, not a copy, by one on
	 * each pass. RAISED puts the light colour on the top and left edges; any other style puts the
	 * dark colour there.
	 */
	public void paintBevel(BevelStyle bevel, Rectangle bounds, int borderWidth, Color lightColor,
			Color darkColor) {
		Rectangle r = bounds;

		ChartPen pen, pen2;

		if (bevel == BevelStyle.RAISED) {
			pen = new ChartPen(lightColor);
			pen2 = new ChartPen(darkColor);
		} else {
			pen = new ChartPen(darkColor);
			pen2 = new ChartPen(lightColor);
		}

		while (borderWidth > 0) {
			borderWidth--;
			doBevelRect(r, pen, pen2);
			r.grow(-1, -1);
		}
	}

	public void paintImageBevel(Rectangle r, int borderWidth, ChartPen borderPen,
			ChartBrush borderBrush, int z) {
		fillBorder(r, borderWidth, borderBrush, z);
		drawBorder(r, borderWidth, borderPen, z);
	}

	/**
	 * The offset moves the centre right by offsetX and up by offsetY.
	 */
	public void pie(int centerX, int centerY, int offsetX, int offsetY, int xRadius, int yRadius,
			int startZ, int endZ, double startAngle, double endAngle, boolean darker,
			boolean drawSides, int donutPercent, int bevelPercent, EdgeStyle edgeStyle, boolean hasGradient) {
		if (pie3D == null)
			pie3D = new Pie3D(this);
		pie3D.pie(centerX + offsetX, centerY - offsetY, xRadius, yRadius, startZ, endZ, startAngle, endAngle,
				darker, drawSides, donutPercent, bevelPercent, edgeStyle, hasGradient);
	}

	/**
	 * Fills a flat quad at depth z through the shared iPoints buffer.
	 */
	public void plane(Point p1, Point p2, Point p3, Point p4, int z) {
		calc3DPos(iPoints[0], p1.x, p1.y, z);
		calc3DPos(iPoints[1], p2.x, p2.y, z);
		calc3DPos(iPoints[2], p3.x, p3.y, z);
		calc3DPos(iPoints[3], p4.x, p4.y, z);
		polygonFour();
	}

	/**
	 * Side wall: the segment p1-p2 swept from startZ to endZ, with corners ordered so the outline
	 * does not cross itself.
	 */
	public void plane(Point p1, Point p2, int startZ, int endZ) {
		calc3DPos(iPoints[0], p1.x, p1.y, startZ);
		calc3DPos(iPoints[1], p2.x, p2.y, startZ);
		calc3DPos(iPoints[2], p2.x, p2.y, endZ);
		calc3DPos(iPoints[3], p1.x, p1.y, endZ);
		polygonFour();
	}

	/**
	 * Points 0 and 1 are placed at z0 and points 2 and 3 at z1; planeFour3D does the same.
	 */
	public void plane(int z0, int z1, Point[] points) {
		calc3DPos(iPoints[0], points[0].x, points[0].y, z0);
		calc3DPos(iPoints[1], points[1].x, points[1].y, z0);
		calc3DPos(iPoints[2], points[2].x, points[2].y, z1);
		calc3DPos(iPoints[3], points[3].x, points[3].y, z1);
		polygonFour();
	}

	public void planeFour3D(int z0, int z1, Point[] points) {
		calc3DPos(iPoints[0], points[0].x, points[0].y, z0);
		calc3DPos(iPoints[1], points[1].x, points[1].y, z0);
		calc3DPos(iPoints[2], points[2].x, points[2].y, z1);
		calc3DPos(iPoints[3], points[3].x, points[3].y, z1);
		polygonFour();
	}

	public PointDouble pointFromCircle(Rectangle rect, double degs) {
		return pointFromCircle(rect, degs, 0, false);
	}

	/**
	 * Point on the ellipse inscribed in rect at degs degrees, measured counterclockwise with y
	 * growing upward unless inverted, so 90 degrees gives the centre x and the centre y minus half
	 * the height. A z above 0 projects the point; a z of 0 or less returns the flat 2D point. The
	 * centre comes rounded to int from getRectCenter.
	 */
	public PointDouble pointFromCircle(Rectangle rect, double degs, int z, boolean inverted) {
		int[] center = getRectCenter(rect);
		int centerX = center[0];
		int centerY = center[1];

		double radians = (Math.PI * degs) / 180.0;

		double dWidth = rect.getWidth() / 2.0;
		double dHeight = rect.getHeight() / 2.0;
		double px = dWidth * Math.cos(radians) + centerX;
		double py;
		if (inverted) {
			py = dHeight * Math.sin(radians) + centerY;
		} else {
			py = centerY - dHeight * Math.sin(radians);
		}
		final PointDouble p;
		if (z > 0) {
			p = new PointDouble();
			calc3DPos(p, px, py, z);
		} else {
			p = new PointDouble(px, py);
		}

		return p;
	}

	/**
	 * Same as the Rectangle version but uses the PieRect centre and radii directly, without
	 * rounding the centre; Pie3D samples every curved edge through this overload.
	 */
	public PointDouble pointFromCircle(IGraphics3D.PieRect pRect, double degs, int z, boolean inverted) {
		double radians = (Math.PI * degs) / 180.0;

		double px = pRect.center.x + pRect.radiusH * Math.cos(radians);
		double py;
		if (inverted) {
			py = pRect.center.y + pRect.radiusV * Math.sin(radians);
		} else {
			py = pRect.center.y - pRect.radiusV * Math.sin(radians);
		}
		final PointDouble p;
		if (z > 0) {
			p = new PointDouble();
			calc3DPos(p, px, py, z);
		} else {
			p = new PointDouble(px, py);
		}

		return p;
	}

	/**
	 * Finds the point at angle degs on the rect's ellipse with the polar form around the centre: r
	 * = minor / sqrt(1 - e² cos²θ), where e² = 1 - minor²/major², and sin² is used when the height
	 * is the major axis. Width 100 and height 60 give e² = 0.64, so 0 degrees yields r = 30 / 0.6
	 * = 50 and 90 degrees yields 30. For a circle e² is 0 and the radius is the half size.
	 */
	public PointDouble pointFromEllipse(Rectangle rect, double degs, int z) {
		PointDouble result;
		double dRadius;
		double dAngle;

		Point center = rect.center();
		dAngle = 3.141592653589793 * degs / 180;
		double dWidth = rect.getWidth() / 2.0;
		double dHeight = rect.getHeight() / 2.0;
		boolean isWidth = false;
		if (dWidth > dHeight)
			isWidth = true;
		else
			isWidth = false;

		double dMax = 0;
		double dMin = 0;
		if (isWidth) {
			dMax = dWidth;
			dMin = dHeight;
		} else {
			dMax = dHeight;
			dMin = dWidth;
		}
		double dRatio = Math.sqrt(1 - dMin * dMin / (dMax * dMax));

		double dTmp;
		if (isWidth) {
			dTmp = Math.pow(Math.cos(dAngle), 2);
		} else {
			dTmp = Math.pow(Math.sin(dAngle), 2);
		}
		dTmp *= dRatio * dRatio;
		dTmp = 1 - dTmp;
		dTmp = Math.sqrt(dTmp);
		dRadius = dMin / dTmp;

		double x = center.x + dRadius * Math.cos(dAngle);
		double y = center.y - dRadius * Math.sin(dAngle);

		if (z > 0) {
			result = new PointDouble();
			calc3DPos(result, x, y, z);
		} else
			result = new PointDouble(x, y);

		return result;
	}

	/**
	 * Logarithmic spiral: the radius starts at the smaller half-extent and is multiplied by e^(p *
	 * angle in radians), so p = 0 gives a circle. Unlike pointFromCircle, y is not flipped.
	 */
	public PointDouble pointFromSpiral(Rectangle rect, double degs, double p) {
		Point center = rect.center();
		double a = (3.141592653589793 * degs) / 180;
		double w = rect.getWidth() / 2.0;
		double h = rect.getHeight() / 2.0;
		double r = 0;
		if (w > h) {
			r = h;
		} else
			r = w;
		r = r * Math.exp(p * a);
		double x = center.x + r * Math.cos(a);
		double y = center.y + r * Math.sin(a);
		
		return new PointDouble(x, y);
	}

	/**
	 * Projects all points first, then joins neighbours with 2D lines. The last point is not joined
	 * back to the first, and fewer than two points draw nothing.
	 */
	public void polyLine(int z, Point[] data) {
		int max = data.length;
		Point[] points = new Point[max];
		for (int index = 0; index < max; index++) {
			points[index] = calc3DPoint(data[index], z);
		}
		for (int index = 1; index < max; index++) {
			line(points[index - 1], points[index]);
		}
	}

	public abstract void polyLine(Point[] points);

	public void polygon(Point3D[] points) {
		int numPoints = points.length;
		Point[] point2Ds = new Point[numPoints];
		int index = 0;
		while (index < numPoints) {
			point2Ds[index] = calc3DPoint(points[index]);
			index++;
		}
		polygon(point2Ds);
	}

	public abstract void polygon(Point[] points);

	public abstract void polygon(PointDouble[] points);

	public void polygonFourDouble() {
		polygon(iPointDoubles);
	}

	public abstract void prepareDrawImage();

	/**
	 * Sets the projection centre to the middle of r plus the rotation centre, and the depth centre
	 * to half of tmpZOffset plus its z. r (0,0,400,300) with rotation centre 0 and tmpZOffset 100
	 * gives (200,150,50). It ends in calcPerspective, so it must run after initWindow.
	 */
	public void projection(int tmpZOffset, Rectangle r) {
		xCenter = (int) (r.width * 0.5 + r.x + getRotationCenter().x);
		yCenter = (int) (r.height * 0.5 + r.y + getRotationCenter().y);
		zCenter = (int) ((tmpZOffset * .5) + getRotationCenter().z); 

		xCenterOffset = xCenter + aspect.getHorizOffset();
		yCenterOffset = yCenter + aspect.getVertOffset();

		calcPerspective(r);
	}

	public void pyramid(boolean flat, Rectangle r, int pyramidWidth, int pyramidHeight,
			boolean darker) {
		
		pyramid(flat, r.x, r.y, r.getRight(), r.getBottom(), pyramidWidth, pyramidHeight, darker);
	}

	/**
	 * Pyramid whose base spans startZ..endZ. With flat true the apex sits at the horizontal middle
	 * of top, halfway in depth, and the base lies along bottom. Otherwise the apex sits at right,
	 * at the vertical middle, and the base lies at left. With darker set, internalApplyDark is
	 * called between faces.
	 */
	public void pyramid(boolean flat, int left, int top, int right, int bottom, int startZ,
			int endZ, boolean darker) {
		
		Color c;

		if (this.brush.getSolid())
			c = this.brush.getColor();
		else
			c = this.getBackColor();

		if (flat) 
		{
			if (top != bottom) 
			{
				Point cornerTopLeft = calc3DPoint(left, bottom,	startZ);
				Point cornerTopRight = calc3DPoint(right, bottom,startZ);
				Point peak = calc3DPoint((left + right) / 2, top, (startZ + endZ) / 2);

				polygon(cornerTopLeft, peak, cornerTopRight);

				Point back1 = calc3DPoint(left, bottom, endZ);

				// The back-left face and the back face are drawn only when top is above bottom and
				// the projected back corner lies above the apex.
				if (top < bottom) 
				{
					// Back division
					if (back1.y < peak.y) {
						polygon(cornerTopLeft, peak, back1);
					}
				}

				if (darker)
					this.internalApplyDark(c, DARKERCOLORQUANTITY);

				Point back2 = calc3DPoint(right, bottom, endZ);
				polygon(cornerTopRight, peak, back2);

				if (top < bottom) {
					if (back1.y < peak.y) {
						polygon(peak, back1, back2);
					}
				}
			}

			// When top is not above bottom, the base is drawn as a flat rectangle at y = bottom.
			if (top >= bottom) {
				if (darker)
					this.internalApplyDark(c, DARKCOLORQUANTITY);
				rectangleY(left, bottom, right, startZ, endZ);
			}
		} else 
		{
			if (left != right) {
				Point cornerTopLeft = calc3DPoint(left, top, startZ);
				Point cornerBottomLeft = calc3DPoint(left, bottom, startZ);
				Point peak = calc3DPoint(right, (top + bottom) / 2, (startZ + endZ) / 2);

				polygon(cornerTopLeft, peak, cornerBottomLeft);

				if (darker)
					this.internalApplyDark(c, DARKCOLORQUANTITY);

				Point cornerTopLeftBack = calc3DPoint(left, top, endZ);
				polygon(cornerTopLeft, peak, cornerTopLeftBack);
			}
			// Likewise, the base at x = left is drawn when left is not less than right.
			if (left >= right) {
				if (darker) {
					this.internalApplyDark(c, DARKERCOLORQUANTITY);
				}
				rectangleZ(left, top, bottom, startZ, endZ);
			}
		}		
	}

	/**
	 * Passes the rectangle on with base and top as its depth range and left and right as truncX
	 * and truncZ; InternalPyramidTrunc does the drawing.
	 */
	public void pyramidTrunc(Rectangle r, int base, int top, int left, int right) 
	{
		InternalPyramidTrunc temp = new InternalPyramidTrunc();
		temp.r = r;
		temp.startZ = base; 
		temp.endZ = top;
		temp.truncX = left; 
		temp.truncZ = right;
		temp.draw(this);
	}

	/**
	 * Bounding box of the first length points, plus one pixel in each direction, so a single point
	 * yields a 1 x 1 rectangle; points[0] must exist.
	 */
	public Rectangle rectFromPolygon(int length, Point[] points) {
		Rectangle rect = new Rectangle(points[0].x, points[0].y, 0, 0);
		for (int count = 1; count < length; count++)
		{
			int x = points[count].x;
			if (x < rect.x) {
				rect.width = rect.getRight() - x;
				rect.x = x;
			}
			else
				if (x > rect.getRight())
					rect.width  = points[count].x - rect.x;
			
			int y = points[count].y;
			if (y < rect.y) {
				rect.height = rect.getBottom() - y;
				rect.y = y;
			}
			else
				if (y > rect.getBottom())
					rect.height  = points[count].y - rect.y;
		}
		rect.width = rect.width + 1;
		rect.height = rect.height + 1;		
		return rect;
	}

	public Rectangle rectFromRectZ(Rectangle r, int z) {
		return rectFromPolygon(4, fourPointsFromRect(r, z));
	}

	/**
	 * Accepts the corners in any order: (10,20) and (0,5) become x 0, y 5, width 10 and height 15.
	 */
	public void rectangle(int x1, int y1, int x2, int y2) {
		int width;
		int height;
		if (x1 > x2) {
			width = x1 - x2;
			x1 = x2;
		} else
			width = x2 - x1;
		if (y1 > y2) {
			height = y1 - y2;
			y1 = y2;
		} else
			height = y2 - y1;

		Rectangle targetRectangle = new Rectangle(x1, y1, width, height);
		rectangle(targetRectangle);
	}

	public void rectangle(int x1, int y1, int x2, int y2, int z) {
		rectangle(Rectangle.fromLTRB(x1, y1, x2, y2), z);
	}

	/**
	 * Projects the four corners at depth z into iPoints and draws them as one polygon, which can
	 * look skewed in 3D.
	 */
	public void rectangle(Rectangle r, int z) {
		calc3DPos(iPoints[0], r.x, r.y, z);
		calc3DPos(iPoints[1], r.getRight(), r.y, z);
		calc3DPos(iPoints[2], r.getRight(), r.getBottom(), z);
		calc3DPos(iPoints[3], r.x, r.getBottom(), z);
		polygonFour();
	}

	public void rectangleWithZ(Rectangle r, int z) {
		rectangle(r, z);
	}

	/**
	 * Horizontal face at height y from depth front to behind; rectangleZ below draws the vertical
	 * face at x.
	 */
	public void rectangleY(int left, int y, int right, int front, int behind) {
		calc3DPos(iPoints[0], left, y, front);
		calc3DPos(iPoints[1], right, y, front);
		calc3DPos(iPoints[2], right, y, behind);
		calc3DPos(iPoints[3], left, y, behind);
		polygonFour();
	}

	public void rectangleZ(int x, int top, int bottom, int front, int behind) {
		calc3DPos(iPoints[0], x, top, front);
		calc3DPos(iPoints[1], x, top, behind);
		calc3DPos(iPoints[2], x, bottom, behind);
		calc3DPos(iPoints[3], x, bottom, front);
		polygonFour();
	}

	public abstract void rectangle(Rectangle rect);

	public void rectangle(ChartBrush brush, int left, int top, int right, int bottom) {
		rectangle(brush, Rectangle.fromLTRB(left, top, right, bottom));
	}

	public abstract void rectangle(ChartBrush brush, Rectangle rect);

	/**
	 * Restores the pen, brush and font defaults, a white background and NEAR text alignment.
	 */
	public void reset() {
		getPen().reset();
		getBrush().reset();
		getFont().reset();
		setBackColor(Color.WHITE);
		setTextAlign(StringAlignment.NEAR);
	}

	public void rotateLabel(int x, int y, int z, String text, double angle) {
		Point temp = this.calc3DPos(x, y, z);
		rotateLabel(temp, text, angle);
	}

	public abstract void rotateLabel(int x, int y, String text, double angle);

	public void rotateLabel(Point point3D, String text, double angle) {
		rotateLabel(point3D.x, point3D.y, text, angle);
	}

	/**
	 * r is offset in place so it centres on the origin before rotating, which leaves the caller's
	 * rectangle moved. angle is in degrees, and rotatePoint turns each corner back around the
	 * original centre.
	 */
	public Point[] rotateRectangle(Rectangle r, double angle) {
		Point[] result = new Point[4];
		Rectangle rect = r;

		Point center = rect.center();
		double radians = (Math.PI / 180) * angle;

		double sinA = Math.sin(radians);
		double cosA = Math.cos(radians);

		rect.offset(-center.x, -center.y);

		result[0] = rotatePoint(rect.x, rect.y, center, cosA, sinA);
		result[1] = rotatePoint(rect.getRight(), rect.y, center, cosA, sinA);
		result[2] = rotatePoint(rect.getRight(), rect.getBottom(), center, cosA, sinA);
		result[3] = rotatePoint(rect.x, rect.getBottom(), center, cosA, sinA);

		return result;
	}

	public void roundRectangle(Rectangle bounds) {
		roundRectangle(bounds, 8, 8);
	}

	public abstract void roundRectangle(Rectangle rect, int dx, int dy);

	public void save() {

	}

	public void restore() {

	}

	public void changed(Object o) {

	}

	public void setBackColor(Color c) {
		brush.setColor(c);
	}

	public void setBrush(ChartBrush brush) {
		if (brush != null)
			this.brush.assign(brush);
	}

	/**
	 * Copies the references into a new array, so later changes to value's slots do not reach the
	 * palette.
	 */
	public void setColorPalette(Color[] value) {
		colorPalette = new Color[value.length];

		for (int counter = 0; counter < value.length; counter++)
			colorPalette[counter] = value[counter];
	}

	public void setDirty(boolean value) {
	}

	public void setFont(ChartFont font) {
		this.font.assign(font);
	}

	public void setGradient(Gradient value) {
		brush.setGradient(value);
	}

	public abstract void setGraphics(Object graphics);

	public void setIZoomfactor(double iZoomfactor) {
		this.iZoomFactor = iZoomfactor;
	}

	public abstract void setPixel(int x, int y, int z, Color color);

	public abstract void pixel(int x, int y, int z, Color color);

	public void setMetafiling(boolean metafiling) {
		this.metafiling = metafiling;
	}

	public void setPen(ChartPen pen) {
		if (pen != null)
			this.pen.assign(pen);
	}

	public void setRotationCenter(Point3D value) {
		rotationCenter = value;
		invalidate();
	}

	public void setSmoothingMode(boolean value) {
		smoothingMode = setBooleanProperty(smoothingMode, value);
	}

	public void setTextAlign(StringAlignment textAlign) {
		stringFormat.alignment = textAlign;
	}

	public void setTextSmooth(boolean value) {
		textSmooth = setBooleanProperty(textSmooth, value);
	}

	/**
	 * Also informs the parent, when there is one, so it can switch its buffering.
	 */
	public void setUseBuffer(boolean value) {
		buffered = value;
		if (chart.getParent() != null)
			chart.getParent().doSetBuffered(buffered);
	}

	public void setXCenter(int value) {
		xCenter = value;
	}

	public void setYCenter(int value) {
		yCenter = value;
	}

	public void sphere(int left, int top, int right, int bottom) {
		sphere(Rectangle.fromLTRB(left, top, right, bottom), 0, false);
	}

	/**
	 * The arguments are reused: left and top act as the centre and bottom as the radius. right
	 * becomes the z passed on in the high-quality path and is ignored in the plain one.
	 */
	public void sphere(int left, int top, int right, int bottom, boolean highQuality) {
		if (highQuality) {
			sphere(
					   left - bottom, top - bottom,
					   left + bottom, top + bottom, right, true);
		} else {
			sphere(
					   left - bottom, top - bottom, left + bottom,
					   top + bottom);
		}
	}

	public void sphere(Rectangle r, int z, boolean highQuality) {
				
		if (highQuality)
			sphereEnh(r.x, r.y, r.getRight(), r.getBottom());
		else
			ellipse(r.x, r.y, r.getRight(), r.getBottom());
			
	}

	/**
	 * diam is rounded and used as the half size of the box, so the box is 2 * diam across.
	 */
	public void sphere(int x, int y, int z, double diam) {
		int R = Utils.round(diam);
		ellipse(x - R, y - R, x + R, y + R, z);
	}

	public abstract void sphereEnh(int x1, int y1, int x2, int y2);

	/**
	 * When the font asks for a shadow, the text is first drawn with the shadow brush, offset by
	 * the shadow width and height, and then drawn again on top with the font's brush.
	 */
	public void textOut(int x, int y, String text) {

		ChartFont drawFont = getFont();
		
		if (drawFont.shouldDrawShadow()) {

			final Shadow shadow = drawFont.getShadow();
			drawString(x + shadow.getWidth(), y + shadow.getHeight(), text, shadow.getBrush());
		}
		drawString(x, y, text, drawFont.getBrush());
	}

	public void textOut(Point point, String text) {
		textOut(point.x, point.y, text);
	}

	/**
	 * Measures into the shared textSize buffer and returns one of its fields straight away.
	 */
	public int textHeight(ChartFont font, String text) {
		measureString(textSize, font, text);
		return textSize.height;
	}

	public int textHeight(String text) {
		return textHeight(font, text);
	}
	
	public int textWidth(ChartFont font, String text) {
		measureString(textSize, font, text);
		return textSize.width;
	}
	
	public int textWidth(String text) {
		return textWidth(font, text);
	}

	public abstract void measureString(Dimension size, ChartFont font, String text);

	/**
	 * Projects the anchor into textOutPoint. With zoomed text the shared font's size becomes the
	 * drawing size times FontZoom percent times zoom, at least 1: size 10, FontZoom 100 and zoom
	 * 1.5 give 15. The font keeps the new size after the call.
	 */
	public void textOut(int x, int y, int z, String text) {
		calc3DPos(textOutPoint, x, y, z);
		if (iZoomText && iZoomFactor != -1.0) {
			double drawingFontSize = font.getDrawingFontSize();
			double zoomedSize = chart.getAspect().getFontZoom() * drawingFontSize * 0.01;
			int newSize = (int) Math.max(1.0, iZoomFactor * zoomedSize);
			if (zoomedSize != newSize)
				font.setSize(newSize);
		}
		textOut(textOutPoint, text);
	}

	public abstract void transparentEllipse(int x1, int y1, int x2, int y2);

	public void transparentEllipse(Point point1, Point point2) {
		transparentEllipse(point1.x, point1.y, point2.x, point2.y);
	}

	/**
	 * Main projection used by the 3D methods here. In plain 2D, neither ortho nor 3D, the point
	 * passes unchanged and z is ignored. In ortho, depth shifts x by iOrthoX per unit and y
	 * through iOrthoY, and the offset from the centre is zoomed. With xCenter 200, no horizontal
	 * offset, zoom 1 and iOrthoX 1, x 250 at z 10 gives 260. Results are truncated to int.
	 */
	public void calc3DPos(Point out, int x, int y, int z) {
		out.x = x;
		out.y = y;

		if (isOrtho) {
			out.x = (int) ((iOrthoX * z + (x - xCenter)) * iZoomFactor) + xCenterOffset;
			out.y = (int) StringUtils.scaledSum(iOrthoY, z, y - yCenter, iZoomFactor) + yCenterOffset;
		} else if (is3D) {
			// aX holds the vertical and aY the horizontal offset from the centre. The rotation
			// turns the x/z plane, with zPos2 as the depth after it, and the elevation then mixes
			// vertical position with that depth.
			int aX = y - yCenter;
			int aY = x - xCenter;
			int zPos = z - zCenter;
			double zPos2 = zPos * c2 - aY * s2;
			double localZoom = iZoomFactor;

			// With perspective the zoom falls as depth grows, because the divisor is 1 + depth *
			// iZoomPerspec: a depth term of 3000 at 0.00033 nearly halves the zoom.
			if (iPerspec)
				localZoom = localZoom / ((aX * s1 + c1 * zPos2) * iZoomPerspec + 1.0);

			// Tilt turns the projected point within the screen plane by the tilt angle; it is
			// skipped when the tilt is 0.
			if (iTilt) {
				double xx = zPos * s2 + aY * c2;
				double zz = aX * c1 - zPos2 * s1;
				out.x = (int) StringUtils.scaledSum(zz, s3, xx * c3, localZoom) + xCenterOffset;
				out.y = (int) ((xx * s3 + zz * c3) * localZoom) + yCenterOffset;
			} else {
				out.x = (int) ((zPos * s2 + aY * c2) * localZoom) + xCenterOffset;
				out.y = (int) StringUtils.scaledSum(zPos2, s1, aX * c1, localZoom) + yCenterOffset;
			}
		}
	}

	/**
	 * Same projection in double precision without truncation, so Pie3D's sampled points keep their
	 * fractions.
	 */
	public void calc3DPos(PointDouble out, double x, double y, double z) {
		out.x = x;
		out.y = y;

		if (isOrtho) {
			out.x = (iOrthoX * z + (x - xCenter)) * iZoomFactor + xCenterOffset;
			out.y = StringUtils.scaledSum(iOrthoY, z, y - yCenter, iZoomFactor) + yCenterOffset;
		} else if (is3D) {
			double zPos = z - zCenter;
			double yPos = x - xCenter;
			double xPos = y - yCenter;
			double zPos2 = zPos * c2 - yPos * s2;
			double localZoom = iZoomFactor;

			if (iPerspec)
				localZoom = localZoom / ((s1 * xPos + c1 * zPos2) * iZoomPerspec + 1.0);

			if (iTilt) 
			{
				double xx = zPos * s2 + yPos * c2;
				double zz = xPos * c1 - zPos2 * s1;
				out.x = StringUtils.scaledSum(zz, s3, xx * c3, localZoom) + xCenterOffset;
				out.y = (xx * s3 + zz * c3) * localZoom + yCenterOffset;

			}
			else 
			{
				out.x = ((zPos * s2 + yPos * c2) * localZoom) + xCenterOffset;
				out.y = StringUtils.scaledSum(zPos2, s1, xPos * c1, localZoom) + yCenterOffset;
			}
		}
	}
	
	/**
	 * int input with double output, using the same formulas as the overloads above.
	 */
	public void calc3DPos(PointDouble out, int x, int y, int z) {
		out.x = x;
		out.y = y;

		if (isOrtho) {
			out.x = (iOrthoX * z + (x - xCenter)) * iZoomFactor + xCenterOffset;
			out.y = StringUtils.scaledSum(iOrthoY, z, y - yCenter, iZoomFactor) + yCenterOffset;
		} else if (is3D) {
			int zPos = z - zCenter;
			int yPos = x - xCenter;
			int xPos = y - yCenter;
			double zPos2 = zPos * c2 - yPos * s2;
			double localZoom = iZoomFactor;

			if (iPerspec)
				localZoom = localZoom / ((xPos * s1 + c1 * zPos2) * iZoomPerspec + 1.0);

			if (iTilt) 
			{
				double xx = zPos * s2 + yPos * c2;
				double zz = xPos * c1 - zPos2 * s1;
				out.x = StringUtils.scaledSum(zz, s3, xx * c3, localZoom) + xCenterOffset;
				out.y = (xx * s3 + zz * c3) * localZoom + yCenterOffset;

			}
			else 
			{
				out.x = ((zPos * s2 + yPos * c2) * localZoom) + xCenterOffset;
				out.y = StringUtils.scaledSum(zPos2, s1, xPos * c1, localZoom) + yCenterOffset;
			}
		}
	}

	public boolean validState() { return true; }

	private static boolean internalGetSupports3DText() {
		return false;
	}

	public static double rad2Deg(double angle) {
		return angle * 180 / Math.PI;
	}

	public static PointDouble[] sliceArray(PointDouble[] array, int length) {
		PointDouble[] newArray = new PointDouble[length];
		for (int count = 0; count < length; count++) {
			newArray[count] = array[count];
		}
		return newArray;
	}
	
	public Point calc3DPoint(Point p, int z) {
		return calc3DPos(p.x, p.y, z);
	}

	/**
	 * Projects at depth 0.
	 */
	public void calc3DPos(Point out, Point original) {
		calc3DPos(out, original.x, original.y, 0);
	}

	public Point calc3DPos(Point p, int z) {
		return calc3DPos(p.x, p.y, z);
	}

	/**
	 * Allocates a fresh Point on each call, unlike the overloads that write into a given point.
	 */
	public Point calc3DPos(int x, int y, int z) {
		Point point = new Point();
		calc3DPos(point, x, y, z);
		return point;
	}
	
	/**
	 * Reverses calc3DPos for a known z, using the products kept by calcTrigValues; perspective is
	 * not undone. A zoom of 0 or a 2D view returns the input unchanged. Reversing the ortho
	 * example above: x 260, offset 200, zoom 1, iOrthoX 1 and z 10 give (260 - 200) - 10 + 200 =
	 * 250.
	 */
	public Point calculate2DPosition(int x, int y, int z) {
		int calcX = x;
		int calcY = y;

		if (iZoomFactor != 0.0) {
			final double zf = 1.0 / iZoomFactor;
			if (isOrtho) {
				calcX = Utils.round((x - xCenterOffset) * zf - iOrthoX * z) + xCenter;
				calcY = Utils.round(iOrthoY * z + (y - yCenterOffset) * zf) + yCenter;
			} else if (is3D && tempXX != 0.0 && c2c3 != 0.0) {
				final int tmpZ = z - zCenter;
				calcX = Utils.round(((x - xCenterOffset) * zf - tempXZ * tmpZ - (y - yCenter) * c2s3) / tempXX)
						+ xCenter;
				calcY = Utils.round(((y - yCenterOffset) * zf - tmpZ * tempYZ - (x - xCenter) * tempYX) / c2c3)
						+ yCenter;
			}
		}

		return new Point(calcX, calcY);
	}

	public Point calculate3DPosition(int x, int y, int z) {
		return calc3DPos(x, y, z);
	}

	/**
	 * cut 0 collapses the ring at top (flat) or at left to a tip.
	 */
	public void cone(boolean flat, int left, int top, int right, int bottom,
			int startAngle, int endAngle, boolean darker) {
		internalCylinder(
				flat, Rectangle.fromLTRB(left, top, right, bottom), startAngle,
				endAngle, darker, 0);
	}

	public void cone(boolean flat, int left, int top, int right, int bottom,
			int startAngle, int endAngle, boolean darker, int cut) {
		internalCylinder(
				flat, Rectangle.fromLTRB(left, top, right, bottom), startAngle,
				endAngle, darker, cut);
	}

	public void cone(boolean flat, Rectangle bounds, int cylinderRadius, int cylinderHeight, boolean darker) {
		internalCylinder(flat, bounds, cylinderRadius, cylinderHeight, darker, 0);
	}

	public void cone(boolean flat, Rectangle bounds, int cylinderRadius, int cylinderHeight, boolean darker,
			int cut) {
		internalCylinder(flat, bounds, cylinderRadius, cylinderHeight, darker, cut);
	}

	/**
	 * Draws a box with hidden faces culled. It draws front or back, then right, left, top and
	 * bottom, and the sign of a cross product over each face's projected corners decides whether
	 * it is drawn. hasTransparency turns on darkening: the right and left faces get
	 * DARKERCOLORQUANTITY, the top and bottom DARKCOLORQUANTITY. The brush colour read at the
	 * start is written back at the end, so no shade carries over to later drawing.
	 */
	public void cube(int left, int top, int right, int bottom, int startZ,
			int endZ, boolean hasTransparency) 
	{
		Color c1 = this.brush.getColor();

		calc3DPos(cubePoints[0], left, top, startZ);
		calc3DPos(cubePoints[1], right, top, startZ);
		calc3DPos(cubePoints[2], right, bottom, startZ);
		calc3DPos(cubePoints[3], right, top, endZ);

		// Front face: three corners are copied from cubePoints plus the front bottom-left. If it
		// faces away, the back face at endZ is drawn instead.
		iPoints[0].x = cubePoints[0].x;
		iPoints[0].y = cubePoints[0].y;
		iPoints[1].x = cubePoints[1].x;
		iPoints[1].y = cubePoints[1].y;
		iPoints[2].x = cubePoints[2].x;
		iPoints[2].y = cubePoints[2].y;
		calc3DPos(iPoints[3], left, bottom, startZ);
		if (this.culling() > 0) {
			polygonFour();
		} else {
			calc3DPos(iPoints[0], left, top, endZ);
			calc3DPos(iPoints[1], right, top, endZ);
			calc3DPos(iPoints[2], right, bottom, endZ);
			calc3DPos(iPoints[3], left, bottom, endZ);
			polygonFour();
		}

		// Right face: front top-right, back top-right, back bottom-right, front bottom-right.
		calc3DPos(iPoints[2], right, bottom, endZ);
		iPoints[0].x = cubePoints[1].x;
		iPoints[0].y = cubePoints[1].y;
		iPoints[1].x = cubePoints[3].x;
		iPoints[1].y = cubePoints[3].y;
		iPoints[3].x = cubePoints[2].x;
		iPoints[3].y = cubePoints[2].y;
		if (this.culling() > 0) {
			if (hasTransparency) {
				this.internalApplyDark(c1, DARKERCOLORQUANTITY);
			}
			polygonFour();
		}

		// Left face: front top-left, back top-left, back bottom-left, front bottom-left, tested
		// with the cross product written out around iPoints[0].
		iPoints[0].x = cubePoints[0].x;
		iPoints[0].y = cubePoints[0].y;
		calc3DPos(iPoints[1], left, top, endZ);
		calc3DPos(iPoints[2], left, bottom, endZ);
		calc3DPos(iPoints[3], left, bottom, startZ);
		if (((iPoints[1].y - iPoints[0].y) * (iPoints[3].x - iPoints[0].x)) - ((iPoints[3].y
		        - iPoints[0].y) * (iPoints[1].x - iPoints[0].x)) > 0) {

			if (hasTransparency) {
				this.internalApplyDark(c1, DARKERCOLORQUANTITY);
			}
			polygonFour();
		}

		// Top face: back top-left is placed first, and the test uses front top-left, front
		// top-right and back top-right straight from cubePoints before they are copied in.
		calc3DPos(iPoints[3], left, top, endZ);

		if (((cubePoints[3].y - cubePoints[1].y) * (cubePoints[0].x - cubePoints[1].x)) - ((cubePoints[0].y
		        - cubePoints[1].y) * (cubePoints[3].x - cubePoints[1].x)) > 0) {
			iPoints[0].x = cubePoints[0].x;
			iPoints[0].y = cubePoints[0].y;
			iPoints[1].x = cubePoints[1].x;
			iPoints[1].y = cubePoints[1].y;
			iPoints[2].x = cubePoints[3].x;
			iPoints[2].y = cubePoints[3].y;
			if (hasTransparency) {
				this.internalApplyDark(c1, DARKCOLORQUANTITY);
			}
			polygonFour();
		}

		// Bottom face: front bottom-left, back bottom-left, back bottom-right, front bottom-right,
		// drawn when culling() is negative.
		calc3DPos(iPoints[0], left, bottom, startZ);
		calc3DPos(iPoints[2], right, bottom, endZ);
		calc3DPos(iPoints[1], left, bottom, endZ);
		iPoints[3].x = cubePoints[2].x;
		iPoints[3].y = cubePoints[2].y;
		if (culling() < 0) {
			if (hasTransparency) {
				this.internalApplyDark(c1, DARKCOLORQUANTITY);
			}
			polygonFour();
		}

		this.brush.setColor(c1);
	}

	public void cube(Rectangle rect, int startZ, int endZ, boolean hasTransparency) {
		cube(rect.x, rect.y, rect.getRight(), rect.getBottom(), startZ, endZ, hasTransparency);
	}

	public abstract void draw(Rectangle rect, Image picture, boolean transparent);

	public void ellipse(int x0, int y0, int x1, int y1, int z) 
	{
		ellipse(calc3DPos(x0, y0, z), calc3DPos(x1, y1, z));
	}

	public abstract void ellipse(int x1, int y1, int x2, int y2);

	public abstract void ellipseEnh(int x1, int y1, int x2, int y2);

	public void line(int x1, int y1, int z1, int x2, int y2, int z2) 
	{
		line(calc3DPos(x1, y1, z1), calc3DPos(x2, y2, z2));
	}

	public void lineTo(Point3D point) {
		lineTo(calc3DPos(point));
	}

	public void moveTo(Point3D p) {
		moveTo(calc3DPos(p));
	}

	/**
	 * Converts the start and end points into angles from the centre in degrees within 0..360, with
	 * y flipped. It passes the start angle and sweep = end - start, which is negative when the end
	 * angle is the smaller one.
	 */
	public void pie(int left, int top, int right, int bottom, int startX, int startY, int endX, int endY) {
		int centerX = (right - left) / 2 + left;
		int centerY = (bottom - top) / 2 + top;
		double startRadians = Utils.atan2(centerY - startY, startX - centerX);
		double startAngle = (startRadians < 0.0 ? startRadians + 2 * Math.PI : startRadians) * HALFDIVPI;
		double endRadians = Utils.atan2(centerY - endY, endX - centerX);
		pie(left, top, right, bottom, startAngle,
				(endRadians < 0.0 ? endRadians + 2 * Math.PI : endRadians) * HALFDIVPI - startAngle);
	}

	public abstract void pie(int left, int top, int right, int bottom, double startAngle, double sweepAngle);

	public void sphere(int xc1, int yc1, int xc2, int yc2, int z, boolean highQuality) 
	{
		Point p1 = calc3DPos(xc1, yc1, z);
		Point p2 = calc3DPos(xc2, yc2, z);
		
		sphere(Rectangle.fromLTRB(p1.x, p1.y, p2.x, p2.y), z, highQuality);
	}

	public void transparentEllipse(int x0, int y0, int x1, int y1, int z) {
		transparentEllipse(calc3DPos(x0, y0, z), calc3DPos(x1, y1, z));
	}

	public void triangle(Point p0, Point p1, Point p2, int z) {
		polygon(calc3DPoint(p0.x, p0.y, z), calc3DPoint(p1.x, p1.y, z), calc3DPoint(p2.x, p2.y, z));
	}

	public void triangle(Triangle3D point) {
		polygon(new Point[] { calc3DPoint(point.p0), calc3DPoint(point.p1), calc3DPoint(point.p2) });
	}

	public void ellipse(Point p0, Point p1) {
		ellipse(p0.x, p0.y, p1.x, p1.y);
	}

	public void ellipse(int x1, int y1, int x2, int y2, boolean isEnhanced) {
		ellipseEnh(x1, y1, x2, y2);
	}

	public void ellipse(int x1, int y1, int x2, int y2, int z, boolean isEnhanced) {
		Point p0 = calc3DPos(x1, y1, z);
		Point p1 = calc3DPos(x2, y2, z);
		ellipseEnh(p0.x, p0.y, p1.x, p1.y);
	}

	/**
	 * Draws an ellipse in the box (x0,y0)-(x1,y1) rotated by angle degrees at depth z: a fan of
	 * triangles for the fill and a polyline for the outline.
	 */
	public void ellipse(int x0, int y0, int x1, int y1, int z, double angle) {
		Point[] points = new Point[NUMCIRCLEPOINTS];
		Point[] triangle = new Point[3];
		for (int i = 0; i < 3; i++) {
			triangle[i] = new Point();
		}

		double cy = (y1 + y0) * 0.5;
		double rx = (x1 - x0) * 0.5;
		double cx = (x1 + x0) * 0.5;
		double ry = (y1 - y0) * 0.5;

		double rad = (Math.PI / 180) * angle;
		double s = Math.sin(rad);
		double c = Math.cos(rad);

		// With 64 points at the step noted below, the last point lands back on the start angle, so
		// the open polyline drawn later still closes the ring.
		for (int i = 0; i < NUMCIRCLEPOINTS; i++) {
			// angle step of 2 * PI / 63
			double ang = i * 0.09973310011396169;
			double sn = Math.sin(ang);
			double cs = Math.cos(ang);
			double tmpX = rx * sn;
			double tmpY = cs * ry;
			points[i] = new Point(Utils.round(tmpY * s + tmpX * c + cx), Utils.round(tmpY * c + -tmpX * s + cy));
		}

		// The fill is a fan of triangles from the rounded centre, with the pen hidden so the
		// spokes are not outlined, and the pen's visibility is restored afterwards. polygon(z,
		// triangle) replaces triangle's slots with projected copies, so the centre corner is reset
		// before every triangle while the points array stays in 2D.
		if (brush.getVisible()) 
		{
			boolean pVisi = pen.getVisible();
			pen.setVisible(false);
			int ix1 = Utils.round(cx);
			int iy1 = Utils.round(cy);

			for (int i = 1; i < NUMCIRCLEPOINTS; i++) {
				triangle[0].x = ix1;
				triangle[0].y = iy1;
				triangle[1] = points[i - 1];
				triangle[2] = points[i];
				polygon(z, triangle);
			}
			triangle[0].x = ix1;
			triangle[0].y = iy1;
			triangle[1] = points[NUMCIRCLEPOINTS - 1];
			triangle[2] = points[0];
			polygon(z, triangle);
			pen.setVisible(pVisi);
		}
		if (pen.getVisible())
		   polyLine(z, points);
	}

	/**
	 * Copies the first length points into new objects, so Pie3D can keep reusing and growing its
	 * list buffer after the call.
	 */
	public void polygon(PointDouble[] points, int length) {
		PointDouble[] copy = new PointDouble[length];
		for (int i = 0; i < length; i++) {
			copy[i] = new PointDouble(points[i].x, points[i].y);
		}
		polygon(copy);
	}

	public void polygon(Point p0, Point p1, Point p2) {
		polygon(new Point[] { p0, p1, p2 });
	}

	public static boolean cull(Point[] points) {
		return cull(points[0], points[1], points[2]);
	}

	public abstract void line(int x1, int y1, int x2, int y2);

	public abstract void lineTo(int x, int y);

	public abstract void moveTo(int x, int y);

	public abstract void horizontalLine(int left, int right, int y);

	public void verticalLine(int x, int top, int bottom, int z) {
		calc3DPos(line0, x, top, z);
		calc3DPos(line1, x, bottom, z);
		line(line0, line1);
	}

	public void zLine(int x, int y, int z0, int z1) {
		calc3DPos(line0, x, y, z0);
		calc3DPos(line1, x, y, z1);
		line(line0, line1);
	}

	public void unClipRectangle() {
		unClip();
	}

	public abstract void unClip();

	public abstract void arc(int x0, int y0, int x1, int y1, double spanAngle, double sweepAngle);

	public abstract void clipPolygon(Point[] points);

	public abstract void drawString(int x, int y, String text, ChartBrush brush);

	public abstract void fillRectangle(ChartBrush brush, int x0, int y0, int x1, int y1);
	
	public abstract void eraseBackground(int x0, int y0, int x1, int y1);

	public abstract void line(ChartPen pen, Point p1, Point p2);	

	public abstract void clipRectangle(Rectangle rectangle);

	public abstract void clipEllipse(Rectangle rectangle);

	public abstract void arc(int x0, int y0, int x1, int y1, int p11,
			int p12, int p21, int p22);

	public abstract void verticalLine(int x, int y0, int y1);

	public abstract boolean fillPieSegment(int centerX, int centerY, int xRadius, int yRadius,
			int startAngle, int endAngle, int z);

	/**
	 * Replaces each slot of points with its projection, so the caller's array holds screen points
	 * afterwards.
	 */
	public void polygon(int z, Point[] points) {
		for (int i = 0; i < points.length; i++) {
			points[i] = calc3DPoint(points[i], z);
		}
		polygon(points);
	}

	/**
	 * Builds a 3D pie or donut slice from polygons. pie() derives rectangles for the top (z0), the
	 * bottom (z1, lowered by the depth), the donut hole and the bevel, along with the projected
	 * edge points. It then draws the bottom, the sides, the top and the lighting in that order,
	 * and later polygons paint over earlier ones. Curved edges are sampled every quarter degree
	 * into the growable list buffer, which each drawing step resets through listSize and flushes
	 * with drawPoints.
	 */
	public final class Pie3D {
		public static final int MAXPIESTEPS = 32;
		public int circleSteps;
		private boolean dark;
		private int donut;
		/**
		 * Set by pie when the brush is partly transparent in a 3D view, so faces that are normally
		 * hidden get drawn as well.
		 */
		private boolean drawEntirePie;
		private PointDouble end0;
		private PointDouble end1;
		public int end3D;
		private PointDouble endB0;
		private PointDouble endB1;
		private PointDouble endD0;
		private PointDouble endD1;
		private ChartBrush gradientBrush;
		private boolean hasBevel;
		private boolean iDrawSides;
		private int iEndAngle;
		private int iStartAngle;
		private boolean isDonut;
		private int listSize;
		/**
		 * Base colour captured at the start of pie, from which the side shading is derived.
		 */
		private transient Color oldColor;
		private PointDouble start0;
		private PointDouble start1;
		public int start3D;
		private PointDouble startB0;
		private PointDouble startB1;
		private PointDouble startD0;
		private PointDouble startD1;
		private int sweepAngle;
		private double tmpXRadius;
		private double tmpYRadius;
		private IGraphics3D.PieRect z0BevelRect;
		private IGraphics3D.PieRect z0DonutRect;
		private IGraphics3D.PieRect z0Rect;
		private IGraphics3D.PieRect z1BevelRect;
		private IGraphics3D.PieRect z1DonutRect;
		private IGraphics3D.PieRect z1Rect;
		/**
		 * Depth of the slice (endZ - startZ), used both as the wall height in pixels and as the z
		 * passed to every projection.
		 */
		private int zPos;
		/**
		 * Buffers for draw3DPie, which copies a range of points into points3D.
		 */
		public PointDouble[] points = new PointDouble[65];
		public PointDouble[] points3D2 = new PointDouble[65];
		public PointDouble[] points3D = new PointDouble[65];
		private Point center = new Point();
		private PointDouble middle0 = new PointDouble();
		private PointDouble middle1 = new PointDouble();
		/**
		 * Starts with 100 entries and grows by 100 in addToList; only the first listSize entries
		 * are valid.
		 */
		private PointDouble[] list = new PointDouble[100];
		Rectangle pieRect = new Rectangle(0, 0, 0, 0);
		private Graphics3D g;

		public Pie3D(Graphics3D g) {
			this.g = g;
		}

		/**
		 * Appends p, first copying the list into an array 100 slots larger when it is full. It
		 * stores the reference, not a copy.
		 */
		private void addToList(PointDouble p) {
			if (list.length <= listSize) {
				PointDouble[] grown = new PointDouble[list.length + 100];
				for (int i = 0; i < listSize; i++) {
					grown[i] = list[i];
				}
				list = grown;
			}
			list[listSize++] = p;
		}

		/**
		 * With a positive donut value the point lies on the tmpXRadius/tmpYRadius ellipse at
		 * angle, in radians, around center; otherwise it is center itself. Both cases are
		 * projected at depth z.
		 */
		private Point calcCenter(double angle, int z) {
			if (donut > 0) {
				double sinA = Math.sin(angle);
				double cosA = Math.cos(angle);
				int x = StringUtils.offsetByProduct(tmpXRadius, cosA, center.x);
				int y = StringUtils.offsetByNegatedProduct(tmpYRadius, sinA, center.y);
				return g.calc3DPos(x, y, z);
			}
			return g.calc3DPos(center, z);
		}

		/**
		 * Draws the top gradient, then a highlight on the bevel between 295 and 335 degrees. It
		 * returns early when the slice neither covers that whole band nor has an edge inside it.
		 */
		private void doCurvedGradient(int z) {
			doTopGradient(z);
			if ((iStartAngle > 295 || iEndAngle < 335) && (iStartAngle < 295 || iStartAngle > 335)
					&& (iEndAngle < 295 || iEndAngle > 335))
				return;

			// The full band, with the outer bevel edge forward and the inner edge back, becomes
			// the gradient's target polygon, so the gradient is laid out over the whole band even
			// when only part of it is filled.
			listSize = 0;
			for (double angle = 295.0; angle <= 335.0; angle += 0.25)
				addToList(pointFromCircle(z1BevelRect, angle, z, false));
			for (double angle = 335.0; angle >= 295.0; angle -= 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));

			Gradient gradient = gradientBrush.getGradient();
			gradient.setRadialX(0);
			gradient.setRadialY(0);
			gradient.setVisible(true);
			gradient.setStartColor(Color.fromArgb(255, 255, 255, 255));
			gradient.setEndColor(Color.fromArgb(0, 255, 255, 255));
			gradient.setDirection(GradientDirection.RADIAL);
			gradient.setAngle(135.0);
			gradient.setCustomTargetPolygon(PointDouble.round(list, listSize));

			// Only the part of the band inside the slice is filled: from the start angle when it
			// falls in the band, otherwise up to the end angle.
			listSize = 0;
			double fromAngle = 295.0;
			double toAngle = 335.0;
			if (iStartAngle > 295 || iEndAngle < 335) {
				if (iStartAngle >= 295 && iStartAngle <= 335)
					fromAngle = iStartAngle;
				else if (iEndAngle >= 295 && iEndAngle <= 335)
					toAngle = iEndAngle;
				else {
					fromAngle = 0.0;
					toAngle = 0.0;
				}
			}
			for (double angle = fromAngle; angle <= toAngle; angle += 0.25)
				addToList(pointFromCircle(z1BevelRect, angle, z, false));
			for (double angle = toAngle; angle >= fromAngle; angle -= 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));

			g.setBrush(gradientBrush);
			g.polygon(list, listSize);
		}

		/**
		 * Same band as doCurvedGradient, but with a diagonal gradient that is fully transparent at
		 * both ends and has alpha 160 in the middle.
		 */
		private void doFlatGradient(int z) {
			doTopGradient(z);
			if ((iStartAngle > 295 || iEndAngle < 335) && (iStartAngle < 295 || iStartAngle > 335)
					&& (iEndAngle < 295 || iEndAngle > 335))
				return;

			listSize = 0;
			for (double angle = 295.0; angle <= 335.0; angle += 0.25)
				addToList(pointFromCircle(z1BevelRect, angle, z, false));
			for (double angle = 335.0; angle >= 295.0; angle -= 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));

			Gradient gradient = gradientBrush.getGradient();
			gradient.setVisible(true);
			gradient.setStartColor(Color.fromArgb(0, 255, 255, 255));
			gradient.setMiddleColor(Color.fromArgb(160, 255, 255, 255));
			gradient.setUseMiddle(true);
			gradient.setEndColor(Color.fromArgb(0, 255, 255, 255));
			gradient.setDirection(GradientDirection.FORWARDDIAGONAL);
			gradient.setCustomTargetPolygon(PointDouble.round(list, listSize));

			listSize = 0;
			double fromAngle = 295.0;
			double toAngle = 335.0;
			if (iStartAngle > 295 || iEndAngle < 335) {
				if (iStartAngle >= 295 && iStartAngle <= 335)
					fromAngle = iStartAngle;
				else if (iEndAngle >= 295 && iEndAngle <= 335)
					toAngle = iEndAngle;
				else {
					fromAngle = 0.0;
					toAngle = 0.0;
				}
			}
			for (double angle = fromAngle; angle <= toAngle; angle += 0.25)
				addToList(pointFromCircle(z1BevelRect, angle, z, false));
			for (double angle = toAngle; angle >= fromAngle; angle -= 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));

			g.setBrush(gradientBrush);
			g.polygon(list, listSize);
		}

		/**
		 * Hides the pen and sets a radial gradient whose target is the whole top bevel circle. It
		 * then fills the slice's top, from the centre for a pie or between the outer and hole arcs
		 * for a donut. The pen stays hidden, and drawLighting restores it.
		 */
		private void doTopGradient(int z) {
			g.getPen().setVisible(false);
			listSize = 0;
			for (double angle = 0.0; angle <= 360.0; angle += 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));

			Gradient gradient = gradientBrush.getGradient();
			gradient.setVisible(true);
			gradient.setStartColor(Color.fromArgb(255, 255, 255, 255));
			gradient.setEndColor(Color.fromArgb(0, 255, 255, 255));
			gradient.setDirection(GradientDirection.RADIAL);
			gradient.setRadialX((int) -Math.round(z0BevelRect.rect.width / 2.0));
			gradient.setRadialY((int) -Math.round(z0BevelRect.rect.height / 2.0));
			gradient.setCustomTargetPolygon(PointDouble.round(list, listSize));
			gradient.setUseMiddle(false);

			listSize = 0;
			if (!isDonut)
				addToList(middle0);
			for (double angle = iStartAngle; angle <= iEndAngle; angle += 0.25)
				addToList(pointFromCircle(z0BevelRect, angle, z, false));
			if (isDonut) {
				for (double angle = iEndAngle; angle >= iStartAngle; angle -= 0.25)
					addToList(pointFromCircle(z0DonutRect, angle, z, false));
			}
			g.setBrush(gradientBrush);
			g.polygon(list, listSize);
		}

		/**
		 * Inner wall of the donut hole: the top hole arc forward, then the bottom hole arc back.
		 * It is skipped for a plain pie. Unless the whole pie is drawn, it is also skipped when
		 * both edges lie below the centre on screen and the sweep is under 180 degrees.
		 */
		private void drawBack(int startAngle, int endAngle) {
			boolean donutBack = isDonut;
			listSize = 0;
			if (!drawEntirePie && donutBack) {
				if (start0.y > middle0.y && end0.y > middle0.y && sweepAngle < 180)
					donutBack = false;
			}
			if (donutBack) {
				for (double angle = startAngle; angle <= endAngle; angle += 0.25)
					addToList(pointFromCircle(z0DonutRect, angle, zPos, false));
				for (double angle = endAngle; angle >= startAngle; angle -= 0.25)
					addToList(pointFromCircle(z1DonutRect, angle, zPos, false));
				drawPoints();
			}
		}

		/**
		 * Sloped ring between the inset top (z0BevelRect) and the outer rim lowered by the bevel
		 * (z1BevelRect). Without the split it is one band from startAngle to endAngle, wrapping by
		 * 360. With the split it is drawn as 0..180, 180..endAngle and, for a start above 0,
		 * startAngle..360, with the pen hidden so the joins do not show.
		 */
		private void drawBevel(int startAngle, int endAngle, boolean splitAtHalf) {
			if (hasBevel) {
				if (!splitAtHalf) {
					if (endAngle < startAngle)
						endAngle += 360;
					for (double angle = startAngle; angle <= endAngle; angle += 0.25)
						addToList(pointFromCircle(z0BevelRect, angle, zPos, false));
					for (double angle = endAngle; angle >= startAngle; angle -= 0.25)
						addToList(pointFromCircle(z1BevelRect, angle, zPos, false));
				} else {
					boolean visible = g.getPen().getVisible();
					g.getPen().setVisible(false);
					for (double angle = 180.0; angle >= 0.0; angle -= 0.25)
						addToList(pointFromCircle(z0BevelRect, angle, zPos, false));
					for (double angle = 0.0; angle <= 180.0; angle += 0.25)
						addToList(pointFromCircle(z1BevelRect, angle, zPos, false));
					drawPoints();
					for (double angle = endAngle; angle >= 180.0; angle -= 0.25)
						addToList(pointFromCircle(z1BevelRect, angle, zPos, false));
					for (double angle = 180.0; angle <= endAngle; angle += 0.25)
						addToList(pointFromCircle(z0BevelRect, angle, zPos, false));
					drawPoints();
					if (startAngle > 0) {
						for (double angle = 360.0; angle >= startAngle; angle -= 0.25)
							addToList(pointFromCircle(z1BevelRect, angle, zPos, false));
						for (double angle = startAngle; angle <= 360.0; angle += 0.25)
							addToList(pointFromCircle(z0BevelRect, angle, zPos, false));
						drawPoints();
					}
					g.getPen().setVisible(visible);
				}
				drawPoints();
			}
		}

		/**
		 * The bottom face is drawn only when the whole pie is drawn, and a partial pie gets the
		 * centre point at both ends of its outline.
		 */
		private void drawBottom(int startAngle, int endAngle) {
			if (drawEntirePie) {
				listSize = 0;
				if (sweepAngle < 360 && !isDonut)
					addToList(middle1);
				for (double angle = startAngle; angle <= endAngle; angle += 0.25)
					addToList(pointFromCircle(z1Rect, angle, zPos, false));
				if (isDonut) {
					for (double angle = endAngle; angle >= startAngle; angle -= 0.25)
						addToList(pointFromCircle(z1DonutRect, angle, zPos, false));
				}
				if (sweepAngle < 360 && !isDonut)
					addToList(middle1);
				drawPoints(startAngle, sweepAngle);
			}
		}

		/**
		 * Outer wall. When the whole pie is not drawn, and both edges lie above the centre with a
		 * sweep under 180, only the bevel is drawn. The angles are brought into 0..360 first.
		 */
		private void drawFront(int startAngle, int endAngle) {
			if (!drawEntirePie) {
				if (start0.y < middle0.y && end0.y < middle0.y && sweepAngle < 180) {
					drawBevel(startAngle, endAngle);
					return;
				}
			}
			listSize = 0;
			while (endAngle > 360)
				endAngle -= 360;
			while (endAngle < -360)
				endAngle += 360;
			while (startAngle > 360)
				startAngle -= 360;
			while (startAngle < -360)
				startAngle += 360;
			if (endAngle < 0)
				endAngle += 360;
			if (startAngle < 0)
				startAngle += 360;

			IGraphics3D.PieRect rect;
			if (hasBevel)
				rect = z1BevelRect;
			else
				rect = z0Rect;

			// The branches compare the screen y of the start and end points with the centre's.
			// Start below and end above: 0..end is drawn only for the whole pie, and start..360
			// always when start is above 0. Start above and end below: start..180 only for the
			// whole pie, and 180..end always. Both below with a sweep over 180: the pieces 0..180,
			// 180..end and start..360. Otherwise one piece from start to end. Each piece runs
			// along the upper rim and back along z1Rect.
			if (start0.y > middle0.y && end0.y < middle0.y) {
				if (drawEntirePie) {
					for (double angle = 0.0; angle <= endAngle; angle += 0.25)
						addToList(pointFromCircle(rect, angle, zPos, false));
					for (double angle = endAngle; angle >= 0.0; angle -= 0.25)
						addToList(pointFromCircle(z1Rect, angle, zPos, false));
					drawPoints();
				}
				if (startAngle > 0) {
					for (double angle = 360.0; angle >= startAngle; angle -= 0.25)
						addToList(pointFromCircle(z1Rect, angle, zPos, false));
					for (double angle = startAngle; angle <= 360.0; angle += 0.25)
						addToList(pointFromCircle(rect, angle, zPos, false));
					drawPoints();
				}
				drawBevel(startAngle, endAngle);
			} else if (start0.y < middle0.y && end0.y > middle0.y) {
				if (drawEntirePie) {
					for (double angle = 180.0; angle >= startAngle; angle -= 0.25)
						addToList(pointFromCircle(rect, angle, zPos, false));
					for (double angle = startAngle; angle <= 180.0; angle += 0.25)
						addToList(pointFromCircle(z1Rect, angle, zPos, false));
					drawPoints();
				}
				for (double angle = 180.0; angle <= endAngle; angle += 0.25)
					addToList(pointFromCircle(z1Rect, angle, zPos, false));
				for (double angle = endAngle; angle >= 180.0; angle -= 0.25)
					addToList(pointFromCircle(rect, angle, zPos, false));
				drawPoints();
				drawBevel(startAngle, endAngle);
			} else if (start0.y >= middle0.y && end0.y > middle0.y && sweepAngle > 180) {
				for (double angle = 180.0; angle >= 0.0; angle -= 0.25)
					addToList(pointFromCircle(rect, angle, zPos, false));
				for (double angle = 0.0; angle <= 180.0; angle += 0.25)
					addToList(pointFromCircle(z1Rect, angle, zPos, false));
				drawPoints();
				for (double angle = endAngle; angle >= 180.0; angle -= 0.25)
					addToList(pointFromCircle(z1Rect, angle, zPos, false));
				for (double angle = 180.0; angle <= endAngle; angle += 0.25)
					addToList(pointFromCircle(rect, angle, zPos, false));
				drawPoints();
				if (startAngle > 0) {
					for (double angle = 360.0; angle >= startAngle; angle -= 0.25)
						addToList(pointFromCircle(z1Rect, angle, zPos, false));
					for (double angle = startAngle; angle <= 360.0; angle += 0.25)
						addToList(pointFromCircle(rect, angle, zPos, false));
					drawPoints();
				}
				drawBevel(startAngle, endAngle, true);
			} else {
				if (endAngle < startAngle)
					endAngle += 360;
				for (double angle = startAngle; angle <= endAngle; angle += 0.25)
					addToList(pointFromCircle(rect, angle, zPos, false));
				for (double angle = endAngle; angle >= startAngle; angle -= 0.25)
					addToList(pointFromCircle(z1Rect, angle, zPos, false));
				drawPoints();
				drawBevel(startAngle, endAngle);
			}
		}

		/**
		 * Cut face at the end angle, reaching from the centre or the hole down to the bottom. It
		 * is drawn only for a partial pie, and only when the whole pie or the sides are requested.
		 * Plain faces go through g.iPointDoubles, while bevelled ones need five points and use the
		 * list.
		 */
		private void drawLeft() {
			if (sweepAngle < 360 && (drawEntirePie || iDrawSides)) {
				listSize = 0;
				if (isDonut) {
					if (hasBevel) {
						addToList(endD0);
						addToList(endB0);
						addToList(endB1);
						addToList(end1);
						addToList(endD1);
						drawPoints();
					} else {
						g.iPointDoubles[0] = endD0;
						g.iPointDoubles[1] = end0;
						g.iPointDoubles[2] = end1;
						g.iPointDoubles[3] = endD1;
						g.polygonFourDouble();
					}
				} else if (hasBevel) {
					addToList(middle0);
					addToList(endB0);
					addToList(endB1);
					addToList(end1);
					addToList(middle1);
					drawPoints();
				} else {
					g.iPointDoubles[0] = middle0;
					g.iPointDoubles[1] = end0;
					g.iPointDoubles[2] = end1;
					g.iPointDoubles[3] = middle1;
					g.polygonFourDouble();
				}
			}
		}

		/**
		 * Bevelled pies only. An edge style value of 0 gives the flat band, 1 the curved one, and
		 * any other value draws nothing. The pen is hidden for the gradients and restored
		 * afterwards, and gradientBrush is created on first use.
		 */
		private void drawLighting(EdgeStyle style, boolean hasGradient) {
			if (hasBevel) {
				if (gradientBrush == null)
					gradientBrush = new ChartBrush(g.getChart());
				boolean visible = g.getPen().getVisible();
				g.getPen().setVisible(false);
				g.setBrush(gradientBrush);
				int value = style.getValue();
				if (value == 0)
					doFlatGradient(zPos);
				else if (value == 1)
					doCurvedGradient(zPos);
				g.getPen().setVisible(visible);
			}
		}

		/**
		 * Closes the outline by appending the first point again, then draws the list and empties
		 * it; the plain drawPoints below leaves the outline open.
		 */
		private void drawPoints(int startAngle, int sweep) {
			if (listSize > 0) {
				addToList(list[0]);
				g.polygon(list, listSize);
				listSize = 0;
			}
		}

		/**
		 * Cut face at the start angle, built the same way as drawLeft's face at the end angle.
		 */
		private void drawRight() {
			if (sweepAngle < 360 && (drawEntirePie || iDrawSides)) {
				listSize = 0;
				if (isDonut) {
					if (hasBevel) {
						addToList(startD0);
						addToList(startB0);
						addToList(startB1);
						addToList(start1);
						addToList(startD1);
						drawPoints();
					} else {
						g.iPointDoubles[0] = startD0;
						g.iPointDoubles[1] = start0;
						g.iPointDoubles[2] = start1;
						g.iPointDoubles[3] = startD1;
						g.polygonFourDouble();
					}
				} else if (hasBevel) {
					addToList(middle0);
					addToList(startB0);
					addToList(startB1);
					addToList(start1);
					addToList(middle1);
					drawPoints();
				} else {
					g.iPointDoubles[0] = middle0;
					g.iPointDoubles[1] = start0;
					g.iPointDoubles[2] = start1;
					g.iPointDoubles[3] = middle1;
					g.polygonFourDouble();
				}
			}
		}

		/**
		 * Picks the drawing order of the back wall, the two cut faces and the front wall. The
		 * choice depends on whether the edge points lie left or right of the centre and whether
		 * the sweep exceeds 180 degrees. Later polygons paint over earlier ones, so the order
		 * decides which faces stay visible.
		 */
		private void drawSides(int startAngle, int endAngle) {
			listSize = 0;
			if (end0.x > middle0.x) {
				if (start0.x < middle0.x) {
					drawBack(startAngle, endAngle);
					drawRight();
					drawLeft();
					drawFront(startAngle, endAngle);
				} else if (sweepAngle > 180) {
					drawBack(startAngle, endAngle);
					drawRight();
					drawLeft();
					drawFront(startAngle, endAngle);
				} else {
					drawLeft();
					drawBack(startAngle, endAngle);
					drawFront(startAngle, endAngle);
					drawRight();
				}
			} else if (start0.x < middle0.x) {
				if (sweepAngle > 180) {
					drawBack(startAngle, endAngle);
					drawLeft();
					drawRight();
					drawFront(startAngle, endAngle);
				} else {
					drawRight();
					drawBack(startAngle, endAngle);
					drawFront(startAngle, endAngle);
					drawLeft();
				}
			} else if (sweepAngle > 180) {
				drawBack(startAngle, endAngle);
				drawLeft();
				drawFront(startAngle, endAngle);
				drawRight();
			} else {
				drawBack(startAngle, endAngle);
				drawFront(startAngle, endAngle);
				drawRight();
				drawLeft();
			}
		}

		/**
		 * Top face at the top rim, or the inset bevel rim: a wedge closed at the centre for a
		 * partial pie, or a ring between the outer and hole arcs for a donut.
		 */
		private void drawTop(int startAngle, int endAngle) {
			listSize = 0;
			if (sweepAngle < 360 && !isDonut)
				addToList(middle0);
			IGraphics3D.PieRect rect = hasBevel ? z0BevelRect : z0Rect;
			for (double angle = startAngle; angle <= endAngle; angle += 0.25)
				addToList(pointFromCircle(rect, angle, zPos, false));
			if (isDonut) {
				for (double angle = endAngle; angle >= startAngle; angle -= 0.25)
					addToList(pointFromCircle(z0DonutRect, angle, zPos, false));
			}
			if (sweepAngle < 360 && !isDonut)
				addToList(middle0);
			drawPoints(startAngle, sweepAngle);
		}

		/**
		 * Completes the quad in g.iPoints with the centre point at angle; the caller must already
		 * have filled iPoints[0..2].
		 */
		private void finishSide(double angle, int z) {
			g.iPoints[3] = calcCenter(angle, z);
			if (dark)
				g.internalApplyDark(oldColor, 32);
			g.polygonFour();
		}

		/**
		 * Copies a range of sampled points into points3D and draws it. Indices start3D..end3D of
		 * one edge go first, then the same count from points starting at 2*circleSteps - end3D.
		 * With circleSteps 32, start3D 3 and end3D 5, points 3..5 fill slots 0..2 and points
		 * 59..61 fill slots 3..5.
		 */
		public void draw3DPie() {
			if (dark)
				g.internalApplyDark(oldColor, 32);
			int count;
			if (start3D == 1 && end3D == circleSteps) {
				for (int i = 1; i <= circleSteps; i++)
					points3D[i - 1] = points[i];
				count = circleSteps;
			} else {
				count = 0;
				for (int index = start3D; index <= end3D; index++) {
					points3D[count] = points[index];
					points3D[end3D - start3D + 1 + count] = points[circleSteps * 2 - end3D + count];
					count++;
				}
			}
			g.polygon(Graphics3D.sliceArray(points3D, count * 2));
		}

		/**
		 * Converts the radian angles to whole degrees and adds 360 to the end when it is the
		 * smaller one: 5.5 and 0.5 rad become 315 and 389, a 74-degree sweep.
		 */
		public void pie(int x, int y, int xRadius, int yRadius, int startZ, int endZ, double startAngle,
				double endAngle, boolean darker, boolean iDrawSides, int donutPercent, int bevelPercent,
				EdgeStyle style, boolean hasGradient) {
			Point point = new Point();
			boolean samePenColor = false;
			isDonut = false;
			hasBevel = false;
			point.x = x;
			point.y = y;
			int left = x - xRadius;
			int right = x + xRadius;
			int top = y - yRadius;
			int bottom = y + yRadius;
			zPos = endZ - startZ;
			z0Rect = new IGraphics3D.PieRect(left, top, right, bottom);
			z1Rect = new IGraphics3D.PieRect(left, top + zPos, right, bottom + zPos);
			this.iDrawSides = iDrawSides;
			iStartAngle = (int) Math.round(startAngle * 180.0 / Math.PI);
			iEndAngle = (int) Math.round(180.0 * endAngle / Math.PI);
			if (iEndAngle < iStartAngle)
				iEndAngle += 360;

			if (g.getBrush().getSolid())
				oldColor = g.getBrush().getColor();
			else
				oldColor = g.getBackColor();

			// With a partly transparent brush in a 3D view, normally hidden faces such as the
			// bottom and the back walls are drawn too, since they show through.
			drawEntirePie = g.getBrush().getTransparency() > 0 && g.getChart().getAspect().getView3D();

			// The hole uses donutPercent of each radius: xRadius 100 at 40 percent gives a hole
			// reaching 40 to each side of the centre.
			if (donutPercent > 0) {
				double donutX = donutPercent * xRadius * 0.01;
				double donutY = donutPercent * yRadius * 0.01;
				int donutLeft = (int) Math.round(point.x - donutX);
				int donutRight = (int) Math.round(point.x + donutX);
				int donutTop = (int) Math.round(point.y - donutY);
				int donutBottom = (int) Math.round(point.y + donutY);
				z0DonutRect = new IGraphics3D.PieRect(donutLeft, donutTop, donutRight, donutBottom);
				z1DonutRect = new IGraphics3D.PieRect(donutLeft, donutTop + zPos, donutRight, donutBottom + zPos);
				startD0 = pointFromCircle(z0DonutRect, iStartAngle, zPos, false);
				endD0 = pointFromCircle(z0DonutRect, iEndAngle, zPos, false);
				startD1 = pointFromCircle(z1DonutRect, iStartAngle, zPos, false);
				endD1 = pointFromCircle(z1DonutRect, iEndAngle, zPos, false);
				isDonut = true;
			}

			// The bevel width is bevelPercent of the depth: depth 20 at 50 percent gives 10, so
			// for xRadius 100 the top rim shrinks to radius 90 and the outer rim is lowered by 10.
			if (bevelPercent > 0) {
				double bevel = zPos * bevelPercent * 0.01;
				double bevelX = xRadius - bevel;
				int bevelLeft = (int) Math.round(point.x - bevelX);
				int bevelRight = (int) Math.round(point.x + bevelX);
				double bevelY = yRadius - bevel;
				int bevelTop = (int) Math.round(point.y - bevelY);
				int bevelBottom = (int) Math.round(point.y + bevelY);
				z0BevelRect = new IGraphics3D.PieRect(bevelLeft, bevelTop, bevelRight, bevelBottom);
				z1BevelRect = new IGraphics3D.PieRect(z0Rect.rect.x, z0Rect.rect.y + (int) Math.round(bevel),
						z0Rect.rect.getRight(), z0Rect.rect.getBottom() + (int) Math.round(bevel));
				startB0 = pointFromCircle(z0BevelRect, iStartAngle, zPos, false);
				endB0 = pointFromCircle(z0BevelRect, iEndAngle, zPos, false);
				startB1 = pointFromCircle(z1BevelRect, iStartAngle, zPos, false);
				endB1 = pointFromCircle(z1BevelRect, iEndAngle, zPos, false);
				hasBevel = true;
			}

			g.calc3DPos(middle0, point.x, point.y, zPos);
			g.calc3DPos(middle1, point.x, point.y + zPos, zPos);
			start0 = pointFromCircle(z0Rect, iStartAngle, zPos, false);
			end0 = pointFromCircle(z0Rect, iEndAngle, zPos, false);
			start1 = pointFromCircle(z1Rect, iStartAngle, zPos, false);
			end1 = pointFromCircle(z1Rect, iEndAngle, zPos, false);
			sweepAngle = iEndAngle - iStartAngle;

			// The bottom comes first, then the sides, then the top, so the top covers whatever the
			// walls leave overlapping.
			drawBottom(iStartAngle, iEndAngle);

			// A reference comparison: only the very same Color object counts as the same pen
			// colour, and in that case the pen is darkened along with the fill.
			if (g.getPen().getColor() == oldColor)
				samePenColor = true;

			// The sides are drawn darkened. Afterwards the brush, or the background for a
			// non-solid brush, and the pen when it matched, are set back to oldColor before the
			// top is drawn.
			if (darker) {
				g.internalApplyDark(oldColor, 32);
				if (samePenColor) {
					oldColor.applyDark(32);
					g.getPen().setColor(oldColor);
				}
			}

			// Side walls are drawn only in 3D views.
			if (chart.getAspect().getView3D())
				drawSides(iStartAngle, iEndAngle);

			if (darker) {
				if (g.getBrush().getSolid())
					g.getBrush().setColor(oldColor);
				else
					g.setBackColor(oldColor);
				if (samePenColor)
					g.getPen().setColor(oldColor);
			}

			drawTop(iStartAngle, iEndAngle);
			drawLighting(style, hasGradient);
		}

		/**
		 * Unlike the two-argument version, this one draws the list without repeating its first
		 * point.
		 */
		private void drawPoints() {
			if (listSize > 0) {
				g.polygon(list, listSize);
				listSize = 0;
			}
		}

		private void drawBevel(int startAngle, int endAngle) {
			drawBevel(startAngle, endAngle, false);
		}
	}
}
