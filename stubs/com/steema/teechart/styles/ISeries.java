/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.Color;

/** What callers ask of any series. */
public interface ISeries {

	IBaseChart getChart();
	boolean getActive();
	boolean getYMandatory();
	boolean associatedToAxis(Axis axis);
	boolean getHasZValues();
	int getZOrder();
	int getCount();
	StringList getLabels();
	double getMinZValue();
	double getMaxZValue();
	ValueList getXValues();
	ValueList getYValues();
	void drawValue(int valueIndex);
	boolean hasDataSource(Object o);
	void checkDataSource();
	Color getColor();
	boolean getColorEach();
	int getStartZ();
	int getMiddleZ();
	int getEndZ();
	Object getDataSource();
	void setDataSource(Object value);
}
