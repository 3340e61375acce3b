/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

public class ToolSeries extends Tool {

	public ToolSeries() {
		this(null);
	}

	public ToolSeries(IBaseChart c) {
		super(c);
	}
}
