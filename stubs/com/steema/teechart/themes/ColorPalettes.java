/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

/** Sets a chart's colour palette and recolours its series from it. */
public final class ColorPalettes {

	private static final Color[][] PALETTES = {
		Theme.DefaultPalette, Theme.ExcelPalette, Theme.VictorianPalette, Theme.PastelsPalette,
		Theme.SolidPalette, Theme.ClassicPalette, Theme.WebPalette, Theme.ModernPalette,
		Theme.RainbowPalette, Theme.WindowsXPPalette, Theme.MacOSPalette, Theme.WindowsVistaPalette,
		Theme.GrayscalePalette, Theme.OperaPalette, Theme.WarmPalette, Theme.CoolPalette,
		Theme.OnBlackPalette, Theme.MetroPalette, Theme.iOSPalette, Theme.AndroidPalette
	};

	private ColorPalettes() {
	}

	public static void applyPalette(IBaseChart chart, int index) {
		if (index >= 0 && index < PALETTES.length)
			applyPalette(chart, PALETTES[index]);
	}

	public static void applyPalette(IBaseChart chart, Color[] palette) {
		if (chart.getGraphics3D() != null)
			chart.getGraphics3D().setColorPalette(palette);
		for (int t = 0; t < chart.getSeriesCount(); t++)
			chart.getSeries(t).setColor(palette[t % palette.length]);
		chart.invalidate();
	}
}
