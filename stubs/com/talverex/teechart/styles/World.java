/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class World extends Map {

	public World() {
		this(null);
	}

	public World(IBaseChart c) {
		super(c);
	}
}
