/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class World extends Map {

	public World() {
		this(null);
	}

	public World(IBaseChart c) {
		super(c);
	}
}
