/*
 * Builds on the base theme: apply first runs the inherited apply, then overrides panel, legend,
 * wall, axis, series and header settings, and ends with the fixed grey colour list from Theme.
 * Three small helpers hold the per-wall, per-axis and per-series rules and are called once per
 * part.
 */
package com.steema.teechart.themes;

import com.steema.teechart.BevelStyle;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.Wall;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.languages.Language;
import com.steema.teechart.styles.Series;

public class GrayscaleTheme extends DefaultTheme {

	public GrayscaleTheme(IBaseChart chart) {
		super(chart);
	}

	private void doChangeAxis(Axis a) {
		a.getAxisPen().setWidth(1);
		a.getGrid().setColor(Color.BLACK);
		a.getGrid().setStyle(DashStyle.SOLID);

		a.getMinorTicks().setVisible(false);
		a.getTicksInner().setVisible(false);
	}

	private void doChangeSeries(Series s) {
		s.getMarks().setTransparent(true);
		s.getMarks().getFont().setSize(10);
		s.getMarks().getArrow().setColor(Color.BLACK);
	}

	/**
	 * All four walls get identical settings, including a size of 8, because apply calls this once
	 * for each wall.
	 */
	private void doChangeWall(Wall w) {
		w.setColor(Color.WHITE);
		w.setApplyDark(false);
		w.setSize(8);
	}

	/**
	 * Applies the grayscale theme to the current chart.
	 */
	@Override
	public void apply() {
		// Must stay first: every later line overrides a value the inherited apply may set, and
		// moving it down would undo this theme's changes.
		super.apply();

		chart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		chart.getPanel().getPen().setVisible(true);
		chart.getPanel().getPen().setColor(Color.WHITE);

		chart.getLegend().getShadow().setSize(0);
		chart.getLegend().getDividingLines().setVisible(true);
		chart.getLegend().getFont().setSize(10);
		chart.getLegend().setTransparent(true);

		doChangeWall(chart.getWalls().getLeft());
		doChangeWall(chart.getWalls().getRight());
		doChangeWall(chart.getWalls().getBack());
		doChangeWall(chart.getWalls().getBottom());

		chart.getWalls().getBack().setTransparent(false);

		for (int t = 0; t < chart.getAxes().getCount(); t++)
			doChangeAxis(chart.getAxes().getAxis(t));

		for (int t = 0; t < chart.getSeriesCount(); t++)
			doChangeSeries(chart.getSeries(t));

		chart.getHeader().getGradient().setVisible(true);
		chart.getHeader().getGradient().setEndColor(Color.GRAY);

		chart.getHeader().getFont().setSize(12);
		chart.getHeader().getFont().setColor(Color.BLACK);
		chart.getHeader().setColor(Color.WHITE);

		// Passes the Theme.GrayscalePalette array itself rather than a numeric palette index, as
		// ExcelTheme does.
		ColorPalettes.applyPalette(chart, Theme.GrayscalePalette);
	}

	/**
	 * The display name is looked up under the "GrayscaleTheme" key in Language, so it follows the
	 * current language table.
	 */
	@Override
	public String toString() {
		return Language.getString("GrayscaleTheme");
	}
}
