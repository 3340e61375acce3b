/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.legend;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TextShape;

public class LegendTitle extends TextShape {

	public LegendTitle(IBaseChart c) {
		super(c);
	}
}
