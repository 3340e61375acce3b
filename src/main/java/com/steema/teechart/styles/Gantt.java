/*
 * Draws horizontal Gantt bars, one per task, from a start held in the x values to an end held in
 * endValues, on the y row given when the task is added. nextTask stores, for each task, the index
 * of a following task, or -1 for none. drawValue uses it to draw a three-part connector from a
 * bar's end to the next bar's start with the connecting pen. Every add overload ends in the
 * five-argument double version, which stages the end and -1 before calling the inherited add.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.drawing.Point;

import com.steema.teechart.DateTime;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

public class Gantt extends Points {
   private static final long serialVersionUID = 1L;

   private static final int NUMGANTTSAMPLES = 10;
   private ValueList endValues;
   /**
    * Index of the task this one leads into, with -1 meaning none. It is stored as a double and
    * rounded when drawn.
    */
   private ValueList nextTask;
   public Gantt() {
      this((IBaseChart)null);
   }

   public Gantt(IBaseChart chart) {
      super(chart);
      this.setHorizontal();
      this.calcVisiblePoints=false;
      this.vxValues.name=Language.getString("ValuesGanttStart");
      this.vxValues.setDateTime(true);
      this.vxValues.setOrder( ValueListOrder.NONE);
      this.bColorEach=true;
      this.getLinePen().setColor(Color.BLACK);
      this.endValues=new ValueList(this, Language.getString("ValuesGanttEnd"));
      this.endValues.setDateTime(true);
      this.nextTask=new ValueList(this, Language.getString("ValuesGanttNextTask"));
      this.point.setStyle(PointerStyle.RECTANGLE);
   }

   public int add(DateTime start, DateTime end, double y, String text) {
      return this.add(start, end, y, text, Color.EMPTY);
   }

   public int add(DateTime start, DateTime end, double y, String text, Color color) {
      return this.add(start.toDouble(), end.toDouble(), y, text, color);
   }

   public int add(DateTime start, DateTime end, double y, Color color) {
      return this.add(start, end, y, "", color);
   }

   public int add(double start, double end, double y, Color color) {
      return this.add(start, end, y, "", color);
   }

   public int add(double start, double end, double y) {
      return this.add(start, end, y, "", Color.EMPTY);
   }

   public int add(double start, double end, double y, String text) {
      return this.add(start, end, y, text, Color.EMPTY);
   }

   public int add(double start, double end, double y, String text, Color color) {
      // Stages the end and a -1 next task before the base add. Links are set later by writing
      // nextTask.value directly.
      this.endValues.tempValue=end;
      this.nextTask.tempValue=(double)-1.0F;
      return this.add(start, y, text, color);
   }

   /**
    * Labels for sample rows 0 to 8. Any other index, including row 9 produced by t%10, reuses the
    * first label.
    */
   private static String ganttSampleStr(int index) {
      String result;
      switch(index) {
         case 0:
            result=Language.getString("GanttSample1");
            break;
         case 1:
            result=Language.getString("GanttSample2");
            break;
         case 2:
            result=Language.getString("GanttSample3");
            break;
         case 3:
            result=Language.getString("GanttSample4");
            break;
         case 4:
            result=Language.getString("GanttSample5");
            break;
         case 5:
            result=Language.getString("GanttSample6");
            break;
         case 6:
            result=Language.getString("GanttSample7");
            break;
         case 7:
            result=Language.getString("GanttSample8");
            break;
         case 8:
            result=Language.getString("GanttSample9");
            break;
         default:
            result=Language.getString("GanttSample1");
      }

      return result;
   }

   public void addSampleValues(int numValues) {
      SeriesRandom random=this.randomBounds(numValues);

      int sampleIndex;
      // The bound is inclusive, so up to min(numValues, round(Random()*20)+10)+1 tasks are added.
      for(int t=0; t<=Math.min(numValues, Utils.round(random.Random()*(double)20.0F)+10); ++t) {
         // Starts advance by 3 per task plus a random shift scaled by 5. Durations are 9 plus a
         // random amount scaled by 16.
         double start=DateTime.getToday().toDouble()+(double)(t*3);
         start+=random.Random()*(double)5.0F;
         double end=start+(double)9.0F+random.Random()*(double)16.0F;
         sampleIndex=t%10;
         int newIndex=this.add(start, end, (double)sampleIndex, ganttSampleStr(sampleIndex));

         // Links the first earlier task that has no successor yet and ends before this start, so
         // each task gets at most one successor.
         for(int k=0; k<newIndex; ++k) {
            if((double)this.nextTask.value[k]==-1.0F&&start>this.endValues.value[k]) {
               this.nextTask.value[k]=(double)newIndex;
               break;
            }
         }
      }

   }

   public boolean clickedPointer(int valueIndex, int startX, int startY, int x, int y) {
      // A hit requires x between the bar's start pixel and end pixel, and y within the pointer's
      // vertical size of the row.
      return x>=startX&&x<=this.calcXPosValue(this.getEndValues().value[valueIndex])&&Math.abs(startY-y)<this.getPointer().getVertSize();
   }

   public void drawMark(int valueIndex, String text, SeriesMarksPosition position) {
      Point leftTop=position.leftTop;
      // Horizontal mark position comes from StringUtils.scaleBetween applied to the end pixel and
      // arrowFrom.x. The mark is then moved down by half its height.
      leftTop.x=StringUtils.scaleBetween(this.calcXPosValue(this.endValues.value[valueIndex]),
              position.arrowFrom.x, 2, leftTop.x);
      leftTop=position.leftTop;
      leftTop.y+=position.height/2;
      super.drawMark(valueIndex, text, position);
   }

   public void drawValue(int valueIndex) {
      if(this.point.getVisible()) {
         Color color=this.getValueColor(valueIndex);
         this.point.prepareCanvas(this.chart.getGraphics3D(), color);
         int startX=this.calcXPos(valueIndex);
         int endX=this.calcXPosValue(this.endValues.value[valueIndex]);
         // The bar is drawn as a pointer centered halfway between start and end, using the
         // half-width as its size. For example, start 100 px and end 160 px give center 130 and
         // half-width 30.
         int halfWidth=(endX-startX)/2;
         int y=this.calcYPos(valueIndex);
         PointerStyle style=this.onGetPointerStyle(valueIndex, this.point.getStyle());
         IGraphics3D g=this.chart.getGraphics3D();
         this.point.draw(g, this.chart.getAspect().getView3D(), startX+halfWidth, y, halfWidth, this.point.getVertSize(), color, style);
         if(this.getConnectingPen().getVisible()) {
            int next=Utils.round(this.nextTask.value[valueIndex]);
            // Only indices in the range 0 to count-1 get a connector, so -1 draws nothing.
            if(next>=0&&next<this.getCount()) {
               g.setPen(this.getConnectingPen());
               g.getBrush().setVisible(false);
               int nextX=this.calcXPos(next);
               // The connector runs from the bar end to midX, then vertically to the next task's
               // row, then to the next task's start pixel.
               int midX=StringUtils.scaleBetween(nextX, endX, 2, endX);
               int nextY=this.calcYPos(next);
               g.line(endX, y, midX, y, this.getMiddleZ());
               g.lineTo(midX, nextY, this.getMiddleZ());
               g.lineTo(nextX, nextY, this.getMiddleZ());
            }
         }
      }

   }

   public ChartPen getConnectingPen() {
      // The connecting pen is the inherited line pen, which the constructor sets to black.
      return this.linePen;
   }

   public String getDescription() {
      return Language.getString("GalleryGantt");
   }

   public ValueList getEndValues() {
      return this.endValues;
   }

   public double getMaxXValue() {
      // Includes the latest end so that bars reaching past every start still fit on the axis.
      return Math.max(super.getMaxXValue(), this.endValues.getMaximum());
   }

   public ValueList getNextTasks() {
      return this.nextTask;
   }

   public ValueList getStartValues() {
      return this.vxValues;
   }

   public boolean isValidSourceOf(Series series) {
      return series instanceof Gantt;
   }

   public void prepareForGallery(boolean isEnabled) {
      super.prepareForGallery(isEnabled);
      this.setColorEach(isEnabled);
      // The gallery preview uses per-point colors when enabled and thin bars of vertical size 3.
      this.point.setVertSize(3);
   }

}
