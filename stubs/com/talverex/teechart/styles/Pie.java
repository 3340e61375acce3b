/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Pie extends Circular {

	public Pie() {
		this(null);
	}

	public Pie(IBaseChart c) {
		super(c);
	}
}
