/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.IGraphics3D;

/** A vertical line from the origin to each value. */
public class Volume extends Custom {

	private static final long serialVersionUID = 1L;

	public Volume() {
		this(null);
	}

	public Volume(IBaseChart c) {
		super(c);
		getPointer().setDefaultVisible(false);
	}

	public void drawValue(int valueIndex) {
		if (isNull(valueIndex))
			return;
		IGraphics3D g = chart.getGraphics3D();
		g.setPen(getLinePen());
		g.getPen().setColor(getValueColor(valueIndex));
		g.verticalLine(calcXPos(valueIndex), getOriginPos(valueIndex), calcYPos(valueIndex));
	}
}
