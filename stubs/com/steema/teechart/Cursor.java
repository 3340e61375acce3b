/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** A mouse cursor kind; on Android it is only carried, never shown. */
public class Cursor {

	public static final Cursor DEFAULT = new Cursor(0);
	public static final Cursor HAND = new Cursor(12);

	private final int type;

	public Cursor(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
