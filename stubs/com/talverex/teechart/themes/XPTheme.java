/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;

/** Windows XP beige panel. */
public class XPTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public XPTheme(IBaseChart c) {
		super(c);
	}

	public void apply() {
		super.apply();
		chart.getPanel().setColor(Color.fromArgb(0xFFECE9D8));
		chart.getWalls().getBack().setColor(Color.WHITE);
		ColorPalettes.applyPalette(chart, Theme.WindowsXPPalette);
	}
}
