/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** A chart title: lines of text above or below the chart. */
public class Title extends TextShapePosition {

	private static final long serialVersionUID = 1L;

	public Title(IBaseChart c) {
		super(c);
		setTransparent(true);
		getFont().setSize(12);
	}
}
