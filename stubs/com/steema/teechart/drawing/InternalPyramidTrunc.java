/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.Rectangle;

/** A truncated pyramid, drawn plainly as its front face (no 3D here). */
class InternalPyramidTrunc {

	Rectangle r;
	int startZ;
	int endZ;
	int truncX;
	int truncZ;

	void draw(Graphics3D g) {
		g.rectangle(r);
	}
}
