/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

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
