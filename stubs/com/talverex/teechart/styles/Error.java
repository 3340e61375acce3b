/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Error extends Bar {

	public Error() {
		this(null);
	}

	public Error(IBaseChart c) {
		super(c);
	}
}
