/*
 * Draws a 3D surface from scattered X, Y, Z points by triangulating their X-Z positions and
 * filling each triangle at its Y heights. Before drawing, createTriangles does the following in
 * order: it finds the closest pair, orders the other points by distance from that pair's midpoint,
 * and seeds one triangle. It then adds each remaining point in that order, fanning new triangles
 * onto the boundary edges it sees and flipping shared edges when that improves triangle shape.
 * Results live in shared 1-based int arrays: triPoints holds three point indices per triangle, and
 * pointLines holds each boundary edge with its adjacent triangle. draw reads these arrays and
 * either paints triangles in depth order or passes them straight to the graphics, optionally
 * outlining the boundary.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Point3D;
import com.steema.teechart.Triangle3D;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

import java.util.Random;

public class TriSurface extends Custom3DPalette {

	/**
	 * Node of a doubly linked list used to paint triangles in depth order: p holds the three
	 * projected screen corners, color the fill, and z the sort key taken from the largest Z value
	 * among the triangle's points.
	 */
	public final class Triangle {
		public Color color;
		public Triangle next;
		public Triangle prev;
		public double z;
		public Point[] p = new Point[3];

		private Triangle() {
		}
	}

	/**
	 * Upper bound on edge-flipping passes per added point in improveTriangles.
	 */
	private static final transient int NREP = 100;
	/**
	 * Relative tolerance, multiplied by a squared distance to decide when a cross product counts
	 * as colinear; e.g. a squared distance of 4 gives a tolerance of 4E-6.
	 */
	private static final transient double RATIO = 1E-6;

	private static final transient int TMPRANDOM = 1000;
	/**
	 * Scales the random sample coordinates: 1000 * 1E-3 keeps X and Z in the range 0 to 1.
	 */
	private static final transient double TMPRANGE = 1E-3;
	private static final long serialVersionUID = 1L;

	/**
	 * When true, each added point is followed by improveTriangles passes over the edges flipped by
	 * addTriangles.
	 */
	protected transient boolean improvedTriangles = true;
	private transient double minDistSq, maxDistSq, toleranceMin, toleranceMax;
	private transient double distSq12;
	private transient double minDeltaX, minDeltaY, maxDeltaX, maxDeltaY;
	private transient boolean iCreated;

	/**
	 * cacheTriangles lets doBeforeDrawValues reuse the last triangulation; hide selects the
	 * depth-sorted painting path in draw.
	 */
	private boolean cacheTriangles, hide = true;
	private transient int closestPoint1, closestPoint2, currentPoint1,
			currentPoint2, minLineIndex, maxLineIndex;

	private transient int lineCount3, numLines, newLineCount, newLineCount3,
			lineStart, lineEnd, flippedEdgeCount, edgeWorkCount, shiftCount,
			triangleCount3, triangleOffset3, opposite1, opposite2,
			lastPointIndex, penultimatePointIndex;

	/**
	 * Number of triangles in triPoints; triangle t occupies triPoints[3t-2..3t], with slot 0
	 * unused.
	 */
	public transient int numTriangles;
	private transient int tmpCount;

	private transient double pointX1, pointX2, pointY1, pointY2,
			distSqCurrent;

	private ChartPen border;

	private transient Color[] colors;

	/**
	 * All 1-based. pointLines stores boundary edge l as start at 3l-2, end at 3l-1 and adjacent
	 * triangle at 3l. edgeWorkList stores queued edge f as endpoints at 2f-1 and 2f. sortedPoints
	 * and sortKeys hold point indices and squared distances from position 3 on. adjacentTriangles
	 * uses slots 1 and 2.
	 */
	private transient int[] adjacentTriangles, pointLines, sortedPoints,
			edgeWorkList, triPoints;

	/**
	 * Reused holder for the three 3D corners of the triangle being drawn.
	 */
	private transient Triangle3D points;

	private transient Triangle triangles;

	private transient double[] sortKeys;

	/**
	 * Set by draw from the depth axis; selects descending or ascending order in addByZ.
	 */
	private transient boolean tmpForward;

	/**
	 * Inserts t before the first node it must precede, so with tmpForward the list runs from
	 * largest z to smallest, otherwise the reverse. Equal keys go after existing ones, keeping
	 * insertion order; e.g. a forward list 5, 3 plus a node with 4 gives 5, 4, 3. An empty list
	 * makes t the head.
	 */
	private void addByZ(Triangle t) {

		Triangle cur = triangles;

		Triangle last = null;

		while (cur != null) {

			if ((tmpForward && t.z > cur.z) || (!tmpForward && cur.z > t.z)) {

				// add before cur.

				if (cur.prev != null) {

					t.prev = cur.prev;
					cur.prev.next = t;

				} else
					triangles = t;

				cur.prev = t;
				t.next = cur;

				return;
			}

			last = cur;
			cur = cur.next;
		}

		// add to end.

		if (last != null) {

			last.next = t;
			t.prev = last;

		} else
			triangles = t;
	}

	/**
	 * Builds the seed triangle from the closest pair and sortedPoints[3], ordered so side() is not
	 * negative, that is counterclockwise in X-Z. It records the three boundary edges p1 to p2, p2
	 * to k and k to p1, each adjacent to triangle 1.
	 */
	private void addFirst() {

		currentPoint1 = closestPoint1;
		currentPoint2 = closestPoint2;

		int k = sortedPoints[3];

		double x1 = getXValues().value[currentPoint1];
		double y1 = getZValues().value[currentPoint1];
		double x2 = getXValues().value[currentPoint2];
		double y2 = getZValues().value[currentPoint2];

		double m = side(x1, y1, x2, y2, getXValues().value[k],
				getZValues().value[k]);

		// k lies to the right of p1 to p2, so the pair is swapped; e.g. p1 (0,0), p2 (1,0), k
		// (0,-1) gives side = 1*(-1) - 0*0 = -1.
		if (m < 0.0) {
			currentPoint1 = closestPoint2;
			currentPoint2 = closestPoint1;
		}

		numTriangles = 1;
		triangleCount3 = 3;
		triPoints[3] = k;
		triPoints[2] = currentPoint2;
		triPoints[1] = currentPoint1;

		numLines = 3;
		lineCount3 = 9;
		pointLines[9] = 1;
		pointLines[8] = currentPoint1;
		pointLines[7] = k;
		pointLines[6] = 1;
		pointLines[5] = k;
		pointLines[4] = currentPoint2;
		pointLines[3] = 1;
		pointLines[2] = currentPoint2;
		pointLines[1] = currentPoint1;

	}

	private void addTriangles() {

		edgeWorkCount = 0;
		newLineCount3 = 0;
		int lineCount = maxLineIndex;

		while (lineCount <= numLines) {

			int lPTimes3 = lineCount * 3;
			lineStart = pointLines[lPTimes3 - 2];
			lineEnd = pointLines[lPTimes3 - 1];
			int newLine = pointLines[lPTimes3];
			numTriangles++;
			triangleCount3 += 3;
			triPoints[triangleCount3 - 2] = lineEnd;
			triPoints[triangleCount3 - 1] = lineStart;
			triPoints[triangleCount3] = currentPoint1;
			// The first fanned edge now ends at the new point and borders the new triangle.
			if (lineCount == maxLineIndex) {
				pointLines[lPTimes3 - 1] = currentPoint1;
				pointLines[lPTimes3] = numTriangles;
			}
			if (lineCount == numLines) {
				newLineCount = maxLineIndex + 1;
				newLineCount3 = newLineCount * 3;
				pointLines[newLineCount3 - 2] = currentPoint1;
				pointLines[newLineCount3 - 1] = pointLines[1];
				pointLines[newLineCount3] = numTriangles;
			}

			// newLine is the old triangle across this edge; k is its vertex not on the edge.
			triangleOffset3 = newLine * 3;
			int k = triPoints[triangleOffset3 - 2];
			if (k == lineStart || k == lineEnd) {
				k = triPoints[triangleOffset3 - 1];
				if (k == lineStart || k == lineEnd)
					k = triPoints[triangleOffset3];
			}

			// On a flip, the old triangle becomes (k, lineStart, new point) and the new one
			// (lineEnd, k, new point), replacing edge lineStart-lineEnd with k to the new point;
			// boundary entries that pointed at the swapped triangle are redirected.
			if (shouldFlip(currentPoint1, k, lineStart, lineEnd) != 0) {
				triPoints[triangleOffset3 - 2] = k;
				triPoints[triangleOffset3 - 1] = lineStart;
				triPoints[triangleOffset3] = currentPoint1;
				triPoints[triangleCount3 - 1] = k;
				if (lineCount == maxLineIndex)
					pointLines[lPTimes3] = newLine;
				if (lineCount == numLines && pointLines[3] == newLine)
					pointLines[3] = numTriangles;
				// Queues edges lineStart-k and k-lineEnd, two ints each, for improveTriangles.
				edgeWorkCount += 4;
				edgeWorkList[edgeWorkCount - 3] = lineStart;
				edgeWorkList[edgeWorkCount - 2] = k;
				edgeWorkList[edgeWorkCount - 1] = k;
				edgeWorkList[edgeWorkCount] = lineEnd;
			}
			lineCount++;
		}
	}

	// Updates the triangle index stored on border lines touched by a flip.

	private void calcBorder() {

		for (int pos = 1; pos <= lineCount3 / 3; pos++) {

			int pt3 = pos * 3;

			int v1 = pointLines[pt3 - 2];
			int v2 = pointLines[pt3 - 1];

			// After a flip, triangle adjacentTriangles[1] holds lineStart and opposite2, and
			// adjacentTriangles[2] holds lineEnd and opposite1, so boundary edges matching either
			// pair in either direction are pointed at them.
			if ((v1 == lineStart && v2 == opposite2)
					|| (v2 == lineStart && v1 == opposite2))
				pointLines[pt3] = adjacentTriangles[1];

			if ((v1 == lineEnd && v2 == opposite1)
					|| (v2 == lineEnd && v1 == opposite1))
				pointLines[pt3] = adjacentTriangles[2];

		}
	}

	// Returns a point in 3D coordinates of a certain internal x,y surface
	// index.

	private Point3D calcPoint(int colorIndex, int valueIndex) {

		// Also records the point's palette color in colors, which draw uses as the fill.
		colors[colorIndex] = getValueColor(valueIndex);
		return new Point3D(calcXPos(valueIndex), calcYPos(valueIndex),
				calcZPos(valueIndex));
	}

	private void calcTriangle(int position) {

		currentPoint1 = sortedPoints[position];
		pointX1 = getXValues().value[currentPoint1];
		pointY1 = getZValues().value[currentPoint1];
		currentPoint2 = pointLines[1];
		minLineIndex = 1;
		pointX2 = getXValues().value[currentPoint2];
		pointY2 = getZValues().value[currentPoint2];
		minDeltaX = pointX2 - pointX1;
		minDeltaY = pointY2 - pointY1;
		minDistSq = Utils.sqr(minDeltaX) + Utils.sqr(minDeltaY);
		toleranceMin = RATIO * minDistSq;
		maxLineIndex = 1;
		maxDeltaX = minDeltaX;
		maxDeltaY = minDeltaY;
		maxDistSq = minDistSq;
		toleranceMax = toleranceMin;
		updateExtremes();

		if (maxLineIndex < minLineIndex)
			maxLineIndex += numLines;

		shiftCount = minLineIndex - 1;

		if (shiftCount > 0)
			shiftIPLArray();

		addTriangles();
		numLines = newLineCount;
		lineCount3 = newLineCount3;
		// Each queued edge uses two ints in edgeWorkList.
		flippedEdgeCount = edgeWorkCount / 2;

		if (flippedEdgeCount != 0 && improvedTriangles)
			improveTriangles();
	}

	/**
	 * Finds the first sorted point, from position 3, whose cross product with the closest-pair
	 * direction exceeds eps, and moves it to position 3 so the seed triangle has area. The points
	 * it skipped shift up one place, keeping their order. If none exceeds eps, the last point is
	 * moved. E.g. distSq12 = 4 gives eps = 4E-6.
	 */
	private void checkColinear() {

		double eps = distSq12 * RATIO;

		pointX1 = getXValues().value[closestPoint1];
		pointY1 = getZValues().value[closestPoint1];
		double x2 = getXValues().value[closestPoint2];
		double y2 = getZValues().value[closestPoint2];

		double dx = x2 - pointX1;
		double dy = y2 - pointY1;

		double d = 0.0;
		int i = 3;
		int cp = 0;

		while (i <= lastPointIndex && d <= eps) {
			cp = sortedPoints[i];
			d = Math.abs(dx * (getZValues().value[cp] - pointY1) - dy
					* (getXValues().value[cp] - pointX1));
			i++;
		}

		int l = i - 1;

		// Resort Colinear points array

		if (l != 3) {

			for (i = 4; i <= l; i++)
				sortedPoints[l - i + 4] = sortedPoints[l - i + 3];

			sortedPoints[3] = cp;

		}

	}

	/**
	 * Rebuilds the triangulation from the current X and Z values; fewer than 4 points yields no
	 * triangles or boundary lines. When findClosestPair removes a duplicate, it returns true and
	 * nothing is built on this call. Otherwise the arrays are sized from the point count, and the
	 * build steps run in order, each using state left by the one before.
	 */
	private void createTriangles() {

		tmpCount = getCount();

		if (tmpCount < 4) {
			numTriangles = 0;
			numLines = 0;
			return;
		}

		lastPointIndex = tmpCount - 1;
		penultimatePointIndex = lastPointIndex - 1;

		if (!findClosestPair()) {

			int count6 = tmpCount * 6;

			triPoints = new int[count6 - 15];
			pointLines = new int[count6];
			edgeWorkList = new int[tmpCount * 18];
			sortedPoints = new int[tmpCount];
			sortKeys = new double[tmpCount];

			// Saved because sortRest reuses minDistSq as scratch.
			distSq12 = minDistSq;

			sortRest();
			checkColinear();

			addFirst();

			for (int p = 4; p <= lastPointIndex; p++)
				calcTriangle(p);

			iCreated = true;
		}
	}

	/**
	 * Compares every pair of points with indices 1 to lastPointIndex by squared X-Z distance,
	 * keeping the closest pair in closestPoint1 and closestPoint2. A zero distance means a
	 * repeated position. The later entry is then removed from the X and Z lists by shifting the
	 * entries after it down, the counts drop by one, and the search stops, returning true.
	 */
	private boolean findClosestPair() {

		boolean result = false;

		minDistSq = Utils.sqr(getXValues().value[2] - getXValues().value[1])
				+ Utils.sqr(getZValues().value[2] - getZValues().value[1]);

		closestPoint1 = 1;
		closestPoint2 = 2;

		currentPoint1 = 1;

		while (currentPoint1 <= penultimatePointIndex && !result) {

			pointX1 = getXValues().value[currentPoint1];
			pointY1 = getZValues().value[currentPoint1];

			currentPoint2 = currentPoint1 + 1;

			while (currentPoint2 <= lastPointIndex && !result) {

				pointX2 = getXValues().value[currentPoint2];
				pointY2 = getZValues().value[currentPoint2];

				distSqCurrent = Utils.sqr(pointX2 - pointX1)
						+ Utils.sqr(pointY2 - pointY1);

				if (distSqCurrent == 0.0) {

					for (int pos = currentPoint2 + 1; pos <= lastPointIndex; pos++) {
						getXValues().value[pos - 1] = getXValues().value[pos];
						getZValues().value[pos - 1] = getZValues().value[pos];
					}

					tmpCount--;
					lastPointIndex--;
					penultimatePointIndex--;
					currentPoint2--;
					result = true;
				}

				else
					if (distSqCurrent < minDistSq) {

						minDistSq = distSqCurrent;
						closestPoint1 = currentPoint1;
						closestPoint2 = currentPoint2;

					}

				currentPoint2++;
			}

			currentPoint1++;
		}

		return result;
	}

	// Returns 1 when the shared edge pt3-pt4 should be replaced by pt1-pt2.

	private int shouldFlip(int pt1, int pt2, int pt3, int pt4) {

		int result = 0;

		double pt1x = getXValues().value[pt1];
		double pt1y = getZValues().value[pt1];
		double pt2x = getXValues().value[pt2];
		double pt2y = getZValues().value[pt2];

		double pt3x = getXValues().value[pt3];
		double pt3y = getZValues().value[pt3];
		double pt4x = getXValues().value[pt4];
		double pt4y = getZValues().value[pt4];

		double dx2 = pt1x - pt3x;
		double dy2 = pt1y - pt3y;
		double dx1 = pt2x - pt3x;
		double dy1 = pt2y - pt3y;

		double m1 = dy1 * dx2 - dx1 * dy2;
		dx2 = pt2x - pt4x;
		dy2 = pt2y - pt4y;
		dx1 = pt1x - pt4x;
		dy1 = pt1y - pt4y;

		double m2 = dy1 * dx2 - dx1 * dy2;

		// m1 * m2 is positive only when pt3 and pt4 lie on opposite sides of line pt1-pt2;
		// otherwise no flip is possible.
		if (m1 * m2 > 0.0) {

			dx1 = pt3x - pt1x;
			dy1 = pt3y - pt1y;
			dx2 = pt4x - pt1x;
			dy2 = pt4y - pt1y;

			double m3 = dy1 * dx2 - dx1 * dy2;
			dx2 = pt4x - pt2x;
			dy2 = pt4y - pt2y;
			dx1 = pt3x - pt2x;
			dy1 = pt3y - pt2y;

			double m4 = dy1 * dx2 - dx1 * dy2;

			double l12 = Utils.sqr(pt1x - pt2x) + Utils.sqr(pt1y - pt2y);
			double l13 = Utils.sqr(pt1x - pt3x) + Utils.sqr(pt1y - pt3y);
			double l14 = Utils.sqr(pt1x - pt4x) + Utils.sqr(pt1y - pt4y);
			double l23 = Utils.sqr(pt2x - pt3x) + Utils.sqr(pt2y - pt3y);
			double l24 = Utils.sqr(pt2x - pt4x) + Utils.sqr(pt2y - pt4y);
			double l34 = Utils.sqr(pt3x - pt4x) + Utils.sqr(pt3y - pt4y);

			// Each t divides a triangle's squared doubled area by squared edge lengths, a shape
			// score that drops for thin triangles. q12 is the worse triangle on edge pt3-pt4 and
			// q34 the worse on pt1-pt2. E.g. pt3 (0,0), pt4 (4,0), pt1 (2,1), pt2 (2,-1): t1 = t2
			// = 16/(5*16) = 0.2 and t3 = t4 = 16/(5*4) = 0.8, so the flip is taken.
			double t1 = Utils.sqr(m3) / (Math.max(l13, l14) * l34);
			double t2 = Utils.sqr(m4) / (Math.max(l24, l23) * l34);
			double t3 = Utils.sqr(m1) / (Math.max(l23, l13) * l12);
			double t4 = Utils.sqr(m2) / (Math.max(l14, l24) * l12);
			double q12 = Math.min(t1, t2);
			double q34 = Math.min(t3, t4);

			if (q12 < q34)
				result = 1;

		}

		return result;
	}

	/**
	 * Repeats up to NREP passes over the queued edges. For each edge, it scans triangles newest
	 * first for the two containing both endpoints; a boundary edge has only one and is skipped. If
	 * shouldFlip accepts the other diagonal, both triangles are rewritten around it, their four
	 * outer edges are queued and calcBorder fixes boundary adjacency. A pass that queues nothing
	 * ends the loop; otherwise only the newly queued edges carry over.
	 */
	private void improveTriangles() {

		int t3Limit = triangleCount3;
		int t3End = t3Limit + 3;

		for (int rep = 1; rep <= NREP; rep++) {

			for (int fE = 1; fE <= flippedEdgeCount; fE++) {

				lineStart = edgeWorkList[fE * 2 - 1];
				lineEnd = edgeWorkList[fE * 2];
				int k = 0;
				boolean aborting = false;

				for (int trP = 3; !aborting && trP <= t3Limit; trP += 3) {

					triangleOffset3 = t3End - trP;
					int v1 = triPoints[triangleOffset3 - 2];
					int v2 = triPoints[triangleOffset3 - 1];
					int v3 = triPoints[triangleOffset3];

					if ((lineStart == v1 || lineStart == v2 || lineStart == v3)
							&& (lineEnd == v1 || lineEnd == v2 || lineEnd == v3)) {
						k++;
						adjacentTriangles[k] = triangleOffset3 / 3;
						if (k == 2)
							aborting = true;
					}

				}

				if (k < 2)
					continue;

				triangleOffset3 = adjacentTriangles[1] * 3;
				opposite1 = triPoints[triangleOffset3 - 2];

				if (opposite1 == lineStart || opposite1 == lineEnd) {
					opposite1 = triPoints[triangleOffset3 - 1];
					if (opposite1 == lineStart || opposite1 == lineEnd)
						opposite1 = triPoints[triangleOffset3];
				}

				triangleOffset3 = adjacentTriangles[2] * 3;
				opposite2 = triPoints[triangleOffset3 - 2];
				if (opposite2 == lineStart || opposite2 == lineEnd) {
					opposite2 = triPoints[triangleOffset3 - 1];
					if (opposite2 == lineStart || opposite2 == lineEnd)
						opposite2 = triPoints[triangleOffset3];
				}

				if (shouldFlip(opposite1, opposite2, lineStart, lineEnd) != 0) {

					triangleOffset3 = adjacentTriangles[1] * 3;
					triPoints[triangleOffset3 - 2] = opposite1;
					triPoints[triangleOffset3 - 1] = opposite2;
					triPoints[triangleOffset3] = lineStart;
					triangleOffset3 = adjacentTriangles[2] * 3;
					triPoints[triangleOffset3 - 2] = opposite2;
					triPoints[triangleOffset3 - 1] = opposite1;
					triPoints[triangleOffset3] = lineEnd;
					edgeWorkCount += 8;
					edgeWorkList[edgeWorkCount - 7] = lineStart;
					edgeWorkList[edgeWorkCount - 6] = opposite1;
					edgeWorkList[edgeWorkCount - 5] = opposite1;
					edgeWorkList[edgeWorkCount - 4] = lineEnd;
					edgeWorkList[edgeWorkCount - 3] = lineEnd;
					edgeWorkList[edgeWorkCount - 2] = opposite2;
					edgeWorkList[edgeWorkCount - 1] = opposite2;
					edgeWorkList[edgeWorkCount] = lineStart;
					calcBorder();
				}

			}

			int previousCount = flippedEdgeCount;
			flippedEdgeCount = edgeWorkCount / 2;

			if (flippedEdgeCount == previousCount)
				break;

			edgeWorkCount = 0;

			// Keep only the edges added during this pass.
			for (int fE = (previousCount + 1) * 2; fE <= flippedEdgeCount * 2; fE += 2) {
				edgeWorkCount += 2;
				edgeWorkList[edgeWorkCount - 1] = edgeWorkList[fE - 1];
				edgeWorkList[edgeWorkCount] = edgeWorkList[fE];
			}

			flippedEdgeCount = edgeWorkCount / 2;

		}

	}

	/**
	 * Creates the transient helpers; called by the constructor and by readResolve, since transient
	 * fields are not restored by deserialization.
	 */
	private void initFields() {

		improvedTriangles = true;
		adjacentTriangles = new int[3];
		points = new Triangle3D();
		colors = new Color[3];

	}

	/**
	 * Twice the signed area of triangle (x1,y1), (x2,y2), (x3,y3): positive when the third point
	 * lies left of the first-to-second direction.
	 */
	private static double side(double x1, double y1, double x2, double y2,
			double x3, double y3) {

		return (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
	}

	private void updateExtremes() {
		for (int lu = 2; lu <= numLines; lu++) {

			currentPoint2 = pointLines[lu * 3 - 2];
			pointX2 = getXValues().value[currentPoint2];
			pointY2 = getZValues().value[currentPoint2];
			double deltaX = pointX2 - pointX1;
			double deltaY = pointY2 - pointY1;
			double m = minDeltaX * deltaY - minDeltaY * deltaX;

			if (m <= toleranceMin) {

				distSqCurrent = Utils.sqr(deltaX) + Utils.sqr(deltaY);

				if (m < -toleranceMin || distSqCurrent < minDistSq) {
					minLineIndex = lu;
					minDeltaX = deltaX;
					minDeltaY = deltaY;
					minDistSq = distSqCurrent;
					toleranceMin = RATIO * minDistSq;
				}
			}

			m = maxDeltaX * deltaY - maxDeltaY * deltaX;

			if (m >= -toleranceMax) {
				distSqCurrent = Utils.sqr(deltaX) + Utils.sqr(deltaY);

				if (m > toleranceMax || distSqCurrent < maxDistSq) {
					maxLineIndex = lu;
					maxDeltaX = deltaX;
					maxDeltaY = deltaY;
					maxDistSq = distSqCurrent;
					toleranceMax = RATIO * maxDistSq;
				}
			}
		}
	}

	private void shiftIPLArray() {

		for (int i = 1; i <= shiftCount; i++) {
			int src = i * 3;
			int dst = lineCount3 + src;
			pointLines[dst - 2] = pointLines[src - 2];
			pointLines[dst - 1] = pointLines[src - 1];
			pointLines[dst] = pointLines[src];
		}

		for (int j = 1; j <= lineCount3 / 3; j++) {
			int src = j * 3;
			int dst = src + shiftCount * 3;
			pointLines[src - 2] = pointLines[dst - 2];
			pointLines[src - 1] = pointLines[dst - 1];
			pointLines[src] = pointLines[dst];
		}

		maxLineIndex -= shiftCount;
	}

	/* Arranges the points 3..lastPoint by ascending distance from the midpoint */
	/* of the points closestPoint1 and closestPoint2 using interchange sort */

	private void sortRest() {

		double midX = (getXValues().value[closestPoint1] + getXValues().value[closestPoint2]) * 0.5;
		double midY = (getZValues().value[closestPoint1] + getZValues().value[closestPoint2]) * 0.5;

		int int3 = 2;

		for (int i = 1; i <= lastPointIndex; i++)
			if (i != closestPoint1 && i != closestPoint2) {
				int3++;
				sortedPoints[int3] = i;
				sortKeys[int3] = Utils.sqr(getXValues().value[i] - midX)
						+ Utils.sqr(getZValues().value[i] - midY);
			}

		// Selection step: only the displaced key is copied back to minLineIndex, since position
		// i's key is not read again; minDistSq and minLineIndex are only scratch here.
		for (int i = 3; i <= penultimatePointIndex; i++) {
			minDistSq = sortKeys[i];
			minLineIndex = i;

			for (int lu = i; lu <= lastPointIndex; lu++) {
				double key = sortKeys[lu];
				if (key < minDistSq) {
					minDistSq = key;
					minLineIndex = lu;
				}
			}

			int tmp = sortedPoints[i];
			sortedPoints[i] = sortedPoints[minLineIndex];
			sortedPoints[minLineIndex] = tmp;
			sortKeys[minLineIndex] = sortKeys[i];
		}
	}

	/**
	 * Adds NumValues + 4 random points with X and Z from 0 to 1, and Y from cos(x*z) times the
	 * square of Utils.exp(z).
	 */
	@Override
	public void addSampleValues(int NumValues) {

		Random r = new Random();

		for (int t = 1; t <= (NumValues + 4); t++) {

			double x = (r.nextDouble() * 1000.0 * TMPRANGE);
			double z = (r.nextDouble() * 1000.0 * TMPRANGE);

			double citem = Utils.sqr(Utils.exp(z));

			add(x, Math.cos(x * z) * citem, z);
		}

	}

	@Override
	public void clear() {
		super.clear();
		iCreated = false;
	}

	/**
	 * The triangulation is rebuilt before every draw unless caching is on and a build has finished
	 * since the last clear.
	 */
	@Override
	public void doBeforeDrawValues() {
		super.doBeforeDrawValues();
		if (!cacheTriangles || !iCreated)
			createTriangles();
	}

	/**
	 * Draws the triangles from triPoints, each filled with the color of its first point. With
	 * hidden triangles on, no full rotation and a solid brush, triangles are projected, ordered by
	 * largest Z (reversed when the depth axis is inverted) and painted as polygons in that order.
	 * Otherwise each goes straight to g.triangle. A visible outline pen then draws the boundary
	 * lines.
	 */
	@Override
	public void draw() {

		IGraphics3D g = chart.getGraphics3D();

		if (getPen().getVisible() || getBrush().getVisible()) {

			g.setBrush(getBrush());
			g.setPen(getPen());

			if (getHideTriangles() && !g.getSupportsFullRotation()
					&& getBrush().getSolid()) {

				tmpForward = !chart.getAxes().getDepth().getInverted();
				triangles = null;

				for (int t = 1; t <= numTriangles; t++) {

					int t3 = t * 3;
					points.p0 = calcPoint(0, triPoints[t3 - 2]);
					points.p1 = calcPoint(1, triPoints[t3 - 1]);
					points.p2 = calcPoint(2, triPoints[t3]);

					Triangle tri = new Triangle();
					tri.next = null;
					tri.prev = null;
					tri.z = Math
							.max(getZValues().value[triPoints[t3]],
									Math.max(getZValues().value[triPoints[t3 - 1]],
											getZValues().value[triPoints[t3 - 2]]));

					tri.p[0] = chart.getGraphics3D().calc3DPoint(points.p0);
					tri.p[1] = chart.getGraphics3D().calc3DPoint(points.p1);
					tri.p[2] = chart.getGraphics3D().calc3DPoint(points.p2);
					tri.color = colors[0];

					addByZ(tri);
				}

				for (Triangle tri = triangles; tri != null; tri = tri.next) {
					g.getBrush().setColor(tri.color);
					g.polygon(tri.p);
				}

			} else
				for (int t = 1; t <= numTriangles; t++) {
					int t3 = t * 3;
					points.p0 = calcPoint(0, triPoints[t3 - 2]);
					points.p1 = calcPoint(1, triPoints[t3 - 1]);
					points.p2 = calcPoint(2, triPoints[t3]);
					g.getBrush().setColor(colors[0]);
					g.triangle(points);
				}
		}

		if (border != null && border.getVisible()) {
			g.setPen(border);

			for (int p = 1; p <= numLines; p++) {
				int l3 = p * 3;
				points.p0 = calcPoint(0, pointLines[l3 - 2]);
				g.moveTo(points.p0);
				points.p1 = calcPoint(1, pointLines[l3 - 1]);
				g.lineTo(points.p1);
			}
		}
	}

	@Override
	public void drawMark(int valueIndex, String st, SeriesMarksPosition pos) {
		// Places the mark at the point's depth before the base class draws it.
		getMarks().setZPosition(calcZPos(valueIndex));
		getMarks().applyArrowLength(pos);
		super.drawMark(valueIndex, st, pos);
	}

	public boolean getCacheTriangles() {
		return cacheTriangles;
	}

	@Override
	public String getDescription() {
		return Language.getString("GalleryTriSurface");
	}

	public boolean getHideTriangles() {
		return hide;
	}

	/**
	 * Created on first request, with a white color.
	 */
	public ChartPen getOutline() {
		if (border == null)
			border = new ChartPen(chart, Color.WHITE, false);
		return border;
	}

	@Override
	public Object readResolve() {
		initFields();
		return super.readResolve();
	}

	public void setCacheTriangles(boolean value) {
		cacheTriangles = value;
	}

	public void setHideTriangles(boolean value) {
		hide = setBooleanProperty(hide, value);
	}

	@Override
	public int numSampleValues() {
		return 15;
	}

	public TriSurface(IBaseChart c) {
		super(c);
		initFields();
	}

	public TriSurface() {
		this(null);
	}

}
