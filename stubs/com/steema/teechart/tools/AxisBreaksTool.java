/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class AxisBreaksTool extends ToolAxis {

	public AxisBreaksTool() {
		this(null);
	}

	public AxisBreaksTool(IBaseChart c) {
		super(c);
	}
}
