/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

/** The positions of a series' marks; one set by hand is "custom". */
public class SeriesMarksPositions extends ArrayList<SeriesMarksPosition> {

	private static final long serialVersionUID = 1L;

	public boolean existCustom() {
		for (SeriesMarksPosition p : this)
			if (p != null && p.custom)
				return true;
		return false;
	}

	public void removeRange(int from, int count) {
		super.removeRange(from, Math.min(size(), from + count));
	}
}
