/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class AxisArrow extends ToolAxis {

	public AxisArrow() {
		this(null);
	}

	public AxisArrow(IBaseChart c) {
		super(c);
	}
}
