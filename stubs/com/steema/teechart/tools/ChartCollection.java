/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import android.content.Context;

import java.util.ArrayList;

/** The charts of a SubChartTool. */
public class ChartCollection extends ArrayList<SubChart> {

	private static final long serialVersionUID = 1L;

	private final transient SubChartTool tool;
	private final transient Context context;

	public ChartCollection(SubChartTool tool, Context context) {
		this.tool = tool;
		this.context = context;
	}

	/** Adds a new inner chart. */
	public SubChart addChart() {
		SubChart s = new SubChart(tool, context);
		add(s);
		return s;
	}
}
