/*
 * Layers an Opera look on top of the base theme. apply runs the inherited apply, then sets
 * gradients for the panel and back wall, Verdana fonts for the legend, axes, marks and header, and
 * turns on smoothing. Per-axis and per-series changes go through two helpers called from loops
 * over the chart's collections. No palette is applied here.
 */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.languages.Language;
import com.steema.teechart.styles.Series;

public class OperaTheme extends DefaultTheme {
	private static final long serialVersionUID = 1L;

	public OperaTheme(IBaseChart chart) {
		super(chart);
	}

	/**
	 * The axis pen and the inner ticks share one colour. The grid is dashed, ticks are 4 long, and
	 * label and title fonts are both set to Verdana.
	 */
	private void doChangeAxis(Axis a) {
		a.getAxisPen().setColor(Color.fromArgb(0xFFA9A9A9));

		a.getGrid().setColor(Color.fromArgb(0xFF404040));
		a.getGrid().setStyle(DashStyle.DASH);

		a.getLabels().getFont().setName("Verdana");
		a.getTicksInner().setColor(Color.fromArgb(0xFFA9A9A9));
		a.getTicks().setLength(4);
		a.getTitle().getFont().setName("Verdana");
	}

	private void doChangeSeries(Series s) {
		s.getMarks().getFont().setName("Verdana");
	}

	/**
	 * Applies the Opera theme to the current chart.
	 */
	@Override
	public void apply() {
		// Runs first, so the gradients and fonts below replace the base values rather than being
		// replaced by them.
		super.apply();

		chart.getPanel().getGradient().setVisible(true);
		chart.getPanel().getGradient().setEndColor(Color.fromArgb(0xFFFFFFFF));
		chart.getPanel().getGradient().setMiddleColor(Color.fromArgb(0xFFEAEAEA));
		chart.getPanel().getGradient().setStartColor(Color.fromArgb(0xFFEAEAEA));

		chart.getLegend().getFont().setName("Verdana");

		chart.getLegend().getSymbol().getPen().setVisible(true);

		chart.getWalls().getBack().setTransparent(false);
		chart.getWalls().getBack().getGradient().setDirection(GradientDirection.VERTICAL);
		chart.getWalls().getBack().getGradient().setEndColor(Color.fromArgb(0xFFFFFFFF));
		// The back wall uses Color.EMPTY as its middle colour, whereas the panel gradient above
		// sets its middle to the same value as its start.
		chart.getWalls().getBack().getGradient().setMiddleColor(Color.EMPTY);
		chart.getWalls().getBack().getGradient().setStartColor(Color.fromArgb(0xFFEAEAEA));
		chart.getWalls().getBack().getGradient().setVisible(true);

		chart.getWalls().getRight().setColor(Color.fromArgb(0xFFC0C0C0));

		for (int t = 0; t < chart.getAxes().getCount(); t++)
			doChangeAxis(chart.getAxes().getAxis(t));

		for (int t = 0; t < chart.getSeriesCount(); t++)
			doChangeSeries(chart.getSeries(t));

		chart.getHeader().getFont().setName("Verdana");
		chart.getHeader().getFont().setColor(Color.fromArgb(0xFF000080));

		chart.getHeader().getPen().setVisible(true);

		chart.getAspect().setSmoothingMode(true);
	}

	/**
	 * The name is looked up by the "OperaTheme" key in Language, not returned as a fixed string.
	 */
	@Override
	public String toString() {
		return Language.getString("OperaTheme");
	}
}
