/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

/** A series' palette steps, in ascending value order. */
public class PaletteList extends ArrayList<GridPalette> {

	private static final long serialVersionUID = 1L;

	public GridPalette getPalette(int index) {
		return get(index);
	}
}
