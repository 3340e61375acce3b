/*
 * Draws a callout: a connector from point0 to point1 with the arrow pen, then a pointer shape at
 * point0 when no arrow head is set. Setters call invalidate only when a value actually changes.
 */
package com.steema.teechart.styles;

import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

public class Callout extends SeriesPointer {

	private static final boolean CHECKMARKARROWCOLOR=false;

	private static final long serialVersionUID = 1L;

	private ChartPen arrow;
	private ArrowHeadStyle arrowHead = ArrowHeadStyle.NONE;
	private int distance=0;
	private int arrowHeadSize=8;

	public Callout() {
		this(null);
	}

	public Callout(ISeries series) {
		super(series!=null?series.getChart():null,series);
		this.setStyle(PointerStyle.RECTANGLE);
		this.getBrush().setDefaultColor(Color.BLACK);
		draw3D=false;
		this.bVisible=true;
	}

	public void draw(Color color, Point point0, Point point1, int z) {
		IGraphics3D g = chart.getGraphics3D();

		if (getArrow().getVisible()) 
		{
			this.prepareCanvas(g,getColor());
			g.setPen(getArrow());
			// LINE passes false and SOLID passes true as the arrow's first argument; both use
			// arrowHeadSize for the head's two sizes.
			if(arrowHead==ArrowHeadStyle.LINE)
			{
				g.arrow(false, point0, point1, 
						arrowHeadSize,arrowHeadSize, z);
			}
			else 
				if(arrowHead==ArrowHeadStyle.SOLID)
				{
					g.arrow(true, point0, point1, 
							arrowHeadSize, arrowHeadSize, z);
				}
				else
				{
					if (arrowHead==ArrowHeadStyle.NONE) 
					{
						// With no head, a 3D view draws the line at depth z via moveTo/lineTo,
						// while a 2D view uses a plain line.
						if( chart.getAspect().getView3D()) 
						{
							g.moveTo(point0, z);
							g.lineTo(point1, z);
						}
						else
						{
							g.line(point0, point1);
						}
					}			
				}					
		}

		// The shape is drawn even when the arrow pen is hidden, but never when any arrow head is
		// set.
		if (arrowHead==ArrowHeadStyle.NONE && getVisible()) {
			this.prepareCanvas(g,getColor());
			if ( chart.getAspect().getView3D()) {
				// In 3D, point0 is projected at depth z, so the shape lands at the connector's
				// screen position.
				point0 = g.calc3DPoint(point0, z);
			}
			super.draw(g, chart.getAspect().getView3D(), 
					point0.x, point0.y, 
					getHorizSize(), getVertSize(), getColor(), getStyle());
		}
	}	
	
	public ChartPen getArrow()
	{
		// The pen is created in white on first access, so setArrow copies into it rather than
		// replacing it.
		if (arrow==null)
		{
			arrow = new ChartPen(this.chart,Color.WHITE);
		}
		return arrow;
	}		
	
	public ArrowHeadStyle getArrowHead() {
		return arrowHead;
	}

	public int getArrowHeadSize() {
		return arrowHeadSize;
	}	
	
	public int getDistance() {
		return distance;
	}

	
	public void setArrow(ChartPen value)
	{
		getArrow().assign(value);
	}		

	public void setArrowHead(ArrowHeadStyle value) 
	{
		if (arrowHead!=value) {
			arrowHead=value;
			invalidate();
		}		
	}
	
	public void setArrowHeadSize(int value) {
		if (arrowHeadSize!=value) {
			arrowHeadSize=value;
			invalidate();
		}
	}
	
	public void setDistance(int value) {
		if (distance!=value) {
			distance=value;
			invalidate();
		}		
	}

}
