/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class ColorBand extends ToolAxis {

	public ColorBand() {
		this(null);
	}

	public ColorBand(IBaseChart c) {
		super(c);
	}
}
