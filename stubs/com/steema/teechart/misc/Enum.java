/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.misc;

import java.io.Serializable;

public class Enum implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int value;

	protected Enum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
