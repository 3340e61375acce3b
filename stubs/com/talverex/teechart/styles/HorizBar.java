/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class HorizBar extends CustomBar {

	public HorizBar() {
		this(null);
	}

	public HorizBar(IBaseChart c) {
		super(c);
	}
}
