/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

public class LevelSegments extends ArrayList<LevelSegment> {

	private static final long serialVersionUID = 1L;

	public LevelSegment getItem(int index) {
		return get(index);
	}
}
