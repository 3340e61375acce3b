/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** Plain white page look. */
public class WebTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public WebTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.WHITE);
		chart.getWalls().getBack().setColor(Color.fromArgb(0xFFF0F0F0));
		ColorPalettes.applyPalette(chart, Theme.WebPalette);
	}
}
