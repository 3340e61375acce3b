/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

/** A series' point labels; setting past the end pads with empty texts. */
public class StringList extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	public StringList(int capacity) {
		super(capacity);
	}

	public int getCount() { return size(); }

	public String getString(int index) {
		if (index < 0 || index >= size())
			return "";
		String s = get(index);
		return s == null ? "" : s;
	}

	public void setString(int index, String value) {
		while (size() <= index)
			add("");
		set(index, value);
	}

	public void insert(int index, String value) {
		while (size() < index)
			add("");
		add(index, value);
	}

	public void exchange(int a, int b) {
		int max = Math.max(a, b);
		while (size() <= max)
			add("");
		String tmp = get(a);
		set(a, get(b));
		set(b, tmp);
	}

	public void removeRange(int index, int count) {
		super.removeRange(index, Math.min(size(), index + count));
	}
}
