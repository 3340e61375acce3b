/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.PointDouble;

/** One piece of a contour line, as (x, z) values. */
public class LevelSegment {

	public PointDouble[] points = new PointDouble[4];
	public int count;

	public void add(double x, double z) {
		if (count == points.length) {
			PointDouble[] tmp = new PointDouble[count * 2];
			System.arraycopy(points, 0, tmp, 0, count);
			points = tmp;
		}
		points[count++] = new PointDouble(x, z);
	}
}
