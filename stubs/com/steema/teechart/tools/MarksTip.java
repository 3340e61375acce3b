/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class MarksTip extends Tool {

	public MarksTip() {
		this(null);
	}

	public MarksTip(IBaseChart c) {
		super(c);
	}
}
