/*
 * Area series laid out horizontally: Y values are kept ascending, X values unordered, and the
 * gradient runs horizontally.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.languages.Language;

public class HorizArea extends Area {
	public HorizArea()
	{
		this(null);
	}
	
	public HorizArea(IBaseChart aChart)
	{
		super(aChart);
		setHorizontal();
		getXValues().setOrder(ValueListOrder.NONE);
		getYValues().setOrder(ValueListOrder.ASCENDING);
		getGradient().setDirection(GradientDirection.HORIZONTAL);
	}

	@Override
	public void drawMark(int valueIndex, String st, SeriesMarksPosition pos)
	{
		int DH = pos.height / 2;
		int Dist = getMarks().getCallout().getLength()+getMarks().getCallout().getDistance();

		// The mark is centred vertically on the arrow end; for example, a height of 20 places its
		// top 10 pixels above the arrow.
		pos.leftTop.y = pos.arrowTo.y - DH;
		// The mark, arrow tip and arrow start are pushed right by the callout length and distance,
		// so the mark sits beside the point instead of above it.
		pos.leftTop.x = pos.width / 2 + Dist + pos.leftTop.x;

		pos.arrowTo.x += Dist;
		pos.arrowFrom.y = pos.arrowTo.y;
		pos.arrowFrom.x += getMarks().getCallout().getDistance();
		super.drawMark(valueIndex, st, pos);
	}

	@Override
	public String getDescription() {
		return Language.getString("HorizAreaSeries"); 
	}
	
	@Override
	public int numSampleValues()
	{
		return 10;
	}
}
