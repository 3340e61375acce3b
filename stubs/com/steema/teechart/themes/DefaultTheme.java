/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** The chart's own look: white panel, silver back wall, default palette. */
public class DefaultTheme extends Theme {

	private static final long serialVersionUID = 1L;

	public DefaultTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		chart.getPanel().setColor(Color.WHITE);
		chart.getPanel().getGradient().setVisible(false);
		chart.getWalls().getBack().setColor(Color.SILVER);
		chart.getWalls().getBack().getGradient().setVisible(false);
		chart.getLegend().getFont().setColor(Color.BLACK);
		ColorPalettes.applyPalette(chart, Theme.DefaultPalette);
	}
}
