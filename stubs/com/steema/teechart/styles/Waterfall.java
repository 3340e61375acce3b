/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Waterfall extends Surface {

	public Waterfall() {
		this(null);
	}

	public Waterfall(IBaseChart c) {
		super(c);
	}
}
