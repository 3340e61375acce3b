/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** Width of the widest line of a text and its number of lines. */
public class MultiLine {

	public int width;
	public int count;

	public MultiLine() {
	}

	public MultiLine(int width, int count) {
		this.width = width;
		this.count = count;
	}
}
