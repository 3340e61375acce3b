/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class PieTool extends ToolSeries {

	public PieTool() {
		this(null);
	}

	public PieTool(IBaseChart c) {
		super(c);
	}
}
