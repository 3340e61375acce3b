/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

import java.util.ArrayList;

/** The tools of a chart. */
public class ToolsCollection extends ArrayList<Tool> {

	private static final long serialVersionUID = 1L;

	protected transient IBaseChart chart;

	public ToolsCollection(IBaseChart c) {
		chart = c;
	}

	public Tool getTool(int index) {
		return get(index);
	}

	public boolean add(Tool t) {
		if (contains(t))
			return false;
		super.add(t);
		if (t.getChart() != chart)
			t.setChart(chart);
		return true;
	}

	/** Creates a tool of the given class and adds it. */
	public Tool add(Class<? extends Tool> type) throws InstantiationException, IllegalAccessException {
		Tool t = type.newInstance();
		add(t);
		return t;
	}
}
