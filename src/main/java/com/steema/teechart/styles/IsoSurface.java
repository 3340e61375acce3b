/*
 * Draws a surface series as filled iso-bands: each grid cell of four corner values is cut into
 * polygons wherever the value passes a palette level's upToValue, and each polygon is filled with
 * that level's colour. draw() caches the value lists, palette length and fixed Y position before
 * delegating to the inherited draw. The drawCell override finds the cell's lowest corner and first
 * level, then loopLevels walks the levels, using calcXZ to place crossing points on the cell edges
 * and fillPolygon to paint. drawSidePortion paints side faces as stacked level bands through fill,
 * sharing P3D and isZ with it. The fields set in draw() must be set before drawCell or
 * drawSidePortion run.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Point3D;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

public class IsoSurface extends Surface {
	/**
	 * Set by drawSidePortion when the two depths differ; it tells fill to paint through the P3D
	 * polygon instead of planeFour3D.
	 */
	private boolean isZ;
	/**
	 * The upToValue of the level loopLevels is drawing; calcXZ reads it as the value to locate
	 * along an edge.
	 */
	private double tmpValue;
	/**
	 * Assigned from vxValues, vzValues and mandatory at the start of each draw(), so they are null
	 * until the first draw.
	 */
	private ValueList xv, zv, mandatoryValues;

	/**
	 * iCalcYPos is the screen Y of yPosition, computed once per draw; paletteLength caches the
	 * palette size for every level loop.
	 */
	private int iCalcYPos,paletteLength;
	/**
	 * iTransp is true when the brush has transparency and the graphics lack full rotation;
	 * drawCell then flattens the corner Y values.
	 */
	private boolean hasImage,iTransp;
	/**
	 * Buffer reused by fillPolygon for 2D conversion and released at the end of draw().
	 */
	private Point[] iPoints2D;

	/**
	 * Created lazily by getBandPen, so code reading the field directly must call the getter first.
	 */
	private ChartPen bandPen;

	/**
	 * When useY is on, 3D corners and crossing points take this fixed Y instead of their own
	 * values.
	 */
	private double yPosition;
	private boolean useY;

	private SurfaceSides sides;

	public IsoSurface() {
		this(null);
	}

	/**
	 * Palette colouring is on by default and the colour range is off.
	 */
	public IsoSurface(IBaseChart c) {
		super(c);
		this.sides=new SurfaceSides(this);
		this.bUseColorRange=false;this.bUsePalette=true;
	}

	/**
	 * Projects the four inherited corner points, the first two at depth zValue0 and the last two
	 * at zValue1.
	 */
	private void PointsTo2D(int zValue0, int zValue1, Point[] r) {
		IGraphics3D g3d = chart.getGraphics3D();

		r[0] = g3d.calc3DPos(points[0], zValue0);
		r[1] = g3d.calc3DPos(points[1], zValue0);

		r[2] = g3d.calc3DPos(points[2], zValue1);
		r[3] = g3d.calc3DPos(points[3], zValue1);

	}

	/**
	 * Value indices of the current cell's lowest and highest corners, set by calcFirstLevel and
	 * read by loopLevels.
	 */
	private int tmpMin,tmpMax;

	/**
	 * Finds the lowest and highest corners, keeping the earliest on ties, then returns the first
	 * level whose upToValue exceeds the minimum. For corners 2, 5, 3, 8 and levels up to 1, 4, 9
	 * it returns 1; -1 means no level exceeds the minimum and drawCell skips the cell.
	 */
	private int calcFirstLevel() {
		int[] indexes={valueIndex0, valueIndex1, valueIndex2, valueIndex3};
		tmpMin = indexes[0];
		double c = mandatoryValues.getValue(tmpMin);
		tmpMax = tmpMin;

		for (int t = 1; t <= 3; t++) {
			if (mandatoryValues.getValue(indexes[t]) < c) {
				c = mandatoryValues.getValue(indexes[t]);
				tmpMin = indexes[t];

			} else if (mandatoryValues.getValue(indexes[t]) > mandatoryValues
					.getValue(tmpMax)) {
				tmpMax = indexes[t];
			}
		}

		for (int t = 0; t < this.paletteLength; t++) {
			if (this.getPalette().getPalette(t).upToValue > c) {
				return t;
			}
		}
		return -1;
	}

	/**
	 * Returns the neighbours of a corner around the ring 0-1-2-3, left in r.x and right in r.y.
	 * For valueIndex1 that is valueIndex0 and valueIndex2; any unmatched index takes the
	 * valueIndex3 case.
	 */
	private void calcLR(int point, Point r) {
		int lValue;
		int rValue;

		if (point == valueIndex0) {
			lValue = valueIndex3;
			rValue = valueIndex1;
		} else if (point == valueIndex1) {
			lValue = valueIndex0;
			rValue = valueIndex2;
		} else if (point == valueIndex2) {
			lValue = valueIndex1;
			rValue = valueIndex3;
		} else {
			lValue = valueIndex2;
			rValue = valueIndex0;
		}

		r.x = lValue;
		r.y = rValue;
	}

	/**
	 * Returns the diagonal corner (0 with 2, 1 with 3); any unmatched index yields valueIndex0.
	 */
	private int calcOposite(int point) {
		if (point == valueIndex3) {
			return valueIndex1;
		} else if (point == valueIndex1) {
			return valueIndex3;
		} else if (point == valueIndex0) {
			return valueIndex2;
		} else {
			return valueIndex0;
		}
	}

	/**
	 * Screen position of a corner. In 3D, Y comes from the value or the fixed iCalcYPos and Z from
	 * depth; in 2D the Z value is plotted on the vertical axis.
	 */
	private Point3D calcPoint(int valueIndex) {
		Point3D r = new Point3D();

		r.x = calcXPos(valueIndex);

		if (chart.getAspect().getView3D()) {
			if (getUseYPosition())
				r.y = iCalcYPos;
			else
				r.y = calcYPos(valueIndex);
			r.z = calcZPos(valueIndex);
		} else
			r.y = getVertAxis().calcYPosValue(this.getZValues().getValue(valueIndex) );

		return r;

	}

	/**
	 * Places r on the edge from lValue to rValue where the value equals tmpValue. With values 2
	 * and 6 and tmpValue 3, local is 0.25. In 3D r.y is not set here, so callers set it first. An
	 * axis is interpolated only when the two corners differ on it.
	 */
	private void calcXZ(int lValue, int rValue, Point3D r) {
		r.x = calcXPos(lValue);

		if (chart.getAspect().getView3D())
			r.z = calcZPos(lValue);
		else
			r.y = getVertAxis().calcYPosValue( this.getZValues().getValue(lValue));

		double div = (mandatoryValues.getValue(rValue) - mandatoryValues.getValue(lValue));

		// A flat edge would divide by zero; using 1 keeps local finite.
		if (div == 0)
			div = 1;

		double local = (tmpValue - mandatoryValues.getValue(lValue)) / div;

		if (xv.getValue(lValue) != xv.getValue(rValue))
			r.x = StringUtils.interpolate(r.x-calcXPos(rValue),local, r.x);

		if (this.zv.getValue(lValue) != this.zv.getValue(rValue)) {
			if (chart.getAspect().getView3D())
				r.z = StringUtils.interpolate(+r.z-calcZPos(rValue),local, r.z);
			else
				r.y = StringUtils.interpolate(r.y -getVertAxis().calcYPosValue( this.getZValues().getValue(rValue)),local,r.y);
		}
	}


 /**
  * Draws the sides pen along edge points 1 to 2, one pixel up, only when that pen is visible.
  */
 private void drawLine(Point[] points2d,int zValue1,int zValue2)
 {
	 IGraphics3D g3d=this.chart.getGraphics3D();
	if (this.sides.getPen().getVisible())
	{
		g3d.setPen(this.sides.getPen());
		g3d.moveTo(points2d[1].x, points2d[1].y-1,zValue1);
		g3d.lineTo(points2d[2].x,points2d[2].y-1, zValue2);
	}
 }

	@Override
	public void draw() {
		IGraphics3D g3d = chart.getGraphics3D();

		g3d.getSupportsFullRotation();

		// Later drawing reads these cached lists, so they must be assigned before super.draw().
		xv = vxValues;
		zv = vzValues;
		mandatoryValues = mandatory;

		xv.statsOk = false;
		zv.statsOk = false;
		mandatoryValues.statsOk = false;

		this.hasImage = (getBrush().getImage() != null);

		// generatePalette loops over paletteLength, so the length is set before it runs.
		if (this.bUseColorRange) {
			paletteLength = this.getPalette().size();
			this.generatePalette();
		}

		this.iTransp = getBrush().getTransparency() > 0
				&& !g3d.getSupportsFullRotation();

		paletteLength = this.getPalette().size();

		// Computed before super.draw() so every cell uses the same fixed Y.
		this.iCalcYPos = this.calcYPosValue(yPosition);

		super.draw();

		iPoints2D = null;
	}

	/**
	 * Fills without an outline by hiding the pen, then restoring its previous visibility.
	 */
	private void drawPenLessPolygon(Point[] points2d) {
		IGraphics3D g3d = chart.getGraphics3D();
		boolean flag = g3d.getPen().getVisible();
		g3d.getPen().setVisible(false);
		g3d.polygon(points2d);
		g3d.getPen().setVisible(flag);
	}

	/**
	 * Same pen-hiding fill for a 3D polygon; used by fillPolygon in 3D views.
	 */
	private void drawPenLessPolygon3D(Point3D[] points3d) {
		IGraphics3D g3d = chart.getGraphics3D();
		boolean flag = g3d.getPen().getVisible();
		g3d.getPen().setVisible(false);
		g3d.polygon(points3d);
		g3d.getPen().setVisible(flag);
	}

	private void drawPenLessPolygon(Point3D[] points3d) {
		IGraphics3D g3d = chart.getGraphics3D();
		boolean flag = g3d.getPen().getVisible();
		g3d.getPen().setVisible(false);
		g3d.polygon(points3d);
		g3d.getPen().setVisible(flag);
	}

	@Override
	public void drawCell(int row, int col) {
		IGraphics3D g3d = chart.getGraphics3D();

		// Works only when fourGridIndex accepts the cell, and skips cells whose first corner
		// colour is EMPTY.
		if (this.fourGridIndex(row, col))
		{
			if ((internalColor(valueIndex0) != Color.EMPTY))
			{
				int firstLevel = calcFirstLevel();
				if (firstLevel != -1) {

					if (this.iTransp && chart.getAspect().getView3D()) {
						if (this.getUseYPosition()) {
							// With transparency in 3D and a fixed Y, the inherited corner points
							// are flattened onto iCalcYPos.
							points[0].y = points[1].y = points[2].y = points[3].y = iCalcYPos;
						}
					}
					loopLevels(firstLevel);
				}
			}
		}
	}

	/**
	 * Paints a side face as horizontal bands, one per level whose screen Y is above the current
	 * top p1. Each band runs from p1 to the level's Y through fill, then p1 moves up. The loop
	 * returns once a level reaches yMax, the highest end of the edge from points2d[0] to
	 * points2d[3].
	 */
	public void drawSidePortion(Point[] points2d, int zValue1, int zValue2) {
		IGraphics3D g3d = chart.getGraphics3D();
		double multValue = 0;
		P3D = new Point3D[4];
		for (int f = 0; f < P3D.length; f++)
			P3D[f] = new Point3D();
		int y1 = points2d[0].y;
		int y2 = points2d[3].y;
		// multValue is the depth or x change per screen pixel along that sloped edge. Depths 0 and
		// 40 with y1 100 and y2 120 give 2.
		this.isZ = (zValue1 != zValue2);
		if (y2 == y1) {
			multValue = 0;
		} else if (this.isZ) {
			multValue = Math.abs((double)(zValue2 - zValue1)/(y2-y1));
			P3D[0].x = points2d[0].x;
			P3D[1].x = points2d[1].x;
			P3D[2].x = points2d[2].x;
			P3D[3].x = points2d[3].x;
			P3D[0].z = zValue1;
			P3D[1].z = zValue1;
			P3D[2].z = zValue2;
			P3D[3].z = zValue2;
		} else
			multValue = Math.abs((double)(points2d[0].x-points2d[3].x)/(y2-y1));

		int yMax = y1;

		int yMin = y2;

		if (y1 > y2) {
			yMax = y2;
			yMin = y1;
		}

		int p1 = points2d[1].y;

		g3d.setBrush(this.getSideBrush());

		g3d.setPen(this.getSides().getPen());
		
		for (int t = 0; t < paletteLength; t++)
		{
			int p2 = this.getVertAxis().calcYPosValue(this.getPalette().getPalette(t).upToValue);			
			if (p2 < p1)
			{
				points2d[1].y = p1;
				points2d[2].y = p1;

				// A level above yMin crosses the sloped part. Any rectangular strip below yMin is
				// filled first. The level Y is then clamped to yMax, and one end of the edge is
				// shifted by szDx along the slope.
				if (p2 < yMin)
				{
					if (p2 < yMax)
						p2 = yMax;

					if (p1 > yMin) 
					{
						points2d[0].y = yMin;
						points2d[3].y = yMin;

						this.fill(false, t, points2d, zValue1, zValue2);
						drawLine(points2d,zValue1, zValue2);

						points2d[1].y = yMin;
						points2d[2].y = yMin;
					}

					points2d[0].y = p2;
					points2d[3].y = p2;

					// With multValue 2, yMax 100 and p2 110, szDx is round(10 * 2) = 20.
					int szDx = Utils.round((p2 - yMax) * multValue);

					// Chooses the end to shift by which side of the edge is lower on screen.
					if (y2 == yMin) 
					{
						if (this.isZ)
							P3D[3].z = P3D[0].z - szDx;
						else
							points2d[3].x = points2d[0].x - szDx;

						this.fill(false, t, points2d, zValue1, zValue2);

						if (this.isZ)
							P3D[2].z = P3D[3].z;
						else
							points2d[2].x = points2d[3].x;
					}
					else
					{
						if (this.isZ)
							P3D[0].z = P3D[3].z + szDx;
						else
							points2d[0].x = points2d[3].x + szDx;

						this.fill(false, t, points2d, zValue1, zValue2);

						if (this.isZ)
							P3D[1].z = P3D[0].z;
						else
							points2d[1].x = points2d[0].x;
					}
				}
				else
				{
					// The level lies entirely below the sloped edge, so the band is a plain
					// rectangle.
					points2d[0].y = p2;
					points2d[3].y = p2;
					fill(true, t, points2d, zValue1, zValue2);
				}

				if (p2 > yMax)
				{
					drawLine(points2d,zValue1, zValue2);
				}
				else
					return;
				
				p1 = p2; 
			}
		}
	}

	/**
	 * With sides levels on, the brush takes the level colour, and transparent levels are not
	 * drawn. The outline pen shows only when sideLines is visible.
	 */
	private void fill(boolean top, int tValue, Point[] points2d,
			int zValue0, int zValue1) {

		IGraphics3D g3d = chart.getGraphics3D();

		if (this.sides.getLevels())
		{
			g3d.getBrush().setColor(getPalette().getPalette(tValue).color);
			if (g3d.getBrush().getColor() == Color.transparent)
				return;
		}
		
		// Depths differ, so the face is drawn from P3D after copying in the current band's Y
		// values.
		if (isZ) {
			P3D[0].y = points2d[0].y;
			P3D[1].y = points2d[1].y;
			P3D[2].y = points2d[2].y;
			P3D[3].y = points2d[3].y;
			if (this.sideLines.getVisible())
				g3d.polygon(P3D);
			else
				this.drawPenLessPolygon(P3D);
		} else if (sideLines.getVisible())
			g3d.planeFour3D(zValue0, zValue1, points2d);
		else {
			boolean flag = g3d.getPen().getVisible();
			g3d.getPen().setVisible(false);
			g3d.planeFour3D(zValue0, zValue1, points2d);
			g3d.getPen().setVisible(flag);

		}

	}

	/**
	 * In 2D the 3D points are copied into the reused iPoints2D buffer, sized by updateArray,
	 * before filling.
	 */
	private void fillPolygon(Point3D[] points3d) {
		if (chart.getAspect().getView3D())
			drawPenLessPolygon3D(points3d);
		else {
			int len = points3d.length;
			iPoints2D = updateArray(len, iPoints2D);
			for (int t = 0; t < len; t++) {
				Point3D p = points3d[t];
				iPoints2D[t] = new Point(p.x, p.y);
			}
			drawPenLessPolygon(iPoints2D);
		}
	}

	/**
	 * Recolours each level from getValueColorValue of its upToValue and writes the entry back.
	 */
	private void generatePalette() {
		for (int t = 0; t < paletteLength; t++) {
			GridPalette p = getPalette().getPalette(t);
			p.color = getValueColorValue(p.upToValue);
			getPalette().set(t, p);
		}
	}

	private Color internalColor(int index) {
		return this.getValueColor(index);
	}

	// Fills the cell level by level, starting at the lowest corner and walking
	// the left, bottom and right edges as the level value passes each corner.
	private void loopLevels(int initLevel) {
		Point r = new Point(0,0);

		// Filling starts at the lowest corner. other is the diagonal, and lValue tracks the corner
		// reached along the bottom edge.
		int previous = tmpMin;
		int other = calcOposite(tmpMin);
		int lValue = previous;

		Point3D p1 = new Point3D();
		Point3D p2 = new Point3D();
		Point3D p3 = new Point3D();
		Point3D p4 = new Point3D();

		// Flags record which edges and corners earlier levels have already swept past. They choose
		// the polygon shape for each new level.
		boolean doLeft = false;
		boolean doRight = false;
		boolean doBottom = false;
		boolean doTop = false;

		boolean bFour = false;

		IGraphics3D g3d = chart.getGraphics3D();

		Point[] pts = { new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0) };

		// nT and nB are the two ends of the current boundary line. Both start at the lowest corner
		// and are later replaced by crossing points.
		Point3D nT = calcPoint(previous);
		Point3D nB = new Point3D(nT.x, nT.y, nT.z);

		calcLR(previous, r);

		int leftValue = r.x;
		int rightValue = r.y;

		Point3D nL = calcPoint(leftValue);
		Point3D nR = calcPoint(rightValue);
		Point3D nO = calcPoint(other);

		int t=initLevel;
		while (t<this.paletteLength)
		{
			this.tmpValue = this.getPalette().getPalette(t).upToValue;
			// The series brush colour and visibility are saved and restored after each polygon, so
			// prepareBrush's changes do not persist.
			Color ov=getBrush().getColor();
			boolean ov2=getBrush().getVisible();

			if (this.getPalette().getPalette(t).color==Color.EMPTY)
				this.prepareBrush(Color.transparent);
			else
				this.prepareBrush(this.getPalette().getPalette(t).color);

			// If the first level already covers the highest corner, the whole cell is painted in
			// one colour. For corners 2, 5, 3, 8 and a first level up to 9, one quad is drawn and
			// the method returns.
			if ((!bFour) && (this.tmpValue >= mandatoryValues.getValue(tmpMax))) {
				if (chart.getAspect().getView3D()) {
					g3d.calc3DPos(pts[0], nT.x, nT.y, nT.z);
					g3d.calc3DPos(pts[1], nL.x, nL.y, nL.z);
					g3d.calc3DPos(pts[2], nO.x, nO.y, nO.z);
					g3d.calc3DPos(pts[3], nR.x, nR.y, nR.z);

					drawPenLessPolygon(pts);
				} else {
					fillPolygon(new Point3D[] {  nT,
							nL,nO,nR});
				}
				return;
			}

			// calcXZ leaves Y alone in 3D, so crossing points take the level's Y, capped at the
			// cell maximum, or the fixed Y.
			if (chart.getAspect().getView3D()) {
				if (getUseYPosition()) {
					p1.y = iCalcYPos;
				} else
					p1.y = this.calcYPosValue(Math.min(mandatoryValues
							.getValue(tmpMax), this.tmpValue));
				p2.y = p1.y;
			}

			int rValue;

			// The level has passed the left neighbour. The branches choose among a four-corner,
			// five-corner or six-corner polygon by which other corners it also covers.
			if (!doLeft && (this.tmpValue >= mandatoryValues.getValue(leftValue))) {
				if (doBottom && (this.tmpValue >= mandatoryValues.getValue(lValue))) {

					fillPolygon(new Point3D[] { nT, nB, calcPoint(lValue), nL});

					rValue = other;
					doLeft = true;
				} else if (!doBottom && (this.tmpValue >= mandatoryValues.getValue(rightValue))) {
					if (this.tmpValue >= mandatoryValues.getValue(other)) {
						fillPolygon(new Point3D[] { nT, nB, nR, nO, nL});

						lValue = other;
						rValue = lValue;
						doLeft = true;
						doBottom = true;
						doRight = true;
					} else {

						this.calcXZ(other, leftValue, p1);
						this.calcXZ(other, rightValue, p2);

						fillPolygon(new Point3D[] { nB, nT, nL, p1, p2, nR});

						lValue = other;
						doLeft = true;
						doBottom = true;
						rValue = lValue;
					}
				} else if (this.tmpValue >= mandatoryValues.getValue(other)) {
					if (!doRight) {
						calcXZ(other, rightValue, p1);
						calcXZ(lValue, rightValue, p2);

						fillPolygon(new Point3D[] { nT, nL, nO, p1, p2});
						doLeft = true;
						doRight = true;
						rValue = other;
					} else {
						fillPolygon(new Point3D[] { nT, nL, p3} );
						rValue = other;
						doLeft = true;
					}
				} else {
					calcXZ(leftValue, other, p1);
					calcXZ(lValue, rightValue, p2);

					fillPolygon(new Point3D[] { nL, nT, nB, p2, p1});
					rValue = other;
					doLeft = true;
				}
			} else {
				// The level has not reached the left neighbour; the boundary advances on the
				// bottom and right sides.
				rValue = other;
				if (!doBottom && (this.tmpValue >= mandatoryValues.getValue(rightValue))) {
					if (doRight) {
						if (doTop) {
							nT = new Point3D(p4.x, p4.y, p4.z);
							fillPolygon(new Point3D[] { nB, nR, p4 });
						} else {
							fillPolygon(new Point3D[] { nT, nB, nR });
						}
						doBottom = true;
						other = previous;
					} else if (doLeft && (this.tmpValue >= mandatoryValues.getValue(previous))) {
						fillPolygon(new Point3D[] { nT, nB, nR, calcPoint(previous) });
						other = previous;
						lValue = rValue;
						doBottom = true;
					} else if (!doLeft && (this.tmpValue >= mandatoryValues.getValue(leftValue))) {
						calcXZ(rValue, leftValue, p1);
						calcXZ(rValue, rightValue, p2);

						fillPolygon(new Point3D[] { nT, nB, nL, p1, p2, nR });

						lValue = rValue;
						doLeft = true;
						doBottom = true;
						other = rValue;
					} else if (this.tmpValue >= mandatoryValues.getValue(rValue)) {
						calcXZ(leftValue, previous, p1);
						calcXZ(rValue, leftValue, p2);
						other = previous;

						fillPolygon(new Point3D[] { nT, nB, nR, nO, p2, p1 });

						lValue = rValue;
						doBottom = true;
						doRight = true;
					} else {
						other = previous;
						calcXZ(leftValue, other, p1);
						calcXZ(rValue, rightValue, p2);

						fillPolygon(new Point3D[] { nT, nB, nR, p2, p1 });

						lValue = rValue;
						doBottom = true;
					}
				} else {
					other = previous;
					if (!(this.tmpValue >= mandatoryValues.getValue(rValue))) {
						calcXZ(leftValue, other, p1);
						calcXZ(lValue, rightValue, p2);

						fillPolygon(new Point3D[] { nT, nB, p2, p1 });
					} else if (doLeft && doBottom) {
						fillPolygon(new Point3D[] { nT, nB, nO });
						doRight = true;
					} else if (doBottom) {
						calcXZ(leftValue, other, p1);
						calcXZ(leftValue, rValue, p2);

						fillPolygon(new Point3D[] { nT, nB, nO, p2, p1 });

						lValue = rValue;
						doRight = true;
					} else if (!doLeft) {
						calcXZ(leftValue, other, p1);
						calcXZ(rightValue, lValue, p2);
						// p3 and p4 need Y before calcXZ for the same reason as p1 and p2.
						p3.y = p1.y;
						p4.y = p2.y;
						calcXZ(leftValue, rValue, p3);
						calcXZ(rightValue, rValue, p4);

						fillPolygon(new Point3D[] { nT, p1, p3, nO, p4, p2 });

						// The next level starts at p3. doTop records that p4 holds the far
						// crossing, which the doRight branch reuses.
						nB = new Point3D(p3.x, p3.y, p3.z);
						doRight = true;
						doTop = true;
					} else {
						calcXZ(rightValue, rValue, p1);
						calcXZ(rightValue, lValue, p2);

						fillPolygon(new Point3D[] { nT, nB, p2, p1, nO });

						other = rValue;
						doRight = true;
					}
				}
			}

			getBrush().setColor(ov);
			getBrush().setVisible(ov2);

			// Band boundary marking. Dot frame sets a pixel at nB in the level colour. Wireframe
			// draws nT to nB in the level colour, then restores bandPen's saved colour. Otherwise
			// the band pen draws as set. The getter in the condition ensures bandPen exists first.
			if ((this.getBandPen().getVisible() || this.getWireFrame() || this.getDotFrame())) {
				if (this.getDotFrame()) {
					g3d.setPixel(nB.x, nB.y, nB.z, this.getPalette().getPalette(t).color);
				} else if (this.getWireFrame()) {

					Color c=bandPen.getColor();
					g3d.setPen(bandPen);
					g3d.getPen().setColor(this.getPalette().getPalette(t).color);
					g3d.moveTo(nT);
					g3d.lineTo(nB);
					bandPen.setColor(c);
				}
				else
				{				
					g3d.setPen(bandPen);
					g3d.moveTo(nT);
					g3d.lineTo(nB);
				}
			}

			// Stops once the level exceeds the highest corner. Otherwise this level's crossing
			// points become the next level's start line, and the corner pair shifts along the
			// ring.
			if (this.tmpValue > mandatoryValues.getValue(tmpMax))
				break;
			else
			{
				nT = new Point3D(p1.x, p1.y, p1.z);
				nB = new Point3D(p2.x, p2.y, p2.z);
				t++;
				bFour=true;
				previous=other;other=rValue;			
			}		
		}
	}

	/**
	 * Frame modes hide the brush. Otherwise the level colour is used, keeping the series brush's
	 * alpha when it is below 255, so alpha 128 draws every level at alpha 128.
	 */
	private void prepareBrush(Color defaultColor) {
		IGraphics3D g3d = chart.getGraphics3D();

		g3d.setBrush(getBrush());

		if (this.getWireFrame() || this.getDotFrame())
			g3d.getBrush().setVisible(false);
		else
		{
			Color c=defaultColor;
			if (getBrush().getColor().getAlpha()<255)
				c=Color.fromArgb(getBrush().getColor().getAlpha(), defaultColor);
			g3d.getBrush().setColor(c);
		}
	}

	@Override
	public String getDescription() {
		return Language.getString("GalleryISOSurface");
	}

	/**
	 * Created on first use as a visible black pen.
	 */
	public ChartPen getBandPen() {
		if (bandPen==null)
			bandPen=new ChartPen(this.chart,Color.BLACK,true);
		return this.bandPen;
	}
	
	public SurfaceSides getSides() {
		return this.sides;
	}

	public boolean getUseYPosition() {
		return useY;
	}

	public double getYPosition() {
		return yPosition;
	}

	@Override
	public void prepareForGallery(boolean flag) {
		// Gallery previews hide the band pen.
		super.prepareForGallery(flag);
		getBandPen().setVisible(false);
	}

	public void setBandPen(ChartPen pen) {
		this.bandPen=pen;
	}

	public void setSides(SurfaceSides sides) {
		this.sides=sides;
	}

	@Override
	public void setSubGallery(int index) {
		// Index 0 turns off both colour range and palette, index 1 uses the colour range, 2 and 3
		// turn on wire or dot frame with the band pen, 4 shows the side brush, and 5 hides the
		// band pen. Other indices change nothing.
		switch (index) {
		case 0:
			bUseColorRange = false;
			bUsePalette = false;
			break;
		case 1:
			bUseColorRange = true;
			bUsePalette = false;
			break;
		case 2:
			setWireFrame(true);
			getBandPen().setVisible(true);
			break;
		case 3:
			setDotFrame(true);
			getBandPen().setVisible(true);
			break;
		case 4:
			getSideBrush().setVisible(true);
			break;
		case 5:
			getBandPen().setVisible(false);
			break;
		}
	}

	@Override
	public void createSubGallery(Gallery list) {
		super.createSubGallery(list);
		StringUtils.addSubGalleryItems("WireFrame", list, "DotFrame", "Sides",
				"NoBorder");
	}

	public void setUseYPosition(boolean value) {
		useY=value;
	}

	public void setYPosition(double value) {
		yPosition=value;
	}

	/**
	 * Four 3D corners built by drawSidePortion and completed with Y values in fill; null until the
	 * first drawSidePortion.
	 */
	private Point3D[] P3D;
	@Override
	public boolean setSameBrush() { return true; }
	
	/**
	 * Sides are also drawn whenever the sides pen is visible, even if the inherited test says no.
	 */
	@Override
	public boolean shouldDrawSides() {
		return super.shouldDrawSides() || this.sides.getPen().getVisible();
	}
	
	public boolean shouldDrawFast()
	{
		return false;
	}
}
