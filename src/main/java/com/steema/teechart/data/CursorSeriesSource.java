/*
 * Fills the series held by the base class with one point per row of an Android Cursor. Y comes
 * from the column named by the series' mandatory value source. X and a label come from the columns
 * named by its non-mandatory value source and label member, when those columns exist.
 */
package com.steema.teechart.data;

import android.database.Cursor;

import com.steema.teechart.styles.Series;

/**
 * CursorSeriesSource is a Series data source driven by a Cursor object.
 */
public class CursorSeriesSource extends SeriesSource {
    /**
     * The Cursor object that is the Series source.
     */
    public Cursor cursor;
    private Series series;    

    /* (non-Javadoc)
     * @see com.steema.teechart.data.SeriesSource#refreshData()
     */
    @Override
    public void refreshData() {
    	
    	// A null cursor, or one whose moveToFirst finds no row, leaves the series untouched;
    	// otherwise points are appended without clearing existing ones.
    	if (cursor != null) 
            if (cursor.moveToFirst()) {
                series = (Series)super.series;

                // getColumnIndex gives -1 for a name the cursor lacks, which is what makes the
                // label and X columns optional below.
                int LabelField = cursor.getColumnIndex(series.getLabelMember());                
                int X = cursor.getColumnIndex(series.getNotMandatory().valueSource);
                int Y = cursor.getColumnIndex(series.getMandatory().valueSource);
                double xData, yData;
                String Lab;

                do {

                    yData = cursor.getDouble(Y);

                    // The two -1 tests pick one of four add overloads: Y alone, Y with label, X
                    // and Y, or X, Y and label.
                    if (X== -1)                    	
                        if (LabelField== -1) series.add(yData);
                        else {                        	
                        	Lab= cursor.getString(LabelField);						
							series.add(yData, Lab);
                        }
                    else {
                    	xData = cursor.getDouble(X);
                        if (LabelField== -1) series.add(xData, yData);
                        else 
                        {
                        	Lab= cursor.getString(LabelField);						
							series.add(xData, yData, Lab);
                        }                        
                    } 
                    
                } while(cursor.moveToNext());
            }
    }

}
