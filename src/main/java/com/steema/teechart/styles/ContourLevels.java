/*
 * Typed list of ContourLevel objects over a raw ArrayList; add returns its argument so a new level
 * can be built and configured in one expression.
 */
package com.steema.teechart.styles;

import java.util.ArrayList;

public class ContourLevels extends ArrayList {
	private static final long serialVersionUID = 1L;

	public ContourLevel add( ContourLevel tmp ) {
		super.add( tmp );
		return tmp;
	}

	public ContourLevel getLevel( int index ) {
		return (ContourLevel) super.get( index );
	}

	public void setLevel( int index, ContourLevel value ) {
		super.set( index, value );
	}

}
