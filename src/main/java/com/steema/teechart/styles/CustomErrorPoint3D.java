/*
 * Draws a 3D point series in which each point carries six error values (left, right, top, bottom,
 * front and back), held in lists inside a ChartErrors3D. drawValue fills the shared iErrorPoint
 * with one point's screen position and bar sizes, then drawWithOrder paints the six bars and the
 * point in an order chosen from the chart's rotation and elevation. clicked reuses iErrorPoint and
 * iPoint to hit-test each bar of the visible points, but only after the base hit test has missed.
 * The min and max overrides widen the axis ranges by the error values. The add overloads stage the
 * six errors in tempValue before delegating to the base add.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

/**
 * Base class for 3D error point series. Each point can show error bars on its
 * left, right, top, bottom, front and back sides, whose values are held by
 * {@link #getErrors()}.
 */
public abstract class CustomErrorPoint3D extends Points3D {
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getErrors, which setChart calls; the private helpers read this field
	 * directly, so it must exist before any of them runs.
	 */
	private ChartErrors3D errors;

	/** screen position and error sizes of the point being drawn or tested */
	private IErrorPoint iErrorPoint;

	/** position being tested by clicked() */
	private Point iPoint;

	public CustomErrorPoint3D(IBaseChart c) {
		super(c);
		// Hides the line pen, so consecutive points are not joined by lines.
		getLinePen().setVisible(false);
	}

	/**
	 * calculate error size
	 */
	private void calcErrorSize() {
		// A size of 0 uses the pointer's own half sizes, rounded. PERCENT scales the pointer
		// sizes, e.g. size 50 with a horizontal size of 8 gives (int)(50*8*0.01) = 4. Any other
		// unit uses the size as pixels for both directions.
		if (errors.getSize() == 0) {
			iErrorPoint.ErrorHorizSize = Utils.round((double) getPointer().getHorizSize());
			iErrorPoint.ErrorVertSize = Utils.round((double) getPointer().getVertSize());
		} else if (errors.getErrorSizeUnits() == ErrorWidthUnit.PERCENT) {
			iErrorPoint.ErrorHorizSize = (int) ((double) errors.getSize() * 1 * getPointer().getHorizSize() * 0.01);
			iErrorPoint.ErrorVertSize = (int) ((double) errors.getSize() * 1 * getPointer().getVertSize() * 0.01);
		} else {
			iErrorPoint.ErrorHorizSize = errors.getSize();
			iErrorPoint.ErrorVertSize = errors.getSize();
		}

	}

	/**
	 * Returns the extreme of value minus error (for min) or value plus error (for max) over the
	 * points that are not null, or over all points when nulls are ignored. Dir values 0, 1 and 2
	 * select x with left/right, y with bottom/top, and z with front/back. Example: min y over y=5
	 * with bottom 1 and y=3 with bottom 2 gives min(4, 1) = 1. An empty series returns 0.
	 */
	private double calcMinMaxValue(boolean IsMin, Direction Dir) {
		double i;
		double tmpVal = 0;
		Double Result = 0d;
		boolean first = true;

		for (int ppp = 0; ppp < getCount(); ppp++) {
			if (!isNull(ppp)
					|| getTreatNulls() == TreatNullsStyle.IGNORE) {
				if (IsMin) {
					switch (Dir.getValue()) {
					case 0: // horizontal
						i = notMandatory.getValue(ppp);
						tmpVal = i - errors.getLeft().getValue(ppp);
						break;
					case 1: // vertical
						i = mandatory.getValue(ppp);
						tmpVal = i - errors.getBottom().getValue(ppp);
						break;
					case 2: // depth
						i = getZValues().getValue(ppp);
						tmpVal = i - errors.getFront().getValue(ppp);
						break;
					default:
						break;
					}
				} else {
					switch (Dir.getValue()) {
					case 0: // horizontal
						i = notMandatory.getValue(ppp);
						tmpVal = i + errors.getRight().getValue(ppp);
						break;
					case 1: // vertical
						i = mandatory.getValue(ppp);
						tmpVal = i + errors.getTop().getValue(ppp);
						break;
					case 2: // depth
						i = getZValues().getValue(ppp);
						tmpVal = i + errors.getBack().getValue(ppp);
						break;
					default:
						break;

					}
				}

				// The first counted point seeds Result. After that, an infinite Result is replaced
				// outright instead of being combined with Math.min or Math.max.
				if (first) {
					first = false;
					Result = tmpVal;
				} else if (IsMin) {
					if (Result.compareTo(Double.NEGATIVE_INFINITY) == 0) {
						Result = tmpVal;
					} else {
						Result = Math.min(Result, tmpVal);
					}
				} else {
					if (Result.compareTo(Double.POSITIVE_INFINITY) == 0) {
						Result = tmpVal;
					} else {
						Result = Math.max(Result, tmpVal);
					}
				}
			}
		}
		return Result;
	}

	/**
	 * Hit-tests the back bar only when a chart is set, the back error is positive and its format
	 * is visible. It checks two segments against the pen width: a depth stem along Z, and a
	 * vertical crossbar of ±ErrorVertSize at ZPos minus the error depth in pixels.
	 */
	private boolean clickedBackError() {
		double tmpBack = errors.getBack().getValue(iErrorPoint.ValueIndex);
		boolean result;

		if (chart != null && tmpBack > 0 && errors.getFormat().getBack().getVisible()) {
			result = true;
		} else {
			result = false;
		}

		int ZDepth;
		Point[] TeePoly = new Point[4];
		Graphics3D g;

		if (result) {
			// Converts the error value to pixels on the depth axis.
			ZDepth = chart.getAxes().getDepth().calcSizeValue(tmpBack);
			g = (Graphics3D) chart.getGraphics3D();

			TeePoly[0] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos - (getEndZ() - getStartZ()));
			TeePoly[1] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos - ZDepth);
			TeePoly[2] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos - iErrorPoint.ErrorVertSize, iErrorPoint.ZPos - ZDepth);
			TeePoly[3] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos + iErrorPoint.ErrorVertSize, iErrorPoint.ZPos - ZDepth);
			result = Graphics3D.pointInLineTolerance(iPoint, TeePoly[0], TeePoly[1], errors.getFormat().getBack().getWidth()) || Graphics3D.pointInLineTolerance(iPoint, TeePoly[2], TeePoly[3], errors.getFormat().getBack().getWidth());
		}
		return result;
	}

	/**
	 * Checks the crossbar first, spanning ±ErrorHorizSize at the screen y of value minus bottom
	 * error. It then checks the stem from the pointer's lower edge to that crossbar. A hit on
	 * either returns true.
	 */
	private boolean clickedBottomError() {
		double tmpBottom = errors.getBottom().getValue(iErrorPoint.ValueIndex);

		if (tmpBottom > 0 && errors.getFormat().getBottom().getVisible()) {
			if (!clickedHorizontal(iErrorPoint.XPos - iErrorPoint.ErrorHorizSize, iErrorPoint.XPos + iErrorPoint.ErrorHorizSize, calcYPosValue(getYValues().getValue(iErrorPoint.ValueIndex) - tmpBottom), errors.getFormat().getBottom().getWidth()))
				if (!clickedVertical(iErrorPoint.XPos, iErrorPoint.YPos + getPointer().getVertSize(), calcYPosValue(getYValues().getValue(iErrorPoint.ValueIndex) - tmpBottom), errors.getFormat().getBottom().getWidth()))
					return false;
			return true;
		} else {
			return false;
		}

	}

	private boolean clickedError() {
		// The sides are tested in the order top, bottom, left, right, front, back, and the
		// short-circuit stops at the first hit.
		return clickedTopError() || clickedBottomError() || clickedLeftError() || clickedRightError() || clickedFrontError() || clickedBackError();
	}

	/**
	 * Mirror of clickedBackError. The stem and the crossbar are placed toward positive Z, at ZPos
	 * plus the converted front error.
	 */
	private boolean clickedFrontError() {
		double tmpFront;
		boolean result;
		int ZDepth;
		Point[] TeePoly = new Point[4];

		tmpFront = errors.getFront().getValue(iErrorPoint.ValueIndex);

		if (chart != null && tmpFront > 0 && errors.getFormat().getFront().getVisible()) {
			result = true;
		} else {
			result = false;
		}

		if (result) {
			ZDepth = chart.getAxes().getDepth().calcSizeValue(tmpFront);

			Graphics3D g = (Graphics3D) chart.getGraphics3D();

			TeePoly[0] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos + (getEndZ() - getStartZ()));
			TeePoly[1] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos + ZDepth);
			TeePoly[2] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos - iErrorPoint.ErrorVertSize,iErrorPoint.ZPos + ZDepth);
			TeePoly[3] = g.calculate3DPosition(iErrorPoint.XPos, iErrorPoint.YPos + iErrorPoint.ErrorVertSize,iErrorPoint.ZPos + ZDepth);
			result = Graphics3D.pointInLineTolerance(iPoint, TeePoly[0], TeePoly[1], errors.getFormat().getFront().getWidth()) || Graphics3D.pointInLineTolerance(iPoint, TeePoly[2], TeePoly[3],errors.getFormat().getFront().getWidth());
		}
		return result;
	}

	/**
	 * Projects both ends at the current point's ZPos into screen space and tests iPoint within
	 * TeeThickness of that segment. It returns false when there is no chart.
	 */
	private boolean clickedHorizontal(int x1, int x2, int y, int TeeThickness) {

		if (chart != null) {

			Point P0, P1;
			Graphics3D g = (Graphics3D) chart.getGraphics3D();

			P0 = g.calculate3DPosition(x1, y, iErrorPoint.ZPos);
			P1 = g.calculate3DPosition(x2, y, iErrorPoint.ZPos);
			return Graphics3D.pointInLineTolerance(iPoint, P0, P1, TeeThickness);
		}
		return false;
	}

	/**
	 * Checks the stem from the pointer's left edge to the screen x of value minus left error. It
	 * then checks the vertical crossbar of ±ErrorVertSize at that x.
	 */
	private boolean clickedLeftError() {
		double tmpLeft;

		tmpLeft = errors.getLeft().getValue(iErrorPoint.ValueIndex);

		if (tmpLeft > 0 && errors.getFormat().getLeft().getVisible()) {
			if (!clickedHorizontal(iErrorPoint.XPos - getPointer().getHorizSize(), calcXPosValue(getXValues().getValue(iErrorPoint.ValueIndex) - tmpLeft), iErrorPoint.YPos, errors.getFormat().getLeft().getWidth()))
				if (!clickedVertical(calcXPosValue(getXValues().getValue(iErrorPoint.ValueIndex) - tmpLeft), iErrorPoint.YPos - iErrorPoint.ErrorVertSize, iErrorPoint.YPos + iErrorPoint.ErrorVertSize, errors.getFormat().getLeft().getWidth()))
					return false;
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Same as clickedLeftError, but toward value plus right error, starting at the pointer's right
	 * edge.
	 */
	private boolean clickedRightError() {
		double tmpRight;

		tmpRight = errors.getRight().getValue(iErrorPoint.ValueIndex);

		if (tmpRight > 0 && errors.getFormat().getRight().getVisible()) {
			if (!clickedHorizontal(iErrorPoint.XPos + getPointer().getHorizSize(), calcXPosValue(getXValues().getValue(iErrorPoint.ValueIndex) + tmpRight), iErrorPoint.YPos, errors.getFormat().getRight().getWidth()))
				if (!clickedVertical(calcXPosValue(getXValues().getValue(iErrorPoint.ValueIndex) + tmpRight), iErrorPoint.YPos - iErrorPoint.ErrorVertSize, iErrorPoint.YPos + iErrorPoint.ErrorVertSize, errors.getFormat().getRight().getWidth()))
					return false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as clickedBottomError, but upward: the crossbar sits at value plus top error, and the
	 * stem starts at the pointer's upper edge.
	 */
	private boolean clickedTopError() {
		double tmpTop;

		tmpTop = errors.getTop().getValue(iErrorPoint.ValueIndex);

		if (tmpTop > 0 && errors.getFormat().getTop().getVisible()) {
			if (!clickedHorizontal(iErrorPoint.XPos - iErrorPoint.ErrorHorizSize, iErrorPoint.XPos + iErrorPoint.ErrorHorizSize, calcYPosValue(getYValues().getValue(iErrorPoint.ValueIndex) + tmpTop), errors.getFormat().getTop().getWidth()))
				if (!clickedVertical(iErrorPoint.XPos, iErrorPoint.YPos - getPointer().getVertSize(), calcYPosValue(getYValues().getValue(iErrorPoint.ValueIndex) + tmpTop), errors.getFormat().getTop().getWidth()))
					return false;
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Vertical counterpart of clickedHorizontal, tested at the current point's ZPos.
	 */
	private boolean clickedVertical(int x, int y1, int y2, int TeeThickness) {

		if (chart != null) {

			Point P0, P1;

			Graphics3D g = (Graphics3D) chart.getGraphics3D();

			P0 = g.calculate3DPosition(x, y1, iErrorPoint.ZPos);
			P1 = g.calculate3DPosition(x, y2, iErrorPoint.ZPos);
			return Graphics3D.pointInLineTolerance(iPoint, P0, P1, TeeThickness);

		}
		return false;

	}

	private void drawBackError() {
		// ZDepth is the back error in depth-axis pixels and ShapeDepth is the pointer's own depth.
		// The bar is skipped when it is hidden or would not reach beyond the pointer. Example:
		// ZDepth 30 and ShapeDepth 10 draw a bar starting at ZPos+10 with length -20.
		int ZDepth = getChart().getAxes().getDepth().calcSizeValue(errors.getBack().getValue(iErrorPoint.ValueIndex));
		int ShapeDepth = getEndZ() - getStartZ();
		if (!errors.getFormat().getBack().getVisible() || ShapeDepth >= ZDepth) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getBack());
		errors.drawZError(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos + ShapeDepth, -(ZDepth - ShapeDepth), iErrorPoint.ErrorVertSize);

	}

	private void drawBottomError() {
		int ati;

		// ati is the bottom error in vertical-axis pixels. The bar is drawn only when it is longer
		// than the pointer's half height, starting at the pointer's lower edge with a negative
		// length. Example: ati 25 and VertSize 4 give a start 4 pixels below the centre and a
		// length of -21.
		ati = getVertAxis().calcSizeValue(errors.getBottom().getValue(iErrorPoint.ValueIndex));

		if (!errors.getFormat().getBottom().getVisible() || getPointer().getVertSize() >= ati) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getBottom());
		// The final flag is true only for the left and right bars.
		errors.drawError(iErrorPoint.XPos, iErrorPoint.YPos + Utils.round((double) getPointer().getVertSize()), -(ati - Utils.round((double) getPointer().getVertSize())), iErrorPoint.ErrorVertSize, iErrorPoint.ZPos, false);

	}

	private void drawFrontError() {
		// Like drawBackError, but starting at ZPos minus ShapeDepth with a positive length of
		// ZDepth - ShapeDepth.
		int ZDepth = getChart().getAxes().getDepth().calcSizeValue(errors.getFront().getValue(iErrorPoint.ValueIndex));
		int ShapeDepth = getEndZ() - getStartZ();

		if (!errors.getFormat().getFront().getVisible() || ShapeDepth >= ZDepth) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getFront());
		errors.drawZError(iErrorPoint.XPos, iErrorPoint.YPos, iErrorPoint.ZPos - ShapeDepth, ZDepth - ShapeDepth, iErrorPoint.ErrorVertSize);
	}

	private void drawLeftError() {
		int ati;

		// Horizontal-axis pixels. The bar starts at the pointer's left edge with a positive length
		// of ati minus the half width.
		ati = getHorizAxis().calcSizeValue(errors.getLeft().getValue(iErrorPoint.ValueIndex));
		if (!errors.getFormat().getLeft().getVisible() || getPointer().getHorizSize() >= ati) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getLeft());
		errors.drawError(iErrorPoint.XPos - Utils.round((double) getPointer().getHorizSize()), iErrorPoint.YPos, ati - Utils.round((double) getPointer().getHorizSize()), iErrorPoint.ErrorHorizSize, iErrorPoint.ZPos, true);

	}

	private void drawRightError() {
		int ati;

		// Mirror of drawLeftError: it starts at the pointer's right edge and uses a negative
		// length.
		ati = getHorizAxis().calcSizeValue(errors.getRight().getValue(iErrorPoint.ValueIndex));
		if (!errors.getFormat().getRight().getVisible() || getPointer().getHorizSize() >= ati) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getRight());
		errors.drawError(iErrorPoint.XPos + Utils.round((double) getPointer().getHorizSize()), iErrorPoint.YPos, -(ati - Utils.round((double) getPointer().getHorizSize())), iErrorPoint.ErrorHorizSize, iErrorPoint.ZPos, true);
	}

	private void drawTopError() {
		int ati;

		// Starts at the pointer's upper edge with a positive length; the same pointer-size test as
		// drawBottomError skips short bars.
		ati = getVertAxis().calcSizeValue(errors.getTop().getValue(iErrorPoint.ValueIndex));

		if (!errors.getFormat().getTop().getVisible() || getPointer().getVertSize() >= ati) {
			return;
		}
		errors.preparePen(iErrorPoint.ValueIndex, errors.getFormat().getTop());
		errors.drawError(iErrorPoint.XPos, iErrorPoint.YPos - Utils.round((double) getPointer().getVertSize()), ati - Utils.round((double) getPointer().getVertSize()), iErrorPoint.ErrorVertSize, iErrorPoint.ZPos, false);

	}

	/**
	 * Each call draws all six bars and the point exactly once, and later calls paint over earlier
	 * ones. case01 puts left first and right last, or the reverse. case02 puts top before bottom,
	 * or the reverse. case03 draws front, then the point, then back; otherwise back, then the
	 * point, then front.
	 */
	private void drawWithOrder(boolean case01, boolean case02, boolean case03) {
		if (case01) {
			drawLeftError();
			if (case02) {
				drawTopError();
				if (case03) {
					drawFrontError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawBackError();
				} else {
					drawBackError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawFrontError();
				}
				drawBottomError();
			} else {
				drawBottomError();
				if (case03) {
					drawFrontError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawBackError();
				} else {
					drawBackError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawFrontError();
				}
				drawTopError();
			}
			drawRightError();
		} else {
			drawRightError();
			if (case02) {
				drawTopError();
				if (case03) {
					drawFrontError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawBackError();
				} else {
					drawBackError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawFrontError();
				}
				drawBottomError();
			} else {
				drawBottomError();
				if (case03) {
					drawFrontError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawBackError();
				} else {
					drawBackError();
					super.drawValue(iErrorPoint.ValueIndex);
					drawFrontError();
				}
				drawTopError();
			}
			drawLeftError();
		}
	}

	/**
	 * Sets tempValue on each of the six error lists before calling the base add with x, y, z,
	 * label and color, and returns the index that call gives.
	 */
	public int add(double x, double y, double z, double left, double right, double top, double bottom, double front, double back,
			String xLabel, Color pointColor) {
		errors.getLeft().tempValue = left;
		errors.getRight().tempValue = right;
		errors.getTop().tempValue = top;
		errors.getBottom().tempValue = bottom;

		errors.getFront().tempValue = front;
		errors.getBack().tempValue = back;
		return add(x, y, z, xLabel, pointColor);
	}

	/**
	 * Adds random sample values with random errors on all six sides.
	 */
	@Override
	public void addSampleValues(int numValues) {
		int t;
		double f;
		SeriesRandom random;

		// Example for the factor f: a 3D percent of 50 gives f = 2, so the front and back errors
		// are doubled while the top and bottom errors are halved.
		random = randomBounds(numValues);
		// inverse of the 3D depth ratio, scales the front and back errors
		f = 1.0 / ((double) getChart().getAspect().getChart3DPercent() / 100);
		for (t = 1; t <= numValues; t++) {
			// Each error is numValues divided by at least 20 plus the random term. With 20 values
			// and a random term of 0, the error is 1.
			double Error0 = numValues / (random.Random(4) + 20.0);
			double Error1 = numValues / (random.Random(4) + 20.0);
			double Error2 = numValues / (random.Random(4) + 20.0) * ((double) getChart().getAspect().getChart3DPercent() / 100);
			double Error3 = numValues / (random.Random(4) + 20.0) * ((double) getChart().getAspect().getChart3DPercent() / 100);
			double Error4 = numValues / (random.Random(4) + 20.0) * f;
			double Error5 = numValues / (random.Random(4) + 20.0) * f;
			// This is the eight-argument overload, so the two random values become y and z and x
			// becomes the current count.
			add(random.Random() * numValues, random.Random() * numValues, Error0, Error1, Error2, Error3, Error4, Error5);
			random.tmpX = random.tmpX + random.StepX;
		}
	}

	@Override
	public int clicked(int x, int y) {
		int result;

		// The base hit test on the point itself takes priority; the error bars are tested only
		// when it returns -1.
		result = super.clicked(x, y);

		if (result == -1 && this.firstVisible > -1 && lastVisible > -1) {
			int tmp = -1;

			iPoint = new Point(x, y);

			// Clamps the last index to the data, so the loop never reads past the final point.
			tmp = Math.min(lastVisible, getCount() - 1);

			// The bar sizes do not depend on the point, so they are computed once before the loop.
			calcErrorSize();

			// Loads each visible point into iErrorPoint, because every clicked*Error helper reads
			// its position, size and index from there. The first point with a hit bar is returned.
			for (int t = this.firstVisible; t <= tmp; t++) {
				iErrorPoint.XPos = calcXPosValue(getXValues().getValue(t));
				iErrorPoint.YPos = calcYPosValue(getYValues().getValue(t));
				iErrorPoint.ZPos = calcZPos(t);
				iErrorPoint.ValueIndex = t;
				if (clickedError()) {
					return t;
				}

			}

		}
		return result;
	}

	@Override
	public void drawValue(int valueIndex) {
		if (iErrorPoint == null){
			iErrorPoint = new IErrorPoint();
		}
		iErrorPoint.XPos = Utils.round(calcXPosValue(getXValues().getValue(valueIndex)));
		iErrorPoint.YPos = Utils.round(calcYPosValue(getYValues().getValue(valueIndex)));
		iErrorPoint.ZPos = Utils.round(calcZPos(valueIndex));
		// Called before drawWithOrder, whose front and back helpers read getStartZ and getEndZ.
		calcZPositions(valueIndex);
		calcErrorSize();
		iErrorPoint.ValueIndex = valueIndex;
		// the drawing order of the error sides depends on the view rotation and elevation
		if (getChart().getAspect().getOrthogonal() || !getChart().getAspect().getView3D()) {
			// Orthogonal or 2D views use a fixed order: right first and left last, bottom before
			// top, back before the point.
			drawWithOrder(true, false, false);
		} else {
			// Both angles are taken mod 360 and split into four 90-degree bands each. Example:
			// rotation 345 and elevation 20 reach the last branch, which gives left first, top
			// before bottom, and back before the point. A negative angle keeps its sign under %
			// and falls into the first band.
			int rot = getChart().getAspect().getRotation() % 360;
			int ele = getChart().getAspect().getElevation() % 360;
			if (rot <= 90) {
				if (ele <= 90) {
					drawWithOrder(false, true, false);
				} else if (ele <= 180) {
					drawWithOrder(true, true, true);
				} else if (ele <= 270) {
					drawWithOrder(true, false, true);
				} else {
					drawWithOrder(false, false, false);
				}
			} else if (rot <= 180) {
				if (ele <= 90) {
					drawWithOrder(false, true, true);
				} else if (ele <= 180) {
					drawWithOrder(true, true, false);
				} else if (ele <= 270) {
					drawWithOrder(true, false, false);
				} else {
					drawWithOrder(false, false, true);
				}
			} else if (rot <= 270) {
				if (ele <= 90) {
					drawWithOrder(true, true, true);
				} else if (ele <= 180) {
					drawWithOrder(false, true, false);
				} else if (ele <= 270) {
					drawWithOrder(false, false, false);
				} else {
					drawWithOrder(true, false, true);
				}
			} else {
				if (ele <= 90) {
					drawWithOrder(true, true, false);
				} else if (ele <= 180) {
					drawWithOrder(false, true, true);
				} else if (ele <= 270) {
					drawWithOrder(false, false, true);
				} else {
					drawWithOrder(true, false, false);
				}
			}
		}
	}

	@Override
	public String getDescription() {
		// Looks up the localized gallery description by key.
		return Language.getString("GalleryErrorPoint3D");
	}

	public ChartErrors3D getErrors() {
		// Creates the container on first use and binds it to this series; later calls return the
		// same object.
		if (errors == null) {
			errors = new ChartErrors3D(this);
		}
		return errors;
	}

	@Override
	public double getMaxXValue() {
		// All six overrides widen the range by the error values, so the bars fit inside the axes.
		return calcMinMaxValue(false, Direction.HORIZ);
	}

	@Override
	public double getMaxYValue() {
		return calcMinMaxValue(false, Direction.VERT);
	}

	@Override
	public double getMaxZValue() {
		return calcMinMaxValue(false, Direction.DEPTH);
	}

	@Override
	public double getMinXValue() {
		return calcMinMaxValue(true, Direction.HORIZ);
	}

	@Override
	public double getMinYValue() {
		return calcMinMaxValue(true, Direction.VERT);
	}

	@Override
	public double getMinZValue() {
		return calcMinMaxValue(true, Direction.DEPTH);
	}

	@Override
	public void setChart(IBaseChart chart) {
		((TeeBase) getErrors()).chart = chart;
		getErrors().getFormat().IntChart = chart;
		super.setChart(chart);
	}

	public int add(double x, double y, double z, double left, double right, double top, double bottom, double front, double back,
			String xLabel) {
		// Uses the empty color, which leaves the point's color unset.
		return add(x, y, z, left, right, top, bottom, front, back, xLabel, Utils.getEmptyColor());
	}

	public int add(double x, double y, double z, double left, double right, double top, double bottom, double front, double back) {
		return add(x, y, z, left, right, top, bottom, front, back, "", Utils.getEmptyColor());
	}

	public int add(double x, double y, double z, double left, double right, double top, double bottom, double front, double back, Color color) {
		return add(x, y, z, left, right, top, bottom, front, back, "", color);
	}

	public int add(double y, double z, double left, double right, double top, double bottom, double front, double back) {

		// Uses the current count as x, so each point added this way gets the next index, e.g. x =
		// 2 when two points already exist.
		return add(getCount(), y, z, left, right, top, bottom, front, back, "", Utils.getEmptyColor());
	}
}
