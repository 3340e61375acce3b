/*
 * Maps data values to pixel positions along one chart axis and back, and works out the scale
 * range, the label increment and the space the axis needs for labels, ticks and title.
 * adjustMaxMin takes the value bounds from the chart's series, and internalCalcPositions turns the
 * start and end percentages into pixel ends. internalCalcRange then derives the shared working
 * state: the range, the pixels-per-unit factors and the depth offset. Every conversion reads that
 * state directly, so it must be recomputed whenever the bounds or pixel ends change. The calc*
 * conversions go through an AxisCalcResolver, which the constructors set to forward to this axis's
 * setAxisCalc*Delegate methods. calcRect reserves room in the chart rectangle, and AxisDraw does
 * the drawing, using drawAxisLabel for text.
 */
package com.steema.teechart.axis;

import util.StringUtils;

import com.steema.teechart.ChartException;
import com.steema.teechart.DateTime;
import com.steema.teechart.DateTimeStep;
import com.steema.teechart.FloatRange;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.MultiLine;
import com.steema.teechart.PositionUnits;
import com.steema.teechart.Rectangle;
import com.steema.teechart.Shape;
import com.steema.teechart.TeeBase;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;
import com.steema.teechart.styles.ISeries;
import com.steema.teechart.styles.SeriesCollection;

import java.math.BigDecimal;
import java.text.DateFormat;

/**
 * Axis element of a Chart.
 * <p>
 * Axis includes position, grid and tick marks, labels, size, maximum, minimum,
 * exponential and logarithmic features, position points and values, etc.
 *
 */
public class Axis extends TeeBase {

	/**
	 * Pixel margin added beyond the axis line in axisRect, so a click a few pixels off the line
	 * still counts as a hit.
	 */
	public static final int AXISCLICKGAP = 3;

	/**
	 * Clamp applied to linear pixel results in xPosValueCheck and yPosValueCheck; 32767 is the
	 * largest signed 16-bit value.
	 */
	public static final int MAXPIXELPOS = 32767;

	private static final long serialVersionUID = 1L;

	/**
	 * setMinMax widens any narrower span to this size; for example, setMinMax(5, 5) yields minimum
	 * 5 and maximum 5 + 1e-10.
	 */
	public static final double MINAXISRANGE = 1e-10; // minimum chart range (avoids
														// divisions by zero)

	private static final transient AxisCalcResolver defaultAxisCalcResolver = new AxisCalcAdapter();

	public transient boolean hideBackGrid;

	public transient boolean hideSideGrid;

	/**
	 * A value of zero or less lets internalCalcLabelsIncrement derive the step from the range and
	 * label count.
	 */
	private double desiredIncrement; // scale increment

	/**
	 * Midpoint of iStartPos and iEndPos; the conversions return it when the range is zero so every
	 * value maps to the middle of the axis.
	 */
	transient int iCenterPos;

	/**
	 * Pixel coordinate of the far end of the axis; doCalculation derives it from endPosition, and
	 * draw overloads may overwrite it.
	 */
	public transient int iEndPos;

	protected boolean inverted;

	/**
	 * Stored bound chosen by the user or by adjustMaxMin; the conversions use the working copy
	 * iMinimum instead.
	 */
	private double minimumValue;

	private double maximumValue;

	/**
	 * Offset of the axis line that applyPosition adds, read as a percentage or as pixels depending
	 * on positionUnits.
	 */
	private double relativePosition; // userdefined position

	/**
	 * Start of the axis as a percentage of the chart rectangle's extent along the axis;
	 * doCalculation turns it into iStartPos.
	 */
	private double startPosition; // 0-100% percentage start

	private PositionUnits positionUnits = PositionUnits.PERCENT; // units used by relativePosition

	private double endPosition = 100.0; // 0-100% percentage end

	/**
	 * While true, calcMinMax takes both bounds from the series data, whatever the per-end flags
	 * say.
	 */
	private boolean automatic = true;

	private boolean automaticMinimum = true;

	private boolean automaticMaximum = true;

	private boolean logarithmic;

	/**
	 * In the shown code this only divides the increment when labels alternate; the log conversions
	 * use Utils.log and Math.log.
	 */
	private double logarithmicBase = 10.0; // number base (usually 10 or e)

	/**
	 * Read by calcRoundScales, which rounds iMaximum up to a multiple of the increment while the
	 * maximum is automatic.
	 */
	private boolean maximumRounded = false;

	private boolean minimumRound = false;

	public int iGapSize; // gap size between next axis line.

	private int minimumOffset; // transparent space between left edge and axis

	private int maximumOffset; // transparent space between right edge and axis

	/**
	 * Depth offset in pixels from calcZPos, refreshed by each internalCalcRange call and used as
	 * the z coordinate when drawing.
	 */
	public transient int iZPos;

	/**
	 * Log of iMinimum, or 0 when iMinimum is not positive, so the log range never comes from the
	 * log of zero or a negative.
	 */
	private transient double iLogMin;

	private transient double iLogMax;

	public transient int iStartPos; // start pos.

	/**
	 * Pixels per value unit, iAxisSize / iRange, or 0 when the range is zero; 400 pixels over a
	 * 0..200 range gives 2.
	 */
	private transient double iAxisSizeRange;

	/**
	 * Pixels per log unit, iAxisSize / iRangelog, or 0 when the log range is zero.
	 */
	private transient double iAxisLogSizeRange;

	private TicksPen ticks;

	protected GridPen grid;

	private TicksPen ticksInner;

	private TicksPen minorTicks;

	/**
	 * Number of minor ticks between major ticks, as kept by the getter and setter.
	 */
	private int minorTickCount = 3; // number of minor ticks

	private boolean tickonlabelsonly = true;

	/**
	 * Working maximum read by every conversion; it can differ from maximumValue after rounding,
	 * rectangle adjustment or temporary draw bounds.
	 */
	transient double iMaximum; // scale maximum

	transient double iMinimum; // scale minimum

	transient double iRange; // scale range
								// (maximum-minimum)
	transient double iRangelog; // log range of scale

	/**
	 * Lower bound for computed label increments; readResolve sets it to 1e-12 because the field is
	 * transient.
	 */
	transient double iMinAxisIncrement; // smallest allowed increment

	/**
	 * Read by getSizeTickAxis, where a hidden axis contributes no line width to the reserved
	 * space.
	 */
	protected boolean bVisible = true;

	protected boolean horizontal; // horizontal or vertical

	private boolean otherSide; // axis at other side

	protected double zPosition; // depth position

	public transient boolean isDepthAxis;

	/**
	 * Partner axis reference, kept together with the usePartnerAxis flag.
	 */
	private Axis partnerAxis;

	private boolean usePartnerAxis = false;

	protected boolean useMaxPixelPos = true;

	/**
	 * True when iMaximum equals iMinimum; the linear, depth and log conversions then return
	 * iCenterPos instead of dividing by zero.
	 */
	public transient boolean iRangezero;
	/**
	 * Pixel length of the axis, iEndPos - iStartPos, recomputed by reCalcSizeCenter and
	 * reCalcAdjustedMinMax.
	 */
	public transient int iAxisSize;

	/**
	 * Created with this axis as owner; setChart rebinds it to the new chart and to this axis.
	 */
	private AxisLabels labels = new AxisLabels(this);

	/**
	 * Replaced by the forwarding resolver from setCalcPosValue in the constructor, so this initial
	 * value only lasts until then.
	 */
	protected transient AxisCalcResolver axisCalcResolver = Axis.defaultAxisCalcResolver;
	
	protected AxisTitle axisTitle;

	protected ChartPen minorGrid;

	/**
	 * Created lazily by calcAllSeries, which then fills it with the active series tied to this
	 * axis.
	 */
	transient SeriesCollection iSeriesList;

	/**
	 * Cached by calcRect from isDateTime; it selects calendar-based increments and absolute date
	 * stepping.
	 */
	protected transient boolean iAxisDateTime;

	protected AxisLinePen axispen;

	/**
	 * Does the actual drawing of line, ticks, grid and labels; draw(boolean) recreates it if it is
	 * null.
	 */
	public transient AxisDraw axisDraw = new AxisDraw(this);

	/**
	 * Pixel coordinate of the axis line across the axis direction: y for horizontal axes, x for
	 * vertical ones.
	 */
	transient int posAxis;

	/**
	 * Pixel coordinate across the axis where the title is drawn, set by calcRect, setPosTitle or
	 * the draw overloads.
	 */
	transient int posTitle;

	/**
	 * Delegates to the chart constructor with a null chart; setChart supplies one later and
	 * rebinds the labels and the drawer.
	 */
	public Axis() {
		this(null);
	}

	/**
	 * Reports true when an active series tied to this axis has no more points than labelCount; the
	 * loop stops at the first such series.
	 */
	private boolean anySeriesHasLessThan(int labelCount) {
		boolean result = false;

		for (int t = 0; t < chart.getSeriesCount(); t++) {
			ISeries s = chart.getSeries(t);

			// A horizontal axis checks series with mandatory Y values and a vertical axis checks
			// series without them, so only series whose other value set runs along this axis
			// count.
			if ((s.getActive())
					&& ((s.getYMandatory() && getHorizontal()) || (!s
							.getYMandatory() && !getHorizontal()))
					&& (s.associatedToAxis(this))) {
				if ((s.getCount() <= labelCount))
					result = true;
				else
					result = false;

				if (result)
					break;
			}
		}

		return result;
	}

	/**
	 * Builds the hit rectangle for clicked: it spans iStartPos..iEndPos along the axis and runs
	 * from the label position to the axis line plus AXISCLICKGAP across it.
	 */
	private Rectangle axisRect() {
		int r1;
		int r2;
		int r3;
		int r4;

		r1 = iStartPos;
		r2 = iEndPos;
		// Swaps the ends so the rectangle has its low edge first even when the axis is stored
		// end-first.
		if (r1 > r2) {
			r3 = r1;
			r1 = r2;
			r2 = r3;
		}

		r3 = posAxis;
		r4 = labels.position;
		// Widens the axis-line side away from the labels, then orders the pair. With posAxis 300
		// and labels at 315, the span becomes 297..315; with labels at 285, it becomes 285..303.
		if (r3 > r4) {
			r3 += AXISCLICKGAP;
		} else {
			r3 -= AXISCLICKGAP;
			int tmp = r4;
			r4 = r3;
			r3 = tmp;
		}

		if (horizontal)
			return Rectangle.fromLTRB(r1, r4, r2, r3);
		else
			return Rectangle.fromLTRB(r4, r1, r3, r2);
	}

	/**
	 * Finds a date-time increment: it starts at the desired increment, but never below the first
	 * step, and climbs the step table until the range divided by the step rounds to at most
	 * labelCount.
	 */
	private double calcDateTimeIncrement(int labelCount) {
		double tmpInc;
		double a;
		double b;
		int ir;

		tmpInc = Math.max(desiredIncrement, DateTimeStep.STEP[0]);

		if ((tmpInc > 0) && (labelCount > 0)) {
			// SET an upper limit, in case of auto-increment to zero
			if (iRange / tmpInc > 1000000)
				tmpInc = iRange / 1000000;

			do {
				a = iRange;
				b = tmpInc;

				ir = Utils.round(a / b);

				// Below table index 25 it moves to the next table step; past it, the step doubles
				// each pass.
				if (ir > labelCount)
					if (tmpInc < DateTimeStep.STEP[25])
						tmpInc = nextDateTimeStep(tmpInc);
					else
						tmpInc *= 2;

			} while (ir > labelCount);
		}

		// Returns at least the first table step, even if the cap above lowered it.
		return Math.max(tmpInc, DateTimeStep.STEP[0]);
	}

	/**
	 * Dispatches on the cached date-time flag; with no room for labels (labelCount 0 or less) it
	 * returns the smallest step of the matching kind.
	 */
	private double calcLabelsIncrement(int labelCount) {
		if (labelCount > 0) {
			if (iAxisDateTime)
				return calcDateTimeIncrement(labelCount);
			else
				return internalCalcLabelsIncrement(labelCount);
		} else if (iAxisDateTime)
			return DateTimeStep.STEP[0];
		else
			return iMinAxisIncrement;
	}

	/**
	 * Returns the rectangle with iLabelSize carved off the label side and the edge where that
	 * space begins; the passed rectangle itself is changed.
	 */
	private CalcLabelsResults calcLabelsRect(int iLabelSize, Rectangle r4) {
		CalcLabelsResults result = new CalcLabelsResults();

		result.rect = inflateAxisRect(iLabelSize, r4);
		result.position = getRectangleEdge(result.rect);

		return result;
	}

	private DateParts decMonths(int tmpwrd, DateParts p) {
		return decMonths(tmpwrd, p.day, p.month, p.year);
	}

	/**
	 * Passes one hundredth of the pixel width, each end percentage and the origin to
	 * StringUtils.scaleAndOffset to get iStartPos and iEndPos.
	 */
	private void doCalculation(int iOrigin, int iWidth) {
		double tmpProj;
		int projection;

		tmpProj = iWidth * 0.01;

		projection = iOrigin;

		iStartPos = StringUtils.scaleAndOffset(tmpProj, startPosition, projection);
		iEndPos = StringUtils.scaleAndOffset(tmpProj, endPosition, projection);
	}

	/**
	 * Draws a number in exponent form: the text before the first E or e is drawn at normal size
	 * and the text after it at a smaller, raised size.
	 */
	private String drawExponentLabel(int x, int y, int iZPos, String text) {
		IGraphics3D g = chart.getGraphics3D();

		int expoindex = text.toUpperCase().indexOf('E');
		if (expoindex == -1) {
			g.textOut(x, y, iZPos, text);
		} else {
			// For "1.5E3", E is at index 3, so the base is "1.5" and the exponent is "3"; the E
			// itself is not drawn.
			expoindex -= 1;
			String base = "", expo = "";
			if (expoindex < 0) {
				base = text.substring(0, 1);
				expo = text.substring(1);
			} else {
				base = text.substring(0, expoindex + 1);
				expo = text.substring(expoindex + 2);
			}
			int FHeight = g.getFont().getSize();

			// With left alignment the base goes first and the exponent follows to its right.
			// Otherwise the exponent is drawn at x and the base is placed to its left, so the pair
			// stays right-aligned.
			if (g.getTextAlign() == StringAlignment.NEAR) {
				g.textOut(x, y, iZPos, base);
				expoindex = (int) (g.textWidth(base) + 1);
				// smaller font for the exponent
				g.getFont().setSize(
						g.getFont().getSize() - (int) (FHeight * 0.25));
				g.textOut(x + expoindex, (int) (y - (FHeight - 1) * 0.5) + 2,
						iZPos, expo);
				g.getFont().setSize(FHeight);
			} else {
				g.getFont().setSize(
						g.getFont().getSize() - (int) (FHeight * 0.25));
				g.textOut(x, y - (int) ((FHeight - 1) * 0.5) + 2, iZPos, expo);
				expoindex = (int) (g.textWidth(expo) + 1);
				g.getFont().setSize(FHeight);
				g.textOut(x - expoindex, y, iZPos, base);
			}
		}

		return text;
	}

	/**
	 * Finds the table index whose step lies within the first step of aValue, searching from index
	 * 24 downwards, and returns 26 when none matches.
	 */
	public static int findDateTimeStep(double aValue) {
		int result = 24;
		do {
			if (Math.abs(DateTimeStep.STEP[result] - aValue) < DateTimeStep.STEP[0])
				return result;
			result--;

		} while (result >= 0);

		return 26;
	}

	/**
	 * Depth-axis line position: the chart rectangle's bottom minus the z offset on the other side,
	 * or its top plus that offset otherwise.
	 */
	private int getDepthAxisPos() {
		int result;

		if (otherSide)
			result = chart.getChartRect().getBottom() - calcZPos();
		else
			result = chart.getChartRect().getTop() + calcZPos();

		return result;
	}

	/**
	 * Moves p by tmpwrd months forward or backward; both helpers reset the day to 1.
	 */
	private DateParts incDecMonths(int tmpwrd, DateParts p, boolean isUp) {
		if (isUp)
			return incMonths(tmpwrd, p);
		else
			return decMonths(tmpwrd, p);
	}

	private DateParts incMonths(int tmpwrd, DateParts p) {
		return incMonths(tmpwrd, p.day, p.month, p.year);
	}

	/**
	 * Moves the rectangle edge on the label side inward by iLabelSize: the bottom edge up for a
	 * bottom axis, the top edge down for a top axis, and the left or right edge in for side axes.
	 * The same rectangle object is changed and returned.
	 */
	private Rectangle inflateAxisRect(int iLabelSize, Rectangle r4) {
		int left = r4.x;
		int top = r4.y;
		int right = r4.getRight();
		int bottom = r4.getBottom();

		if (horizontal) {
			if (otherSide)
				top += iLabelSize;
			else
				bottom -= iLabelSize;
		} else {
			if (otherSide)
				right -= iLabelSize;
			else
				left += iLabelSize;
		}

		// With r4 = (0,0,400,300) on a bottom axis and a size of 20, the result is (0,0,400,280).
		Rectangle result = r4;
		result.x = left;
		result.y = top;
		result.width = right - left;
		result.height = bottom - top;
		return result;
	}

	/**
	 * Decides the automatic label style. A depth axis uses text unless some active series has Z
	 * values or a varying Z range. Other axes use none when no active series is tied to them, and
	 * value otherwise.
	 */
	private AxisLabelStyle internalCalcLabelStyle() {
		AxisLabelStyle result;

		result = AxisLabelStyle.NONE;
		if (isDepthAxis) {
			result = AxisLabelStyle.TEXT;

			for (int t = 0; t < chart.getSeriesCount(); t++) {
				ISeries s = chart.getSeries(t);
				if ((s.getActive())
						&& ((s.getHasZValues()) || (s.getMinZValue() != s
								.getMaxZValue()))) {
					result = AxisLabelStyle.VALUE;
					break;
				}
			}
		} else {

			for (int t = 0; t < chart.getSeriesCount(); t++) {
				ISeries s = chart.getSeries(t);
				if ((s.getActive()) && (s.associatedToAxis(this))) {
					result = AxisLabelStyle.VALUE;

					// Text wins as soon as an associated series without Z values, running along
					// this axis, has a non-empty first label; only the label at index 0 is
					// checked.
					if ((!s.getHasZValues())
							&& ((horizontal && s.getYMandatory()) || (!horizontal && !s
									.getYMandatory()))) {
						if ((s.getLabels() != null)
								&& (s.getLabels().getString(0).length() != 0)) {
							result = AxisLabelStyle.TEXT;
							break;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Used internally (do not call it). Calculates desired labels increment.
	 */
	private double internalCalcLabelsIncrement(int labelCount) {
		double tmpInc;
		double b;
		int tmpCount;

		// A positive desired increment is used as the starting point and is then only grown, never
		// shrunk.
		tmpInc = desiredIncrement;

		if (tmpInc <= 0) {
			if (iRange == 0) {
				tmpInc = 1;
			} else {
				b = iRange;

				// Starts from an even split. With a range of 100 and 9 labels, the start is 10;
				// 100/10 = 10 is more than 9, so nextStep gives 20, and 100/20 = 5 fits.
				tmpInc =  Math.abs(b) / (labelCount + 1);

				// Keeps the step at least 1 when some associated series has no more points than
				// labels.
				if (anySeriesHasLessThan(labelCount))
					tmpInc = Math.max(1, tmpInc);
			}
		}

		tmpCount = labelCount + 1;

		// An infinite range skips the search and uses a step of 1.
		if (Double.isInfinite(iRange))
			return 1;

		boolean inf = false;

		// A negative separation skips the search and keeps the starting step as it is.
		if (labels.iSeparation >= 0)
			do {
				b = tmpInc;
				// Steps so small that range/step would pass the int range are grown without
				// rounding, so Utils.round never gets an out-of-range ratio.
				if (Math.abs(iRange / b) < Integer.MAX_VALUE) {
					b = iRange / b;
					tmpCount = Utils.round(b);

					if (tmpCount > labelCount)
						tmpInc = nextStep(tmpInc);
				} else
					tmpInc = nextStep(tmpInc);

				inf = Double.isInfinite(tmpInc);

			} while ((tmpCount > labelCount) && (tmpInc <= iRange)
					&& (!inf));

		b = tmpInc;

		// After an overflow the whole range becomes one step; otherwise the result is never below
		// iMinAxisIncrement.
		return (inf) ? iRange : Math.max(b, iMinAxisIncrement);
	}

	/**
	 * Returns r2 when exactly one of horizontal and inverted is true, otherwise r1, so the pixel
	 * ends pick the right bound in internalCalcPosPoint.
	 */
	private double internalCalcPos(double r1, double r2) {
		if ((!horizontal || !inverted) && (horizontal || inverted))
			return r2;
		else
			return r1;
	}
	
	/**
	 * Returns how much room a text needs across the axis. A custom size wins. Otherwise it is the
	 * font height when the text runs along the axis (0 or 180 degrees on a horizontal axis, 90 or
	 * 270 on a vertical one), else the text width. Empty text means the widest label.
	 */
	private int internalCalcSize(ChartFont aFont, int aAngle, String aText, int aCustomSize) {
	    int result;

	    if (aCustomSize!=0)
	      result=aCustomSize;
	    else
	    {
	      IGraphics3D g=chart.getGraphics3D();

	      if (horizontal)
	      {
	        if ((aAngle==0) || (aAngle==180))
	          result=g.fontTextHeight(aFont);
	        else
	        {
	          if (aText.length()==0)
	          {
	        	g.setFont(aFont);
	            result=maxLabelsWidth(); 
	          }
	          else
	            result=g.textWidth(aFont,aText);  
	        }
	      }
	      else
	      if ((aAngle==90) || (aAngle==270))
	        result=g.fontTextHeight(aFont);
	      else
	      {
	        if (aText.length()==0)
	        {
	          g.setFont(aFont);
	          result=maxLabelsWidth(); 
	        }
	        else
	          result=g.textWidth(aFont,aText);  
	      }
	    }

	    return result;
	  }
	
	private void internalSetMaximum(double value) {
		maximumValue = setDoubleProperty(maximumValue, value);
	}

	private void internalSetMinimum(double value) {
		minimumValue = setDoubleProperty(minimumValue, value);
	}

	/**
	 * Measures the labels for the minimum and maximum values and returns the wider one plus the
	 * width of a single space.
	 */
	private int maxLabelsValueWidth() {
	    double mn;
	    double mx;

	    if (((this.isDateTime())&&(this.getLabels().getExactDateTime()))||(this.getLabels().getRoundFirstLabel()))
	    {
	      double gap;

	      gap=this.getCalcIncrement();

	      mn=(iMinimum/gap)*gap;
	      mx=(iMaximum/gap)*gap;
	    }
	    else
	    {
	      mn=iMinimum;
	      mx=iMaximum;
	    }

	    int a=chart.getGraphics3D().textWidth(" ");

	    MultiLine z1=chart.multiLineTextWidth(labels.labelValue(mn));
	    int z3=z1.width;
	    z1=chart.multiLineTextWidth(labels.labelValue(mx));

	    return a+Math.max(z3,z1.width);
	  }
	
	/**
	 * Scans the step table from index 24 down; the first entry not above Value gives the entry one
	 * index higher.
	 */
	private static double nextDateTimeStep(double Value) {
		for (int tmp = 24; tmp >= 0; tmp--) {
			if (Value >= DateTimeStep.STEP[tmp])
				return DateTimeStep.STEP[tmp + 1];
		}

		return DateTimeStep.STEP[25];
	}

	/**
	 * Returns the next step in the 1-2-5 series for a positive value, scaling by tens: 0.3 gives
	 * 0.5, 1 gives 2, 2 gives 5, 7 gives 10, and 20 gives 50.
	 */
	private double nextStep(double Value) {
		double result;

		if (Value >= 10)
			result = nextStep(Value * 0.1) * 10;
		else if (Value < 1)
			result = nextStep(Value * 10) * 0.1;
		else if (Value < 2)
			result = 2;
		else if (Value < 5)
			result = 5;
		else
			result = 10;

		return result;
	}

	/**
	 * Counts the lines in the text. Each separator closes a line, and any text left after the last
	 * separator adds one more: "A", separator, "B" gives 2, while "A" followed by a separator
	 * gives 1.
	 */
	private static int numTextLines(String text) {
	    int result;
	    String tmp;
	    int tmpProj;
	    tmpProj = text.indexOf(Language.lineSeparator);

	    if (tmpProj==-1)
	      result=1;
	    else
	    {
	      result=0;

	      tmp=text;

	      while (tmpProj!=-1)
	      {
	        result=result+1;
	        tmp=tmp.substring(tmpProj+1);
	        tmpProj=tmp.indexOf(Language.lineSeparator); 
	      }

	      if (tmp.length()!=0)
	        result=result+1;
	    }

	    return result;
	  }

	/**
	 * Shrinks the pixel ends by the given offsets, then converts the old pixel ends through the
	 * new geometry. This gives a wider value range whose old bounds fall that many pixels inside
	 * the ends.
	 */
	private FloatRange reCalcAdjustedMinMax(int tmpStart, int tmpEnd) {
		int tmpProj;
		int tmpPos;
		double a;
		double b;
		FloatRange tmpRange;

		tmpProj = iStartPos;
		tmpPos = iEndPos;
		iStartPos = iStartPos + tmpStart;
		iEndPos = iEndPos - tmpEnd;

		// Must be updated before the internalCalcPosPoint calls, which divide the old range by the
		// new size.
		iAxisSize = iEndPos - iStartPos;

		b = tmpProj;
		a = internalCalcPosPoint((int) b);

		b = tmpPos;
		tmpRange = new FloatRange(a, internalCalcPosPoint((int) b));

		return tmpRange;
	}

	/**
	 * Derives size and center from the current pixel ends, then refreshes the range factors that
	 * depend on iAxisSize.
	 */
	private void reCalcSizeCenter() {
		int tmp = iEndPos;
		int tmp2 = iStartPos;

		iAxisSize = tmp - tmp2;
		iCenterPos = (tmp2 + tmp) / 2;

		internalCalcRange();
	}

	/**
	 * Returns the new value for the flag being set. Turning it on sets automatic only if the
	 * second flag is already on; turning it off always clears automatic.
	 */
	private boolean setAutoMinMax(boolean isMinimum, boolean isMaximum,
			boolean value) {
		boolean result;

		result = setBooleanProperty(isMinimum, value);

		if (value) {
			if (isMaximum)
				automatic = true; // both are now auto; must also change main
									// automatic flag
		} else
			automatic = false;

		return result;
	}

	/**
	 * Copies the stored bounds into the working ones and refreshes the derived range values.
	 */
	private void setInternals() {
		iMaximum = maximumValue;
		iMinimum = minimumValue;

		internalCalcRange();
	}

	/**
	 * Maps a value to an x pixel. With minimum 0, 2 pixels per unit and start 50, the value 10
	 * maps to 70; when inverted with end 450, it maps to 430.
	 */
	private int xPosValueCheck(double Value) {
		double tmpProj;

		tmpProj = (Value - iMinimum) * iAxisSizeRange;

		if (inverted)
			tmpProj = iEndPos - tmpProj;
		else
			tmpProj = iStartPos + tmpProj;

		// Clamps to plus or minus MAXPIXELPOS so that huge values still give a usable int
		// coordinate.
		if (tmpProj > MAXPIXELPOS)
			tmpProj = MAXPIXELPOS;
		else if (tmpProj < -MAXPIXELPOS)
			tmpProj = -MAXPIXELPOS;
		return (int) tmpProj;
	}

	/**
	 * Maps a value to a y pixel measured up from iEndPos, since screen y grows downward; inverted
	 * axes measure down from iStartPos instead. With end 450 and 2 pixels per unit from minimum 0,
	 * the value 10 maps to 430.
	 */
	private int yPosValueCheck(double Value) {
	    double tmpProj;

	    if (iRangezero)
	      return iCenterPos;
	    else
	    {
	      tmpProj = (Value - iMinimum) * iAxisSizeRange;

	      if (inverted)
	        tmpProj = iStartPos + tmpProj;
	      else
	        tmpProj = iEndPos - tmpProj;

	      if (tmpProj > MAXPIXELPOS)
	        tmpProj = MAXPIXELPOS;
	      else if (tmpProj < -MAXPIXELPOS)
	        tmpProj = -MAXPIXELPOS;
	      return (int) tmpProj;
	    }
	  }

	/**
	 * Calculates axis maximum and minimum values with the current series.
	 */
	public void adjustMaxMin() {
		FloatRange tmp = new FloatRange();

		calcMinMax(tmp);
		minimumValue = tmp.min;
		iMinimum = tmp.min;
		maximumValue = tmp.max;
		iMaximum = tmp.max;
		
		// When the chart's parent supplies an axis label resolver, it is asked for the next label
		// after the maximum, and the value it returns is subtracted from iMaximum.
		if (getChart().getParent().getAxisLabelResolver()!= null )
		{
			NextAxisLabelValue nextLabelValue = new NextAxisLabelValue(-1, iMaximum, false);
			getChart().getParent().getAxisLabelResolver().getNextLabel(this, -1, nextLabelValue);
			double newLabelValue = nextLabelValue.getLabelValue();
			iMaximum -= newLabelValue;
		}

		internalCalcRange();

		calcRoundScales();
	}

	/**
	 * Calculates the maximum and minimum values of the axis depending on size
	 * of chart rectangle area.
	 */
	public void adjustMaxMinRect(int aLeft, int aTop, int aRight, int aBottom) {
		FloatRange tmp;

		if (horizontal)
			tmp = reCalcAdjustedMinMax(aLeft, aRight);
		else
			tmp = reCalcAdjustedMinMax(aTop, aBottom);

		// Restores the pixel ends from the percentages, since reCalcAdjustedMinMax left them
		// shrunk.
		internalCalcPositions();

		iMaximum = tmp.max;
		iMinimum = tmp.min;

		// Vertical or inverted mapping gives the larger value at the start pixel, so the pair is
		// swapped to keep the minimum below the maximum.
		if (iMinimum > iMaximum) {
			iMinimum = tmp.max;
			iMaximum = tmp.min;
		}

		internalCalcRange();
	}

	/**
	 * Moves an axis coordinate by relativePosition, taken as a percentage of the rectangle's
	 * height for horizontal axes and of its width for vertical ones, or as pixels. Bottom and
	 * right axes move toward the plot with negative offsets and left and top axes with positive
	 * ones; 10 percent of a 300-pixel height moves a bottom axis up by 30.
	 */
	public int applyPosition(int APos, Rectangle Rect) {
		int AddPos;
		double tmpProj;

		if (relativePosition != 0) {
			if (positionUnits == PositionUnits.PERCENT) {
				tmpProj = relativePosition * 0.01
						* (horizontal ? Rect.height : Rect.width);
				AddPos = Utils.round(tmpProj);
			} else
				AddPos = Utils.round(relativePosition);

			if (otherSide)
				AddPos = -AddPos;

			if (horizontal)
				AddPos = -AddPos;

			APos = APos + AddPos;
		}

		return APos;
	}

	/**
	 * Adds every active series tied to this axis to iSeriesList, creating the list on first use.
	 */
	public void calcAllSeries() {
		if (iSeriesList == null)
			iSeriesList = new SeriesCollection(chart);

		for (int t = 0; t < chart.getSeriesCount(); t++)
			if ((chart.getSeries(t).getActive())
					&& (chart.getSeries(t).associatedToAxis(this)))
				iSeriesList.internalAdd(chart.getSeries(t));
	}

	/**
	 * Measures the widest labels at the bounds and at the midpoint, or one increment inside each
	 * bound when a fixed increment is set. It then turns that size into an increment through
	 * calcXYIncrement.
	 */
	public double calcIncrement() {
		double result;
		int max;

		if (horizontal)
			max = Math.max(labels.labelWidth(iMinimum),
					labels.labelWidth(iMaximum));
		else
			max = Math.max(labels.labelHeight(iMinimum),
					labels.labelHeight(iMaximum));

		if (getIncrement() == 0)
			if (horizontal)
				max = Math.max(max, labels.labelWidth((iMaximum + iMinimum)
						* 0.5));
			else
				max = Math.max(max, labels.labelHeight((iMaximum + iMinimum)
						* 0.5));
		else if (horizontal)
			max = Math.max(Math.max(max, labels
					.labelWidth(iMinimum + getIncrement())), labels
					.labelWidth(iMaximum - getIncrement()));
		else
			max = Math.max(Math.max(max, labels
					.labelHeight(iMinimum + getIncrement())), labels
					.labelHeight(iMaximum - getIncrement()));

		result = calcXYIncrement(max);

		// Alternating labels use two rows, so the step is halved, or divided by the log base on a
		// log axis.
		if (labels.getAlternate())
			if (getLogarithmic())
				result = result / logarithmicBase;
			else
				result = result / 2; // two lines

		return result;
	}

	public AxisLabelStyle calcLabelStyle() {
		return (getLabels().iStyle == AxisLabelStyle.AUTO) ? 
				internalCalcLabelStyle() : labels.iStyle;
	}

	/**
	 * Fills minMax from the series data for each automatic end, and from the stored bounds
	 * otherwise.
	 */
	public void calcMinMax(FloatRange minMax) {

		if (automatic || automaticMaximum)
			minMax.max = chart.internalMinMax(this, false, horizontal);
		else
			minMax.max = maximumValue;

		if (automatic || automaticMinimum)
			minMax.min = chart.internalMinMax(this, true, horizontal);
		else
			minMax.min = minimumValue;
	}

	/**
	 * Goes through the resolver so that a custom AxisCalcResolver can replace the pixel-to-value
	 * mapping.
	 */
	public double calcPosPoint(int Value) {
		return getAxisCalcResolver().AxisCalcPosPointDelegate(Value);
	}

	public int calcPosValue(double Value) {
		int result;

		if (horizontal)
			result = calcXPosValue(Value);
		else
			result = calcYPosValue(Value);

		return result;
	}

	/**
	 * Runs in two modes. With tmpCalcLabels it carves title, labels, ticks and wall out of aRect
	 * and records where the title and labels go. Without it, it places the axis line at the
	 * rectangle edge and sets label and title positions outward from the line.
	 */
	public Rectangle calcRect(Rectangle aRect, boolean tmpCalcLabels) {
		int iLabelSize;
		Shape axt;

		iAxisDateTime = isDateTime();

		if (tmpCalcLabels) {
			if (isDepthAxis) {
				if (otherSide)
					posTitle = aRect.getRight();
				else
					posTitle = aRect.getLeft();
			} else {
				axt = axisTitle;
				// Only a visible title with a caption counts; calcLabelsRect also shrinks aRect in
				// place by the title size, though only the edge position is kept here.
				if ((axt != null)&&(axt.getVisible())&&(axt.getCaption().length() != 0))
					posTitle = calcLabelsRect(
							internalCalcSize(axt.getFont(),
									axt.getAngle(),
									axt.getCaption(),
									axt.getCustomSize()), aRect).position;
			}

			if (labels.getVisible()) {
				CalcLabelsResults tmpRes = calcLabelsRect(getSizeLabels(),
						aRect);
				aRect = tmpRes.rect;
				labels.position = tmpRes.position;
			}

			// Tick and wall space is removed last, so the labels sit beyond the ticks.
			iLabelSize = getSizeTickAxis()
					+ chart.getWalls().calcWallSize(this);

			if (iLabelSize > 0)
				aRect = inflateAxisRect(iLabelSize, aRect);

			posTitle = applyPosition(posTitle, aRect);
			labels.position = applyPosition(labels.position, aRect);
		} else {
			// The axis line goes at the edge on this axis's side, shifted by relativePosition; the
			// labels then go one tick size outward from it, and the title one label size further
			// out.
			posAxis = getRectangleEdge(aRect);
			posAxis = applyPosition(posAxis, aRect);
			labels.position = inflateAxisPos(posAxis, getSizeTickAxis());
			posTitle = inflateAxisPos(labels.position, getSizeLabels());
		}

		return aRect;
	}

	/**
	 * Rounds the working bounds outward to multiples of the increment. Maximum 97 with an
	 * increment of 10 becomes 100, and minimum 3 becomes 0. It does nothing when the axis has no
	 * pixels or a zero range.
	 */
	public void calcRoundScales() {
		double tmpProj;
		boolean tmpBoolRound;
		boolean tmpBoolRound2;

		if ((iAxisSize != 0) && (!(iRangezero))) {
			tmpBoolRound = (maximumRounded) && ((automatic) || (automaticMaximum));
			tmpBoolRound2 = (minimumRound) && ((automatic) || (automaticMinimum));
			if (tmpBoolRound) {
				tmpProj = calcIncrement();
				if (tmpProj != 0)
					iMaximum = Math.ceil(iMaximum / tmpProj) * tmpProj;
			} else
				tmpProj = 0;

			if ((tmpBoolRound) || (tmpBoolRound2)) {
				if (tmpBoolRound2) {
					// Reuses the increment computed for the maximum, if any, so both ends round to
					// the same step.
					if (tmpProj == 0)
						tmpProj = calcIncrement();

					if (tmpProj != 0)
						iMinimum = Math.floor(iMinimum / tmpProj) * tmpProj;
				}

				internalCalcRange();
			}
		}
	}

	/**
	 * Converts a value span into a pixel length: 25 units at 2 pixels per unit gives 50. Spans
	 * that are zero or negative, and zero ranges, give 0.
	 */
	public int calcSizeValue(double aValue) {
		int result;

		result = 0;
		if (aValue > 0) {
			if (logarithmic) {
				if (iRangelog != 0) {
					result = Utils.round(Utils.log(aValue) * iAxisLogSizeRange);
				}
			} else if (iRange != 0)
				result = Utils.round(aValue * iAxisSizeRange);
		}

		return result;
	}

	public int calcXPosValue(double Value) {
		return getAxisCalcResolver().AxisCalcXPosValueDelegate(Value);
	}

	/**
	 * Estimates how many labels fit, as axis size divided by label size (scaled by the separation
	 * percentage when it is positive), and asks for an increment for that count. 400 pixels with
	 * 40-pixel labels and no separation gives 10 labels; a zero label size allows 1.
	 */
	public double calcXYIncrement(int labelSize) {
	    double result;
	    int a;

	    if (labelSize > 0)
	    {
	      if (labels.iSeparation > 0)
	        a = StringUtils.scaleAndOffset(labels.iSeparation * 0.01, labelSize, labelSize);
	      else
	        a = labelSize;

	      a = Utils.round(iAxisSize* 1.0 / a);
	    }
	    else
	      a = 1;

	    result = calcLabelsIncrement(a);
	    return result;
	  }

	public int calcYPosValue(double Value) {
		return getAxisCalcResolver().AxisCalcYPosValueDelegate(Value);
	}

	/**
	 * Converts zPosition, a percentage, into pixels of chart height for a depth axis or of 3D
	 * width otherwise: 50 percent of 40 gives 20.
	 */
	public int calcZPos() {
	    double tmp;
	    if (isDepthAxis)
	      tmp = chart.getHeight();
	    else
	      tmp = chart.getAspect().getWidth3D();

	    int result = Utils.round((tmp*zPosition)*0.01);
	    return result;
	  }

	public boolean clicked(Point pt) {
		return clicked(pt.x, pt.y);
	}

	/**
	 * Increments of 1 or less get a short time format; larger ones get a short date format.
	 */
	public DateFormat dateTimeDefaultFormat(double Increment) {
		if (Increment <= 1)
			return DateFormat.getTimeInstance(DateFormat.SHORT);
		else
			return DateFormat.getDateInstance(DateFormat.SHORT);
	}

	/**
	 * In absolute mode, step indexes 19 to 25 move along the calendar: a year, months, or half
	 * months. Other indexes, and non-absolute mode, add or subtract the raw step.
	 */
	public double dateTimeIncrement(boolean useAbsolute, boolean IsUp,
			double currentDateTime, double step, int DateTimeStep) {
		double result;

		if (useAbsolute) {
			DateTime SDate = new DateTime(currentDateTime);
			DateParts p = new DateParts(SDate.getYear(), SDate.getMonth(),
					SDate.getDay());

			switch (DateTimeStep) {
			case 25: {
				if (IsUp)
					p.year = p.year + 1;
				else
					p.year = p.year - 1;

				break;
			}
			case 24: // 6 months
			{
				p = incDecMonths(6, p, IsUp);
				break;
			}
			case 23: // 4 months
			{
				p = incDecMonths(4, p, IsUp);
				break;
			}
			case 22: // 3 months
			{
				p = incDecMonths(3, p, IsUp);
				break;
			}
			case 21: // 2 months
			{
				p = incDecMonths(2, p, IsUp);
				break;
			}
			case 20: // 1 month
			{
				p = incDecMonths(1, p, IsUp);
				break;
			}
			// Half-month stepping: a day above 15 becomes 15, a day from 2 to 15 becomes 1, and
			// day 1 moves one month in the requested direction and becomes the 15th.
			case 19: // 15 days
			{
				if (p.day > 15)
					p.day = 15;
				else if (p.day > 1) {
					p.day = 1;
				}
				else {
					p = incDecMonths(1, p, IsUp);
					p.day = 15;
				}
				break;
			}
			default:
				// Indexes below 19, and the no-match index 26 from findDateTimeStep, add or
				// subtract the raw step.
				if (IsUp)
					return currentDateTime + step;
				else
					return currentDateTime - step;
			}
			result = p.toDouble();
		} else {
			if (!IsUp)
				step = -step;

			// Rounding the sum to 14 decimals removes binary drift that builds up when steps are
			// repeated; 0.1 + 0.2 comes out as 0.3.
			BigDecimal result1 = new BigDecimal(currentDateTime
							+ step);
			result1 = result1.setScale(14, BigDecimal.ROUND_HALF_UP);

			result = result1.doubleValue();
		}

		return result;
	}

	/**
	 * Draws with the given graphics by swapping it into the chart for the call, then puts the
	 * previous graphics back.
	 */
	public void draw(IGraphics3D g3d, boolean paintGrid) {
		IGraphics3D oldG3D = chart.getGraphics3D();
		chart.setGraphics3D(g3d);

		draw(paintGrid);
		chart.setGraphics3D(oldG3D);
	}

	public void drawAxisLabel(int x, int y, int angle, String AText,
			TextShape aLabels) {
		drawAxisLabel(labels.getFont(), x, y, angle, AText, aLabels);
	}

	/**
	 * Draws the axis line from iStart to iEnd. A depth axis runs along z at a y offset, a
	 * horizontal axis runs along posAxis, and a vertical axis shifts sideways by its wall size.
	 * Horizontal and vertical lines also stretch across the left or bottom wall thickness.
	 */
	public void drawLineSegment(int iStart, int iEnd) {

		int za = 0;
		Rectangle aRect = chart.getChartRect();

		za = chart.getWalls().calcWallSize(this);

		if (getIsDepthAxis()) {
			// On the other side, the depth line sits below the chart rectangle by the bottom wall
			// size, less iZPos; otherwise it sits at the top, less iZPos.
			if (getOtherSide()) {
				za = aRect.getBottom()
						+ chart.getWalls()
						.calcWallSize(
								chart.getAxes().getBottom())
								- iZPos;
			} else {
				za = aRect.getTop() - iZPos;
			}

			chart.getGraphics3D().line(posAxis, za, iStart, posAxis, za, iEnd);

		} else if (getHorizontal()) {
			if (otherSide) {
				if (!chart.getAspect().getView3D()) {
					chart.getGraphics3D().horizontalLine(iStart, iEnd, posAxis);
				} else {
					chart.getGraphics3D().horizontalLine(iStart, iEnd, posAxis,
							iZPos);
				}
			} else {
				if (!chart.getAspect().getView3D()) {
					chart.getGraphics3D()
					.horizontalLine(
							iStart
							- chart.getWalls().calcWallSize(
									chart.getAxes().getLeft()),
									iEnd, posAxis + za);
					
				} else {
					chart.getGraphics3D()
					.horizontalLine(
							iStart
							- chart.getWalls().calcWallSize(
									chart.getAxes().getLeft()),
									iEnd, posAxis + za, iZPos);
				}
			}

		} else {
			// A left-side axis moves outward, leftward, by its wall size; a right-side axis moves
			// right.
			if (!otherSide)
				za = -za;

			if (!chart.getAspect().getView3D())
				chart.getGraphics3D().verticalLine(posAxis + za, iStart,
						iEnd
						+ chart.getWalls().calcWallSize(
								chart.getAxes().getBottom()));
			else
				chart.getGraphics3D().verticalLine(posAxis + za, iStart,
						iEnd
						+ chart.getWalls().calcWallSize(
								chart.getAxes().getBottom()), iZPos);
		}
	}

	/**
	 * A depth-axis title is drawn at half the 3D width with side-dependent alignment. Other titles
	 * reuse drawAxisLabel with exponent formatting turned off for the call.
	 */
	public void drawTitle(int iLeftRight, int y) {
		if (isDepthAxis) {
			IGraphics3D g=chart.getGraphics3D();
			g.setTextAlign(getDepthAxisAlign());
			g.setFont(axisTitle.getFont());
			
			g.textOut(iLeftRight, 
					y, 
					chart.getAspect().getWidth3D()/2, 
					axisTitle.getCaption());
		} else {
			boolean oldExp = labels.bExponent;
			labels.bExponent = false;
			drawAxisLabel(axisTitle.getFont(), iLeftRight, y, axisTitle.getAngle(),
					axisTitle.getCaption(), null);
			labels.bExponent = oldExp;
		}
	}

	public boolean getAutomatic() {
		return automatic;
	}

	public boolean getAutomaticMaximum() {
		return automaticMaximum;
	}

	public boolean getAutomaticMinimum() {
		return automaticMinimum;
	}

	/**
	 * Reinstalls the forwarding resolver if one was set to null, so the conversions always have a
	 * resolver.
	 */
	public AxisCalcResolver getAxisCalcResolver() {
		if (axisCalcResolver == null)
			setCalcPosValue();

		return axisCalcResolver;
	}

	public AxisLinePen getAxisPen() {
		return axispen;
	}

	/**
	 * Like calcIncrement, but it measures label sizes through internalLabelSize, which accounts
	 * for rotation and line count.
	 */
	public double getCalcIncrement() {
		double result;
		double s;
		double e;
		double inc;
		double v;
		int int1, int2, int3, int4, int5;

		if ((getLabels().getRoundFirstLabel()) && (getIncrement() != 0)) {
			s = Math.round(iMinimum);
			s = s * getIncrement();

			e = Math.floor(iMaximum);
			e = e * getIncrement();
		} else {
			s = iMinimum;
			e = iMaximum;
		}

		inc = s + e;

		// Halves s + e until the result has a fractional part or is zero, to get a sample value
		// with decimals: with s = 0 and e = 100, it goes 50, 25, then 12.5.
		do {
			inc = inc * 0.5;
		} while ((!(inc % 1.0 != 0)) && (inc != 0));
		v = inc;

		int3 = internalLabelSize(v, horizontal);
		int4 = internalLabelSize(s, horizontal);

		int5 = internalLabelSize(e, horizontal);
		int4 = Math.max(int4, int3);
		int4 = Math.max(int4, int5);

		inc = getIncrement();

		if (inc == 0)
			int3 = Math.max(int4, int3);
		else {
			int2 = internalLabelSize(s + inc, horizontal);
			int1 = internalLabelSize(e - inc, horizontal);

			int2 = Math.max(int4, int2);
			int2 = Math.max(int2, int1);
			int3 = int2;
		}

		result = calcXYIncrement(int3);
		// Alternate labels split the step as in calcIncrement.
		if (labels.getAlternate())
			if (getLogarithmic())
				result = result / logarithmicBase;
			else
				result = result / 2; // two lines

		return result;

	}

	public AxisLabelsItems getCustomLabels() {
		return labels.getItems();
	}

	/**
	 * Depth labels align to the near side on the other side and to the far side otherwise.
	 */
	public StringAlignment getDepthAxisAlign() {
		StringAlignment result;

		if (otherSide)
			result = StringAlignment.NEAR;
		else
			result = StringAlignment.FAR;
		return result;
	}

	public double getEndPosition() {
		return endPosition;
	}

	/**
	 * Created on first access, so serialized or new axes without a grid still return a pen.
	 */
	public GridPen getGrid() {
		if (grid == null) {
			grid = new GridPen(chart);
		}

		return grid;
	}

	public boolean getGridCentered() {
		return getGrid().centered;
	}

	public boolean getHorizontal() {
		return horizontal;
	}

	public double getIncrement() {
		return desiredIncrement;
	}

	/**
	 * Adds AddPos outward from the plot: down for bottom axes, up for top axes, left for left axes
	 * and right for right axes.
	 */
	public int getInflateAxisPos(int APos, int AddPos) {
		if (!(horizontal ? !otherSide : otherSide))
			AddPos = -AddPos; // inflate axis position in real 3d

		return APos + AddPos;
	}

	public boolean getInverted() {
		return inverted;
	}

	public boolean getIsDepthAxis() {
		return isDepthAxis;
	}

	public AxisLabels getLabels() {
		return labels;
	}

	public boolean getLabelsOnAxis() {
		return labels.bOnAxis;
	}

	public boolean getLogarithmic() {
		return logarithmic;
	}

	public double getLogarithmicBase() {
		return logarithmicBase;
	}

	public boolean getMaxRound() {
		return maximumRounded;
	}

	public double getMaxXValue() {
		return chart.getMaxXValue(this);
	}

	public double getMaxYValue() {
		return chart.getMaxYValue(this);
	}

	public double getMaximum() {
		return maximumValue;
	}

	public int getMaximumOffset() {
		return maximumOffset;
	}

	public double getMinAxisIncrement() {
		return iMinAxisIncrement;
	}

	public boolean getMinRound() {
		return minimumRound;
	}

	public double getMinXValue() {
		return chart.getMinXValue(this);
	}

	public double getMinYValue() {
		return chart.getMinYValue(this);
	}

	public double getMinimum() {
		return minimumValue;
	}

	public int getMinimumOffset() {
		return minimumOffset;
	}

	/**
	 * Created on first access as a black dotted pen, with the false flag passed to the ChartPen
	 * constructor.
	 */
	public ChartPen getMinorGrid() {
		if (minorGrid == null) {
			minorGrid = new ChartPen(chart, Color.BLACK, false);
			minorGrid.setDefaultStyle(DashStyle.DOT);
		}

		return minorGrid;
	}

	public int getMinorTickCount() {
		return minorTickCount;
	}

	/**
	 * Created on first access with a length of 2 pixels, used as its default length too.
	 */
	public TicksPen getMinorTicks() {
		if (minorTicks == null) {
			minorTicks = new TicksPen(chart);
			minorTicks.length = 2;
			minorTicks.defaultLength = 2;
		}
		return minorTicks;
	}

	public boolean getOtherSide() {
		return otherSide;
	}

	public Axis getPartnerAxis() {
		return partnerAxis;
	}

	public int getPosAxis() {
		return posAxis;
	}

	public int getPosition() {
		return posAxis;
	}

	public PositionUnits getPositionUnits() {
		return positionUnits;
	}

	public double getRange() {
		return iRange;
	}

	/**
	 * Returns the rectangle edge where this axis sits: top or bottom for horizontal axes, right or
	 * left for vertical ones.
	 */
	public int getRectangleEdge(Rectangle aRect) {
		if (otherSide)
			if (horizontal)
				return aRect.y;
			else
				return aRect.getRight();
		else if (horizontal)
			return aRect.getBottom();
		else
			return aRect.x;
	}

	public double getRelativePosition() {
		return relativePosition;
	}

	/**
	 * Room for the widest label across the axis, doubled when labels alternate over two rows.
	 */
	public int getSizeLabels() {
		int result = internalCalcSize(labels.getFont(),
				labels.getAngle(),
				"",
				labels.getCustomSize());

		result = (labels.getAlternate()) ? result * 2 : result;

		return result;
	}

	/**
	 * Axis pen width plus 1 when visible, plus the major tick length; minor ticks only raise the
	 * total to their own length. Width 1 with ticks of 4 gives 6, and minor ticks of 2 leave it at
	 * 6.
	 */
	public int getSizeTickAxis() {
	    int result;

	    if (getVisible())
	      result=axispen.getWidth()+1;
	    else
	      result=0;

	    if (getTicks().getVisible())
	      result+=ticks.length;

	    if (getMinorTicks().getVisible())
	      result=Math.max(result,minorTicks.length);

	    return result;
	  }

	public double getStartPosition() {
		return startPosition;
	}

	public boolean getTickOnLabelsOnly() {
		return tickonlabelsonly;
	}

	/**
	 * Created on first access with a length of 4 pixels, used as its default length too.
	 */
	public TicksPen getTicks() {
		if (ticks == null) {
			ticks = new TicksPen(chart);
			ticks.length = 4;
			ticks.defaultLength = 4;
		}

		return ticks;
	}

	public TicksPen getTicksInner() {
		if (ticksInner == null)
			ticksInner = new TicksPen(chart);

		return ticksInner;
	}

	public AxisTitle getTitle() {
		if (axisTitle == null) {
			axisTitle = new AxisTitle(chart);
		}

		return axisTitle;
	}

	public int getTitleSize() {
		return getTitle().getCustomSize();
	}

	public boolean getUseMaxPixelPos() {
		return useMaxPixelPos;
	}

	public boolean getUsePartnerAxis() {
		return usePartnerAxis;
	}

	public boolean getVisible() {
		return bVisible;
	}

	public double getZPosition() {
		return zPosition;
	}

	/**
	 * Uses calendar stepping only for exact date-time labels on a date-time axis at step index 19
	 * or above.
	 */
	public double incDecDateTime(boolean isUp, double currentDateTime,
			double step, int DateTimeStep) {
		double result;

		boolean useAbsolute = (labels.getExactDateTime()) && (iAxisDateTime)
				&& (DateTimeStep >= 19);

		result = dateTimeIncrement(useAbsolute,
				isUp, currentDateTime, step, DateTimeStep);

		return result;
	}

	/**
	 * Same outward offset as getInflateAxisPos.
	 */
	public int inflateAxisPos(int APos, int AddPos) {
		if (!(horizontal ? !otherSide : otherSide))
			AddPos = -AddPos; // inflate axis position in real 3d

		return APos + AddPos;
	}

	/**
	 * Depth pixels are measured from zero rather than iStartPos; inverted axes measure from the
	 * maximum.
	 */
	public int internalCalcDepthPosValue(double Value) {
		if (iRangezero)
			return iCenterPos;
		else {
			if (inverted)
				Value = iMaximum - Value;
			else
				Value = Value - iMinimum;

			return (int) (Value * iAxisSizeRange);
		}
	}

	/**
	 * Log mapping: useZero measures from iStartPos (horizontal) and otherwise from iEndPos
	 * (vertical). On a 1..100 axis over 400 pixels, 10 lands 200 pixels from that end whatever
	 * base Utils.log uses. Values of zero or less snap to an end.
	 */
	public int internalCalcLogPosValue(boolean useZero, double Value) {
		double d;
		int res;

		if (iRangelog == 0)
			return iCenterPos;
		else {
			if (Value <= 0) {
				if ((useZero && inverted) || (!useZero && !inverted))
					res = iEndPos;
				else
					res = iStartPos;
			} else {
				if (inverted)
					d = (iLogMax - Utils.log(Value)) * iAxisLogSizeRange;
				else
					d = (Utils.log(Value) - iLogMin) * iAxisLogSizeRange;

				res = Utils.round(d);

				if (useZero)
					res += iStartPos;
				else
					res = iEndPos - res;
			}

			return res;
		}
	}

	/**
	 * Recomputes only the log factors, here with Math.log, whereas internalCalcRange uses
	 * Utils.log for the same fields.
	 */
	public void internalCalcLogRange() {
		if (logarithmic) {
			iLogMin = (iMinimum <= 0) ? 0 : Math.log(iMinimum);
			iLogMax = (iMaximum <= 0) ? 0 : Math.log(iMaximum);

			iRangelog = iLogMax - iLogMin;

			iAxisLogSizeRange = (iRangelog == 0) ? 0 : (iAxisSize / iRangelog);
		}
	}

	/**
	 * Inverse of the position mapping. Pixel 150 on a 0..200 horizontal axis starting at 50 with
	 * size 400 gives 50; vertical axes count down from the maximum. Without pixels it returns 0.
	 */
	public double internalCalcPosPoint(int Value) {
		int t;
		double tmpProj;
		double result;

		if (logarithmic) {
			// The exact end pixels return the exact bounds, so the exp and log round trip cannot
			// blur them.
			if (Value == iStartPos)
				result = internalCalcPos(iMaximum, iMinimum);
			else if (Value == iEndPos)
				result = internalCalcPos(iMinimum, iMaximum);
			else {
				if (iRangelog == 0)
					result = iMinimum;
				else {
					if (inverted)
						t = iEndPos - Value;
					else
						t = Value - iStartPos;

					tmpProj = (t * iRangelog) / iAxisSize;

					if (horizontal)
						tmpProj = iLogMin + tmpProj;
					else
						tmpProj = iLogMax - tmpProj;

					result = Utils.exp(tmpProj);
				}
			}
		} else if (iAxisSize > 0) {
			if (inverted)
				t = iEndPos - Value;
			else
				t = Value - iStartPos;

			tmpProj = iRange / (double) iAxisSize;
			tmpProj = tmpProj * t;

			if (horizontal)
				result = iMinimum + tmpProj;
			else
				result = iMaximum - tmpProj;
		} else
			result = 0;

		return result;
	}

	/**
	 * Depth axes take their ends from the 3D width starting at 0; others take them from the chart
	 * rectangle's x and width or y and height.
	 */
	public void internalCalcPositions() {
		Rectangle cr;

		if (isDepthAxis)
			doCalculation(0, chart.getAspect().getWidth3D());
		else {
			cr = chart.getChartRect();

			if (horizontal)
				doCalculation(cr.x, chart.getChartRect().width);
			else
				doCalculation(cr.y, chart.getChartRect().height);
		}

		reCalcSizeCenter();
	}

	/**
	 * Refreshes everything derived from the working bounds and iAxisSize; any change to either
	 * must be followed by this call, or the conversions use stale factors.
	 */
	public void internalCalcRange() {
		iRange = iMaximum - iMinimum;
		iRangezero = (iRange == 0);

		iAxisSizeRange = (iRangezero) ? 0 : (iAxisSize / iRange);

		if (logarithmic) {
			iLogMin = (iMinimum <= 0) ? 0 : Utils.log(iMinimum);
			iLogMax = (iMaximum <= 0) ? 0 : Utils.log(iMaximum);

			iRangelog = iLogMax - iLogMin;

			iAxisLogSizeRange = (iRangelog == 0) ? 0 : (iAxisSize / iRangelog);
		}

		iZPos = calcZPos();
	}

	/**
	 * Returns a label's extent along the axis: its text width, or the font height times its line
	 * count when rotation makes it run across the axis.
	 */
	public int internalLabelSize(double value, boolean horizontal) {
	    MultiLine tMax;
	    int result;

	    tMax=chart.multiLineTextWidth(labels.labelValue(value));
	    result=tMax.width;
	    
	    if (horizontal)
	    {
	      if ((labels.getAngle()==90) || (labels.getAngle()==270))
	        result=chart.getGraphics3D().getFontHeight()*tMax.count;
	    }
	    else
	    if ((labels.getAngle()==0) || (labels.getAngle()==180))
	      result=chart.getGraphics3D().getFontHeight()*tMax.count;

	    return result;
	  }

	public void internalSetInverted(boolean value) {
		inverted = value;
	}

	public boolean isCustom() {
		return chart.isAxisCustom(this);
	}

	/**
	 * The first active series tied to this axis decides, through its X values on horizontal axes
	 * or its Y values otherwise.
	 */
	public boolean isDateTime() {
		boolean result = false;

		for (int t = 0; t < chart.getSeriesCount(); t++) {
			ISeries s = chart.getSeries(t);
			if ((s.getActive()) && (s.associatedToAxis(this))) {
				result = (getHorizontal()) ? s.getXValues().getDateTime()
						: s.getYValues().getDateTime();
				break;
			}
		}

		return result;
	}

	/**
	 * With no custom items it measures by the calculated style; otherwise it measures each custom
	 * item in its own font and leaves the graphics on the last item's font.
	 */
	public int maxLabelsWidth() {
	    AxisLabelStyle s;
	    int result;
	    

	    if (this.getLabels().getItems().size()==0)
	    {	    
	      s=this.calcLabelStyle();
	      if (s==AxisLabelStyle.VALUE)
	        result=this.maxLabelsValueWidth();
	      else if (s==AxisLabelStyle.MARK)
	        result=chart.maxMarkWidth();
	      else if (s==AxisLabelStyle.TEXT)
	        result=chart.maxTextWidth();
	      else // auto or none
	        result=0;
	    }
	    else
	    {
	      result=0;
	      for (int t=0;t<this.getLabels().getItems().size();t++)
	      {
	    	chart.getGraphics3D().setFont(this.getLabels().getItems().getItem(t).getFont());
	        result=Math.max(result,
	            chart.multiLineTextWidth(this.getLabels().getItems().getItem(t).getText()).width);
	      }
	    }

	    return result;
	  }

	/**
	 * Also called by the constructor. Because iMinAxisIncrement is transient, this restores it
	 * after Java deserialization.
	 */
	public Object readResolve() {
		iMinAxisIncrement = 1e-12;

		return this;
	}

	public void removeAxisCalcResolver() {
		axisCalcResolver = defaultAxisCalcResolver;
	}

	/**
	 * Shifts both bounds by APercent in value units and freezes all automatic flags. With round,
	 * it only moves when the data extends beyond the bound in that direction; for example, max 90
	 * with data up to 100 and a shift of 5 moves it to 95.
	 */
	public void scroll(double APercent, boolean round) {
			if (!round || (APercent > 0) && (maximumValue < chart.internalMinMax(this, false, getHorizontal()))
	                 || (APercent<0) && (minimumValue>chart.internalMinMax(this, true, getHorizontal())))
	        {
			automatic = false;
			automaticMaximum = false;
			maximumValue += APercent;
			automaticMinimum = false;
			minimumValue += APercent;
			invalidate(); // repaint
		}
	}

	/**
	 * When True, automatically recalculate the axis range of values, when new
	 * points are added. When False, the values are frozen in the last
	 * MinimumValue and MaximumValue.
	 */
	public void setAutomatic(boolean value) {

		automatic = setBooleanProperty(automatic, value);
		automaticMaximum = value;
		automaticMinimum = value;
	}

	/**
	 * Enables or disables the calculation of maximum values for axes.
	 */
	public void setAutomaticMaximum(boolean value) {
		automaticMaximum = setAutoMinMax(automaticMaximum, automaticMinimum,
				value);
	}

	/**
	 * Enables or disables the calculation of minimum values for axes.
	 */
	public void setAutomaticMinimum(boolean value) {
		automaticMinimum = setAutoMinMax(automaticMinimum, automaticMaximum,
				value);
	}

	public int setAxisCalcPosValueDelegate(double Value) {
		int result;

		if (getHorizontal())
			result = setAxisCalcXPosValueDelegate(Value);
		else
			result = setAxisCalcYPosValueDelegate(Value);

		return result;
	}

	/**
	 * Changes the AxisCalcResolver component of the Axis to use a different one
	 * (like a custom class you define and override its class methods)
	 */
	public void setAxisCalcResolver(AxisCalcResolver anAxisCalcResolver) {
		axisCalcResolver = anAxisCalcResolver;
	}

	/**
	 * Checks depth, then logarithmic, then a zero range, and only then does linear clamped
	 * mapping; the order matters because a log axis may have a zero linear range.
	 */
	public int setAxisCalcXPosValueDelegate(double Value) {
		int result;

		if (getIsDepthAxis())
			result = internalCalcDepthPosValue(Value);
		else if (getLogarithmic())
			result = internalCalcLogPosValue(true, Value);
		else if (iRangezero)
			result = iCenterPos;
		else
			result = xPosValueCheck(Value);

		return result;
	}

	public int setAxisCalcYPosValueDelegate(double Value) {
	    int result;

	    if (getIsDepthAxis())
	      result= internalCalcDepthPosValue(Value);
	    else if (getLogarithmic())
	      result= internalCalcLogPosValue(false,Value);
	    else if (iRangezero)
	      result= iCenterPos;
	    else
	      result= yPosValueCheck(Value);

	    return result;
	  }

	/**
	 * Installs a resolver that forwards each conversion back to this axis. Its old* methods
	 * forward to the current ones, and its label hooks do nothing and return 0.
	 */
	public void setCalcPosValue() {
		setAxisCalcResolver(new AxisCalcResolver() {
			@Override
			public double AxisCalcPosPointDelegate(int Value) {
				return internalCalcPosPoint(Value);
			}

			@Override
			public int AxisCalcPosValueDelegate(double Value) {
				return setAxisCalcPosValueDelegate(Value);
			}

			@Override
			public int AxisCalcXPosValueDelegate(double Value) {
				return setAxisCalcXPosValueDelegate(Value);
			}

			@Override
			public int AxisCalcYPosValueDelegate(double Value) {
				return setAxisCalcYPosValueDelegate(Value);
			}

			@Override
			public double oldCalcPosPointDelegate(int Value) {
				return AxisCalcPosPointDelegate(Value);
			}

			@Override
			public int oldCalcXDelegate(double Value) {
				return AxisCalcXPosValueDelegate(Value);
			}

			@Override
			public int oldCalcYDelegate(double Value) {
				return AxisCalcYPosValueDelegate(Value);
			}

			@Override
			public void AxisLabelValueDelegate(Axis sender,
					AxisLabelValueEventArgs aLabelValue) {
			}

			@Override
			public int AxisCalcPosLabelsEventHandler(Axis sender,
					int labelValue) {
				return 0;
			}
		});
	}

	/**
	 * Rebinds the labels and the drawer to the new chart and makes the labels point back at this
	 * axis.
	 */
	@Override
	public void setChart(IBaseChart aChart) {

		super.setChart(aChart);
		TextShape textShape = labels;

		if (textShape != null)
			textShape.setChart(chart);

		AxisLabels axisLabels = labels;
		if (axisLabels != null)
			axisLabels.axis = this;

		AxisDraw drawer = axisDraw;

		if (drawer != null)
			drawer.setChart(chart);
	}

	public void setEndPosition(double value) {
		endPosition = setDoubleProperty(endPosition, value);
	}

	public void setGridCentered(boolean value) {
		getGrid().setCentered(value);
	}

	/**
	 * When True, the axis will be displayed horizontally, at the top or bottom
	 * of the chart (if Axis OtherSide is False).<br>
	 * When False, the axis will be on the left or right side of the chart (if
	 * Axis OtherSide is True).<br>
	 */
	public void setHorizontal(boolean value) {
		horizontal = setBooleanProperty(horizontal, value);
	}

	public void setIncrement(double value) {
		desiredIncrement = setDoubleProperty(desiredIncrement, value);
	}

	/**
	 * Keeps the two depth axes in step by writing the other one's field directly.
	 */
	public void setInverted(boolean value) {

		inverted = setBooleanProperty(inverted, value);

		if (isDepthAxis) {
			if (this == getChart().getAxes().getDepth())
				chart.getAxes().getDepthTop().inverted = getInverted();
			else
				chart.getAxes().getDepth().inverted = getInverted();
		}
	}

	/**
	 * When True, label texts are displayed just next to the axis line. When
	 * False, label texts are displayed at the edge of the chart,
	 * independently of the axis line position.
	 */
	public void setLabelsOnAxis(boolean value) {

		labels.bOnAxis = value;
	}

	/**
	 * With a chart, it rejects date-time axes, then recomputes the bounds and rejects any negative
	 * bound before setting the flag; a zero bound passes. Without a chart, the flag is set without
	 * checks.
	 */
	public void setLogarithmic(boolean value) throws ChartException {

		if (chart != null) {
			if (value) {
				if (isDateTime())
					throw new ChartException(Language
							.getString("AxisLogDateTime"));
			}

			if (value) {
				adjustMaxMin();

				if ((iMinimum < 0) || (iMaximum < 0))
					throw new ChartException(Language
							.getString("AxisLogNotPositive"));
			}
		}

		logarithmic = setBooleanProperty(logarithmic, value);
	}

	public void setLogarithmicBase(double value) {
		logarithmicBase = setDoubleProperty(logarithmicBase, value);
	}

	/**
	 * Invalidates the chart only when the value changes.
	 */
	public void setMaxRound(boolean value) {
		if (value != maximumRounded) {
			maximumRounded = value;
			getChart().invalidate();
		}
	}

	public void setMaximum(double value) {
		internalSetMaximum(value);
	}

	public void setMaximumOffset(int Value) {
		maximumOffset = setIntegerProperty(maximumOffset, Value);
	}

	public void setMinAxisIncrement(double small) {
		iMinAxisIncrement = small;
	}

	public void setMinMax(DateTime first, DateTime second) {
		setMinMax(first.toDouble(), second.toDouble());

	}

	public void setMinRound(boolean value) {
		if (value != minimumRound) {
			minimumRound = value;
			getChart().invalidate();
		}
	}

	public void setMinimum(double value) {
		internalSetMinimum(value);
	}

	public void setMinimumOffset(int Value) {
		minimumOffset = setIntegerProperty(minimumOffset, Value);
	}

	public void setMinorTickCount(int Value) {
		minorTickCount = setIntegerProperty(minorTickCount, Value);
	}

	public void setMinorTicks(TicksPen value) {
		minorTicks = value;
	}

	public void setOtherSide(boolean value) {
		otherSide = setBooleanProperty(otherSide, value);
	}

	public void setPartnerAxis(Axis partnerAxis) {
		if (this.partnerAxis != partnerAxis)
			this.partnerAxis = partnerAxis;
	}

	public void setPosTitle(int nPos) {
		posTitle = nPos;
	}

	/**
	 * Defines the measurement units we will use to set the RelativePosition
	 * property. This enumerated type can be set to: PIXELS, PERCENT.
	 */
	public void setPositionUnits(PositionUnits value) {
		// Repaints only on a real change.
		if (positionUnits != value) {
			positionUnits = value;
			invalidate();
		}
	}

	public void setRelativePosition(double value) {
		relativePosition = setDoubleProperty(relativePosition, value);
	}

	public void setStartPosition(double value) {
		startPosition = setDoubleProperty(startPosition, value);
	}

	public void setTickOnLabelsOnly(boolean value) {
		tickonlabelsonly = setBooleanProperty(tickonlabelsonly, value);
	}

	public void setTicks(TicksPen value) {
		ticks = value;
	}

	public void setTitle(AxisTitle value) {
		axisTitle = value;
	}

	public void setTitleSize(int value) {
		getTitle().setCustomSize(value);
	}

	public void setUseMaxPixelPos(boolean value) {
		useMaxPixelPos = value;
	}

	public void setUsePartnerAxis(boolean value) {
		usePartnerAxis = value;
	}

	/**
	 * Shows or hides the Axis of the chart.
	 */
	public void setVisible(boolean value) {

		bVisible = setBooleanProperty(bVisible, value);
	}

	/**
	 * Position of the axis in the Z (depth) direction, as a percentage of
	 * chart depth.
	 */
	public void setZPosition(double value) {
		zPosition = setDoubleProperty(zPosition, value);
	}

	public boolean shouldSerializeHorizontal() {
		return isCustom();
	}

	/**
	 * Stored bounds are worth saving only when neither the axis nor that end is automatic.
	 */
	public boolean shouldSerializeMaximum() {
		return (!automatic && !automaticMaximum);
	}

	public boolean shouldSerializeMinimum() {
		return (!automatic && !automaticMinimum);
	}

	public boolean shouldSerializeOtherSide() {
		return isCustom();
	}

	/**
	 * A depth position is written only for non-depth axes away from their side's default: 100 on
	 * the other side, 0 otherwise.
	 */
	public boolean shouldSerializeZPosition() {
		return ((!(isDepthAxis))
				&& ((getOtherSide() && (zPosition != 100)) || (!getOtherSide() && (zPosition != 0))));
	}

	/**
	 * Returns the caption, or a localized name for the axis side; a depth axis that is neither
	 * chart depth axis returns the empty caption.
	 */
	public String titleOrName() {
		String a;

		a = getTitle().getCaption();
		if (a.length() == 0) {
			if (isDepthAxis) {
				if (this == getChart().getAxes().getDepth())
					return Language.getString("DepthAxis");
				else if (this == getChart().getAxes().getDepthTop())
					return Language.getString("DepthTopAxis");
			} else if (horizontal) {
				if (otherSide)
					a = Language.getString("TopAxis");
				else
					a = Language.getString("BottomAxis");
			} else if (otherSide)
				a = Language.getString("RightAxis");
			else
				a = Language.getString("LeftAxis");
		}

		return a;
	}

	/**
	 * Creates the axis line pen, initializes the transient minimum increment and installs the
	 * forwarding resolver.
	 */
	public Axis(IBaseChart Chart) {
		super(Chart);

		axispen = new AxisLinePen(Chart);

		readResolve();
		setCalcPosValue();
	}

	/**
	 * Moves back tmpwrd months and resets the day to 1; month 2 minus 4 gives month 10 of the
	 * previous year.
	 */
	private DateParts decMonths(int tmpwrd, int tmpday, int tmpmon, int tmpyear) {
		if (tmpmon > tmpwrd)
			tmpmon = tmpmon - tmpwrd;
		else {
			tmpyear = tmpyear - 1;
			tmpmon = 12 - (tmpwrd - tmpmon);
		}

		return new DateParts(tmpyear, tmpmon, 1);
	}

	/**
	 * Moves forward tmpwrd months and resets the day to 1; month 11 plus 3 gives month 2 of the
	 * next year.
	 */
	private DateParts incMonths(int tmpwrd, int tmpday, int tmpmon, int tmpyear) {
		tmpmon = tmpmon + tmpwrd;
		if (tmpmon > 12) {
			tmpyear = tmpyear + 1;
			tmpmon = tmpmon - 12;
		}

		return new DateParts(tmpyear, tmpmon, 1);
	}

	/**
	 * Returns True when the specified screen coordinate is on the axis.
	 */
	public boolean clicked(int x, int y) {
		if (chart.isAxisVisible(this)) {
			Rectangle r1 = axisRect();
			return r1.contains(x, y);
		} else
			return false;
	}

	/**
	 * Draws possibly multi-line, rotated text. The angle band and the axis side set the alignment
	 * and move the start point so the text stays outside the plot, optionally over a background
	 * box. Lines are then drawn one at a time, and the caller's alignment is restored at the end.
	 */
	public void drawAxisLabel(ChartFont AFont, int x, int y, int aAngle,
			String AText, TextShape aLabels) {
		IGraphics3D g=chart.getGraphics3D();
	    
		StringAlignment AAlign;
		StringAlignment NAli=StringAlignment.NEAR;
		
	    int numlines,tmpy,FHeight;
	    ChartFont NFont=null;
	    boolean tr;
		TextShape rectControl;

	    AAlign=g.getTextAlign();

	    // With no shape given, the axis labels shape supplies the background but the passed font
	    // is kept; drawTitle relies on this.
	    if (aLabels==null)
	    {
	      aLabels=getLabels();
	      NFont=AFont;
	    }
	    else
	    {
	      NFont=aLabels.getFont();
	    } 

	    g.setFont(NFont);
	    FHeight=g.getFontHeight();
	    // A nonzero depth offset triggers 3D projection of the background box.
	    int DWidth=iZPos;

	    numlines=numTextLines(AText);

	    
	    if (horizontal)
	    	if (otherSide)
	    	{
	    		// Each branch handles one angle band; the offsets move by the font height and half
	    		// the text block so that rotated labels clear the axis line.
	    		if ((aAngle>90) && (aAngle<=180))  // 90 ... 180
	    		{
	    			y+=FHeight;
	    			// cancel makes no label orientations issues, it overwrites for 3d cases
	    			NAli=StringAlignment.CENTER; // taCenter;
	    		} 
	    	    else if ((aAngle>0) && (aAngle<=90))  // 0 ... 90
	    		{
	    			x=x-FHeight-(FHeight*numlines)/2;
	    			// Non-default alignment moves the anchor by the widest label width and flips
	    			// the justification.
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT) {
	    				NAli=StringAlignment.NEAR; // taLeftJustify;
	    			} else {
	    				y-=maxLabelsWidth(); 
	    				NAli=StringAlignment.FAR; // taRightJustify;
	    			}
	    		}
	    	    else if ((aAngle>180) && (aAngle<=270))  // 180 ... 270
	    		{
	    			x+=FHeight+(FHeight*numlines)/2;
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT)
	    				NAli=StringAlignment.FAR; // taRightJustify;
	    			else {
	    				y-=maxLabelsWidth();
	    				NAli=StringAlignment.NEAR; // taLeftJustify;
	    			}
	    		}
	    	    else // 0 .. -90
	    		{
	    			y-=FHeight*(numlines+1);
	    			NAli=StringAlignment.CENTER; // taCenter;
	    		}
	    	}
	    	else
	    	{
	    		if ((aAngle>90) && (aAngle<=180))  // 90 ... 180 
	    		{
	    			y=y+FHeight+FHeight*numlines;
	    			// cancel makes no label orientations issues, it overwrites for 3d cases
	    			NAli= StringAlignment.CENTER; // taCenter;
	    		}
	    		else if ((aAngle>0) && (aAngle<=90))  // 0 ... 90
	    		{
	    			x=x-FHeight-(FHeight*numlines)/2;
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT)
	    				NAli= StringAlignment.FAR; // taRightJustify;
	    			else {
	    				y=maxLabelsWidth()+y;
	    				NAli= StringAlignment.NEAR; // taLeftJustify;
	    			}
	    		}
	    		else if ((aAngle>180) && (aAngle<=270))  // 180 ... 270
	    		{
	    			x=(FHeight*numlines)/2+FHeight+x;
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT)
	    				NAli=StringAlignment.NEAR; // taLeftJustify;
	    			else {
	    				y=maxLabelsWidth()+y;
	    				NAli= StringAlignment.FAR; // taRightJustify;
	    			}
	    		}
	    		else // 0 .. -90
	    		{
	    			y=y-FHeight;
	    			NAli= StringAlignment.CENTER; // taCenter;
	    		}
	    	}
	    else // vertical
	    	if (otherSide)
	    	{
	    		if (((aAngle>270)&&(aAngle<=360))||(aAngle==0))
	    		{
	    			y=y-FHeight-(FHeight*numlines)/2;
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT) {
	    				NAli=StringAlignment.NEAR; // taLeftJustify;
	    			} else {
	    				x=maxLabelsWidth()+x;
	    				NAli=StringAlignment.FAR; // taRightJustify;
	    			}
	    		}
	    		else if ((aAngle>90)&&(aAngle<=180))
	    		{
	    			y=y+FHeight+(FHeight*numlines)/2;
	    			if (getLabels().getAlign()==AxisLabelAlign.DEFAULT) {
	    				NAli=StringAlignment.FAR; // taRightJustify;
	    			} else {
	    				x=maxLabelsWidth()+x;
	    		
	    				NAli=StringAlignment.NEAR; // taLeftJustify;
	    			}
	    		}
	    		else if ((aAngle>0)&&(aAngle<=90))
	    		{
	    			x=x-FHeight;
						NAli=StringAlignment.CENTER;
	    		}
	    		else // (270,0)
	    		{
	    			x=x+FHeight*(numlines+1);
						NAli=StringAlignment.CENTER; // taCenter;
	    		}
	    	}
	    	else
	    	{
				if (((aAngle>270) && (aAngle <= 360)) || (aAngle == 0))
				{
					y = y - FHeight - (FHeight * numlines) / 2;
					if (getLabels().getAlign() == AxisLabelAlign.DEFAULT) {
						NAli = StringAlignment.FAR; // taRightJustify;
					} else {
						x = x - maxLabelsWidth();
						NAli = StringAlignment.NEAR; // taLeftJustify; 
					}
				} else if ((aAngle > 90) && (aAngle <= 180)) {
					y = y + FHeight + (FHeight * numlines) / 2;
					if (getLabels().getAlign() == AxisLabelAlign.DEFAULT) {
						NAli = StringAlignment.NEAR; // taLeftJustify;
					} else {
						x = x - maxLabelsWidth();
						NAli = StringAlignment.FAR; // taRightJustify; 
					}
				} else if ((aAngle > 0) && (aAngle <= 90))
				{
					x = x - FHeight * (numlines + 1);
					NAli = StringAlignment.CENTER; // taCenter; 
				} else // (270,0)
				{
					x = x + FHeight;
					NAli = StringAlignment.CENTER; // taCenter; 
				}
			} ;

	    // Opaque labels get a box built from the anchor, the text width and the line count; it is
	    // shifted by alignment and padded by a quarter of the width of W on each side.
	    if (!(aLabels.getTransparent()))
	    {

	      int d3;

	    	d3 = g.textWidth("W") / 4;
	    	
	    	aLabels.setLeft( x );
	    	aLabels.setTop( y + FHeight );
	    	
	    	MultiLine tmp2 = chart.multiLineTextWidth(AText);
	        int tmp3 = FHeight * tmp2.count;
	        aLabels.setBottom( aLabels.getTop() + tmp3 );
	    	aLabels.setRight( aLabels.getLeft() + tmp2.width );
	    	
	    	// Right-justified text ends at x, so the box moves left by its own width.
	    	if (NAli == StringAlignment.FAR)    
	    	{
	    		tmpy=aLabels.getRight()-aLabels.getLeft();
	    		aLabels.setLeft(aLabels.getLeft() - tmpy);
	    		aLabels.setRight(aLabels.getLeft() + tmpy);
	    	}
	    	else if (NAli == StringAlignment.CENTER)
	    	{
	    		tmpy=(aLabels.getRight()-aLabels.getLeft()) / 2;
	    		aLabels.setLeft(aLabels.getLeft() - tmpy);
	    		aLabels.setRight(aLabels.getRight() + tmpy);
	    	}

		    int d4 = aLabels.getLeft()-d3;
		    aLabels.setLeft(d4);
		    
		    d4 = aLabels.getRight()+d3;
		    aLabels.setRight(d4);
	    	
		    if (DWidth!=0) 
		    {	
			      rectControl = aLabels;
			      
			      // Projects the box to the axis depth before drawing it rotated with the labels'
			      // angle.
			      Rectangle het=g.calcRect3D(rectControl.getShapeBounds(), iZPos);
			      rectControl.setShapeBounds(het);
		    }
		      
			rectControl = aLabels;
		    aLabels.drawRectRotated(g, rectControl.getShapeBounds(), getLabels().getAngle(), iZPos);
			
			g.getBrush().setVisible(false);
	    }

	    g.setTextAlign(NAli);

	    String numtext;
	    
	    tr=chart.getAspect().getView3D();

	    // Each pass draws the text before the first separator, then drops it and the separator for
	    // the next pass.
	    for (int t=1;t<=numlines;t++)
	    {
	      tmpy=AText.indexOf(Language.lineSeparator);
	      numtext=(tmpy!=-1)?AText.substring(0,tmpy):AText;

	      // Unrotated text moves down one font height before each line and uses exponent drawing
	      // when labels ask for it.
	      if (aAngle==0)
	      {
	        y=y+FHeight;
	        g.setFont(NFont); 
	        if (labels.getExponent())
	        	drawExponentLabel(x,y,iZPos,numtext);
	          else
	          {
	        	if (tr)
	  	          g.textOut(x,y,iZPos,numtext);
	        	else
	  	          g.textOut(x,y,numtext);
	          }
	      }
	      else
	      {
	        // Rotated text steps one font height per line across its own direction, chosen by the
	        // angle quadrant.
	        if ((aAngle>=0)&&(aAngle<=90))
	        	x+=FHeight;
	        else if ((aAngle>90) && (aAngle<=180))
	        	y-=FHeight;
	        else if ((aAngle>180) && (aAngle<=270))
	        	x-=FHeight;
	        else if ((aAngle>270)&&(aAngle<360))
	        	y+=FHeight;

	        g.rotateLabel(x,y,iZPos,numtext,aAngle);
	      }

	      if (tmpy>=0)
	    	  AText=AText.substring(tmpy+1);
	    }

	    g.setTextAlign(AAlign);
	}

	/**
	 * Fixes both bounds: it turns off all automatic flags and orders the pair, so setMinMax(10, 5)
	 * stores 5..10. It then enforces the minimum span.
	 */
	public void setMinMax(double a, double b) {
	    automatic = false;
	    automaticMinimum = false;
	    automaticMaximum = false;

	    if (a > b)
	    {
	      double c = a;
	      a=b;
	      b=c; 
	    }

	    internalSetMinimum(a);
	    internalSetMaximum(b);

	    if ((maximumValue - minimumValue) < MINAXISRANGE)
	      internalSetMaximum(minimumValue + MINAXISRANGE);
	}

	/**
	 * Recreates the drawer if it is null, then delegates the drawing to it.
	 */
	public void draw(boolean paintGrid) {
		if (axisDraw == null)
			axisDraw = new AxisDraw(this);

		axisDraw.draw(paintGrid);
	}

	/**
	 * Draws axis elements on the current chart using the specified data points.
	 * This is a shortcut to the "draw" procedure above.
	 */
	public void draw(int labelAxis, int titlePosition, int axisPosition,
			boolean bPaintGrid) {

		internalCalcPositions();
		draw(labelAxis, titlePosition, axisPosition, bPaintGrid, iStartPos,
				iEndPos);
	}

	/**
	 * Draws axis elements on the current chart using the specified data points.
	 * This is a shortcut to the "draw" procedure above.
	 */
	public void draw(int alabelAxis, int titlePosition, int axisPosition,
			boolean axisGrid, int axisStart, int axisEnd) {

		labels.position = alabelAxis;
		posTitle = titlePosition;
		posAxis = axisPosition;
		iStartPos = axisStart;
		iEndPos = axisEnd;

		reCalcSizeCenter();

		boolean tmpExportGrid = getGrid().getVisible();
		grid.setVisible(axisGrid);
		draw(false);
		grid.setVisible(tmpExportGrid);
	}

	/**
	 * Draws axis elements on the current chart using the specified data points.
	 * This is a shortcut to the "draw" procedure above.
	 */
	public void draw(int labelAxis, int titlePosition, int axisPosition,
			boolean axisGrid, double axisMinimum, double axisMaximum,
			int axisStart, int axisEnd) {
		// Draws with temporary bounds and the current desired increment.
		draw(labelAxis, titlePosition, axisPosition, axisGrid, axisMinimum,
				axisMaximum, desiredIncrement, axisStart, axisEnd);
	}

	/**
	 * Draws axis elements on the current chart using the specified data points.
	 * This is a shortcut to the "draw" procedure above.
	 */
	public void draw(int labelAxis, int titlePosition, int axisPosition,
			boolean axisGrid, double axisMinimum, double axisMaximum,
			double increment, int axisStart, int axisEnd) {

		double tmpMin;
		double tmpMax;
		double tmpInc;
		boolean tmpAuto;

		tmpMin = minimumValue;
		tmpMax = maximumValue;
		tmpInc = desiredIncrement;
		tmpAuto = automatic;
		automatic = false;

		minimumValue = axisMinimum;
		maximumValue = axisMaximum;
		desiredIncrement = increment;

		setInternals();
		draw(labelAxis, titlePosition, axisPosition, axisGrid, axisStart,
				axisEnd);

		minimumValue = tmpMin;
		maximumValue = tmpMax;
		desiredIncrement = tmpInc;
		automatic = tmpAuto;

		setInternals();
	}

	/**
	 * Sets orientation and side, then installs a fresh forwarding resolver.
	 */
	public Axis(boolean aHorizontal, boolean aOtherSide, IBaseChart Chart) {
		this(Chart);

		horizontal = aHorizontal;
		otherSide = aOtherSide;

		setCalcPosValue();
	}

	/**
	 * Override this method to add your own behavior when an axis label value is
	 * needed.
	 */
	public void checkNextLabelValue(Axis sender,
			AxisLabelValueEventArgs aLabelValue) {
	}

	/**
	 * Pair returned by calcLabelsRect: the shrunk rectangle and the edge position where labels
	 * start.
	 */
	public class CalcLabelsResults {
		Rectangle rect;	
		int position;
	}

	/**
	 * Calendar date used by absolute date stepping; the constructor takes year, month and day in
	 * that order.
	 */
	public final class DateParts {
		int day, month, year;

		public DateParts() {
			this(0, 0, 0);
		}

		public DateParts(int y, int m, int d) {
			this.day = d;
			this.month = m;
			this.year = y;
		}

		/**
		 * Converts the parts through DateTime into the numeric form that the axis values use.
		 */
		public double toDouble() {
			return new DateTime(this.year, this.month, this.day).toDouble();
		}

	}
}
