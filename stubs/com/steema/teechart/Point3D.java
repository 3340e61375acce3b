/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class Point3D implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public int x;
	public int y;
	public int z;

	public Point3D() {
	}

	public Point3D(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
