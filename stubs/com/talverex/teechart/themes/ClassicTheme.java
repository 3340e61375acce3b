/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;

/** Silver panel, white back wall. */
public class ClassicTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public ClassicTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.SILVER);
		chart.getWalls().getBack().setColor(Color.WHITE);
		ColorPalettes.applyPalette(chart, Theme.ClassicPalette);
	}
}
