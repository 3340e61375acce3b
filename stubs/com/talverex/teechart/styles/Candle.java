/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Candle extends OHLC {

	public Candle() {
		this(null);
	}

	public Candle(IBaseChart c) {
		super(c);
	}
}
