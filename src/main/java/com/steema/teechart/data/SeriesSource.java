package com.steema.teechart.data;

import com.steema.teechart.styles.ISeries;

/**
 * SeriesSource provides the common base class for all Series data sources.
 * <p>
 * </p>
 * This class is abstract and provides a basic interface to all Series data
 * sources.
 */
public abstract class SeriesSource {

    protected ISeries series;

    /**
     * Disposes this SeriesSource object.<br>
     * Called internally when the Series is disposed.
     * @param removeSource true if the Series {@link Series#dataSource} property needs to be reset as well.
     */
    public void dispose(boolean removeSource) {
		
    	if (removeSource) 
    		if (series != null) 
    			if (series.getDataSource() == this) 
    				series.setDataSource(null);
    }


	
    /**
     * Abstract method that when called fills the Series with data.
     */
    public abstract void refreshData();
    
    /**
     * <p>
     * Returns the {@link Series} instance used by the data source.
     * </p>
     * @return the {@link Series} instance used by the data source.
     */
    public final ISeries getSeries() {
        return series;
    }

    /**
     * <p>
     * Sets the {@link Series} instance used by the data source.
     * </p>
     */
	public void setSeries(ISeries value) { 
    	this.series=value; 
    }

}
