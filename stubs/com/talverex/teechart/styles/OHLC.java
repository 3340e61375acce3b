/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class OHLC extends Custom {

	public OHLC() {
		this(null);
	}

	public OHLC(IBaseChart c) {
		super(c);
	}
}
