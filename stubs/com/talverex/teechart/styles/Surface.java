/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Surface extends Custom3DGrid {

	public Surface() {
		this(null);
	}

	public Surface(IBaseChart c) {
		super(c);
	}
}
