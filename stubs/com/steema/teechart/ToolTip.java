/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** A tool-tip's text; Android has no hover, so it is only kept. */
public class ToolTip {

	private String text = "";

	public String getText() { return text; }
	public void setText(String value) { text = value; }
}
