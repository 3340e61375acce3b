/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import android.content.Context;

import com.steema.teechart.Rectangle;
import com.steema.teechart.TChart;

/** One chart drawn inside another by a SubChartTool, in its bounds. */
public class SubChart {

	private final SubChartTool iTool;
	private final InnerChart chart;
	private Rectangle bounds = new Rectangle(0, 0, 200, 150);

	public SubChart(SubChartTool tool, Context context) {
		iTool = tool;
		chart = new InnerChart(this, context);
	}

	public SubChartTool getITool() { return iTool; }
	public TChart getChart() { return chart; }
	public Rectangle getBounds() { return bounds; }
	public void setBounds(Rectangle value) { bounds = value; }
}
