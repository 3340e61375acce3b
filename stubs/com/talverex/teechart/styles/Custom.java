/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Custom extends CustomPoint {

	public Custom() {
		this(null);
	}

	public Custom(IBaseChart c) {
		super(c);
	}
}
