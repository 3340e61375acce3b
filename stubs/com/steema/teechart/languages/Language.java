/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.languages;

import java.util.HashMap;

/** The chart's English texts, by key. */
public final class Language {

	public static boolean isDesignTime;
	public static final String columnSeparator = "\t";
	public static final String lineSeparator = "\n";

	private static final HashMap<String, String> TEXTS = new HashMap<String, String>();

	static {
		String[] pairs = {
			"DefValueFormat", "#,##0.###", "DefPercentFormat", "##0.## %",
			"ValuesX", "X", "ValuesY", "Y", "ValuesZ", "Z", "ValuesLow", "Low", "ValuesOffset", "Offset",
			"ValuesArrowEndX", "EndX", "ValuesArrowEndY", "EndY", "ValuesGanttStart", "Start",
			"ValuesGanttEnd", "End", "ValuesGanttNextTask", "NextTask", "OpportunityValues", "Opportunity",
			"QuoteValues", "Quote", "LeftAxis", "Left", "RightAxis", "Right", "TopAxis", "Top",
			"BottomAxis", "Bottom", "DepthAxis", "Depth", "DepthTopAxis", "Depth Top", "Series", "Series",
			"TeeChart", "TeeChart", "Marks", "Marks", "Stairs", "Stairs", "Normal", "Normal", "NoGrid", "No Grid",
			"Dotted", "Dotted", "Gradient", "Gradient", "ColorRange", "Color Range", "CharForHeight", "W",
			"POLAR_DEGREE_SYMBOL", "\u00B0", "FunnelSegment", "Segment", "FunnelSeries", "Funnel",
			"FunnelPercent", "0.00 %", "FunnelExceed", "Exceeds quote", "FunnelWithin", "Within quote",
			"FunnelBelow", "Below quote", "CalendarSeries", "Calendar", "CircularSeries", "Circular",
			"HorizAreaSeries", "Horizontal Area", "TernarySeries", "Ternary", "OperaTheme", "Opera",
			"GrayscaleTheme", "Grayscale", "GridBandTool", "Grid Band", "GridBandSummary", "Draws bands on axis grid",
			"GridTranspose", "Grid Transpose", "GridTransposeSummary", "Exchanges X and Z coordinates",
			"SeriesAnimTool", "Series Animation", "SeriesAnimationSummary", "Animates series values",
			"SeriesBandTool", "Series Band", "SeriesBandSummary", "Draws a band between two series",
			"SeriesRegionTool", "Series Region", "SeriesRegionSummary", "Fills the area under a series",
			"SubChartTool", "SubChart", "SubChartSummary", "Draws charts inside a chart",
			"JScriptNonSupportMsg", "Your browser does not support the canvas element."
		};
		for (int t = 0; t < pairs.length; t += 2)
			TEXTS.put(pairs[t], pairs[t + 1]);
	}

	private Language() {
	}

	/** The text for a key; Gallery names and samples read as words, unknown keys as themselves. */
	public static String getString(String key) {
		String s = TEXTS.get(key);
		if (s != null)
			return s;
		if (key.startsWith("Gallery"))
			return key.substring(7);
		return key;
	}
}
