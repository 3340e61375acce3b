/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

/** One point of a series, by index. */
public class SeriesPoint {

	protected Series series;
	protected int index;

	public SeriesPoint() {
	}

	public int getIndex() { return index; }
}
