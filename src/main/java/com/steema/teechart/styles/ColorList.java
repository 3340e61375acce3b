/*
 * A growable color list where reading past the end returns Color.EMPTY and writing past the end
 * first pads with Color.EMPTY, so exchange works on any non-negative indices.
 */
package com.steema.teechart.styles;

import com.steema.teechart.drawing.Color;

import java.util.ArrayList;

/**
 * Palette (color list) object. Internally used by several series.
 */
public final class ColorList extends ArrayList /* Color */ {

	private static final long serialVersionUID = 1L;

	public ColorList(int i) {
		super(i);
	}

	public void exchange(int index1, int index2) {

		Color aux = getColor(index1);
		setColor(index1, getColor(index2));
		setColor(index2, aux);
	}

	public Color getColor(int index) {

		return (index < getCount()) ? (Color) get(index) : Color.EMPTY;
	}

	public int getCount() {
		return size();
	}

	public void removeRange(int index, int count) {

		// Turns a count into ArrayList's exclusive end index, so (2, 3) removes items 2, 3 and 4.
		super.removeRange(index, index + count);
	}

	public void setColor(int index, Color value) {

		while (getCount() <= index)
			add(Color.EMPTY);

		set(index, value);
	}

}
