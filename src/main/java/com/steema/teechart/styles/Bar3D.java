package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.languages.Language;

/**
The Bar3D Series extends the Bar series by adding an offset value to each bar.
The interface is much the same as the Bar series,
but with the addition of <b>add</b> methods needing three values 
(X, Y and offset) to draw a bar.
*/
public class Bar3D extends Bar {
	private static final long serialVersionUID = 1L;
	
	private ValueList offsetValues=new ValueList(this, Language.getString("ValuesOffset"));

	/**
	Bar3D is a 3D Bar series with optional clustered bars 
	(side-by-side) or stacked bars (on top of each other).<br>
	*/
	public Bar3D()
	{
		this(null);
	}

	/**
	Returns the index of a newly added value by passing its <b>X,Y</b>, offset and <b>Color</b> values.<br>
	*/
	public int add(double x, double y, double zOffset, Color color) {
		return add(x,y,zOffset,"",color);
	}

	public void addSampleValues(int numValues)
	{
		SeriesRandom x=randomBounds(numValues);

		for (int t=1; t<=numValues; t++)
		{
			x.tmpY=x.DifY*x.Random();
		
			add(x.tmpX, Math.abs(x.tmpY)+10, Math.abs(x.DifY/((x.Random()*5)+1)));

			x.tmpX=x.tmpX+x.StepX;		
		}

	};
	/**
	Returns the name/description of the series.<br>
	*/
	public String getDescription() {
		return Language.getString("GalleryBar3D");
	}

	public double getMaxYValue()
    {
    	double result=super.getMaxYValue();

        if (iMultiBar==MultiBars.NONE || iMultiBar==MultiBars.SIDE)
            result=Math.max( result,offsetValues.getMaximum());

        return result;
	}


        public double getMinYValue()
        {
        	double result=super.getMinYValue();

            if (iMultiBar==MultiBars.NONE || iMultiBar==MultiBars.SIDE)
                for (int t=0; t<getCount(); t++)
                {
                    final double tmp=offsetValues.value[t];

                    if (tmp<0)
                        result=Math.min( result, vyValues.value[t]+tmp);
                }

            return result;

        }
        
        public ValueList getOffsetValues() {
        	return offsetValues;
        }
        
        public double getOriginValue(int index)
        {

			return super.getOriginValue(index) + offsetValues.value[index];
			
        }


        public double pointOrigin(int valueIndex, boolean origIndex)
        {
        	return offsetValues.value[valueIndex];
        }

        public void setOffsetValues(ValueList v) {
        	setValueList(offsetValues,v);
        }
 
		/**
		 * Returns false. Subseries are not available for this Series type.
		 * 
		 * @see com.steema.teechart.styles.Series#subGalleryStack()
		 */
        public boolean subGalleryStack()
        {
             return false;
        }
	public Bar3D(IBaseChart tmpParent) {
		super(tmpParent);
	}
        
        public int add(double x, double y, double zOffset)
        {
        	return add(x,y,zOffset,"",Color.EMPTY);
        }

        public int add(double x, double y, double zOffset, String label)
        {
        	return add(x,y,zOffset,label,Color.EMPTY);
        }

        public int add(double x, double y, double zOffset, String label, Color color)
        {
            offsetValues.tempValue=zOffset;
            
            return add( x,y,label,color);
        }
}
