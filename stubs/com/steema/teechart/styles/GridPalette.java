/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.drawing.Color;

/** One palette step: values up to upToValue take this colour. */
public class GridPalette {

	public double upToValue;
	public Color color;

	public GridPalette(double upToValue, Color color) {
		this.upToValue = upToValue;
		this.color = color;
	}
}
