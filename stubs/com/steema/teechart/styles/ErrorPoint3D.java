/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class ErrorPoint3D extends CustomErrorPoint3D {

	public ErrorPoint3D() {
		this(null);
	}

	public ErrorPoint3D(IBaseChart c) {
		super(c);
	}
}
