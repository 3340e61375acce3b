/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Volume extends Custom {

	public Volume() {
		this(null);
	}

	public Volume(IBaseChart c) {
		super(c);
	}
}
