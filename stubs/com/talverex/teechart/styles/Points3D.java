/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Points3D extends Points {

	public Points3D() {
		this(null);
	}

	public Points3D(IBaseChart c) {
		super(c);
	}
}
