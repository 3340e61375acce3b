/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class ChartException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChartException(String message) {
		super(message);
	}
}
