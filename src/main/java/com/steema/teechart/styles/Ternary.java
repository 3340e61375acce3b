package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.LegendTextStyle;
import com.steema.teechart.misc.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;


import strings.StringUtils;

import text.HtmlBuilder;

public class Ternary extends Custom3DPalette {
	private static final long serialVersionUID = 1L;

	private java.util.ArrayList<Point[]> iPolyList;
	private TernaryMarkStyle fTernaryMarkStyle;
	private SeriesPointer fPointer;
	private boolean labelsEnabled;
	private java.util.ArrayList<String>[] fVertexTitles;
	private TernaryLegendStyle fTernaryLegendStyle;
	private TernaryAxisScale fAxisScale;
	private int paletteLength;

	public enum TernaryLegendStyle 
	{
		Bubble, BubbleWeight, Values, ValuesBubble,
		ValuesBubbleWeight, Weight
	};

	public enum TernaryStyle 
	{
		  Bubble, Point	  
	}
	
	public String getLineSeparator()
	{
		if (getMarks().getMultiLine())
			return "\n";
		return "  ";
	}

	private String applyTernaryLegendStyle(LegendStringVars varss,
			boolean paramBoolean) {
		if (this.fTernaryLegendStyle == TernaryLegendStyle.Values) {
			if (paramBoolean) {
				return calcPercentSt(varss, new ValueList[] { getXValues(), getYValues(), getZValues() });
			}
			String[] arrayOfString = {
					new DecimalFormat("####.##").format(getXValues().getValue(varss.ValueIndex)), " ", new DecimalFormat("####.##").format(getYValues().getValue(varss.ValueIndex)), " ", new DecimalFormat("####.##").format(getZValues().getValue(varss.ValueIndex)) };
			StringBuffer stParts = new StringBuffer();
			stParts.append(arrayOfString[0]);
			for (int i = 1; i < 5; i++)
			{
				stParts.append("");
				stParts.append(arrayOfString[i]);
			}
			return stParts.toString();
		}
		if (this.fTernaryLegendStyle == TernaryLegendStyle.ValuesBubble) {
			if (paramBoolean)
				return calcPercentSt(varss, new ValueList[] { getXValues(), getYValues(), getZValues(), getRadiusValues() });
			return new DecimalFormat("####.##").format(getRadiusValues().getValue(varss.ValueIndex));
		}
		if (this.fTernaryLegendStyle == TernaryLegendStyle.ValuesBubbleWeight) {
			if (paramBoolean)
				return calcPercentSt(varss, new ValueList[] { getXValues(), getYValues(), getZValues(), getRadiusValues(), getWeightValues() });
			String[] arrayOfString = {
					new DecimalFormat("####.##").format(getXValues().getValue(varss.ValueIndex)), " ", new DecimalFormat("####.##").format(getYValues().getValue(varss.ValueIndex)), " ", new DecimalFormat("####.##").format(getZValues().getValue(varss.ValueIndex)), " ", 
					new DecimalFormat("####.##").format(getRadiusValues().getValue(varss.ValueIndex)), " ", new DecimalFormat("####.##").format(getWeightValues().getValue(varss.ValueIndex)) };
			StringBuffer stParts = new StringBuffer();
			stParts.append(arrayOfString[0]);
			for (int i = 1; i < 9; i++)
			{
				stParts.append("");
				stParts.append(arrayOfString[i]);
			}
			return stParts.toString();
		}
		if (this.fTernaryLegendStyle == TernaryLegendStyle.Bubble) {
			if (paramBoolean)
				return calcPercentSt(varss, new ValueList[] { getRadiusValues() });
			return new DecimalFormat("####.##").format(getRadiusValues().getValue(varss.ValueIndex));
		}
		if (this.fTernaryLegendStyle == TernaryLegendStyle.BubbleWeight) {
			if (paramBoolean)
				return calcPercentSt(varss, new ValueList[] { getRadiusValues(), getWeightValues() });
			return StringUtils.concat(
					new DecimalFormat("####.##").format(getRadiusValues().getValue(varss.ValueIndex)), " ",
					new DecimalFormat("####.##").format(getWeightValues().getValue(varss.ValueIndex)));
		}
		if (this.fTernaryLegendStyle == TernaryLegendStyle.Weight) {
			if (paramBoolean)
				return calcPercentSt(varss, new ValueList[] { getWeightValues() });
			return new DecimalFormat("####.##").format(getWeightValues().getValue(varss.ValueIndex));
		}
		return "";
	}

	private String calcPercentSt(LegendStringVars varss, ValueList[] lists) {
		if (lists.length > 0) {
			int partCount = lists.length - 1 + lists.length;
			String[] arrayOfString = new String[partCount];
			int j = 0;
			for (int i = 0; i < lists.length; i++) {
				// every odd slot holds a single space between two values
				if ((j + 1) % 2 == 0) {
					arrayOfString[j] = " ";
					j++;
				}
				arrayOfString[j] = Double.toString(lists[i].getValue(varss.ValueIndex) / lists[i].totalABS);
				j++;
			}
			StringBuffer stParts = new StringBuffer();
			if (partCount > 0) {
				stParts.append(arrayOfString[0]);
				for (int i = 1; i < partCount; i++) {
					stParts.append("");
					stParts.append(arrayOfString[i]);
				}
			}
			return stParts.toString();
		}
		return "";
	}
	
	private int clickedPoint(ClickedVars varsss, int paramInt) {
		int i;
		i = paramInt;
		if ((i < getXValues().count) && (i != -1)) {
			varsss.tmpX = this.fPlotPoints[i].getX();
			varsss.tmpY = this.fPlotPoints[i].getY();
			if ((this.fPointer.getVisible())
					&& (this.clickedPointer(i, varsss.tmpX, varsss.tmpY, varsss.X, varsss.Y)))
				return i;
			if ((varsss.tmpX != varsss.X) || (varsss.tmpY != varsss.Y))
				i = -1;
		} else {
			i = -1;
		}
		return i;
	}
	
	private void generatePalette() {
		 for (int i = 0; i < this.paletteLength; i++) {
			 GridPalette localGridPalette = (GridPalette)getPalette().get(i);
			 localGridPalette.color = getValueColorValue(localGridPalette.upToValue);
			 getPalette().set(i, localGridPalette);
		 }
	 }
	
	private int getRoundedAxisIncr(int paramInt) {
		if ((paramInt == 1) || (100 % paramInt != 0))
			paramInt = 10;
		return paramInt;
	}
	
	private String getValStr(DrawLabelsVars varss) {
		if (this.fAxisScale == TernaryAxisScale.Unit) {
			return new DecimalFormat("0.##").format(varss.tmpVal / 100);
		} else {
			return new DecimalFormat("#").format(varss.tmpVal);
		}
	}
	
	private Point[] incrementPoints(Point[] points) {
		Point[] arrayOfPoint1;
		if (points == null)
			arrayOfPoint1 = new Point[1];
		else
		{
			arrayOfPoint1 = new Point[points.length + 1];
			System.arraycopy(points, 0, arrayOfPoint1, 0, points.length);
		}
		return arrayOfPoint1;
	}
	
	public static boolean isNullOrEmpty(String param) {
	    return param == null || param.length() == 0;
	}
	
	private int legendPaletteIndex(int paramInt) {
		int j = this.getPalette() != null ? this.getPalette().size() : 0;
		return j - paramInt - 1;
	}
	
	private void writeBottomLabel(DrawLabelsVars paramDrawLabelsVars, Point paramPoint, double paramDouble, boolean paramBoolean) {
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
		if (paramBoolean) {
			double d1 = localGraphics3D.textWidth(paramDrawLabelsVars.labelStr);
			int h = java.lang.Math.abs(com.steema.teechart.misc.Utils.round(java.lang.Math.sin(java.lang.Math.toRadians(60.0D)) * d1));
			int w = java.lang.Math.abs(com.steema.teechart.misc.Utils.round(java.lang.Math.cos(java.lang.Math.toRadians(60.0D)) * d1));
			int i = paramPoint.x + w + 5;
			int j = paramPoint.y + h + 10;
			localGraphics3D.rotateLabel(i, j, paramDrawLabelsVars.labelStr, paramDouble);
		} else {
			localGraphics3D.textOut(paramPoint.x - com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(paramDrawLabelsVars.labelStr) / 2.0F), paramPoint.y + 2,
					paramDrawLabelsVars.labelStr);
		}
	}
	
	private void writeRightLabel(DrawLabelsVars paramDrawLabelsVars,
			Point paramPoint, double paramDouble,
			boolean paramBoolean) {
		int l2 = 0;
		int l3 = 0;
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
		if (paramBoolean) {
			double d1 = localGraphics3D.textWidth(paramDrawLabelsVars.labelStr);
			l2 = java.lang.Math.abs(com.steema.teechart.misc.Utils.round(java.lang.Math.sin(java.lang.Math.toRadians(30.0D)) * d1)) / 3;
			l3 = java.lang.Math.abs(com.steema.teechart.misc.Utils.round(java.lang.Math.cos(java.lang.Math.toRadians(30.0D)) * d1));
			int j = localGraphics3D.textHeight("H") + l3 + 5;
			localGraphics3D.rotateLabel(paramPoint.x + l2, paramPoint.y - j, paramDrawLabelsVars.labelStr, paramDouble);
		} else {
			localGraphics3D.textOut(paramPoint.x + paramDrawLabelsVars.maxLabelWidth - 5, paramPoint.y - com.steema.teechart.misc.Utils.round(localGraphics3D.textHeight(paramDrawLabelsVars.labelStr) / 4 * 3),
					paramDrawLabelsVars.labelStr);
		}
	}
	
	public Ternary() {
		this((IBaseChart) null);
	}
	
	public Ternary(IBaseChart paramIChart) {
		super(paramIChart);
		this.labelsEnabled = false;
		this.iPolyList = new java.util.ArrayList<Point[]>();
		getMarks().getArrow().setVisible(false);
		setColorEach(true);
		this.fRotateLabels = true;
		this.fTernaryStyle = TernaryStyle.Point;
		this.fAxisScale = TernaryAxisScale.Percent;
		this.fVertexTitles = new java.util.ArrayList[3];
		this.fVertexTitles[0] = new java.util.ArrayList<String>();
		this.fVertexTitles[1] = new java.util.ArrayList<String>();
		this.fVertexTitles[2] = new java.util.ArrayList<String>();
		this.fVertexTitles[0].add("A");
		this.fVertexTitles[1].add("B");
		this.fVertexTitles[2].add("C");
		getGradient().setVisible(true);
		getGradient().setMiddleColor(Color.WHITE);
		this.fPlotFormat = TernaryFormat.Ternary;
		this.fRadiusValues = new ValueList(this, "Radius");
		this.fWeightValues = (mandatory = new ValueList(this, "Weighting"));
		setVerticalAxis(VerticalAxis.BOTH);
		setHorizontalAxis(HorizontalAxis.BOTTOM);
		useAxis = false;
	}
	
	public int add(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4, Color paramColor) {
		return add(paramDouble1, paramDouble2, paramDouble3, paramDouble4, "", paramColor);
	}
	
	public int add(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4, String paramString, Color paramColor) {
		getRadiusValues().tempValue = paramDouble4;
		return add(paramDouble1, paramDouble2, paramDouble3, paramString, paramColor);
	}
	
	public int add(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4, double paramDouble5, Color paramColor) {
		return add(paramDouble1, paramDouble2, paramDouble3, paramDouble4, paramDouble5, "", paramColor);
	}
	
	public int add(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4, double paramDouble5, String paramString, Color paramColor) {
		getRadiusValues().tempValue = paramDouble4;
		getWeightValues().tempValue = paramDouble5;
		return add(paramDouble1, paramDouble2, paramDouble3, paramString, paramColor);
	}
	
	public class ClickedVars {
		public int X;
		public int tmpX;
		public int Y;
		public int tmpY;
	}
	
	public class DrawLabelsVars {
		public String labelStr;
		public int maxLabelWidth;
		public double tmpVal;
	}
	
	public class LegendStringVars {
		public int ValueIndex;
	}
	
	public enum TernaryAxisScale 
	{
		Percent, Unit	  
	}
	
	public enum TernaryFormat 
	{
		  Piper, Ternary 	  
	}
	
	public enum TernaryMarkStyle 
	{
		  Short, Long, LongLabelled
	}
	
	private TernaryStyle fTernaryStyle;
	private ChartPen fLinesPen;
	private ValueList fRadiusValues;
	private ValueList fWeightValues;
	private TernaryFormat fPlotFormat;
	private Point fVertexA;
	private Point fVertexB;
	private Point fVertexC;
	private boolean fRotateLabels;
	private Point[] fPlotPoints;
	private Point[] fBottomPoints;
	private Point[] fLeftPoints;
	private Point[] fRightPoints;
	private double fPercentCoeff;
	private Point[] boundingPoly;
	
	@Override
	public boolean isPointInChartRect(int index)
    {
        return true;
    }
	
	public Point calcPointFromValues(double x, double y, double z)
	{
		Point localPoint = new Point(0,0);
		double[] values = rationaliseValues(x, y, z);
		double d1 = values[0];
		double d2 = values[1];
		// height of the triangle between its top vertex and its base
		double height = this.boundingPoly[1].getY() - this.boundingPoly[0].getY();
		double d3 = d1 * height / 100.0D;
		java.lang.Math.cos(0.5235987755982988D);
		double d4 = d2 * height / 100.0D / java.lang.Math.cos(0.5235987755982988D);
		double d5 = java.lang.Math.tan(0.5235987755982988D) * d3;
		double px = this.boundingPoly[1].getX() + d5 + d4;
		int top = this.boundingPoly[0].getY();
		double py = this.boundingPoly[1].getY() - this.boundingPoly[0].getY() + top - d3;
		localPoint.x = Utils.round(px);
		localPoint.y = Utils.round(py);
		return localPoint;
	}
	
	@Override
	public int clicked(int x, int y)
    {
		int i = 0;
		int result = -1;
		ClickedVars varsss = new ClickedVars();
        varsss.X = x;
        varsss.Y = y;
        i = this.lastVisible;
        while (i >= this.firstVisible) 
         {
        	 result = clickedPoint(varsss, i);
        	 if (result != -1)
        		 return (int) result;
        	 i--;
         }
        return result;
    }

	public boolean clickedPointer(int pointerIndex, int x, int y, int tmpX,
			int tmpY) 
	{
		Point localPoint = new Point(0,0);
		Point localPoint2;
		Point localPoint3;
		Point localPoint4;
		Point localPoint5;
		if (this.getTernaryStyle().equals(TernaryStyle.Bubble))
			preparePointer(pointerIndex);
		PointerStyle paramColor = doGetPointerStyle(pointerIndex);
		Rectangle rectangle = Rectangle.fromLTRB(x - this.getPointer().getHorizSize(), y - this.getPointer().getVertSize(), 
				x + this.getPointer().getHorizSize(), y + this.getPointer().getVertSize());
		localPoint.x=tmpX;
		localPoint.y=tmpY;
		int _left = rectangle.getLeft();
		int _right = rectangle.getRight();
		int _top = rectangle.getTop();
		int _bottom = rectangle.getBottom();
		int i = (_left + _right)/2;
		int j = (_top + _bottom)/2;
		if ((paramColor.equals(PointerStyle.HEXAGON)) || (paramColor.equals(PointerStyle.CIRCLE))) 
		{
			return Graphics3D.pointInEllipse(localPoint, rectangle);
		}
		else if (paramColor.equals(PointerStyle.TRIANGLE))
		{
			return Graphics3D.pointInTriangle(localPoint, rectangle.getLeft(), rectangle.getRight(), rectangle.getBottom(),	 rectangle.getTop());
		}
		else if (paramColor.equals(PointerStyle.DOWNTRIANGLE))
		{
			return Graphics3D.pointInTriangle(localPoint, rectangle.getLeft(), rectangle.getRight(), rectangle.getTop(), rectangle.getBottom());
		}
		else if (paramColor.equals(PointerStyle.DIAMOND))
		{
			localPoint2 = new Point(0,0);
			localPoint3 = new Point(0,0);
			localPoint4 = new Point(0,0);
			localPoint5 = new Point(0,0);
			localPoint2.x = i;
			localPoint2.y = rectangle.getTop();
			localPoint3.x = rectangle.getRight();
			localPoint3.y = j;
			localPoint4.x = i;
			localPoint4.y = rectangle.getBottom();
			localPoint5.x = rectangle.getLeft();
			localPoint5.y = j;
			Point[] points = { localPoint2, localPoint3, localPoint4, localPoint5 };
			return Graphics3D.pointInPolygon(localPoint, points);
		}
		else if (paramColor.equals(PointerStyle.LEFTTRIANGLE))
		{
			return Graphics3D.pointInHorizTriangle(localPoint, rectangle.getTop(), rectangle.getBottom(), rectangle.getRight(), rectangle.getLeft());
		}
		else if (paramColor.equals(PointerStyle.RIGHTTRIANGLE))
		{
			return Graphics3D.pointInHorizTriangle(localPoint, rectangle.getTop(), rectangle.getBottom(), rectangle.getLeft(), rectangle.getRight());
		}
		return (!paramColor.equals(PointerStyle.NOTHING)) && (java.lang.Math.abs(x - tmpX) < this.fPointer.getHorizSize()) && (java.lang.Math.abs(y - tmpY) < this.fPointer.getVertSize());
	}
	
	@Override
    public int countLegendItems()
    {
		int count = 0;
        if (super.getUsePalette())
        	count = super.getPaletteSteps();
        else
        	count = super.getXValues().count;
        return count;
    }
	
	@Override
	public void doBeforeDrawChart()
    {
        if (this.fWeightValues.total == 0.0D)
        {
            super.setUsePalette(false);
            super.setUseColorRange(false);
            if (super.getColors() == null)
                setColorEach(true);
        }

        super.doBeforeDrawChart();
    }
	
	public PointerStyle doGetPointerStyle(int i)
	{
		PointerStyle pointerstyle = getPointer().getStyle();
		getPointer().getColor();
		return (PointerStyle) pointerstyle;
	}
	
	@Override
	@SuppressWarnings({ "deprecation", "unused" })
	public void draw() 
	{
		int i1;
		int i2;
		
		this.iPolyList = new java.util.ArrayList<Point[]>();
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
		if (this.fPlotFormat == TernaryFormat.Ternary) 
		{
			new Point(0,0);
			new Point(0,0);
			new Point(0,0);
			Rectangle localRect = this.getChart().getChartRect();
			int i3=(int) localRect.getHeight();
			int i4=(int) localRect.getWidth();
			if (i4 > i3)
			{
				localRect = Rectangle.fromLTRB(localGraphics3D.getXCenter() - i3 / 2, localRect.getTop(),  localGraphics3D.getXCenter() + i3 / 2, localRect.getBottom());
			}
			else
			{
				localRect = Rectangle.fromLTRB(localRect.getLeft(),  localGraphics3D.getYCenter() - i4 / 2, localRect.getRight(),  localGraphics3D.getYCenter() + i4 / 2);
			}
			i1 = localGraphics3D.getXCenter();
			i2 = (int)(localRect.getWidth() /  2.0D);
			int i10 = com.steema.teechart.misc.Utils.round(java.lang.Math.tan(1.0471975511965976D) * i2);
			int m1 = (localRect.getBottom() - localRect.getTop() - i10) / 2;
			this.boundingPoly = new Point[3];
			this.boundingPoly[0] = new Point(i1, localRect.getBottom() - i10 - m1);
			this.boundingPoly[1] = new Point(localRect.getLeft(), localRect.getBottom() - m1);
			this.boundingPoly[2] = new Point(localRect.getRight(), localRect.getBottom() - m1);
			this.fVertexA = this.boundingPoly[0];
			this.fVertexB = this.boundingPoly[2];
			this.fVertexC = this.boundingPoly[1];
			localGraphics3D.line(this.fVertexA, this.fVertexC);
			localGraphics3D.line(this.boundingPoly[1], this.boundingPoly[2]);
			localGraphics3D.line(this.boundingPoly[2], this.boundingPoly[0]);
			
			this.iPolyList.add(this.iPolyList.size(), this.boundingPoly);
		}
		drawAxes();
		if (this.getUseColorRange())
			generatePalette();
		super.draw();			
	}
	
	public void drawAxes() 
	{
		if (this.fPlotFormat == TernaryFormat.Ternary)
		{
			for (int i = 0; i < this.iPolyList.size(); i++) {
				drawAxis(this.getChart().getAxes().getBottom(),
						this.iPolyList.get(i)[1],
						this.iPolyList.get(i)[2]);
				drawAxis(this.getChart().getAxes().getLeft(), this.iPolyList.get(i)[0],
						this.iPolyList.get(i)[1]);
				drawAxis(this.getChart().getAxes().getRight(),
						this.iPolyList.get(i)[2],
						this.iPolyList.get(i)[0]);
				drawGrids(this.iPolyList.get(i));
				drawTicks(this.iPolyList.get(i));
				drawLabels(this.iPolyList.get(i));
				drawVertexTitles();
			}
		}
	}
	
	public void drawAxis(Axis paramAxis, Point paramPoint1, Point paramPoint2)
	{
		if (paramAxis.getVisible()) {
			Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
			localGraphics3D.setPen(paramAxis.getAxisPen());
			localGraphics3D.line(paramPoint1, paramPoint2);
			if ((paramAxis.getTitle().getVisible())	&& (!isNullOrEmpty(paramAxis.getTitle().getText())))
			{
				localGraphics3D.setFont(paramAxis.getTitle().getFont());
				int i = com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(paramAxis.getTitle().getText()));
				int j = localGraphics3D.getFontHeight();
				if ((paramAxis.getHorizontal()) && (!paramAxis.getOtherSide())) {
					int x = paramPoint1.x;
					int left = TernaryHelpers.divideAndAdd(paramPoint2.x, x, 2, x) - i / 2;
					int top = TernaryHelpers.scaledSum(j, 0.5D, paramPoint1.y);
					localGraphics3D.textOut(left, paramAxis.getLabels().getFont().getSize() + top, paramAxis.getTitle().getText());
				}
				
				else if ((paramAxis.getHorizontal()) || (paramAxis.getOtherSide())) 
				{
					if ((!paramAxis.getHorizontal()) && (paramAxis.getOtherSide())) 
					{
						Point localPoint1 = getVectorLocation(paramPoint1, paramPoint2, 50);
						Point localPoint2 = getSideOffset(i / 2);
						localPoint1.x = TernaryHelpers.scaledSum(j, 1.6D, localPoint1.x - localPoint2.x);
						localPoint1.y -= localPoint2.y;
						localPoint2 = getSideOffset(paramAxis.getLabels().getFont().getSize() * 3);
						localGraphics3D.rotateLabel(localPoint1.x + localPoint2.x, localPoint1.y - localPoint2.y, paramAxis.getTitle().getCaption(), 300.0D);
					}
				}
				else 
				{
					Point localPoint1 = getVectorLocation(paramPoint2, paramPoint1, 50);
					Point localPoint2 = getSideOffset(i / 2);
					localPoint1.x = TernaryHelpers.scaledOffset(j, 1.4D, localPoint1.x - localPoint2.x);
					localPoint1.y += localPoint2.y;
					localPoint2 = getSideOffset(paramAxis.getLabels().getFont().getSize() * 3);
					localGraphics3D.rotateLabel(localPoint1.x - localPoint2.x, localPoint1.y - localPoint2.y, paramAxis.getTitle().getCaption(), 60.0D);
				}
			}
		}
	}
	
	public void drawGrids(Point[] paramPointArray) {
		int i = 0;
		int n = 0;
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
		double d1;
		int n2;
		if (this.getChart().getAxes().getBottom().getIncrement() == 0.0D)
			i = 10;
		else
		{
			d1 = 100.0D / this.getChart().getAxes().getBottom().getIncrement();
			i = getRoundedAxisIncr(com.steema.teechart.misc.Utils.round(d1));
		} 
		n2 = i - 1;
		this.fLeftPoints = new Point[n2];
		this.fRightPoints = new Point[n2];
		this.fBottomPoints = new Point[n2];
		n = 0;
		while (n < n2) {
			Point point = new Point(0, 0);
			point.x = com.steema.teechart.misc.Utils.round((double) java.lang.Math.abs(n - n2) / i * (paramPointArray[2].x - paramPointArray[1].x) + paramPointArray[1].x);
			point.y = paramPointArray[1].y;
			fBottomPoints[n] = point;
			d1 = (n + 1) / (double) i * 100.0D;
			fLeftPoints[n] = getVectorLocation(paramPointArray[1], paramPointArray[0], com.steema.teechart.misc.Utils.round(d1));
			fRightPoints[n] = getVectorLocation(paramPointArray[2], paramPointArray[0], com.steema.teechart.misc.Utils.round(d1));
			localGraphics3D.setPen(this.getChart().getAxes().getBottom().getGrid());
			n++;
		}
		for (n = 0; n < this.fLeftPoints.length; n++) 
		{
			if ((this.getChart().getAxes().getBottom().getVisible()) && (this.getChart().getAxes().getBottom().getGrid().getVisible()))
				localGraphics3D.line(this.fBottomPoints[n].getX(),	this.fBottomPoints[n].getY(), this.fLeftPoints[n].getX(), this.fLeftPoints[n].getY());
			if ((this.getChart().getAxes().getRight().getVisible()) && (this.getChart().getAxes().getRight().getGrid().getVisible()))
				localGraphics3D.line(this.fBottomPoints[n].x, this.fBottomPoints[n].y, this.fRightPoints[n].x, this.fRightPoints[n].y);
			if ((this.getChart().getAxes().getLeft().getVisible()) && (this.getChart().getAxes().getLeft().getGrid().getVisible()))
				localGraphics3D.line(this.fLeftPoints[(this.fLeftPoints != null ? this.fLeftPoints.length : 0) - 1 - n].getX(), this.fLeftPoints[(this.fLeftPoints != null ? this.fLeftPoints.length
								: 0) - 1 - n].getY(), this.fRightPoints[n].getX(), this.fLeftPoints[(this.fLeftPoints != null ? this.fLeftPoints.length : 0) - 1 - n].getY());
		}
	}

	public void drawLabels(Point[] paramPointArray) {
		DrawLabelsVars varss = new DrawLabelsVars();
		IGraphics3D localGraphics3D = this.getChart().getGraphics3D();
		varss.maxLabelWidth = com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(""));
		int tl = fBottomPoints != null ? fBottomPoints.length : 0;
		tl = tl + 1;
		double d1 = 100.0D / tl;
		if ((this.getChart().getAxes().getBottom().getVisible()) && (this.getChart().getAxes().getBottom().getLabels().getVisible()))
		{
			varss.tmpVal = 0.0D;
			localGraphics3D.setFont(this.getChart().getAxes().getBottom().getLabels().getFont());
			if (super.getHorizAxis().getLabels().getOnAxis())
			{
				varss.labelStr = getValStr(varss);
				writeBottomLabel(varss, this.getVertexB(), 300.0D, this.fRotateLabels);
			}
			int i = 0;
			while (i < this.fBottomPoints.length) 
			{
				varss.tmpVal += d1;
				varss.labelStr = getValStr(varss);
				writeBottomLabel(varss, this.fBottomPoints[i], 300.0D, this.fRotateLabels);
				if (varss.maxLabelWidth < localGraphics3D.textWidth(varss.labelStr))
					varss.maxLabelWidth = com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(varss.labelStr));
				i++;
			}
			if (super.getHorizAxis().getLabels().getOnAxis()) {
				varss.tmpVal = 100.0D;
				varss.labelStr = getValStr(varss);
				writeBottomLabel(varss, this.getVertexC(), 300.0D, this.fRotateLabels);
			}
		}
		if ((this.getChart().getAxes().getLeft().getVisible()) && (this.getChart().getAxes().getLeft().getLabels().getVisible())) 
		{
			varss.tmpVal = 100.0D;
			if (this.getChart().getAxes().getLeft().getLabels().getOnAxis()) {
				varss.labelStr = getValStr(varss);
				localGraphics3D.textOut(this.getVertexA().x - com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(varss.labelStr)) + 5, this.getVertexA().y
								- com.steema.teechart.misc.Utils.round(localGraphics3D.textHeight(varss.labelStr) / 4 * 3), varss.labelStr);
			}
			for (int i = 0; i < this.fLeftPoints.length; i++) 
			{
				localGraphics3D.setFont(this.getChart().getAxes().getLeft().getLabels().getFont());
				varss.tmpVal -= d1; 
				varss.labelStr = getValStr(varss);
				String t1 = varss.labelStr;
				localGraphics3D.textOut(this.fLeftPoints[i].x - com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(t1)) + 5, this.fLeftPoints[i].y
								- com.steema.teechart.misc.Utils.round(localGraphics3D.textHeight(varss.labelStr) / 4 * 3), varss.labelStr);
			}
			if (this.getChart().getAxes().getLeft().getLabelsOnAxis())	{
				varss.tmpVal = 0.0D;
				varss.labelStr = getValStr(varss);
				localGraphics3D.textOut(this.getVertexC().x - com.steema.teechart.misc.Utils.round( localGraphics3D.textWidth(varss.labelStr)) + 5, this.getVertexC().y - com.steema.teechart.misc.Utils.round(localGraphics3D.textHeight(varss.labelStr) / 4 * 3),
								varss.labelStr);
			}
		}
		if ((this.getChart().getAxes().getRight().getVisible()) && (this.getChart().getAxes().getRight().getLabels().getVisible()))
		{
			varss.tmpVal = 100.0D;
			if (this.getChart().getAxes().getRight().getLabels().getOnAxis())
			{
				varss.labelStr = getValStr(varss);
				writeRightLabel(varss, this.getVertexB(), 60.0D, this.fRotateLabels);
			}
			for (int i = 0; i < this.fRightPoints.length; i++) 
			{
				localGraphics3D.setFont(this.getChart().getAxes().getRight().getLabels().getFont());
				varss.tmpVal -= d1;
				varss.labelStr = getValStr(varss);
				writeRightLabel(varss, this.fRightPoints[i], 60.0D, this.fRotateLabels);
			}
			if (this.getChart().getAxes().getRight().getLabels().getOnAxis())
			{
				varss.tmpVal = 0.0D;
				varss.labelStr = getValStr(varss);
				writeRightLabel(varss, this.getVertexA(), 60.0D, this.fRotateLabels);
			}
		}
	}
	
	@Override
	public void drawMark(int paramInt, String paramString, SeriesMarksPosition paramSeriesMarksPosition) {
		Point localPoint = calcPointFromValues(super.getXValues().getValue(paramInt), super.getYValues().getValue(paramInt), super.getZValues().getValue(paramInt));
		paramSeriesMarksPosition.leftTop.x = localPoint.getX();
		paramSeriesMarksPosition.leftTop.y = localPoint.getY();
		super.drawMark(paramInt, paramString, paramSeriesMarksPosition);
	}

	public void drawTicks(Point[] paramPointArray) 
	{
		Point localObject;
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
		for (int i = 0; i < this.fBottomPoints.length; i++) {
			if ((this.getChart().getAxes().getBottom().getVisible()) && (this.getChart().getAxes().getBottom().getGrid().getVisible()))
			{
				localObject = getSideOffset(this.getChart().getAxes().getBottom().getTicks().getLength());
				localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
				localGraphics3D.setPen(this.getChart().getAxes().getBottom().getTicks());
				localGraphics3D.line(this.fBottomPoints[i].x, this.fBottomPoints[i].y, this.fBottomPoints[i].x + localObject.x,	this.fBottomPoints[i].y - localObject.y);
				localGraphics3D.line(this.fBottomPoints[i].x, this.fBottomPoints[i].y, this.fBottomPoints[i].x - localObject.x, this.fBottomPoints[i].y - localObject.y);
			}
			if ((this.getChart().getAxes().getLeft().getVisible()) && (this.getChart().getAxes().getLeft().getTicks().getVisible()))
			{
				localObject = getSideOffset(this.getChart().getAxes().getLeft().getTicks().getLength());
				localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
				localGraphics3D.setPen(this.getChart().getAxes().getLeft().getTicks());
				localGraphics3D.line(this.fLeftPoints[i].x, this.fLeftPoints[i].y, this.fLeftPoints[i].x + localObject.x,	this.fLeftPoints[i].y + localObject.y);
				localGraphics3D.line(this.fLeftPoints[i].x, this.fLeftPoints[i].y, this.fLeftPoints[i].x + this.getChart().getAxes().getLeft().getTicks().getLength(), this.fLeftPoints[i].y);
			}
			if ((this.getChart().getAxes().getRight().getVisible()) && (this.getChart().getAxes().getRight().getTicks().getVisible())) 
			{
				localObject = getSideOffset(this.getChart().getAxes().getRight().getTicks().getLength());
				localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();
				localGraphics3D.setPen(this.getChart().getAxes().getRight().getTicks());
				localGraphics3D.line(this.fRightPoints[i].x, this.fLeftPoints[(this.fBottomPoints.length - 1 - i)].y, this.fRightPoints[i].x - localObject.x,  this.fRightPoints[i].y + localObject.y);
				localGraphics3D.line(this.fRightPoints[i].x, this.fLeftPoints[(this.fBottomPoints.length - 1 - i)].y, 	this.fRightPoints[i].x - this.getChart().getAxes().getRight().getTicks().getLength(), this.fLeftPoints[(this.fBottomPoints.length - 1 - i)].y);
			}
		}
	}
	
	@Override
	public void drawValue(int paramInt) {
		Color localColor = getValueColor(paramInt);
		if (localColor != Color.TRANSPARENT)
		{
			if (getPointer().getVisible()) 
			{
				PointerStyle localPointerStyle = getPointer().getStyle();
				getPointer().prepareCanvas(this.getChart().getGraphics3D(), localColor);
				Point localPoint = calcPointFromValues(super.getXValues().getValue(paramInt), super.getYValues().getValue(paramInt), super.getZValues().getValue(paramInt));
				this.fPlotPoints = this.incrementPoints(this.fPlotPoints);
				this.fPlotPoints[(this.fPlotPoints.length - 1)] = localPoint;
				if (this.fTernaryStyle == TernaryStyle.Bubble)
					preparePointer(paramInt);
				getPointer().draw(this.getChart().getGraphics3D(), this.getChart().getAspect().getView3D(),
							localPoint.x, localPoint.y,  getPointer().getHorizSize(), getPointer().getVertSize(), localColor, localPointerStyle);
			}
		}
	}
	
	public void drawVertexTitles() {
		android.graphics.Point localPoint1 = new android.graphics.Point(0,0);
		android.graphics.Point localPoint2 = new android.graphics.Point(0,0);
		android.graphics.Point localPoint3 = new android.graphics.Point(0,0);
		Graphics3D localGraphics3D = (Graphics3D) this.getChart().getGraphics3D();

		int k = 0;
		int m = 0;
		if (this.getChart().getAxes().getRight().getLabels().getOnAxis())
		{
			k = localGraphics3D.textHeight("H");
			m = k + 15;
		}
		if (this.fVertexTitles[0].size() > 0)
		{
			localPoint1.x = this.getVertexA().x - com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(this.fVertexTitles[0].get(0).toString()) / 2);
			localPoint1.y = (this.getVertexA().y - m);
			localGraphics3D.textOut(localPoint1.x, localPoint1.y, this.fVertexTitles[0].get(0)
					.toString());
		}
		k = 0;
		if (this.getHorizAxis().getLabels().getOnAxis())
			k = localGraphics3D.textHeight("H");
		if (this.fVertexTitles[1].size() > 0)
		{
			localPoint2.x = this.getVertexB().x;
			localPoint2.y = this.getVertexB().y + k;
			localGraphics3D.textOut(localPoint2.x, localPoint2.y, this.fVertexTitles[1]
					.get(0).toString());
		}
		if (this.fVertexTitles[2].size() > 0) {
			localPoint3.x = this.getVertexC().x - com.steema.teechart.misc.Utils.round(localGraphics3D.textWidth(this.fVertexTitles[2].get(0).toString()));
			localPoint3.y = this.getVertexC().y + k;
			localGraphics3D.textOut(localPoint3.x, localPoint3.y, this.fVertexTitles[2]
					.get(0).toString());
		}
	}

	@Override
	public void fillSampleValues(int paramInt) 
	{
		SeriesRandom localObject = super.randomBounds(paramInt);
		for (int i = 0; i < paramInt; i++) 
		{
			double d1 = ((SeriesRandom)localObject).Random() * 100.0D;
			double d2 = ((SeriesRandom)localObject).Random() * 100.0D;
			double d3 = ((SeriesRandom)localObject).Random() * 100.0D;
			double d4 = 30.0D - ((SeriesRandom)localObject).Random() * 25.0D;
			double d5 = 10.0D - ((SeriesRandom)localObject).Random() * 10.0D;
			Color localColor = Color.random();
			add(d1, d2, d3, d4, d5, localColor);
			((SeriesRandom)localObject).tmpX += ((SeriesRandom)localObject).StepX;
		}
	}
	
	public TernaryAxisScale getAxisScale() 
	{
		return this.fAxisScale;
	}
	
	@Override
	public String getDescription() 
	{
		return Language.getString("TernarySeries");
	}
	
	public Gradient getGradient()
	{
		return this.getBrush().getGradient();
	}
	
	@Override
	public String getLegendString(int paramInt, LegendTextStyle paramLegendTextStyle) {
		LegendStringVars varss = new LegendStringVars();
		if (((!getUseColorRange()) && (!this.getUsePalette())) || (this.getColorEach()))
		{
			varss.ValueIndex = legendToValueIndex(paramInt);
			String i = super.getLabels().getString(varss.ValueIndex);
			if (paramLegendTextStyle.equals(LegendTextStyle.VALUE))
			{
				i = this.applyTernaryLegendStyle(varss, false);
			}
			else if (paramLegendTextStyle.equals(LegendTextStyle.LEFTVALUE))
			{
				if (i != null || i!= "") {
					i = StringUtils.combine("\u0006", i);
				}
				i = TernaryHelpers.appendPair(new StringBuilder(), this.applyTernaryLegendStyle(varss, false), i);
			} 
			else if (paramLegendTextStyle.equals(LegendTextStyle.RIGHTVALUE)) 
			{
				if ((i != null) || (i!= "")) {
					i = StringUtils.combine(i, "\u0006");
				}
				i = HtmlBuilder.builderOf(i).append(this.applyTernaryLegendStyle(varss, false)).toString();
			}
			else if (paramLegendTextStyle.equals(LegendTextStyle.LEFTPERCENT)) 
			{
				if ((i != null) || (i!= "")) {
					i = StringUtils.combine("\u0006", i);
				}
				i = TernaryHelpers.appendPair(new StringBuilder(), this.applyTernaryLegendStyle(varss, true),i);
			}
			else if (paramLegendTextStyle.equals(LegendTextStyle.RIGHTPERCENT)) 
			{
				if ((i != null) || (i!= "")) {
					i = StringUtils.combine(i, "\u0006");
				}
				i = HtmlBuilder.builderOf(i).append(this.applyTernaryLegendStyle(varss, true)).toString();
			}
			else if (paramLegendTextStyle.equals(LegendTextStyle.PERCENT))
			{
				i = this.applyTernaryLegendStyle(varss, true);
			}
			else if (paramLegendTextStyle.equals(LegendTextStyle.XANDPERCENT)) 
			{
				i = this.applyTernaryLegendStyle(varss, false) + " " + this.applyTernaryLegendStyle(varss, true);
			}
			return i;
		}
		return super.getLegendString(paramInt, paramLegendTextStyle);
	}
	
	public ChartPen getLinesPen()
	{
	    if (this.fLinesPen == null)
	    	fLinesPen = new ChartPen(getChart());
	    return this.fLinesPen;
	 }
	
	public TernaryMarkStyle getMarkStyle()
	{
		return this.fTernaryMarkStyle;
	}
	
	public TernaryFormat getPlotFormat() 
	{
		return this.fPlotFormat;
	}
	 
	public SeriesPointer getPointer() 
	{
		if (this.fPointer == null)
			this.fPointer = new SeriesPointer(this.getChart(), this);
		return this.fPointer;
	}
	
	public ValueList getRadiusValues() 
	{
		return this.fRadiusValues;
	}
	
	public boolean getRotateLabels() 
	{
		return this.fRotateLabels;
	}
	
	public Point getSideOffset(int paramInt) 
	{
		Point localPoint = new Point(0,0);
		double d1 = 1.0471975511965976D;
		int x = com.steema.teechart.misc.Utils.round(java.lang.Math.cos(d1) * paramInt);
		int y = com.steema.teechart.misc.Utils.round(java.lang.Math.sin(d1) * paramInt);
		localPoint.x = x;
		localPoint.y = y;
		return localPoint;
	}

	public TernaryLegendStyle getTernaryLegendStyle()
	{
		return this.fTernaryLegendStyle;
	} 
	
	public TernaryStyle getTernaryStyle() 
	{
		return this.fTernaryStyle;
	}
	
	public Point getVectorLocation(Point paramPoint1, Point paramPoint2, int paramInt) {
		Point localPoint = new Point(0,0) ;
		int i = paramPoint2.x > paramPoint1.x ? paramPoint1.x : paramPoint2.x;
		int j = paramPoint2.y > paramPoint1.y ? paramPoint1.y : paramPoint2.y;
		int k = i + java.lang.Math.abs(paramPoint2.x - paramPoint1.x) - java.lang.Math.abs(paramPoint2.x - paramPoint1.x) * paramInt / 100;
		int m;
		if (paramPoint2.x < paramPoint1.x)
		{
			if (paramPoint2.y < paramPoint1.y)
				m = j + java.lang.Math.abs(paramPoint2.y - paramPoint1.y) - java.lang.Math.abs(paramPoint2.y - paramPoint1.y) * paramInt / 100;
			else
				m = j + java.lang.Math.abs(paramPoint2.y - paramPoint1.y) * paramInt / 100;
		}
		else
			m = j + java.lang.Math.abs(paramPoint2.y - paramPoint1.y) * paramInt / 100;
		localPoint.x = k;
		localPoint.y = m;
		
		return localPoint;
	}

	public Point getVertexA()
	{
		return this.fVertexA;
	}
	
	public Point getVertexB() 
	{
		return this.fVertexB;
	}
	
	public Point getVertexC()
	{
		return this.fVertexC;
	}
	
	public java.util.ArrayList[] getVertexTitles() 
	{
		return this.fVertexTitles;
	}
	
	public ValueList getWeightValues()
	{
		return this.fWeightValues;
	}
	
	@Override
	public void prepareForGallery(boolean clear) 
	{
		super.prepareForGallery(clear);
		getGradient().setVisible(true);
		setTernaryStyle(TernaryStyle.Point);
		getPointer().setHorizSize(2);
		getPointer().setVertSize(2);
		getVertAxis().getLabels().setVisible(false);
		getHorizAxis().getLabels().setVisible(false);
		getChart().getAspect().setView3D(false);
		getChart().getAxes().getRight().getLabels().setVisible(false);
		this.fVertexTitles[0].clear();
		this.fVertexTitles[1].clear();
		this.fVertexTitles[2].clear();
		fillSampleValues();
	}
	
	public void prepareLegendCanvas(Graphics3D paramGraphics3D, int paramInt,
			Color paramColor, ChartBrush paramChartBrush) {
		paramChartBrush.getGradient().setVisible(false);
	}
	
	public void preparePointer(int paramInt)
	{
		int i = com.steema.teechart.misc.Utils.round(this.getRadiusValues().getValue(paramInt));
		this.getPointer().setHorizSize(i);
		this.getPointer().setVertSize(i); 
	}
	
	public double[] rationaliseValues(double x, double y, double z) 
	{
		double[] localObject = null;
		double total = x + y + z;
		if (total == 0.0D) 
		{
			x = y = z = 0.0D;
			this.fPercentCoeff = 0.0D;
		} 
		else if (total != 100.0D) 
		{
			this.fPercentCoeff = (100.0D / total);
			x *= this.fPercentCoeff;
			y *= this.fPercentCoeff;
			z *= this.fPercentCoeff;
		}
		else
			this.fPercentCoeff = 1.0D;
		localObject = new double[] { x, y, z };
		return localObject;
	}
	
	public void setAxisScale(TernaryAxisScale paramTernaryAxisScale) 
	{
		if (this.fAxisScale != paramTernaryAxisScale) 
		{
			this.fAxisScale = paramTernaryAxisScale;
			super.repaint();
		}
	}
	
	@Override
	public void setChart(IBaseChart paramIChart)
	{
		super.setChart(paramIChart);
		if (fPointer != null)
			getPointer().setChart(paramIChart);
	    if (getChart() != null)
	    	getChart().getAspect().setView3D(false);
	}
	
	public void setGradient(Gradient paramGradient)
	{
		this.getBrush().setGradient(paramGradient);
	}
	
	public void setLinesPen(ChartPen paramChartPen)
	{
		fLinesPen = paramChartPen;
	}
	
	public void setMarkStyle(TernaryMarkStyle paramTernaryMarkStyle)
	{
		this.fTernaryMarkStyle = paramTernaryMarkStyle;
	}
	
	public void setPlotFormat(TernaryFormat paramTernaryFormat) 
	{
		this.fPlotFormat = paramTernaryFormat;
	}
	
	public void setPointer(SeriesPointer paramSeriesPointer)
	{
		this.fPointer = paramSeriesPointer;
	}
	
	public void setRadiusValues(ValueList paramValueList) 
	{
		this.fRadiusValues = paramValueList;
	}
	
	public void setRotateLabels(boolean paramBoolean)
	{
		this.fRotateLabels = paramBoolean;
	}
	
	public void setTernaryLegendStyle(TernaryLegendStyle paramTernaryLegendStyle) 
	{
		if (this.fTernaryLegendStyle != paramTernaryLegendStyle) 
		{
			this.fTernaryLegendStyle = paramTernaryLegendStyle;
			super.repaint();
		}
	}
	
	public void setTernaryMarkStyle(TernaryMarkStyle paramTernaryMarkStyle) 
	{
		if (this.fTernaryMarkStyle != paramTernaryMarkStyle) 
		{
			this.fTernaryMarkStyle = paramTernaryMarkStyle;
			super.repaint();
		}
	}
	
	public void setTernaryStyle(TernaryStyle paramTernaryStyle) 
	{
		if (this.fTernaryStyle != paramTernaryStyle) 
		{
			this.fTernaryStyle = paramTernaryStyle;
			super.repaint();
		}
	}
	
	public void setVertexTitle(String paramString, int paramInt)
	{
		this.fVertexTitles[paramInt].remove(0);
		this.fVertexTitles[paramInt].add(0, paramString);
		refreshSeries();
	}
	
	 public void setWeightValues(ValueList paramValueList) 
	 {
	   this.fWeightValues = paramValueList;
	 }
	 
	@Override
	public int numSampleValues() 
	{
		return 15;
	}
}
