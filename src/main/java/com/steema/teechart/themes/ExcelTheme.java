/*
 * Restyles a chart with a flat, gridded look in one pass: apply sets the panel, legend, walls,
 * axes, series marks and header directly. Three static helpers hold the settings that repeat for
 * each wall, each axis and each series, and apply calls them in loops or once per wall. A palette
 * from ColorPalettes is applied last. Unlike the grayscale and Opera themes, apply does not run
 * the inherited apply first, so only the properties named here change.
 */
package com.steema.teechart.themes;

import com.steema.teechart.BevelStyle;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.Wall;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.styles.Series;

public class ExcelTheme extends DefaultTheme {

	private static final long serialVersionUID = 1L;

	public ExcelTheme(IBaseChart chart) {
		super(chart);
	}

	/**
	 * Used for every axis in the chart's axis collection. It turns each grid on, solid and not
	 * centred; apply later overrides that for the top and bottom axes.
	 */
	private static void doChangeAxis(Axis a) {
		a.getGrid().setWidth(1);
		a.getGrid().setVisible(true);
		a.getGrid().setColor(Color.BLACK);
		a.getGrid().setStyle(DashStyle.SOLID);

		a.getGrid().setCentered(false);
		a.getTicks().setColor(Color.BLACK);
		a.getMinorTicks().setVisible(false);

		a.getTicksInner().setVisible(false);

		a.getLabels().getFont().setName("Arial");
		a.getLabels().getFont().setSize(10);
	}

	private static void doChangeSeries(Series s) {
		s.getMarks().getGradient().setVisible(false);
		s.getMarks().setTransparent(true);
		s.getMarks().getFont().setName("Arial");
		s.getMarks().getFont().setSize(10);
		s.getMarks().getArrow().setColor(Color.WHITE);
	}

	/**
	 * The colour is a parameter because the bottom wall gets a different one from the other three
	 * walls. The gradient is hidden, so the solid colour set on the next line takes its place.
	 */
	private static void doChangeWall(Wall w, Color wallColor) {
		w.getPen().setVisible(true);
		w.getPen().setColor(Color.DARK_GRAY);
		w.getPen().setWidth(1);
		w.getPen().setStyle(DashStyle.SOLID);

		w.getGradient().setVisible(false);
		w.setColor(wallColor);

		w.setApplyDark(false);
	}

	/**
	 * Applies the Excel style to the chart
	 */
	@Override
	public void apply() {
		chart.getPanel().getBevel().setInner(BevelStyle.NONE);
		chart.getPanel().getBevel().setOuter(BevelStyle.NONE);

		chart.getPanel().setBorderRound(0);
		chart.getPanel().getPen().setVisible(true);
		chart.getPanel().getPen().setWidth(1);
		chart.getPanel().getPen().setStyle(DashStyle.SOLID);
		chart.getPanel().getPen().setColor(Color.BLACK);

		chart.getPanel().setColor(Color.WHITE);
		chart.getPanel().getGradient().setVisible(false);

		chart.getLegend().getShadow().setHeight(0);
		chart.getLegend().getShadow().setWidth(0);
		chart.getLegend().getDividingLines().setVisible(false);

		chart.getLegend().getFont().setName("Arial");
		chart.getLegend().getFont().setSize(10);

		chart.getLegend().getPen().setColor(Color.BLACK);
		chart.getLegend().getPen().setWidth(1);
		chart.getLegend().getPen().setStyle(DashStyle.SOLID);
		chart.getLegend().getPen().setVisible(false);
		chart.getLegend().setTransparent(false);
		chart.getLegend().getGradient().setVisible(false);

		doChangeWall(chart.getWalls().getLeft(), Color.SILVER);
		doChangeWall(chart.getWalls().getRight(), Color.SILVER);
		doChangeWall(chart.getWalls().getBack(), Color.SILVER);
		doChangeWall(chart.getWalls().getBottom(), Color.DARK_GRAY);

		chart.getWalls().getBack().setTransparent(false);

		for (int t = 0; t < chart.getAxes().getCount(); t++) {
			doChangeAxis(chart.getAxes().getAxis(t));
		}

		// These three lines must follow the axis loop, which makes every grid visible and
		// uncentred; if they were moved before it, the loop would overwrite them.
		chart.getAxes().getTop().getGrid().setVisible(false);
		chart.getAxes().getBottom().getGrid().setVisible(false);
		chart.getAxes().getBottom().getGrid().setCentered(true);

		for (int t = 0; t < chart.getSeriesCount(); t++) {
			doChangeSeries(chart.getSeries(t));
		}

		chart.getHeader().getFont().setName("Arial");
		chart.getHeader().getFont().setSize(10);
		chart.getHeader().getFont().setColor(Color.BLACK);

		// Palette index 2 of ColorPalettes is applied as the final step, after every series has
		// been restyled.
		ColorPalettes.applyPalette(chart, 2);
	}

	/**
	 * Overrides the base "Default" text. ThemesList.getThemeDescription gives the shorter "Excel"
	 * for the same theme.
	 */
	@Override
	public String getDescription() {
		return "Microsoft Excel";
	}
}
