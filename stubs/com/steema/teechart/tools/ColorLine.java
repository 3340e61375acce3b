/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class ColorLine extends ToolAxis {

	public ColorLine() {
		this(null);
	}

	public ColorLine(IBaseChart c) {
		super(c);
	}
}
