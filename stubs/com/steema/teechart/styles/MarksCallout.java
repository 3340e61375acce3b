/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

/** The callout of marks: how far from the point the mark sits. */
public class MarksCallout extends Callout {

	private static final long serialVersionUID = 1L;

	private int length = 8;

	public MarksCallout(ISeries s) {
		super(s);
	}

	public int getLength() { return length; }
	public void setLength(int value) { length = setIntegerProperty(length, value); }
}
