/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class DragMarks extends Tool {

	public DragMarks() {
		this(null);
	}

	public DragMarks(IBaseChart c) {
		super(c);
	}
}
