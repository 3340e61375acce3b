/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Map extends Series {

	public Map() {
		this(null);
	}

	public Map(IBaseChart c) {
		super(c);
	}
}
