/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** Pale blue panel, cool colours. */
public class BusinessTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public BusinessTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.fromArgb(0xFFDCE6F2));
		chart.getWalls().getBack().setColor(Color.WHITE);
		ColorPalettes.applyPalette(chart, Theme.CoolPalette);
	}
}
