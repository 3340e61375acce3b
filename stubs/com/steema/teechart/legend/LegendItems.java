/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import java.util.ArrayList;

/** The legend's lines as last drawn, or set by hand when custom. */
public class LegendItems extends ArrayList<LegendItem> {

	private static final long serialVersionUID = 1L;

	private final transient Legend legend;
	private boolean custom;

	public LegendItems(Legend legend) {
		this.legend = legend;
	}

	public boolean getCustom() { return custom; }
	public void setCustom(boolean value) { custom = value; legend.invalidate(); }

	/** The item at an index, created (with those before it) when missing. */
	public LegendItem getLegendItem(int index) {
		while (size() <= index)
			add(new LegendItem());
		return get(index);
	}
}
