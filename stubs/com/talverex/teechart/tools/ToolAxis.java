/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

public class ToolAxis extends Tool {

	public ToolAxis() {
		this(null);
	}

	public ToolAxis(IBaseChart c) {
		super(c);
	}
}
