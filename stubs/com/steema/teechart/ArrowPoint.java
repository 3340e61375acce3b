/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Point;

/** A point of an arrow head, given in the arrow's rotated frame (x along it, y across). */
public class ArrowPoint {

	public double x;
	public double y;
	public int z;
	public double sinA;
	public double cosA;
	public Graphics3D g;

	/** Back to screen coordinates, projected at depth z. */
	public Point calc() {
		int px = (int) Math.round(cosA * x + sinA * y);
		int py = (int) Math.round(-sinA * x + cosA * y);
		return g.calc3DPoint(new Point(px, py), z);
	}
}
