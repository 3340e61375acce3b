/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class ScrollPager extends ToolSeries {

	public ScrollPager() {
		this(null);
	}

	public ScrollPager(IBaseChart c) {
		super(c);
	}
}
