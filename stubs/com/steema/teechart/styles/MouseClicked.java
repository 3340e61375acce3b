/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.Cursor;

public class MouseClicked {

	public Cursor cursor;
	public boolean clicked;

	public MouseClicked(Cursor cursor, boolean clicked) {
		this.cursor = cursor;
		this.clicked = clicked;
	}
}
