/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.ArrayList;
import java.util.EventListener;

/** Listeners kept as pairs (class, listener) in one array, as Swing keeps them. */
public class EventListenerList implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> list = new ArrayList<Object>();

	public synchronized <T extends EventListener> void add(Class<T> t, T l) {
		if (l == null)
			return;
		list.add(t);
		list.add(l);
	}

	public synchronized <T extends EventListener> void remove(Class<T> t, T l) {
		for (int i = list.size() - 2; i >= 0; i -= 2)
			if (list.get(i) == t && list.get(i + 1).equals(l)) {
				list.remove(i + 1);
				list.remove(i);
				return;
			}
	}

	public synchronized Object[] getListenerList() {
		return list.toArray();
	}

	public synchronized int getListenerCount(Class<?> t) {
		int result = 0;
		for (int i = 0; i < list.size(); i += 2)
			if (list.get(i) == t)
				result++;
		return result;
	}
}
