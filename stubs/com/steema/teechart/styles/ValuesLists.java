/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

public class ValuesLists extends ArrayList<ValueList> {

	private static final long serialVersionUID = 1L;

	public ValueList getValueList(int index) {
		return get(index);
	}
}
