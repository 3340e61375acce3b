/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.LineOrientation;

class CalcLineOutput {

	double slope;
	double intercept;
	LineOrientation orientation;
}
