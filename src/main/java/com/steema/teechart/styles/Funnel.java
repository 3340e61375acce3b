/*
 * Draws a sales funnel in which each point is a segment with a quote value and an opportunity
 * value. Quotes are kept in descending order, and together the segments form a trapezoid that
 * narrows to the right. reCalc turns the first and last quote into the shared iMax, iMin and
 * iSlope, which draw, drawValue, clicked and defineFunnelRegion all read, so it has to run after
 * the data changes and before painting. defineFunnelRegion rebuilds the shared iPolyPoints and
 * iPolyCount for one segment, filling it up to the ratio of opportunity to quote. It then picks
 * one of three colors from that ratio and differenceLimit, and the legend lists those three color
 * bands instead of one entry per point.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.LegendTextStyle;

import java.util.Random;

public class Funnel extends Series {
   private static final long serialVersionUID = 1L;

   /**
    * Fill color when the opportunity reaches or exceeds the quote, that is, a ratio of 1 or more.
    */
   private Color aboveColor=Color.GREEN;
   private boolean autoUpdate=true;
   private Color belowColor=Color.RED;
   /**
    * Percentage shortfall of opportunity below quote that still counts as within. With 30, a ratio
    * of 0.7 or more gets withinColor and a lower ratio gets belowColor.
    */
   private double differenceLimit=30.0D;
   private Color withinColor=Color.YELLOW;
   private ValueList opportunityValues;
   /**
    * Opportunity-to-quote ratio of the segment last passed to defineFunnelRegion.
    */
   private transient double iDiff;
   /**
    * Largest quote, taken from the first value after the descending sort in reCalc.
    */
   private transient double iMax;
   /**
    * Smallest quote, taken from the last value in reCalc.
    */
   private transient double iMin;
   /**
    * Up to five vertices of the current segment's fill polygon. Only the first iPolyCount entries
    * count, and some entries alias boundingPoints.
    */
   private transient Point[] iPolyPoints=new Point[5];
   private transient int iPolyCount;
   /**
    * Per-segment drop of the top edge and rise of the bottom edge, in value units: half the quote
    * range divided by the point count.
    */
   private transient double iSlope;
   /**
    * Four corners of one segment in defineFunnelRegion, or of the whole funnel outline in draw.
    */
   private transient Point[] boundingPoints=new Point[4];
   /**
    * True once the quotes are in order, which lets reCalc skip sorting.
    */
   private transient boolean iSorted;
   /**
    * Set when the caller supplies quotes already in order; add then skips re-sorting.
    */
   private boolean quotesSorted;
   private ChartPen pen;
   private ChartPen linesPen;

   // Builds the polygon of the filled part of a segment and returns the color of its region.
   private Color defineFunnelRegion(int valueIndex)
   {
      // Works in value units. Segment i spans x from i-0.5 to i+0.5, its top edge falls from
      // iMax-iSlope*i to iMax-iSlope*(i+1), and its bottom edge rises from iSlope*i to
      // iSlope*(i+1). Every vertex is converted to pixels through calcXPosValue and calcYPosValue.
      Color result;
      // A zero quote yields a ratio of 0 instead of a division by zero.
      if ((double)this.getQuoteValues().getValue(valueIndex)==(double)0.0F) {
         this.iDiff = 0.0F;
      } else {
         this.iDiff = this.opportunityValues.getValue(valueIndex)/this.getQuoteValues().getValue(valueIndex);
      }

      region:
      {
         // Entries are allocated lazily because both arrays start with null slots, including after
         // readResolve.
         for(int i = 0; i < this.boundingPoints.length; ++i) {
            if(this.boundingPoints[i]==null) {
               this.boundingPoints[i]=new Point();
            }
         }

         for(int j = 0; j < this.iPolyPoints.length; ++j) {
            if(this.iPolyPoints[j]==null) {
               this.iPolyPoints[j]=new Point();
            }
         }

         this.boundingPoints[0].x=this.calcXPosValue((double)valueIndex-(double).5F);
         this.boundingPoints[0].y=this.calcYPosValue(
               this.iMax-this.iSlope*(double)valueIndex);
         this.boundingPoints[1].x=this.calcXPosValue((double)valueIndex+(double).5F);
         this.boundingPoints[1].y=this.calcYPosValue(
               this.iMax-this.iSlope*(double)(valueIndex+1));
         this.boundingPoints[2].x=this.boundingPoints[1].x;
         this.boundingPoints[2].y=this.calcYPosValue(
               this.iSlope*(double)(valueIndex+1));
         this.boundingPoints[3].x=this.boundingPoints[0].x;
         this.boundingPoints[3].y=this.calcYPosValue(
               this.iSlope*(double)valueIndex);
         // Fill level: the bottom-left value plus iDiff times the left-edge height
         // iMax-2*iSlope*i, so a ratio of 1 reaches the top-left corner. The branches below
         // compare this pixel y against corner pixels, with a smaller y meaning higher on screen.
         int diffY = this.calcYPosValue(this.iSlope*(double)valueIndex+(this.iMax-(double)2.0F*this.iSlope*
               (double)valueIndex)*this.iDiff);
         // Level at or above the top-left corner: fill the whole trapezoid. The top corners are
         // copied so that later writes to iPolyPoints[0] and [1] leave boundingPoints unchanged.
         if(diffY<=this.boundingPoints[0].y) {
            this.iPolyCount=4;
            this.iPolyPoints[0]=new Point(this.boundingPoints[0].x, this.boundingPoints[0].y);
            this.iPolyPoints[1]=new Point(this.boundingPoints[1].x, this.boundingPoints[1].y);
            this.iPolyPoints[2]=this.boundingPoints[2];
            this.iPolyPoints[3]=this.boundingPoints[3];
            break region;
         }

         // Level between the top-right and top-left corners: five points, cutting the falling top
         // edge where it meets the level. For example, with iMax 100, iSlope 7.5, segment 0 and
         // ratio 0.95, the level is 95 and the offset is 100*0.05/7.5, about 0.67, so x is about
         // 0.17.
         if(diffY>this.boundingPoints[0].y&&diffY<=this.boundingPoints[1].y) {
            this.iPolyCount=5;
            this.iPolyPoints[0].x=this.boundingPoints[0].x;
            this.iPolyPoints[0].y=diffY;
            int xPos = this.calcXPosValue((double)valueIndex+(this.iMax-(double)2.0F*this.iSlope*
                  (double)valueIndex)*((double)1.0F-this.iDiff)/this.iSlope-(double).5F);
            if(this.iPolyPoints[1]==null) {
               this.iPolyPoints[1]=new Point();
            }

            this.iPolyPoints[1].x=xPos;
            this.iPolyPoints[1].y=diffY;
            this.iPolyPoints[2]=this.boundingPoints[1];
            this.iPolyPoints[3]=this.boundingPoints[2];
            this.iPolyPoints[4]=this.boundingPoints[3];
            break region;
         }

         // Level below the bottom-right corner: only a triangle at the left, cut where the rising
         // bottom edge meets the level at offset height*iDiff/iSlope.
         if(diffY>this.boundingPoints[2].y) {
            this.iPolyCount=3;

            for(int k = 0; k < 2; ++k) {
               if(this.iPolyPoints[k]==null) {
                  this.iPolyPoints[k]=new Point();
               }
            }

            this.iPolyPoints[0].x=this.boundingPoints[0].x;
            this.iPolyPoints[0].y=diffY;
            int xPos = this.calcXPosValue((double)valueIndex+(this.iMax-(double)2.0F*this.iSlope*
                  (double)valueIndex)*this.iDiff/this.iSlope-(double).5F);
            this.iPolyPoints[1].x=xPos;
            this.iPolyPoints[1].y=diffY;
            this.iPolyPoints[2]=this.boundingPoints[3];
            break region;
         }

         // Otherwise the level lies between the bottom-right and top-right corners: a band from
         // the left to the right edge at diffY, down to the bottom. For example, segment 0 with
         // ratio 0.6 gives a level of 60, between 7.5 and 92.5.
         this.iPolyCount=4;
         this.iPolyPoints[0].x=this.boundingPoints[0].x;
         this.iPolyPoints[0].y=diffY;
         this.iPolyPoints[1].x=this.boundingPoints[1].x;
         this.iPolyPoints[1].y=diffY;
         this.iPolyPoints[2]=this.boundingPoints[2];
         this.iPolyPoints[3]=this.boundingPoints[3];
      }

      // With the default limit of 30, a ratio of 0.6 is a 40 percent shortfall and gets
      // belowColor, while a ratio of 0.8 is a 20 percent shortfall and gets withinColor.
      if(this.iDiff>=(double)1.0F) {
         result=this.aboveColor;
      }
      else if(((double)1.0F-this.iDiff)*(double)100.0F>this.differenceLimit) {
         result=this.belowColor;
      }
      else {
         result=this.withinColor;
      }

      return result;
   }

   public Funnel() {
      this((IBaseChart)null);
   }

   public Funnel(IBaseChart chart) {
      super(chart);
      // Quotes are held descending so the first one is the largest for reCalc. Opportunities and x
      // values keep insertion order, because x is renumbered after sorting.
      this.opportunityValues = new ValueList(this, Language.getString("OpportunityValues"));
      this.opportunityValues.setOrder( ValueListOrder.NONE);
      this.vxValues.setOrder(ValueListOrder.NONE);
      this.setPercentFormat(Language.getString("FunnelPercent"));
      this.getQuoteValues().setOrder( ValueListOrder.DESCENDING);
      this.getYValues().name=Language.getString("QuoteValues");
      this.useSeriesColor=false;
   }

   public int add(double quote, double opportunity, String text, Color color, boolean reserved) {
      // The opportunity is staged in tempValue before the base add. Unless quotesSorted is set,
      // the quotes are then re-sorted and x is refilled as a sequence so each segment sits at its
      // rank.
      this.opportunityValues.tempValue=opportunity;
      int index=this.add(quote, text, color);
      if(!this.quotesSorted) {
         this.getYValues().sort();
         this.getXValues().fillSequence();
         this.iSorted=true;
      }

      return index;
   }

   public void addSampleValues(int numValues) {
      Random random=new Random();

      for(int t=0; t<numValues; ++t) {
         double opportunity=numValues*(2.3D-random.nextDouble()*2.0D);
         // Quotes grow with t (numValues 5 gives 11.5, 23, up to 57.5) and are re-sorted
         // descending as they are added. Opportunities are random values scaled by t+2.
         double quote=numValues*2.3D*(t+1);
         this.add(quote, opportunity*(t+2), Language.getString("FunnelSegment")+Double.toString((double)(t+1)), Color.EMPTY, true);
      }

      // Recalculates so that iMax, iMin and iSlope reflect the new samples.
      this.reCalc();
   }

   public int addSegment(double quote, double opportunity, String text, Color color) {
      this.opportunityValues.tempValue=opportunity;
      int index=this.add(quote, text, color);
      if(!this.quotesSorted) {
         this.getYValues().sort();
         this.getXValues().fillSequence();
         this.iSorted=true;
      }

      return index;
   }

   public int clicked(int x, int y) {
      // When the base hit test misses, this tests the fill polygon of each visible segment. Only
      // the filled part counts as a hit, and each test overwrites the shared iPolyPoints.
      int result=super.clicked(x, y);
      if(result==-1&&this.firstVisible>-1&&this.lastVisible>-1) {
         for(int t=this.firstVisible; t<=this.lastVisible; ++t) {
            this.defineFunnelRegion(t);
            Point p=new Point(x, y);
            if(Graphics3D.pointInPolygon(p, Graphics3D.sliceArray(this.iPolyPoints, this.iPolyCount))) {
               return t;
            }
         }
      }

      return result;
   }

   public void doBeforeDrawChart() {
      super.doBeforeDrawChart();
      if(!this.getVisible()) {
         return;
      }

      // Hides the vertical axis whenever the series is visible.
      if(this.getVertAxis()!=null) {
         this.getVertAxis().setVisible(false);
      }

   }

   public void draw() {
      super.draw();
      IGraphics3D g=this.chart.getGraphics3D();
      g.setPen(this.getPen());
      g.getBrush().setVisible(false);
      // Outlines the whole funnel without fill. The top edge runs from iMax at x -0.5 to
      // (iMax+iMin)/2 at the last right edge, and the bottom edge from 0 up to (iMax-iMin)/2. For
      // example, iMax 100 and iMin 40 give a right edge from 70 to 30. This expects boundingPoints
      // to hold Point objects, which defineFunnelRegion allocates.
      this.boundingPoints[0].x=this.calcXPosValue((double)-0.5F);
      this.boundingPoints[0].y=this.calcYPosValue(this.iMax);
      this.boundingPoints[1].x=this.calcXPosValue((double)this.getCount()-(double).5F);
      this.boundingPoints[1].y=this.calcYPosValue((this.iMax+this.iMin)*0.5D);
      this.boundingPoints[2].x=this.boundingPoints[1].x;
      this.boundingPoints[2].y=this.calcYPosValue((this.iMax-this.iMin)*0.5D);
      this.boundingPoints[3].x=this.boundingPoints[0].x;
      this.boundingPoints[3].y=this.calcYPosValue((double)0.0F);
      g.polygon(this.getStartZ(), this.boundingPoints);
      if(this.linesPen!=null&&this.linesPen.getVisible()) {
         g.setPen(this.linesPen);

         // Draws a divider at each boundary x = t+0.5 from the top edge to the bottom edge. The
         // loop stops before lastVisible, so no divider follows the last segment.
         for(int t=this.firstVisible; t<this.lastVisible; ++t) {
            int x=this.calcXPosValue((double)t+(double).5F);
            int y0=this.calcYPosValue(this.iMax-this.iSlope*(t+1));
            int y1=this.calcYPosValue(this.iSlope*(t+1));
            g.verticalLine(x, y0, y1, this.getStartZ());
         }
      }

   }

   public void drawMark(int valueIndex, String text, SeriesMarksPosition position) {
      // Centers the mark on the segment's x and on iMax/2, the height midway between the top and
      // bottom edges.
      position.leftTop.x=this.calcXPosValue((double)valueIndex)-position.width/2;
      position.leftTop.y=this.calcYPosValue(this.iMax*(double).5F)-position.height/2;
      super.drawMark(valueIndex, text, position);
   }

   public void drawValue(int valueIndex) {
      IGraphics3D g=this.chart.getGraphics3D();
      g.setBrush(this.getBrush());
      // defineFunnelRegion both returns the color and leaves the polygon in iPolyPoints, so it
      // must run before the polygon is drawn below.
      g.getBrush().setColor(this.defineFunnelRegion(valueIndex));
      g.getBrush().setVisible(true);
      Point[] points=this.iPolyPoints;
      if(this.chart.getAspect().getView3D()) {
         // Only the first iPolyCount points are drawn, because the array can keep leftover entries
         // from a larger shape.
         g.polygon(this.getStartZ(), Graphics3D.sliceArray(points, this.iPolyCount));
      } else {
         g.polygon(Graphics3D.sliceArray(points, this.iPolyCount));
      }

   }

   public Color getAboveColor() {
      return this.aboveColor;
   }

   public boolean getAutoUpdate() {
      return this.autoUpdate;
   }

   public Color getBelowColor() {
      return this.belowColor;
   }

   public ChartBrush getBrush() {
      return this.bBrush;
   }

   public int getCountLegendItems() {
      // One legend entry for each color band: exceed, within and below.
      return 3;
   }

   public String getDescription() {
      return Language.getString("FunnelSeries");
   }

   public double getDifferenceLimit() {
      return this.differenceLimit;
   }

   public String getLegendString(int legendIndex, LegendTextStyle style) {
      switch(legendIndex) {
         case 0:
            return Language.getString("FunnelExceed");
         case 1:
            // The label shows the difference limit formatted as a percentage.
            return percentDecimal.format(this.getDifferenceLimit())+Language.getString("FunnelWithin");
         default:
            return percentDecimal.format(this.getDifferenceLimit())+Language.getString("FunnelBelow");
      }
   }

   public ChartPen getLinesPen() {
      if(this.linesPen==null) {
         this.linesPen=new ChartPen(this.chart, Color.BLACK);
      }

      return this.linesPen;
   }

   public double getMaxXValue() {
      // Segments are centered on integer x, so the range extends half a unit past the first and
      // last index.
      return (double)this.getCount()-(double).5F;
   }

   public double getMinXValue() {
      return (double)-0.5F;
   }

   public double getMinYValue() {
      return (double)0.0F;
   }

   public String getMarkText(int valueIndex) {
      // The mark is opportunity as a percentage of quote; for example, 60 against 100 shows 60.
      return percentDecimal.format(this.opportunityValues.getValue(valueIndex)*(double)100.0F/this.getQuoteValues().getValue(valueIndex));
   }

   public ValueList getOpportunityValues() {
      return this.opportunityValues;
   }

   public ChartPen getPen() {
      if(this.pen==null) {
         this.pen=new ChartPen(this.chart, Color.BLACK);
      }

      return this.pen;
   }

   public ValueList getQuoteValues() {
      return this.mandatory;
   }

   public boolean getQuotesSorted() {
      return this.quotesSorted;
   }

   public Color getWithinColor() {
      return this.withinColor;
   }

   public Color legendItemColor(int legendIndex) {
      Color result;
      switch(legendIndex) {
         case 0:
            result=this.aboveColor;
            break;
         case 1:
            result=this.withinColor;
            break;
         default:
            result=this.belowColor;
      }

      return result;
   }

   public void reCalc() {
      // Sorts only when quotes are not yet marked sorted. With at least one point, quotes of 100,
      // 80, 60 and 40 give iMax 100, iMin 40 and iSlope 60*0.5/4 = 7.5. With no points, the
      // previous values remain.
      if(!this.iSorted) {
         this.getQuoteValues().sort();
         this.vxValues.fillSequence();
         this.iSorted=true;
      }

      if(this.getCount()>0) {
         this.iMax=this.getQuoteValues().getFirst();
         this.iMin=this.getQuoteValues().getLast();
         this.iSlope=(this.iMax-this.iMin)*(double).5F/(double)this.getCount();
      }

   }

   public Object readResolve() {
      // Both point arrays are transient, so they are recreated after deserialization. Their
      // entries are allocated again by defineFunnelRegion.
      this.iPolyPoints=new Point[5];
      this.boundingPoints=new Point[4];
      return super.readResolve();
   }

   public void setAboveColor(Color color) {
      this.aboveColor=this.setColorProperty(this.aboveColor, color);
   }

   public void setAutoUpdate(boolean autoUpdate) {
      this.autoUpdate=autoUpdate;
      // Turning auto update on recalculates immediately.
      if(autoUpdate) {
         this.reCalc();
      }

   }

   public void setBelowColor(Color color) {
      this.belowColor=this.setColorProperty(this.belowColor, color);
   }

   public void setChart(IBaseChart chart) {
      // Rebinds the pens that already exist to the new chart; pens that do not exist yet are
      // created against the chart when first requested.
      super.setChart(chart);
      if(this.linesPen!=null) {
         this.linesPen.setChart(this.chart);
      }

      if(this.pen!=null) {
         this.pen.setChart(this.chart);
      }

   }

   public void setDifferenceLimit(double differenceLimit) {
      // Always invalidates the chart, so region colors and legend text pick up the new limit even
      // when autoUpdate is off.
      this.differenceLimit=differenceLimit;
      if(this.autoUpdate) {
         this.reCalc();
      }

      this.invalidate();
   }

   public void setOpportunityValues(ValueList opportunityValues) {
      this.opportunityValues=opportunityValues;
   }

   public void setQuotesSorted(boolean quotesSorted) {
      this.quotesSorted=quotesSorted;
      // Also marks the quotes as sorted, so reCalc skips sorting. Clearing it makes both add and
      // reCalc sort again.
      this.iSorted=quotesSorted;
   }

   public void setWithinColor(Color color) {
      this.withinColor=this.setColorProperty(this.withinColor, color);
   }

}
