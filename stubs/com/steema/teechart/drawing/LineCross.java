/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.PointDouble;

public class LineCross {

	public PointDouble cross = new PointDouble();
	public boolean result;
}
