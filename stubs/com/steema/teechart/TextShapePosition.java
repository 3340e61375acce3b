/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class TextShapePosition extends TextShape {

	private static final long serialVersionUID = 1L;

	public TextShapePosition(IBaseChart c) {
		super(c);
	}
}
