/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** Sky blue panel and walls. */
public class BlueSkyTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public BlueSkyTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.fromArgb(0xFFB0D0F0));
		chart.getWalls().getBack().setColor(Color.fromArgb(0xFFE0F0FF));
		ColorPalettes.applyPalette(chart, Theme.CoolPalette);
	}
}
