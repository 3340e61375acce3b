/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class PageNumber extends Annotation {

	public PageNumber() {
		this(null);
	}

	public PageNumber(IBaseChart c) {
		super(c);
	}
}
