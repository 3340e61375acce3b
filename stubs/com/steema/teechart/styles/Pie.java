/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Pie extends Circular {

	public Pie() {
		this(null);
	}

	public Pie(IBaseChart c) {
		super(c);
	}
}
