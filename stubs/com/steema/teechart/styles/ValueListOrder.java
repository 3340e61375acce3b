/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

public final class ValueListOrder extends com.steema.teechart.misc.Enum {

	private static final long serialVersionUID = 1L;

	public static final ValueListOrder NONE = new ValueListOrder(0);
	public static final ValueListOrder ASCENDING = new ValueListOrder(1);
	public static final ValueListOrder DESCENDING = new ValueListOrder(2);

	private ValueListOrder(int value) {
		super(value);
	}

	public static ValueListOrder fromValue(int value) {
		switch (value) {
			case 0: return NONE;
			case 1: return ASCENDING;
			case 2: return DESCENDING;
			default: return NONE;
		}
	}
}
