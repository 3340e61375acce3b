/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

/** Extra room a series asks of its axis at both ends, in pixels. */
public class Margins {

	public int min;
	public int max;
}
