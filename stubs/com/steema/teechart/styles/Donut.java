/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Donut extends Pie {

	public Donut() {
		this(null);
	}

	public Donut(IBaseChart c) {
		super(c);
	}
}
