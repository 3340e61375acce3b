/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class GanttTool extends ToolSeries {

	public GanttTool() {
		this(null);
	}

	public GanttTool(IBaseChart c) {
		super(c);
	}
}
