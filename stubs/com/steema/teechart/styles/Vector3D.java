/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Vector3D extends Custom3D {

	public Vector3D() {
		this(null);
	}

	public Vector3D(IBaseChart c) {
		super(c);
	}
}
