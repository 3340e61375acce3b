/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.drawing;

import com.talverex.teechart.LineOrientation;

class CalcLineOutput {

	double slope;
	double intercept;
	LineOrientation orientation;
}
