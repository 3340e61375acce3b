/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Error extends Bar {

	public Error() {
		this(null);
	}

	public Error(IBaseChart c) {
		super(c);
	}
}
