/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;

public class DefaultTheme extends Theme {

	public DefaultTheme(IBaseChart c) {
		super(c);
	}
}
