/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class Triangle3D {

	public Point3D p0 = new Point3D();
	public Point3D p1 = new Point3D();
	public Point3D p2 = new Point3D();
}
