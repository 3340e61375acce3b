/*
 * Adds Z access for one indexed point of a 3D series. The same object is stored as both custom3D
 * and series, so X and Y access keeps working.
 */
package com.steema.teechart.styles;

public class SeriesXYZPoint extends SeriesXYPoint {
	
	protected Custom3D custom3D;
	
	public SeriesXYZPoint() {
		super();
	}
	
	public double getZ() {
		return custom3D.getZValues().value[index];
	}
	
	public void setZ(double value) {
		custom3D.getZValues().value[index]= value;
		custom3D.invalidate();
	}
	
	public SeriesXYZPoint(Custom3D series, int index) {
		super();
		this.index = index;
		this.custom3D = series;
		this.series = series;
	}
}
