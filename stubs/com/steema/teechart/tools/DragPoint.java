/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class DragPoint extends ToolSeries {

	public DragPoint() {
		this(null);
	}

	public DragPoint(IBaseChart c) {
		super(c);
	}
}
