/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** Black panel and walls, bright series colours. */
public class BlackIsBackTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public BlackIsBackTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.BLACK);
		chart.getWalls().getBack().setColor(Color.BLACK);
		ColorPalettes.applyPalette(chart, Theme.OnBlackPalette);
	}
}
