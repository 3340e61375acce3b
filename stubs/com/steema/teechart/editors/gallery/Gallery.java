/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.editors.gallery;

import java.util.ArrayList;

/** The chart editor's gallery: here only the list of sub-chart names a series offers. */
public class Gallery {

	private final ArrayList<String> subCharts = new ArrayList<String>();

	public void createSubChart(String name) {
		subCharts.add(name);
	}

	public ArrayList<String> getSubCharts() {
		return subCharts;
	}
}
