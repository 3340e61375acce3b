/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.ArrayList;

/** The shapes of a map. */
public class PolygonList implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Polygon> list = new ArrayList<Polygon>();

	/** Adds a shape and returns its index. */
	public int add(Polygon p) {
		list.add(p);
		return list.size() - 1;
	}

	public Polygon getPolygon(int index) { return list.get(index); }
	public int size() { return list.size(); }
	public void clear() { list.clear(); }
}
