/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

class StringFormat {

	StringAlignment alignment = StringAlignment.NEAR;
}
