/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class CustomBar extends Series {

	public CustomBar() {
		this(null);
	}

	public CustomBar(IBaseChart c) {
		super(c);
	}
}
