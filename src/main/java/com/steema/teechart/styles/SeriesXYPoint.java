/*
 * Reads and writes one series point by index straight in the X and Y value arrays, and each setter
 * then calls the series' invalidate.
 */
package com.steema.teechart.styles;

public class SeriesXYPoint extends SeriesPoint {
	
	public SeriesXYPoint() {
		super();
	}
	
	public double getX() {
		return series.getXValues().value[index];
	}
	
	public double getY() {
		return series.getYValues().value[index];
	}
	
	public void setX(double value) {
		series.getXValues().value[index]= value;
		series.invalidate();
	}

	public void setY(double value) {
		series.getYValues().value[index]= value;
		series.invalidate();
	}
	
	/**
	 * The index is not range-checked, so reading or writing outside the value arrays throws.
	 */
	public SeriesXYPoint(Series series, int index) {
		super();
		this.index = index;
		this.series = series;
	}
	
}
