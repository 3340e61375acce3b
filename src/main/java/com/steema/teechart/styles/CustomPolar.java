/*
 * Plots each value at an angle (its X value in degrees) and a distance from the circle center (its
 * Y value scaled between the vertical axis minimum and maximum), joins the points with lines, and
 * can fill a wedge from each segment to the center. Before values are drawn, only the first active
 * polar series in the chart reserves margins for outside angle labels and paints the circle, and
 * it paints the axes too when they go behind. After values, the last polar series in the chart's
 * list paints the axes when they go in front. drawValue must run in index order, because oldX and
 * oldY carry the previous point into the next segment. iMaxValuesCount switches the circle, rings
 * and zones between true ellipses and a polygon with that many sides.
 */
package com.steema.teechart.styles;

import com.steema.teechart.ChartException;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

/**
 * Base series for circular chart types (Radar, Polar...).
 * Implements Line series for Radar style.
 */

public class CustomPolar extends Circular {

	private static final long serialVersionUID = 1L;

	/**
	 * Consulted by onGetPointerStyle for each point; when null, every point keeps the pointer's
	 * own style.
	 */
	private transient PointerStyleResolver styleResolver;
	private static final int MINANGLE = 10; 
	/**
	 * Created on first use by getFont; setChart relinks it only once it exists.
	 */
	private ChartFont font;
	private ChartPen pen;
	
	/**
	 * Sets the maximum number of values the Series can have. 0 = Infinite. Any
	 * other number limits the number of Series values.
	 */
	protected int iMaxValuesCount = 0;

	private boolean circleLabels = false;
	private boolean circleLabelsInside = false;
	private boolean circleLabelsRot = false;
	private boolean clockWiseLabels = false;
	private boolean closeCircle = true;
	/**
	 * With IGNORE, null points are drawn like any other point, but calcValueColor gives them the
	 * default color.
	 */
	protected TreatNullsStyle treatnulls = TreatNullsStyle.IGNORE;
	/**
	 * Screen position of the last drawn value, used to start the next fill triangle and to skip
	 * zero-length segments; doDraw, internalDrawValue and drawValue all update it.
	 */
	private int oldX;
	private int oldY;
	
	/**
	 * setChart later rebinds this pointer, the label font and the circle pen to whatever chart the
	 * series is attached to.
	 */
	protected SeriesPointer iPointer = new SeriesPointer(this.chart, this);
    private ChartFont circleLabelsFont = new ChartFont(this.chart);
    private ChartPen circlePen = new ChartPen(this.chart, Color.BLACK);

    public CustomPolar() {
    	this(null);
    }
    
    public CustomPolar(IBaseChart chart) {
    	super(chart);
    }

    /**
     * For a null point under IGNORE, returns the per-index default color when ColorEach is on and
     * the series color otherwise; any other point keeps its own value color.
     */
    private Color calcValueColor( int index ) {
          Color tmpColor =  getValueColor( index ) ;
            
          if ( isNull( index ) && ( treatnulls == TreatNullsStyle.IGNORE) )
              return ( getColorEach() ? getDefaultColor( index ) : getColor());
          else
              return tmpColor;            
    }

    
    /**
     * Distance is (value - min) * radiusArea / (max - min); with min 0, max 100, value 25 and a
     * radius of 200 px the point sits 50 px out, at its X value converted from degrees to radians.
     * A zero range or a value below the minimum puts the point at the center.
     */
    private Point calcXYPos(int index, double radiusArea) {
    	
		double yRange = getVertAxis().getMaximum() - getVertAxis().getMinimum();
    	double yPos = vyValues.value[index] - getVertAxis().getMinimum();
    	
		Point result= new Point();
    	
    	if ((yRange == 0) || (yPos < 0))  {
    		result.x = getCircleXCenter();
    		result.y = getCircleYCenter();
    	} else {
    		double polarLength = (yPos*radiusArea)/yRange; 
        	result = angleToPos(getXValue(index) * Math.PI / 180, polarLength,polarLength);
    	}
    	
	    	return result;
    }
    
    /**
     * The new position is stored only after internalDrawValue has compared it with the previous
     * one, so this order must be kept.
     */
    private void doDraw( int i ) {
        int x = calcXPos( i );
        int y = calcYPos( i );

        linePrepareCanvas( i );

        internalDrawValue( i, x, y );

        oldX = x;
        oldY = y;
    }
    
    /**
     * Draws one angle label at the circle edge, or pulled inward by three spaces' width and one
     * text height when labels go inside, then aligns and offsets it by which side of the circle it
     * falls on.
     */
    private void drawAngleLabel( double angle , int labelIndex) {
        IGraphics3D g3d = chart.getGraphics3D();

        String Text;
        g3d.setFont(circleLabelsFont);

        Point pos;
        int th = g3d.getFontHeight();

        double ang = angle;
        
        // Only one turn is removed, so an angle of 360 is labelled as 0.
        if(ang >= 360D) {
        	ang -= 360D;
        }
        
        Text = this.getCircleLabel(ang, labelIndex);

        int px = getXRadius();
        int py = getYRadius();

      if( getCircleLabelsInside() ) 
      {
    	  px -= Utils.round(g3d.textWidth("   "));
    	  py = py - Utils.round(g3d.textHeight(Text));
      }

      pos = angleToPos((ang * Math.PI / 180), px, py);
      // rang is the angle including the series rotation, and it alone decides the label's side and
      // offsets; with a rotation of 30, a 90 degree label is placed as 120.
      double rang = ang+getRotationAngle();
      double rangRad = rang*(Math.PI/180);
      
      if( circleLabelsRot ) 
      {
    	  // Rotated labels are pushed half a font height along the radius direction, with the sign
    	  // flipped for the left half of the circle.
    	  if( ( (rang) > 90) && ( (rang) < 270)) 
    	  {

    		  pos.x = pos.x + (int) (Math.sin(rangRad) * (th * 0.5));
    		  pos.y = pos.y + (int) (Math.cos(rangRad) * (th * 0.5));
    	  }
    	  else {
    		  pos.x = pos.x - (int) (Math.sin(rangRad) * (th * 0.5));
    		  pos.y = pos.y - (int) (Math.cos(rangRad) * (th * 0.5));
    	  }
      }

      if (rang >= 360D) {
    	  rang -= 360D;
      }
      int half_dx;
      if( circleLabelsRot ) 
      {

    	  // Labels between 90 and 270 are right-aligned and turned a further 180 degrees so their
    	  // text does not read upside down.
    	  if( ( (rang) > 90) && ( (rang) < 270)) 
    	  {
    		  g3d.setTextAlign(StringAlignment.FAR);
    		  rang = rang + 180;
    	  }
    	  else {
    		  g3d.setTextAlign(StringAlignment.NEAR);
    	  }

    	  g3d.rotateLabel(pos.x, pos.y, getEndZ(), Text, rang);

      }
      else {

    	  // At exactly 0 or 180 the label is centered vertically on its point; strictly between
    	  // them it is moved up by a full text height.
    	  if( (rang == 0) || (rang == 180)) 
    	  {
    		  pos.y = pos.y - (th / 2);
    	  }
    	  else if(rang > 0 && rang < 180)
    		  pos.y = pos.y - th;

    	  // At 90 and 270 the label is centered horizontally; elsewhere inside labels are aligned
    	  // toward the center and outside labels away from it.
    	  if( (rang == 90) || (rang == 270)) 
    	  {
    		  g3d.setTextAlign(StringAlignment.CENTER);
    	  }
    	  else if( circleLabelsInside ) 
    	  {
    		  if (rang > 90 && (rang < 270)) {
    			  g3d.setTextAlign(StringAlignment.NEAR);
    		  } else {
    			  g3d.setTextAlign(StringAlignment.FAR);
    		  }
    	  }
    	  else {
    		  if( ( (rang) > 90) && ( (rang) < 270)) {
    			  g3d.setTextAlign(StringAlignment.FAR);
    		  }
    		  else {
    			  g3d.setTextAlign(StringAlignment.NEAR);
    		  }
    	  }

    	  // At 0 and 180 the text is nudged half a digit's width sideways, away from the point it
    	  // labels.
    	  half_dx = Utils.round(g3d.textWidth("0") / 2);

    	  if( (rang) == 0) 
    	  {
    		  pos.x = pos.x + half_dx;
    	  }
    	  else if( (rang) == 180) {
    		  pos.x = pos.x - half_dx;
    	  }

    	  g3d.textOut(pos.x, pos.y, getEndZ(), Text);
      }
    }
    /**
     * Grid spokes and rings are drawn first so the axes paint over them.
     */
    private void drawAxis()
    {
        drawXGrid();
        drawYGrid();
        if( chart.getAxes().getVisible()) {
            if( chart.getAxes().getRight().getVisible()) {
                // The right axis runs from the center up to the top of the circle, using the left
                // axis minimum, maximum and increment so both read the same scale.
                int xaxis = getCircleXCenter() + chart.getAxes().getRight().getSizeTickAxis();
                chart.getAxes().getRight().draw( xaxis, xaxis + chart.getAxes().getRight().getSizeLabels(), getCircleXCenter(), false,
                    chart.getAxes().getLeft().getMinimum(), chart.getAxes().getLeft().getMaximum(), chart.getAxes().getLeft().getIncrement(), getCircleYCenter() - getYRadius(),
                    getCircleYCenter());
            }
            if (iMaxValuesCount ==  0) {
                Axis l= chart.getAxes().getLeft();
                // The left and top axes run from the center outward in the opposite screen
                // direction, so they are inverted only while drawn and reset at once so other axis
                // use is unaffected.
                if( l.getVisible()) {
                    l.internalSetInverted(true);
                    int xaxis1 = getCircleXCenter() - l.getSizeTickAxis();
                    l.draw(xaxis1, xaxis1 - l.getSizeLabels(), getCircleXCenter(), false, getCircleYCenter(), getCircleYCenter() + getYRadius());
                    l.internalSetInverted(false);
                }
                if( chart.getAxes().getTop().getVisible()) {
                    chart.getAxes().getTop().internalSetInverted(true);
                    int yaxis = getCircleYCenter() - chart.getAxes().getTop().getSizeTickAxis();
                    chart.getAxes().getTop().draw(yaxis, yaxis - chart.getAxes().getTop().getSizeLabels(), getCircleYCenter(), false,  l.getMinimum(),
                        l.getMaximum(), l.getIncrement(), getCircleXCenter() - getXRadius(), getCircleXCenter());
                    chart.getAxes().getTop().internalSetInverted(false);
                }
                if( chart.getAxes().getBottom().getVisible()) {
                    int yaxis = getCircleYCenter() + chart.getAxes().getBottom().getSizeTickAxis();
                    chart.getAxes().getBottom().draw(yaxis, yaxis + chart.getAxes().getBottom().getSizeLabels(), getCircleYCenter(), false,  l.getMinimum(),
                        l.getMaximum(), l.getIncrement(), getCircleXCenter(), getCircleXCenter() + getXRadius());
                }
            }
        }
    }

    private void drawCircle() {
    	
    	IGraphics3D g3d = chart.getGraphics3D();

    	// With no back color and no gradient, only the outline is drawn.
    	if( getCircleBackColor().isEmpty() && (calcCircleGradient() == null)) 
    	{
    		g3d.getBrush().setVisible(false);
    	}
    	else 
    	{
    		g3d.getBrush().setVisible(true);
    		g3d.getBrush().setSolid(true);
    		g3d.getBrush().setColor(calcCircleBackColor());
    		g3d.getBrush().setGradient(getCircleGradient());
    	}

    	g3d.setPen(getCirclePen());

    	drawPolarCircle( getCircleWidth() /2, getCircleHeight() / 2, getEndZ());
    }

    /**
     * x and y are the horizontal and vertical half-sizes. In polygon mode each step is 360 /
     * iMaxValuesCount degrees; with 6 sides the vertices fall every 60 degrees, and n runs up to
     * the count inclusive so the last vertex lands back on the first and closes the shape.
     */
    private void drawPolarCircle(int x,int y,int z) {
    	int n;
    	if (iMaxValuesCount ==  0) 
    		chart.getGraphics3D().ellipse(getCircleXCenter() - x, getCircleYCenter() - y, 
    				getCircleXCenter() + x, getCircleYCenter() + y, z);
    	else {
    		double ang = 360D/iMaxValuesCount * Math.PI / 180;
    		double ex = x;
    		double ey = y;
    		Point p1,p2;
    		p1 = angleToPos(0, ex, ey);
    		chart.getGraphics3D().moveTo(p1, z);

    		for (n = 0; n <= iMaxValuesCount; n++) {
    			p2 = angleToPos(n * ang, ex, ey);
                // With a visible brush, each side is filled as a triangle to the center before its
                // outline is drawn.
                if (chart.getGraphics3D().getBrush().getVisible())
                    fillTriangle(p1.x, p1.y, p2.x, p2.y, z);
    			chart.getGraphics3D().lineTo(p2, z);
    			p1 = p2;
    		}
    	}
    }

    /**
     * Draws a spoke and/or an angle label every horizontal axis increment; an increment of 0 or
     * less falls back to 10 degrees. With an increment of 90 the loop runs for 0, 90, 180 and 270,
     * since 360 fails the test.
     */
    private void drawXGrid()
    {
        int n;

        if (getHorizAxis().getGrid().getVisible() || circleLabels) 
        {
            double ang = getHorizAxis().getIncrement();
            if (ang <= 0.0) 
            {
                ang = 10.0;// MINANGLE;
            }

            int si=0;

            setGridCanvas(getHorizAxis());

            Point p2;
            for (n = 0; ((double) n * ang) < 360.0; n++) 
            {
                if (circleLabels ) 
                {
                    drawAngleLabel((double) n * ang, si);
                    si++;
                }
                if (getHorizAxis().getGrid().getVisible()) 
                {
                    p2 = angleToPos( (Math.PI / 180.0) * (double) (n * ang), getXRadius(), getYRadius());
                    chart.getGraphics3D().line(getCircleCenter(), p2, getEndZ());
                }
            }
        }
    }

    /**
     * Draws rings at multiples of the vertical axis calculated increment. It stops early when the
     * increment is not positive, when max / increment will not fit in an int, or when the axis
     * span would need 10000 or more rings.
     */
    private void drawYGrid()
    {
    	if (getVertAxis().getGrid().getVisible()) {
      	  double dval = getVertAxis().getCalcIncrement();
      	  if (!(dval > 0)) return;
      	  
      	  setGridCanvas(getVertAxis());
      	  
      	  double den = getVertAxis().getMaximum() / dval;
      	  
      	  // on whole loops, avoid overflow platform error
      	  if (!(Math.abs(den) < 2147483647) || !(Math.abs((getVertAxis().getMaximum() - getVertAxis().getMinimum())
      			/ dval) < 10000)) return;
      	  
      	  
      	  // With rounded first labels the start is the maximum truncated to a whole number of
      	  // increments; with a maximum of 105 and an increment of 20 that is 100.
      	  double maximum = getVertAxis().getLabels().getRoundFirstLabel() ? ((int) ( den )) * dval
      			: getVertAxis().getMaximum();
      	  
          
      	  // With labels on the axis, rings at exactly the maximum and minimum are drawn too;
      	  // otherwise both are skipped. With min 0, max 100 and an increment of 20, that gives 100
      	  // down to 0 in the first case and 80 down to 20 in the second.
      	  if (getVertAxis().getLabels().getOnAxis()) {

      		  while (maximum > getVertAxis().getMaximum()) maximum -= dval;

      		  while (maximum >= getVertAxis().getMinimum()) {
      			  drawRing(maximum,getEndZ());
      			  maximum -= dval;
      		  }
      	  } else {
      		  while (maximum >= getVertAxis().getMaximum()) maximum -= dval;
      		  while (maximum > getVertAxis().getMinimum()) {
          		  drawRing(maximum,getEndZ());
          		  	maximum -= dval;
      		  	}
      	  	  }
    	  }
    }
    
    /**
     * The pen is hidden so the wedge has no outline, then its visibility and dash style are
     * restored for the lines that follow.
     */
    private void fillTriangle(int x1, int y1, int x2, int y2, int z) {
        DashStyle penStyle = chart.getGraphics3D().getPen().getStyle();
        boolean penVisible = chart.getGraphics3D().getPen().getVisible();
        chart.getGraphics3D().getPen().setVisible(false);
        chart.getGraphics3D().triangle(new Point(x1,y1), 
        		new Point(x2,y2),
        		new Point(getCircleXCenter(),getCircleYCenter()),z);
        chart.getGraphics3D().getPen().setStyle(penStyle);        
        chart.getGraphics3D().getPen().setVisible(penVisible);
    }
    
    /**
     * Index -1 is used for the legend and takes the series color; otherwise an explicit pen color
     * wins over the point's own color.
     */
    private void linePrepareCanvas(int index) {
        if (getPen().getVisible()) {
            Color col = (index == -1 ? getColor() : (getPen().getColor().isEmpty() ? getValueColor(index)
        		: getPen().getColor()));
            chart.getGraphics3D().setPen(getPen());
            chart.getGraphics3D().getPen().setColor(col);
        }
        else {
        	chart.getGraphics3D().getPen().setVisible(false);
        }
   }
    
    private void setGridCanvas(Axis ax) {
    	IGraphics3D g3d = chart.getGraphics3D();
        g3d.getBrush().setVisible(false);
        g3d.setPen(ax.getGrid());
        // A grid pen with no color draws in gray.
        if (g3d.getPen().getColor().isEmpty())
            g3d.getPen().setColor(Color.GRAY);
    }
    
    /**
     * Fills the wedge between the previous point, the new point and the center in the point's
     * color, then resets the series line pen because the brush setup changed the canvas.
     */
    private void tryFillTriangle(int i, int x, int y) {
        if (getBrush().getVisible()) {
            chart.setBrushCanvas(getValueColor(i), getBrush(), getBrush().getColor());
            fillTriangle(oldX, oldY, x, y, getStartZ());
            linePrepareCanvas(i);
        }
    }
    
	/**
	 * X uses the horizontal radius and Y the vertical one, so on a non-round circle the points
	 * follow an ellipse.
	 */
	@Override
	public int calcXPos(int index) {
		return calcXYPos( index,  getXRadius()).x;
	}

	@Override
	public int calcYPos(int index) {
		return calcXYPos( index,  getYRadius()).y;
	}

	/**
	 * Falls back to geometric hit tests only when the base class finds nothing and a visible range
	 * exists.
	 */
	@Override
	public int clicked(int x, int y) {
	// radar clicked

      int selected =  super.clicked( x, y );

      if( selected == -1 && (firstVisible > -1) && (lastVisible > -1) )
      {
          Point p = new Point( x, y );
          Point xy=new Point(0,0);

          Point xy2=new Point(0,0);
          // Get point coordinates when chart is 3D
          if( chart != null )
              p=chart.getGraphics3D().calculate2DPosition(x,y,getStartZ());

          // Should make it more accurate ! (per triangles instead of lines)
          for( int t = firstVisible; t <= lastVisible; t++ )
          {
        	  // Exact and pointer-box tests use the raw click coordinates; segment tests use p,
        	  // the click projected to 2D.
        	  xy.x = calcXPos( t );
        	  xy.y = calcYPos( t );
              
              // Test exact point
              if( (xy.x == x)&&(xy.y == y) )  return t;
              
              
              // With a visible pointer, a click within the pointer's horizontal and vertical size
              // of a point selects that point.
              if (getPointer().getVisible() && getPointer().getStyle() != PointerStyle.NOTHING) {
            	  if((Math.abs(xy.x - x) < getPointer().getHorizSize())
            			  &&(Math.abs(xy.y-y)<getPointer().getVertSize())) {
            		  return t;
            	  }
              }
              else {
	              // Without a pointer, the segment between the previous and the current point is
	              // tested, and a hit returns the index where that segment starts.
	              if( t > firstVisible ) {
	            	  if( clickedSegment( p, xy, xy2) ) {
	            		  return t-1;
	            	  }
	              }
              }
              // A fresh copy is kept because xy is overwritten on the next pass.
              xy2=new Point(xy.x,xy.y);
          }
          // Tests the closing segment from the last visible point back to the first one, which
          // belongs to the last visible index.
          if( selected == -1 && getCloseCircle() && lastVisible > firstVisible ) {
              //Test last with first point
              xy2.x =calcXPos(firstVisible);
              xy2.y =calcYPos(firstVisible);
              if (clickedSegment( p, xy, xy2) ) {
                  return lastVisible;
              }
          }
      }

      return selected;
	}
	
	/**
	 * A hit is a point inside the triangle test when the brush is visible, or on the line with
	 * zero tolerance when the pen is visible.
	 */
	public boolean clickedSegment( Point p, Point p1,Point p2) {
		return (getBrush().getVisible() && Graphics3D.pointInTriangle( p, p1.x, p1.y, p2.x, p2.y )) ||
			(getPen().getVisible() && Graphics3D.pointInLineTolerance( p, p1, p2, 0 ));
	}

    @Override
    public void doAfterDrawValues() {
        // When axes go in front, they are drawn only by the last CustomPolar in the chart's series
        // list, so they appear once and above every polar series.
        if (!chart.getAxes().getDrawBehind()){
            int i=chart.getSeriesIndexOf(this)+1;
            while (i<chart.getSeriesCount()) {
                if (chart.getSeries(i) instanceof CustomPolar) break;
                i++;
            }
            if (i== chart.getSeriesCount()) drawAxis();
        }
        super.doAfterDrawValues();
    }

    
    /**
     * Shrinks the chart rectangle before the base layout runs: by font height plus 2 at top and
     * bottom, and by the width of "360" on each side. Only the first active polar series does
     * this, and only for outside angle labels.
     */
    @Override
    public void doBeforeDrawValues() {
        int i,sl;
        boolean fe=true;

        // calculate chartrect margins
        for ( i = 0; i < chart.getSeriesCount(); i++ ) {
            if ( chart.getSeries(i).getActive() && chart.getSeries(i) instanceof CustomPolar) {
                if ( chart.getSeries( i ) == this ) {
                    if (fe && circleLabels && !circleLabelsInside ) {
                            chart.getGraphics3D().setFont( circleLabelsFont);
                            sl = chart.getGraphics3D().getFontHeight()+2;
                            Rectangle r = new Rectangle();
                            r=chart.getChartRect();
                            r.y=r.y+sl;
                            r.height = r.height-sl*2;
                            int margin = Utils.round(chart.getGraphics3D().textWidth("360"));
                            r.x=r.x+margin;
                            r.width=r.width -margin*2;
                            chart.setChartRect(r);
                        }
                    break;
                }
                else {fe=false;}
            }
        }
        super.doBeforeDrawValues();

        fe=true;

        // After the base call, the same first active polar series paints the circle, and the axes
        // when they go behind, so every series draws on top of them.
        for ( i = 0; i < chart.getSeriesCount(); i++ ) {
            if ( chart.getSeries(i).getActive() && chart.getSeries(i) instanceof CustomPolar ) {
                if ( chart.getSeries( i )==this ) {
                    if (fe) {
                        drawCircle();
                        if (chart.getAxes().getDrawBehind()) {
                            drawAxis();
                        }
                    }
                    break;
                }
                else {fe=false;}
            }
        }
    }
    
    @Override
	public void draw() {
        // Pointers are drawn after the lines so they stay on top; null points are skipped unless
        // nulls are ignored.
        super.draw();
          if (iPointer.getVisible()) {
            for (int idx=firstVisible; idx<= lastVisible; idx++) {
            	// Don't draw if null flag set
            	if (!(treatnulls != TreatNullsStyle.IGNORE && isNull(idx))) {
	                Color c = calcValueColor(idx);
	                iPointer.prepareCanvas(chart.getGraphics3D(), c);
	                PointerStyle ps = onGetPointerStyle(idx, iPointer.getStyle());
	                iPointer.draw(this.calcXPos(idx), this.calcYPos(idx), c, ps);
            	}
            }
        }
}
    
    @Override
	public void drawLegendShape(IGraphics3D g, int index, Rectangle r) {
    	
        // The legend shows a line when the pen is visible, a pointer over it when the pointer is
        // visible, and the base shape only when neither is shown.
        if (getPen().getVisible()) {
            linePrepareCanvas(index);
            g.horizontalLine(r.x, r.getRight(), (r.getBottom() + r.y) / 2);
        }

        if (iPointer.getVisible()) {
            Color col = (index == -1 ? getColor() : getValueColor(index));
            iPointer.drawLegendShape(g, col, r, getPen().getVisible());
        }
        else if (!getPen().getVisible())
            super.drawLegendShape(g, index, r);
    }
    
    @Override
	public void drawMark(int valueIndex, String st, SeriesMarksPosition pos) {
        // The mark position is first moved out by the marks' arrow length.
        super.drawMark(valueIndex, st, getMarks().applyArrowLength(pos));
    }
   
    /**
     * Scales the radii by (Radius - min) / (max - min); with min 0, max 100 and a Radius of 50 the
     * ring is half the circle size. A zero range draws nothing.
     */
    public void drawRing(double Radius,int zPos) {
      
    	  double d = getVertAxis().getMaximum() - getVertAxis().getMinimum();
          if (d != 0) {
              d = (Radius - getVertAxis().getMinimum()) / d;
              drawPolarCircle(Utils.round(getXRadius() * d),Utils.round(getYRadius() * d),zPos);
          }		
    }
    
    @Override
	public void drawValue(int valueIndex) {
        // With IGNORE every value is drawn. With any other style a null point draws nothing; under
        // DONOTPAINT the pen also moves to the next value, wrapping to index 0 after the last, so
        // the next segment starts there and not at the null.
        if (treatnulls == TreatNullsStyle.IGNORE)
        {
            doDraw(valueIndex);
        }
        else  // handle nulls
        {
        	
          if (isNull(valueIndex))
              {
                if (treatnulls == TreatNullsStyle.DONOTPAINT) {
                    valueIndex++;
                    if (valueIndex == getCount()) valueIndex = 0;
                    oldX = calcXPos(valueIndex);
                    oldY = calcYPos(valueIndex);
                    chart.getGraphics3D().moveTo(oldX, oldY, getStartZ());
                }
              }
          else doDraw(valueIndex);

        }
        
    }
    
    /**
     * Outlines or fills the outer shape at RadiusEnd with the current canvas, then draws the inner
     * ellipse at RadiusStart with transparentEllipse; in polygon mode only the outer shape is
     * drawn.
     */
    public void drawZone(double RadiusStart,double RadiusEnd, int zPos) {

        double d,ex,ey;
    	
  	  d = getVertAxis().getMaximum() - getVertAxis().getMinimum();
        if (d != 0) {
            d = (RadiusEnd - getVertAxis().getMinimum()) / d;
            ex = d * getXRadius();
            ey = d * getYRadius();
            drawPolarCircle(Utils.round(ex),Utils.round(ey),zPos);
        }		
    
        d = getVertAxis().getMaximum() - getVertAxis().getMinimum();
        if (d != 0) {
            d = (RadiusStart - getVertAxis().getMinimum()) / d;
            ex = d * getXRadius();
            ey = d * getYRadius();
            if (iMaxValuesCount ==  0) {
  		  chart.getGraphics3D().transparentEllipse(getCircleXCenter() - Utils.round(ex),
  				  getCircleYCenter() - Utils.round(ey), getCircleXCenter() + Utils.round(ex),
  				  getCircleYCenter() + Utils.round(ey), zPos);
            }
        }
        
    }
    
    public double getAngleIncrement() {
    	// An increment of 0, or having no chart, gives 10 degrees.
    	return  (chart != null)? ( getHorizAxis().getIncrement()==0?10:getHorizAxis().getIncrement()) : 10;
    }
    
    public ValueList getAngleValues() {
        return vxValues;
	}
    
    @Override 
    public ChartBrush getBrush() {
    	return bBrush;
    }

    public Point getCircleCenter() {
        Point p=new Point(getCircleXCenter(),getCircleYCenter());
        return p;
    }
	
    
	/**
	 * With clockwise labels the angle is mirrored, so 90 reads "270.0" plus the degree symbol; a
	 * result of 360 reads as 0.
	 */
	public String getCircleLabel( double Angle, int labelIdx ) {
        if (clockWiseLabels)
                Angle = (360 - Angle);
        return Double.toString(Angle==360?0:Angle) + Language.getString("POLAR_DEGREE_SYMBOL");
	}
	
    public boolean getCircleLabels() {
    	return circleLabels;
    }
	
    public ChartFont getCircleLabelsFont() {
    	return circleLabelsFont;
    }
	
    public boolean getCircleLabelsInside() {
    	return circleLabelsInside;
    }
	
    public boolean getCircleLabelsRotated() {
    	return circleLabelsRot;
    }
    
    public ChartPen getCirclePen() {
    	return circlePen;
    }
    
    public boolean getClockWiseLabels() {
    	return clockWiseLabels;
    }
    
    public boolean getCloseCircle() {
    	return closeCircle;
    }
    
    /**
     * Created on first access and bound to the current chart.
     */
    public ChartFont getFont() {
    	if (font == null) {
    		font = new ChartFont(chart); 
    	}
    		
    	return font;
    }
    
    public ChartPen getPen() {
    	if (pen == null) {
    		pen = new ChartPen(chart,Color.BLACK);
    	}
    	return pen;
    }
    
	public SeriesPointer getPointer() {
		return iPointer;
	}
	
	public double getRadiusIncrement() {
		  return (chart != null) ? getVertAxis().getIncrement() : 0;
	}
	
	public ValueList getRadiusValues() {
		  return vyValues;
	}
	
	/**
	 * Transparency is kept on the series brush, so it applies to the wedge fills.
	 */
	public int getTransparency() {
		return bBrush.getTransparency();
	}
	
	public TreatNullsStyle getTreatNulls() {
		return treatnulls;
	}
	
	
	public double getXValue( int i ) {
		return vxValues.value[ i ] ;
	}
	
	/**
	 * The first visible value only moves the pen. Later values draw a segment, plus a fill, only
	 * when the screen position changed. The last one also closes the shape back to index 0 when
	 * closeCircle is set.
	 */
	public void internalDrawValue( int index, int x, int y ) {
        IGraphics3D g3d = chart.getGraphics3D();

      if( index == firstVisible )
      {
    	  g3d.moveTo( x, y, getStartZ() );
      }
      else
      {
            if ( (x != oldX) || (y != oldY) ) {
                tryFillTriangle(index, x, y);
                // Draw line from the previous point, to this new position
                g3d.lineTo( x, y, getStartZ() );
            }

            if( (index == lastVisible) && closeCircle) 
            {
            	// With ColorEach and a visible brush, the closing line takes the color of point 0.
            	if (getColorEach() && bBrush.getVisible( )) {
            		getPen().setColor( getValueColor(0));
            	}

                // Stored before tryFillTriangle so the closing wedge starts at this last point.
                oldX = x;
                oldY = y;
                
                int xx = calcXPos(0);
                int yy = calcYPos(0);
                tryFillTriangle(index, xx, yy);
                g3d.lineTo(xx, yy, getStartZ());
            }
      }
		
	}
	
	/**
	 * Called once per drawn pointer; a registered resolver can replace the default style for that
	 * index.
	 */
	public PointerStyle onGetPointerStyle( int valueIndex , PointerStyle defaultPointerStyle ) {

        // Default implementation, provide a chance where in the chain of inheritance
        // the style can be forced or influenced.

		if (styleResolver != null)
			return styleResolver.getStyle(this, valueIndex, defaultPointerStyle);
		else
			return defaultPointerStyle;
	}
	
    /**
     * Gallery preset: circled shape, spokes every 90 degrees, shallow 3D, no right or top axis
     * labels, and a non-orthogonal view with fixed elevation and zoom.
     */
    @Override
	public void prepareForGallery(boolean flag) {
        super.prepareForGallery(flag);
        setCircled(true);
        this.getHorizAxis().setIncrement(90);
        this.chart.getAspect().setChart3DPercent(5);
        this.chart.getAxes().getRight().getLabels().setVisible(false);
        this.chart.getAxes().getTop().getLabels().setVisible(false);
        this.chart.getAspect().setOrthogonal(false);
        this.chart.getAspect().setElevation(360);
        this.chart.getAspect().setZoom(90);
	}

    public void removePointerStyleResolver() {
    	styleResolver = null;
    }
    
	public void setAngleIncrement(double AValue) {
        if (chart != null) {
        	// Axes are resolved first if they have not been looked up yet.
        	if (getHorizAxis() == null) {
        		recalcGetAxis();
        	}
        	getHorizAxis().setIncrement(AValue);
        }			
	}
	
    @Override
	public void setChart( IBaseChart c ) {
        // Rebinds every owned drawing object to the new chart; at design time the chart is also
        // switched to 2D.
        super.setChart(c);
        if (iPointer != null) iPointer.setChart(chart);
        if (chart != null && chart.isDesignTime()) chart.getAspect().setView3D(false);
    	if (font != null) font.setChart(chart);
    	if (pen != null) pen.setChart(chart);
    	
    	if (circlePen != null) circlePen.setChart(chart);
    	if (circleLabelsFont != null) circleLabelsFont.setChart(chart);
    }
	
    public void setCircleLabels(boolean AValue) {
        circleLabels = setBooleanProperty(circleLabels, AValue);
	}
	
    public void setCircleLabelsInside(boolean AValue) {
        circleLabelsInside = setBooleanProperty(circleLabelsInside, AValue);
	}
	
    public void setCircleLabelsRotated(boolean AValue) {
        circleLabelsRot = setBooleanProperty(circleLabelsRot, AValue);
	}
    
    public void setClockWiseLabels( boolean AValue ) {
        clockWiseLabels = setBooleanProperty(clockWiseLabels, AValue);
    }
    
    public void setCloseCircle(boolean AValue) {
        closeCircle = setBooleanProperty(closeCircle, AValue);
    }
    
	/**
	 * The line pen follows the series color, which replaces any explicit pen color set before.
	 */
	@Override
	public void setColor(Color AValue) {
		super.setColor(AValue);
		getPen().setColor(AValue);
	}
    
	public void setPointerStyleResolver( PointerStyleResolver psr )
	{
		styleResolver = psr;
	}
	
    public void setRadiusIncrement(double AValue) throws ChartException {
        // Ignored until the series belongs to a chart.
        if (chart != null) getVertAxis().setIncrement(AValue);
	}
    
    public void setTransparency(int transparency) {
    	bBrush.setTransparency(transparency); 
    	invalidate();
    }
    
	public void setTreatNulls( TreatNullsStyle treatnulls ) {
        // Repaints only when the style actually changes.
        if(this.treatnulls != treatnulls) {
            this.treatnulls = treatnulls;
            repaint();
        }
	}
	
}
