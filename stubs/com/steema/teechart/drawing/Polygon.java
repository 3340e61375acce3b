/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

/** A list of integer points. */
public class Polygon {

	public int npoints;
	public int[] xpoints = new int[4];
	public int[] ypoints = new int[4];

	public void addPoint(int x, int y) {
		if (npoints == xpoints.length) {
			int[] nx = new int[npoints * 2];
			int[] ny = new int[npoints * 2];
			System.arraycopy(xpoints, 0, nx, 0, npoints);
			System.arraycopy(ypoints, 0, ny, 0, npoints);
			xpoints = nx;
			ypoints = ny;
		}
		xpoints[npoints] = x;
		ypoints[npoints] = y;
		npoints++;
	}
}
