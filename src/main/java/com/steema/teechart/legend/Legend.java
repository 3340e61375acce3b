/*
 * Lays out and draws a chart legend. On each paint it resolves an effective style, counts the
 * items to show and splits each item's formatted text into at most two columns. It then sizes and
 * places the box and draws each item's text, symbol, optional check box and dividing line. paint
 * runs these steps in a fixed order because later steps read transient fields set by earlier ones
 * (iItems, columnWidths, numRows, numCols, xLegendText, xLegendColor, iColorWidth). clicked maps a
 * point back to an item index with the same geometry, and doMouseDown uses it to toggle a series.
 * resizeChartRect trims the chart rectangle on the legend's side.
 */
package com.steema.teechart.legend;

import helpers.StringUtils;

import com.steema.teechart.BevelStyle;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShapePosition;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;
import com.steema.teechart.styles.Custom3DPalette;
import com.steema.teechart.styles.Series;

/**
 * Shape bounds, frame pen, shadow, bevel, font and text come from TextShapePosition; getFrame
 * simply returns the inherited pen.
 */
public class Legend extends TextShapePosition {
	private static final long serialVersionUID = 1L;
	/**
	 * Passed by the horizontal layout to calcColumnsWidth, which does not read its argument and
	 * always scans firstValue..iLastValue.
	 */
	private static final int ALLVALUES = -1;
	/**
	 * Pixel size of a check box, used to centre it in a row and to widen horizontal columns.
	 */
	static final int CHECKBOXSIZE = 11;
	static final int LEGENDOFF2 = 2;
	static final int LEGENDOFF4 = 4;
	/**
	 * Each formatted legend string is split at the column separator into at most this many text
	 * columns.
	 */
	static final int MAXLEGENDCOLUMNS = 2;
	
	/**
	 * Inclusive range of the item indexes shown in the current paint; iLastValue below firstValue
	 * means nothing is drawn.
	 */
	protected transient int firstValue;
	protected transient int iLastValue;
	private transient int frameWidth;
	private transient Series tmpSeries;
	/**
	 * Width of one space in the legend font minus one, added after every text column.
	 */
	private transient int iSpaceWidth;
	private transient int itemHeight;
	/**
	 * Items available from firstValue on, capped at the page size when the legend pages with the
	 * chart.
	 */
	private transient int iTotalItems;
	/**
	 * Drawing cursor for the item currently being drawn.
	 */
	private transient int posXLegend;
	private transient int posYLegend;
	/**
	 * Left x of the text and of the symbol for the first column, set by calcSymbolTextPos.
	 */
	private transient int xLegendText;
	private transient int xLegendColor;
	private transient int iColorWidth;
	/**
	 * Combined width of both text columns as returned by calcColumnsWidth.
	 */
	private transient int tmpMaxWidth;
	private transient int xLegendBox;
	/**
	 * Full box width for the vertical layout, set by calcWidths.
	 */
	private transient int tmpTotalWidth;
	/**
	 * Cleared by setRightAlign after it has already advanced posXLegend by the column width, so
	 * that width is not added twice.
	 */
	private transient boolean incPos;
	/**
	 * Shape size captured at the start of paint when AutoSize is off.
	 */
	private int iManualHeight;
	private int iManualWidth;
	
	/**
	 * Effective style resolved by calcLegendStyle; AUTO is turned into SERIES, PALETTE or VALUES.
	 */
	public transient LegendStyle iLegendStyle;
	
	protected boolean columnWidthAuto = true;
	/**
	 * Only the first two entries are used; they are recomputed on every paint while
	 * columnWidthAuto is set.
	 */
	protected int columnWidths[] = new int[10];
	private boolean resizeChart = true;
	private boolean checkBoxes = false;
	private boolean currentPage = true;
	private boolean fontSeriesColor;
	private boolean inverted;
	private boolean useMaxWidth;
	
	/**
	 * Percent offset of the box along its edge: vertical layouts move the top down by this percent
	 * of the height, and autosized horizontal layouts shift by this percent of the spare width.
	 */
	private int topLeftPos = 10;
	/**
	 * Row cap for the horizontal layout; in AUTO style calcLegendStyle resets it to 8 or 10.
	 */
	private int maxNumRows = 10;
	/**
	 * A value of zero makes calcMargin use a percentage of the chart size instead.
	 */
	private int vertMargin;
	private int horizMargin;
	/**
	 * Extra pixels added to every row height; half of it goes above the row's text.
	 */
	private int vertSpacing;
	private int textSymbolGap = 2;
	private int numCols;
	private int numRows;
	
	private LegendSymbol symbol;	
	private LegendItems items;
	private LegendTitle title;
	private ChartPen dividingLines;
	private LegendAlignment alignment = LegendAlignment.RIGHT;
	private LegendTextStyle textStyle = LegendTextStyle.LEFTVALUE;
	private LegendStyle legendStyle = LegendStyle.AUTO;
	private transient Series series;
	/**
	 * Column texts of the visible items, indexed [row][column]; rebuilt by getItems on each paint,
	 * and a null entry means an empty column.
	 */
	private transient String[][] iItems;

	/**
	 * readResolve gives the transient fields the same start values they get after deserialization;
	 * the shadow then defaults to black, size 3 and visible.
	 */
	public Legend(IBaseChart c) {
		super(c);

		readResolve();

		getShadow().getBrush().setDefaultColor(Color.BLACK);
		shadow.setDefaultSize(3);
		shadow.setDefaultVisible(true);
	}

	/**
	 * With columnWidthAuto set, each column width becomes its widest text over the rows of iItems
	 * plus textSymbolGap. The result sums both widths plus one space per column, less one pixel.
	 * For example, widths 40 and 25 with iSpaceWidth 3 give 40 + 25 + 6 - 1 = 70. iItems must
	 * already hold the rows for firstValue..iLastValue.
	 */
	private int calcColumnsWidth(int numberOfRows) {
		if (columnWidthAuto) {
			String s;
			IGraphics3D g;

			g = chart.getGraphics3D();

			for (int col=0; col<MAXLEGENDCOLUMNS; col++) {
				columnWidths[col] = 0;

				for (int r=firstValue; r<=iLastValue; r++) {
					s = iItems[r-firstValue][col];
					
					if (s != null)
						columnWidths[col] = Math.max(columnWidths[col], Utils.round(g.textWidth(s)) + textSymbolGap);
				}
			}
		}

		int res = iSpaceWidth * MAXLEGENDCOLUMNS - 1;

		for (int t=0; t<MAXLEGENDCOLUMNS; t++)
			res += columnWidths[t];

		return res;
	}

	/**
	 * Horizontal (top or bottom) layout: the width comes from the column count or the manual
	 * width, widened for check boxes and never narrower than the title. The box is centred on the
	 * graphics X centre.
	 */
	private void calcHorizontalPositions() {
		int mW;

		if (getAutoSize()) {
			mW = (tmpMaxWidth + textSymbolGap + iColorWidth) * numCols;
			mW = StringUtils.addScaledDifference(numCols, 1, MAXLEGENDCOLUMNS * 3, mW + 10);
		}
		else
			mW = iManualWidth;

		// Check boxes add 13 pixels per column plus 12; with 3 columns that is 39 + 12 = 51.
		if (hasCheckBoxes())
			mW = numCols * 13 + 4 + mW + 8;

		if (drawTitle())
			mW = Math.max(mW, getTitle().getTotalWidth());

		// Half the width, capped at the chart width, so the box spans leftPos on each side of the
		// centre.
		int leftPos = Math.min(chart.getWidth(), mW) / 2;

		if (!getCustomPosition()) {
			// Shifts by topLeftPos percent of the room left once the box width is removed: for
			// left 0, right 500, leftPos 100 and topLeftPos 10 this is round(10 * 300 * 0.01) = 30
			// pixels.
			if (getAutoSize())
				getShapeBounds().setLeft(chart.getGraphics3D().getXCenter() - leftPos + Utils.round(1.0 * topLeftPos * (chart.getRight() - chart.getLeft() - 2 * leftPos) * 0.01));
			else
				getShapeBounds().setLeft(chart.getGraphics3D().getXCenter() - leftPos);
		}

		setRight(getShapeBounds().x + leftPos * 2);
		
		int u = getShapeBounds().x;

		// Check boxes sit 4 pixels inside the box, and the symbol and text origin moves 15 pixels
		// right to make room.
		if (hasCheckBoxes()) {
			xLegendBox = getShapeBounds().x + 4;
			u = u + 15;
		}

		calcSymbolTextPos(u);
		setShapeWidthHeight();
	}

	/**
	 * AUTO becomes SERIES when check boxes are on or more than one series is active. Otherwise it
	 * becomes PALETTE with 8 rows for a Custom3DPalette legend series, and VALUES with 10 rows for
	 * any other.
	 */
	private void calcLegendStyle() {
		if (legendStyle == LegendStyle.AUTO)
		{
			if (checkBoxes || (chart.countActiveSeries() > 1))
				iLegendStyle = LegendStyle.SERIES;
			else
			{
				if (getLegendSeries() instanceof Custom3DPalette)
				{
					maxNumRows = 8;
					iLegendStyle = LegendStyle.PALETTE;
				}
				else
				{
					maxNumRows = 10;
					iLegendStyle = LegendStyle.VALUES;
				}
			}
		}
		else
			iLegendStyle = legendStyle;
	}

	/**
	 * A zero margin means percentDefault percent of itemSize, with integer division; for example,
	 * 3 percent of 640 gives 19.
	 */
	private static int calcMargin(int marginValue, int percentDefault,
			int itemSize) {
		if (marginValue == 0)
			return (percentDefault * itemSize) / 100;
		
		return marginValue;
	}

	/**
	 * Counts how many items of itemSize fit: 0 when the start offset already reaches the far edge
	 * or the size is not positive. Otherwise it is the floor of (room - 2 * frame width - leftOff
	 * + startPos) / itemSize, capped at iTotalItems. Vertically, leftOff - startPos is the title
	 * height: a 300 high shape with a 1 pixel frame, a 20 pixel title and 15 pixel rows fits 18
	 * rows.
	 */
	private int calcMaxLegendValues(int leftOff, int chartSize, int shapeSize, int startPos, int itemSize) {
		if ((leftOff >= chartSize) || (itemSize <= 0))
			return 0;
		else {
			int pSize;

			if (getVertical() || (!getUseMaxWidth()))
				pSize = shapeSize;
			else
				pSize = chart.getWidth();

			return Math.min(iTotalItems, (int) ((pSize - 2 * getFrame().getWidth() - leftOff + startPos) / (1.0 * itemSize)));
		}
	}

	/**
	 * The origin is 6 pixels in from tmpX0. A left symbol puts the text after the symbol width
	 * plus 4 plus the gap; otherwise the symbol follows the text columns.
	 */
	private void calcSymbolTextPos(int tmpX0) {
		int u = tmpX0 + 6;

		if (getSymbol().position == LegendSymbolPosition.LEFT)
		{
			xLegendColor = u;
			xLegendText = xLegendColor + iColorWidth + 6 - 2 + textSymbolGap;
		}
		else
		{
			xLegendText = u;
			xLegendColor = u + tmpMaxWidth + textSymbolGap;
		}
	}

	/**
	 * Series styles count the series shown in the legend that are active, or all of them when
	 * check boxes are on. Other styles use the legend series' legend item count, or 0 without a
	 * visible series. Both subtract firstValue and never go below zero.
	 */
	private int calcTotalItems() {
		if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
		{
			int count = 0;

			for (int s = 0; s<chart.getSeriesCount(); s++) {
				Series tmp = chart.getSeries(s);

				if ((checkBoxes || tmp.getActive()) && tmp.getShowInLegend())
					count++;
			}

			return Math.max(0, count - firstValue);
		}
		else
		{
			Series tmp = getLegendSeries();
			return Math.max(0, ((tmp != null) && tmp.getShowInLegend()) ? tmp.getCountLegendItems() - firstValue : 0);
		}
	}

	/**
	 * Left alignment or a custom position keeps the left edge, moved past the frame when
	 * left-aligned. Right alignment keeps the right edge, pulled in for the shadow and frame, and
	 * derives the left edge from tmpTotalWidth, 7 pixels further for check boxes.
	 */
	private void calcVerticalPositions() {
		if (getCustomPosition() || (alignment == LegendAlignment.LEFT))
		{
			if (!getCustomPosition())
			{
				if (getFrame().getVisible())
					getShapeBounds().setLeft(getShapeBounds().getLeft() + frameWidth + 1);
			}
			
			calcWidths();
		}
		else
		{
			if (getShadow().getVisible())
				getShapeBounds().setRight(getShapeBounds().getRight() - Math.max(0, getShadow().getWidth()));

			if (getFrame().getVisible())
				getShapeBounds().setRight(getShapeBounds().getRight() - frameWidth + 1);

			calcWidths();

			getShapeBounds().setLeft(getShapeBounds().getRight() - tmpTotalWidth);

			if (hasCheckBoxes())
				getShapeBounds().setLeft(getShapeBounds().getLeft() - (6 + 1));
		}

		int tmpXStart;
		
		if (hasCheckBoxes())
		{
			xLegendBox = getShapeBounds().getLeft() + 4;
			tmpXStart = getShapeBounds().getLeft() + 15;
		}
		else
			tmpXStart = getShapeBounds().getLeft();

		// The right edge is set from the text start, so with check boxes the box grows by their 15
		// pixel offset.
		getShapeBounds().setRight(tmpXStart + tmpTotalWidth);
		calcSymbolTextPos(tmpXStart);
		setShapeWidthHeight();
	}

	/**
	 * Autosized total width is the text width + 10 + symbol width + gap + 5, at least the title
	 * width; a manual size uses iManualWidth instead.
	 */
	private void calcWidths() {
		tmpMaxWidth = calcColumnsWidth(numRows);
		tmpTotalWidth = tmpMaxWidth + 10;

		iColorWidth = getSymbol().calcWidth(tmpMaxWidth);

		if (getAutoSize()) {
			tmpTotalWidth = tmpTotalWidth + iColorWidth + textSymbolGap + 5;

			if (drawTitle())
				tmpTotalWidth = Math.max(tmpTotalWidth, getTitle().getTotalWidth());
		}
		else
			tmpTotalWidth = iManualWidth;
	}

	/**
	 * Rows start one pixel below the first item top and are tmpFontHeight tall, with inclusive
	 * bounds, so a y on a boundary matches the upper row first. With top 100 and height 15, y 116
	 * gives row 0 and y 120 gives row 1. Inverted legends mirror the row; -1 means no row.
	 */
	private int clickedRow(int tmpFontHeight, int ySearch) {
		for (int i=0; i<numRows; i++) {
			int ty = i * tmpFontHeight + (getFirstItemTop() + 1);
			
			if ((ySearch >= ty) && (ySearch <= ty + tmpFontHeight))
			{
				if (getInverted())
					return numRows - i - 1;
				
				return i;
			}
		}

		return -1;
	}

	/**
	 * Unless items are custom, the stored LegendItems are cleared and refilled while drawing. The
	 * inverted order pairs value t with row iLastValue - t, matching the row order built by
	 * getItems.
	 */
	private void drawItems() {
		tmpSeries = getLegendSeries();

		if (!getLegendItems().getCustom())
			items.clear();

		if (inverted)
			for (int t=iLastValue; t>=firstValue; t--)
				drawLegendItem(t, iLastValue - t);
		else
			for (int t=firstValue; t<=iLastValue; t++)
				drawLegendItem(t, t - firstValue);
	}

	/**
	 * Horizontal layouts fill numCols columns row by row, each column offset by the item width
	 * plus 6 (plus 15 with check boxes). For example, tmpMaxWidth 70, symbol 20 and gap 2 give an
	 * item width of 92 and an offset of 98. legendIndex 5 with 3 columns lands in row 1, column 2,
	 * 196 pixels right.
	 */
	private void drawLegendItem(int valueIndex, int legendIndex) {
		Rectangle tmpR = null;

		if (legendIndex >= iTotalItems)
			return;

		int tmpIndexPos = 0;
		int tmp = 0;
		IGraphics3D g3d = chart.getGraphics3D();
		g3d.getBrush().setForegroundColor(getColor());
		g3d.getBrush().setVisible(false);

		prepareSymbolPen();

		int tmpLegendTextPos = xLegendText;

		// Row top is the first item top + 1 + row * itemHeight + half of vertSpacing.
		posYLegend = getFirstItemTop() + 1;

		int tmpX = xLegendColor;

		if (!getVertical())
		{
			tmpIndexPos = legendIndex / numCols;
			
			int itemWidth = (tmpMaxWidth + iColorWidth + textSymbolGap);
			tmp = (hasCheckBoxes()) ? (itemWidth + 15 + 6) : (itemWidth + 6);
			tmp *= legendIndex % numCols;
			tmpLegendTextPos += tmp;
			tmpX += tmp;
		}
		else
			tmpIndexPos = legendIndex;

		posYLegend += tmpIndexPos * itemHeight + vertSpacing / 2;

		// A parent chart's legend resolver may move the text origin, the row y and the symbol x.
		if (chart.getParent() != null)
		{
			LegendItemCoordinates coords;
			LegendItemCoordinates res;
			
			coords = new LegendItemCoordinates(valueIndex, tmpLegendTextPos, posYLegend, tmpX);
			res = chart.getParent().getLegendResolver().getItemCoordinates(this, coords);
			
			tmpLegendTextPos = res.getX();
			posYLegend = res.getY();
			tmpX = res.getXColor();
		}

		posXLegend = tmpLegendTextPos;
		
		// Text takes the series colour in series styles, or the point's colour otherwise.
		if (fontSeriesColor)
		{
			if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
				g3d.getFont().setColor( chart.seriesLegend(valueIndex, !checkBoxes).getColor());
			else
				g3d.getFont().setColor(tmpSeries.legendItemColor(valueIndex));
		}

		int tmpTop = 0;

		for (int i=0; i<MAXLEGENDCOLUMNS; i++) {
			String s = iItems[legendIndex][i];
			
			// Reset for each column; setRightAlign may clear it.
			incPos = true;

			if (s != null) {
				// SERIES text is always left-aligned; other styles right-align column 0 or column
				// 1 depending on the text style.
				if (iLegendStyle == LegendStyle.SERIES)
					g3d.setTextAlign(StringAlignment.NEAR);
				else
				{
					if (i == 0)
					{
						if ((textStyle == LegendTextStyle.XVALUE)
								|| (textStyle == LegendTextStyle.VALUE)
								|| (textStyle == LegendTextStyle.PERCENT)
								|| (textStyle == LegendTextStyle.XANDVALUE)
								|| (textStyle == LegendTextStyle.XANDPERCENT)
								|| (textStyle == LegendTextStyle.LEFTPERCENT)
								|| (textStyle == LegendTextStyle.LEFTVALUE))
							setRightAlign(i, true);
						else
							setRightAlign(i, false);
					}
					else
					if (i == 1)
					{
						if ((textStyle == LegendTextStyle.RIGHTVALUE)
								|| (textStyle == LegendTextStyle.XANDVALUE)
								|| (textStyle == LegendTextStyle.XANDPERCENT)
								|| (textStyle == LegendTextStyle.RIGHTPERCENT))
							setRightAlign(i, true);
						else
							setRightAlign(i, false);
					}
				}
				
				// An empty column draws nothing but still advances the cursor below.
				if (s.length() != 0)
				{
					// With check boxes the text drops one pixel.
					if (hasCheckBoxes())
						tmpIndexPos = posYLegend + 1;
					else
						tmpIndexPos = posYLegend;
					
					// Custom items override the first column's position, text and alignment and
					// the second column's text. Otherwise the computed position, both texts and
					// the alignment are recorded in the LegendItem for valueIndex.
					if (items.getCustom() && items.size() > valueIndex)
					{
						LegendItem li;
						li = items.getLegendItem(valueIndex);
						
						if (i == 0)
						{
							posXLegend = li.getLeft();
							tmpTop = li.getTop();
							s = li.getFText();
							g3d.setTextAlign(li.getAlign());
						}
						else
							s = li.getFText2();
					}
					else
					{
						LegendItem li;

						li = items.getLegendItem(valueIndex);
						
						if (i == 0)
						{
							li.setLeft(posXLegend);
							li.setTop(tmpTop);
							li.setFText(s);
							li.setFText2(getItemText(legendIndex, MAXLEGENDCOLUMNS - 1));
							li.setAlign(g3d.getTextAlign());
						}
					}
					
					g3d.textOut(posXLegend, tmpIndexPos, s);
				}
			}
			
			// Right-aligned columns already moved the cursor to their right edge in setRightAlign.
			if (incPos) {
				posXLegend += columnWidths[i];
			}
			
			posXLegend += iSpaceWidth;
		}

		// Custom items reuse their stored symbol rectangle; otherwise one is built and stored for
		// the item.
		if (items.getCustom())
			tmpR = items.getLegendItem(valueIndex).getSymbolRect();
		else
		{
			tmpR = new Rectangle();
				
			tmpR.x = tmpX;
			tmpR.width = iColorWidth;
			tmpR.y = posYLegend;
			// With itemHeight 17 and vertSpacing 0, a non-continuous symbol is moved 2 pixels down
			// and shrinks from 18 to 16, then to 13. Continuous symbols keep full height between
			// the first and last items so they join into one strip.
			tmpR.height = itemHeight + LEGENDOFF2 - 1;
	
			if (!getSymbol().continuous || (legendIndex == 0))
			{
				tmpR.y += LEGENDOFF2;
				tmpR.height -= LEGENDOFF2;
			}
			
			if (!getSymbol().continuous || (legendIndex == (iLastValue - firstValue)))
				tmpR.height -= vertSpacing + LEGENDOFF2 + 1;			
				
			items.getLegendItem(valueIndex).setSymbolRect(tmpR);
		}
		
		// With check boxes the series is looked up including inactive ones, matching
		// calcTotalItems. The box is vertically centred in the row and is drawn only on a
		// Graphics3D.
		if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
			if (checkBoxes)
			{
				int iCheckX = xLegendBox;
				tmpSeries = chart.seriesLegend(valueIndex, false);
				
				if (!getVertical())
					iCheckX += tmp;
				
				if (g3d instanceof Graphics3D)
					Utils.drawCheckBox(iCheckX, (posYLegend - 1) + (itemHeight - vertSpacing - CHECKBOXSIZE) / 2, g3d, tmpSeries.getActive(), true, getColor());

				drawSymbol(tmpSeries, -1, tmpR);
			}
			else
				drawSymbol(chart.activeSeriesLegend(valueIndex), -1, tmpR);
		else
		{
			// Value styles map the legend index to the series' point index before drawing the
			// symbol.
			if (tmpSeries != null)
				drawSymbol(tmpSeries, tmpSeries.legendToValueIndex(valueIndex), tmpR);
			else
				drawSymbol(null, -1, tmpR);
		}

		// Dividing lines go before every item but the first: a horizontal line half of vertSpacing
		// above the row in vertical layouts, and a vertical line at the column offset plus 2 in
		// horizontal ones.
		if (legendIndex > 0)
		{
			if ((dividingLines != null) && dividingLines.getVisible())
			{
				g3d.setPen(dividingLines);

				if (getVertical())
					g3d.horizontalLine(getShapeBounds().getLeft(),
							getShapeBounds().getRight(),
							posYLegend - vertSpacing / 2);
				else
					g3d.verticalLine(getShapeBounds().getLeft() + tmp + 2,
							getShapeBounds().getTop(), getShapeBounds().getBottom());
			}
		}
	}

	/**
	 * Nothing is drawn when the symbol width is zero; a series draws its own legend symbol, and
	 * without one the LegendSymbol draws into rect.
	 */
	private void drawSymbol(Series series, int valueIndex, final Rectangle rect) {
		if (iColorWidth > 0)
			if (series != null)
				series.drawLegend(valueIndex, rect);
			else
			if (iColorWidth > 0)
			{
				if (series != null)
					series.drawLegend(valueIndex, rect);
				else
					symbol.draw(rect);
			}
	}

	/**
	 * Adds the title height, and its shadow height when the title is opaque, to the shape top.
	 */
	private int getFirstItemTop() {
		int result = getShapeBounds().getTop();

		if (drawTitle()) {
			result += getTitle().getHeight();

			if (!getTitle().getTransparent())
				result += Math.abs(getTitle().getShadow().getHeight());
		}

		return result;
	}

	private ChartPen getFrame() {
		return getPen();
	}

	/**
	 * Horizontal layouts shift the row by iTotalItems - iLastValue - 1, which is 0 when firstValue
	 * is 0 and every item fits.
	 */
	private String getItemText(int p, int c) {
		if (getVertical())
			return iItems[p][c];
		else
			return iItems[p + iTotalItems - iLastValue - 1][c];
	}

	/**
	 * One row per shown item, with row 0 holding the last value when inverted; when nothing fits
	 * iLastValue is firstValue - 1 and there are no rows.
	 */
	private void getItems() {
		iItems = new String[(iLastValue - firstValue + 1)][10];

		if (getInverted())
			for (int t=iLastValue; t>=firstValue; t--)
				setItem(iLastValue - t, t);
		else
			for (int t=firstValue; t<=iLastValue; t++)
				setItem(t - firstValue, t);
	}
	
	/**
	 * Returns the explicitly set series, otherwise the chart's first active series, which may be
	 * null.
	 */
	private Series getLegendSeries() {
		if (series != null)
			return series;
		else
			return chart.getFirstActiveSeries();
	}

	/**
	 * Vertical layouts count rows between the first item top and the bottom edge (or the manual
	 * height). Horizontal ones count columns across the shape width, or across a manual width
	 * centred on the chart.
	 */
	private int maxLegendValues(int leftOffset, int colWidth) {
		if (getVertical())
			if (getAutoSize())
				return calcMaxLegendValues(leftOffset,
						getShapeBounds().getBottom(),
						getShapeBounds().getBottom() - getShapeBounds().getTop(),
						getShapeBounds().getTop(), colWidth);
			else
				return calcMaxLegendValues(leftOffset,
						getShapeBounds().getTop() + iManualHeight,
						iManualHeight, getShapeBounds().getTop(), colWidth);
		else
			if (getAutoSize())
				return calcMaxLegendValues(leftOffset,
						getShapeBounds().getRight(),
						getShapeBounds().getRight() - getShapeBounds().getLeft(),
						0, colWidth);
			else
				return calcMaxLegendValues(leftOffset,
						chart.getGraphics3D().getXCenter()
								- Utils.round(iManualWidth / 2.0),
						iManualWidth, 0, colWidth);
	}

	/**
	 * A default symbol pen passes null so series draw with their own pen.
	 */
	private void prepareSymbolPen() {
		chart.setLegendPen((getSymbol().getDefaultPen()) ? null : getSymbol().getPen());
	}

	/**
	 * Deletes one character at each place sToRemove occurs, repeating until none remains.
	 */
	private static String removeChar(String sToRemove, String s) {
		int i;

		do {
			i = s.indexOf(sToRemove);

			if (i != -1) {
				String temp = s.substring(0, i);
				temp += s.substring(i + 1);
				s = temp;
			}
		} while (!(i == -1));
		return s;
	}

	/**
	 * Height is rows * itemHeight + 2, plus the title height + 2 and any opaque title shadow. For
	 * example, 5 rows of 17 give 87, and a 20 pixel title brings it to 109. Bottom alignment keeps
	 * the bottom edge fixed; every other case keeps the top.
	 */
	private void resizeVertical() {
		int newHeight = itemHeight * numRows + 2;

		if (drawTitle()) {
			newHeight += getTitle().getHeight() + 2;

			if (!getTitle().getTransparent())
				newHeight += Math.abs(getTitle().getShadow().getHeight());
		}

		if ((getAlignment() == LegendAlignment.BOTTOM) && !getCustomPosition()) {
			if (getAutoSize())
				setTop(getShapeBounds().getBottom() - newHeight);
			else
				setTop(getShapeBounds().getBottom() - iManualHeight);
		} else {
			if (getAutoSize())
				setBottom(getShapeBounds().getTop() + newHeight);
			else
				setBottom(getShapeBounds().getTop() + iManualHeight);
		}

		getShapeBounds().height = newHeight;
	}

	/**
	 * Splits the chart's formatted text at the column separator, skipping one character after each
	 * match. "A", sep, "B", sep, "C" fills columns with "A" and "B" and drops "C"; text with no
	 * separator goes whole into column 0.
	 */
	private void setItem(int index, int u) {
		final String TESTSEP = Language.columnSeparator;
		
		String s = chart.formattedLegend(u);
		int t = 0;
		int i;
		
		do {
			i = s.indexOf(TESTSEP);

			if (i != -1) {
				iItems[index][t] = s.substring(0, i);
				s = s.substring(i + 1);
				t++;
			}
		} while ( !((i == -1) || (s.length() == 0) || (t > MAXLEGENDCOLUMNS - 1)) );

		if ((s.length() != 0) && (t <= MAXLEGENDCOLUMNS - 1))
			iItems[index][t] = s;
	}

	/**
	 * Far alignment draws text ending at x, so the cursor jumps to the column's right edge first.
	 */
	private void setRightAlign(int i, boolean rightAlign) {
		if (rightAlign)
		{
			chart.getGraphics3D().setTextAlign(StringAlignment.FAR);
			posXLegend += columnWidths[i];
			incPos = false;
		}
		else
			chart.getGraphics3D().setTextAlign(StringAlignment.NEAR);
	}

	/**
	 * Autosized shapes take their size from their edges; manual shapes are forced to the captured
	 * size.
	 */
	private void setShapeWidthHeight() {
		if (getAutoSize()) {
			Rectangle shape = getShapeBounds();
			shape.height = getShapeBounds().getBottom() - getShapeBounds().getTop();
			shape.width = getShapeBounds().getRight() - getShapeBounds().getLeft();
		}
		else 
		{
			Rectangle shape = getShapeBounds();
			shape.height = iManualHeight;
			shape.width = iManualWidth;
		}
	}
	
	/**
	 * Changing the text switches items to custom mode, so drawing uses the stored LegendItem
	 * positions and texts.
	 */
	private void setTextVariable(String val) {
		if (!getText().equals(val)) {
			super.setText(val);
			items.setCustom(true);
		}
	}

	/**
	 * Font height, at least 17 with check boxes, plus vertSpacing, plus the dividing line width in
	 * vertical layouts: a 13 pixel font with check boxes and spacing 2 gives 19.
	 */
	public int calcItemHeight() {
		int i;
		i = chart.getGraphics3D().getFontHeight();

		if (hasCheckBoxes())
			i = Math.max(17, i);

		i = i + vertSpacing;

		if (getVertical())
			if (dividingLines != null)
				if (dividingLines.getVisible())
					i += Utils.round(dividingLines.getWidth());

		return i;
	}

	/**
	 * Returns -1 outside the box. The legend font is set first so calcItemHeight measures the same
	 * height used in paint.
	 */
	public int clicked(int x, int y) {
		int result = -1;

		if (getShapeBounds().contains(x, y)) {
			chart.getGraphics3D().setFont(getFont());

			int tmpIndex;
			int newRow;
			int tmp = 0;
			int ch = calcItemHeight();

			if (getVertical()) {
				if (numRows > 0)
					newRow = firstValue + clickedRow(ch, y);
				else
					newRow = -1;
			} else {
				if (numCols > 0) {
					// Columns split the box width equally; the index is row * numCols + column,
					// and anything past iTotalItems - 1 becomes -1.
					int colw = (getShapeBounds().getRight() - getShapeBounds().getLeft())
							/ numCols;

					do {
						int tmpLeft = tmp * colw
								+ (getShapeBounds().getLeft() + 1);

						if ((x >= tmpLeft) && (x <= tmpLeft + colw)) {
							result = clickedRow(ch, y);

							if (result != -1) {
								tmpIndex = result * numCols;

								// Inverted order mirrors within the row and corrects for a short
								// last row: with 7 items in 3 columns, row 0, column 0 gives 2,
								// then 2 - (3 - 1) = 0.
								if (getInverted()) {
									result = tmpIndex + numCols - tmp - 1;
									int tmpRest = (iLastValue - firstValue + 1) % numCols;

									if (tmpRest > 0)
										result = result - (numCols - tmpRest);
								} else
									result = tmpIndex + tmp;

								if (result > iTotalItems - 1)
									result = -1;
								else
									result = firstValue + result;
							}
						}

						tmp++;
					} while (!(tmp > numCols - 1));
					newRow = result;
				} else
					newRow = -1;
			}

			result = newRow;
		}
		return result;
	}

	public int clicked(Point p) {
		return clicked(p.x, p.y);
	}

	/**
	 * The hit index counts inactive series too; toggling that series' active flag consumes the
	 * click and returns true.
	 */
	public boolean doMouseDown(Point pos) {
		if (hasCheckBoxes()){
			int i = clicked(pos);

		    if (i != -1){
		    	Series s = chart.seriesLegend(i, false);
		    	boolean b = s.getActive();
		    	s.setActive(!b);
		    	return true;
		    }
		    else
		    	return false;
		}
		else
			return false;
	}

	/**
	 * Used by sizing, positioning and paint to decide whether to include title height and width.
	 */
	public boolean drawTitle() {
		if (getTitle().getVisible())
			return getTitle().getText() != "";
		else
			return false;
	}

	/**
	 * Text for one item according to the resolved style; LASTVALUES formats the series' last
	 * point, and an unresolved style yields "".
	 */
	public String formattedLegend(int valueIndex) {
		IBaseChart c = chart;
		String s;

		if (iLegendStyle == LegendStyle.SERIES)
			s = c.getSeriesTitleLegend(valueIndex, !getCheckBoxes());
		else if (iLegendStyle == LegendStyle.VALUES)
			s = c.formattedValueLegend(getLegendSeries(), valueIndex);
		else if (iLegendStyle == LegendStyle.LASTVALUES) {
			Series series = c.seriesLegend(valueIndex, !getCheckBoxes());
			s = c.formattedValueLegend(series, series.getCount() - 1);
		} else if (iLegendStyle == LegendStyle.PALETTE)
			s = c.formattedValueLegend(getLegendSeries(), valueIndex);
		else
			s = "";

		return s;
	}

	/**
	 * Strips line separators so each item stays on one line; index -1 gives "".
	 */
	public String formattedValue(Series series, int valueIndex) {
		if (valueIndex != -1)
		{
			String s = series.getLegendString(valueIndex, getTextStyle());
			return removeChar(Language.lineSeparator, s);
		}
		else
			return "";
	}

	public LegendAlignment getAlignment() {
		return alignment;
	}

	public boolean getCheckBoxes() {
		return checkBoxes;
	}

	public int getColorWidth() {
		return getSymbol().getWidth();
	}

	/**
	 * Returns -1 for an index of 2 or more.
	 */
	public int getColumnWidth(int index) {
		if (index < MAXLEGENDCOLUMNS)
			return columnWidths[index];
		else
			return -1;
	}

	public boolean getColumnWidthAuto() {
		return columnWidthAuto;
	}

	public boolean getCurrentPage() {
		return currentPage;
	}

	public ChartPen getDividingLines() {
		if (dividingLines == null)
			dividingLines = new ChartPen(chart, Color.BLACK, false);

		return dividingLines;
	}
	
	public int getFirstValue() {
		return firstValue;
	}

	public boolean getFontSeriesColor() {
		return fontSeriesColor;
	}

	public int getHorizMargin() {
		return horizMargin;
	}

	public boolean getInverted() {
		return inverted;
	}

	public int getLastValue() {
		return iLastValue;
	}
	
	public LegendItems getLegendItems() {
		if (items == null)
			items = new LegendItems(this);

		return items;
	}

	public LegendStyle getLegendStyle() {
		return legendStyle;
	}

	@Override
	public String[] getLines() {
		return super.getLines();
	}

	public int getMaxNumRows() {
		return maxNumRows;
	}

	public boolean getResizeChart() {
		return resizeChart;
	}

	public Series getSeries() {
		return series;
	}

	public LegendSymbol getSymbol() {
		if (symbol == null)
			symbol = new LegendSymbol(this);

		return symbol;
	}

	@Override
	public String getText() {
		return super.getText();
	}

	public LegendTextStyle getTextStyle() {
		return textStyle;
	}

	public int getTextSymbolGap() {
		return textSymbolGap;
	}

	public LegendTitle getTitle() {
		if (title == null)
			title = new LegendTitle(chart);

		return title;
	}

	public int getTopLeftPos() {
		return topLeftPos;
	}
	
	public boolean getUseMaxWidth() {
		return useMaxWidth;
	}

	public int getVertMargin() {
		return vertMargin;
	}

	public int getVertSpacing() {
		return vertSpacing;
	}

	/**
	 * Left and right alignments stack items in one column; top and bottom lay them out in several
	 * columns.
	 */
	public boolean getVertical() {
		return (alignment == LegendAlignment.LEFT)
				|| (alignment == LegendAlignment.RIGHT);
	}

	/**
	 * VALUES style never shows check boxes, even when they are enabled.
	 */
	public boolean hasCheckBoxes() {
		return checkBoxes && (iLegendStyle != LegendStyle.VALUES);
	}

	/**
	 * Sets the whole layout state in order and draws only when at least one item fits.
	 */
	@Override
	public void paint(IGraphics3D g, Rectangle r) {		
		int sw;
		boolean DoPage;

		// The manual size must be captured before the bounds are replaced below.
		if (!getAutoSize()) {
			iManualWidth = getShapeBounds().width;
			iManualHeight = getShapeBounds().height;
		}

		// A custom position keeps the current top-left corner and takes its size from r.
		if (bCustomPosition)
			setShapeBounds(new Rectangle(getShapeBounds().getLeft(),
					getShapeBounds().getTop(), r.width, r.height));
		else
			setShapeBounds(r);

		calcLegendStyle();
		
		// Paging applies only to VALUES style: page 3 with 20 points per page starts at firstValue
		// 40.
		DoPage = (iLegendStyle == LegendStyle.VALUES) && currentPage && (chart.getPage().getMaxPointsPerPage() > 0);

		if (DoPage)
			firstValue = (chart.getPage().getCurrent() - 1) * chart.getPage().getMaxPointsPerPage();

		iTotalItems = calcTotalItems();

		if (DoPage)
		{
			iTotalItems = Math.min(iTotalItems, chart.getPage().getMaxPointsPerPage());
		}

		g.setFont(getFont());

		iSpaceWidth = Utils.round(g.textWidth(" ")) - 1;

		itemHeight = calcItemHeight();

		if (drawTitle())
			getTitle().calcHeight();

		if (getFrame().getVisible())
			frameWidth = Utils.round(getFrame().getWidth());
		else
			frameWidth = 0;

		// An inner bevel sets the frame width instead of the pen width.
		if (getBevel().getInner() != BevelStyle.NONE)
			frameWidth = getBevel().getWidth();

		if (getVertical()) {
			if (!bCustomPosition) {
				// With a height of 400 and topLeftPos 10, the box starts 40 pixels lower and loses
				// 40 pixels of height.
				int spacing = (int) (topLeftPos * getShapeBounds().height * 0.01);
				getShapeBounds().y += spacing;
				getShapeBounds().height -= spacing;
			}

			numCols = 1;

			numRows = maxLegendValues(getFirstItemTop(), itemHeight);

			iLastValue = firstValue + Math.min(iTotalItems, numRows) - 1;

			getItems();
		} else {
			// All items are built first so column widths can be measured; the range is trimmed
			// once columns and rows are known.
			iLastValue = firstValue + iTotalItems - 1;

			getItems();

			tmpMaxWidth = calcColumnsWidth(ALLVALUES);

			iColorWidth = getSymbol().calcWidth(tmpMaxWidth);

			if (!bCustomPosition) {
				if (getAlignment() == LegendAlignment.BOTTOM)
				{
					getShapeBounds().setBottom( r.getBottom() - (getShadow().getHeight() + frameWidth - 1));
					
					if (getShadow().getVisible())
						getShapeBounds().setBottom( getShapeBounds().getBottom() - getShadow().getHeight());
				}
				else
					getShapeBounds().setTop(r.getTop() + frameWidth + 1);
			}
			
			// Calculate the maximum columns

			sw = tmpMaxWidth + iColorWidth;

			sw += LEGENDOFF2 + LEGENDOFF4 + 2;

			if (hasCheckBoxes())
				sw += 2 * LEGENDOFF4 + CHECKBOXSIZE + 8;
			
			if (textSymbolGap > 0)
				sw += 16 + textSymbolGap;
			
			numCols = maxLegendValues(8, sw);

			if (numCols > 0) {
				if (getAutoSize()) {
					// Rows round up, so 7 items in 3 columns need 3 rows; a manual height uses the
					// floor of height / itemHeight, and both are capped at maxNumRows.
					numRows = iTotalItems / numCols;
					
					if (iTotalItems % numCols > 0)
						numRows++;
				} else {
					numRows = Utils
							.round(Math.floor((1.0 * iManualHeight)
									/ (1.0 * itemHeight)));
				}

				numRows = Math.min(numRows, maxNumRows);
			} else
				numRows = 0;
			
			iLastValue = firstValue + Math.min(iTotalItems, numCols * numRows) - 1;
		}

		if (iLastValue >= firstValue) {
			// resizeVertical sets the top and bottom edges before the position step derives the
			// width and height from them.
			resizeVertical();

			if (getVertical())
				calcVerticalPositions();
			else
				calcHorizontalPositions();

			if (chart.getParent() != null)
				setShapeBounds(chart.getParent().getLegendResolver().getBounds(this, getShapeBounds()));

			super.paint(g, (Rectangle) getShapeBounds());

			if (drawTitle()) {
				getTitle().internalDraw(g, (Rectangle) getShapeBounds());
				// Drawing the title can change the font, so the legend font is restored before the
				// items.
				g.getFont().assign(getFont());
			}

			drawItems();
		}
	}

	/**
	 * Resets the transient state after deserialization; paint replaces the 100 by 10 item table
	 * with one sized to the shown range.
	 */
	@Override
	public Object readResolve() {
		iLegendStyle = LegendStyle.AUTO;
		iItems = new String[100][10];
		return this;
	}

	/**
	 * With resizeChart on and no custom position, the edge on the legend's side moves to the
	 * legend's facing edge. A margin is then removed: horizMargin (or 3 percent of chart width)
	 * for vertical layouts, vertMargin (or 4 percent of height) otherwise. The margin applies even
	 * when resizeChart is off. rect is modified and returned.
	 */
	public Rectangle resizeChartRect(Rectangle rect) {
		int margin;

		int l = rect.getLeft();
		int t = rect.getTop();
		int r = rect.getRight();
		int b = rect.getBottom();

		if (getResizeChart() && !getCustomPosition()) {
			if (alignment == LegendAlignment.LEFT) {
				l = getShapeBounds().getRight();
				r = rect.getRight();
			} else if (alignment == LegendAlignment.RIGHT) {
				r = getShapeBounds().getLeft();

				// Math.min(0, width) shifts only for a negative shadow width.
				if (getShadow().getVisible())
					r += Math.min(0, getShadow().getWidth());
			} else if (alignment == LegendAlignment.TOP) {
				t = getShapeBounds().getBottom();

				if (getShadow().getVisible())
					t += Math.max(0, getShadow().getHeight());
			} else if (alignment == LegendAlignment.BOTTOM)
				b = getShapeBounds().y;
		}

		if (getVertical()) {
			margin = calcMargin(getHorizMargin(), 3, chart.getWidth());

			if (getAlignment() == LegendAlignment.LEFT)
				l += margin;
			else
				r -= margin;
		} else {
			margin = calcMargin(getVertMargin(), 4, chart.getHeight());

			if (getAlignment() == LegendAlignment.TOP)
				t += margin;
			else
				b -= margin;
		}

		rect.x = l;
		rect.y = t;
		rect.width = r - l;
		rect.height = b - t;

		return rect;
	}

	public void setAlignment(LegendAlignment a) {
		if (alignment != a) {
			alignment = a;
			invalidate();
		}
	}

	/**
	 * Points an existing symbol back at this legend.
	 */
	@Override
	public void setChart(IBaseChart c) {
		super.setChart(c);
		
		if (symbol != null)
			symbol.legend = this;
	}

	public void setCheckBoxes(boolean b) {
		checkBoxes = setBooleanProperty(checkBoxes, b);
	}

	public void setColorWidth(int colorWidth) {
		getSymbol().setWidth(colorWidth);
	}

	/**
	 * Indexes of 2 or more are ignored; a set width lasts only while columnWidthAuto is off, since
	 * auto mode recomputes widths on every paint.
	 */
	public void setColumnWidth(int index, int v) {
		if (index < MAXLEGENDCOLUMNS)
			columnWidths[index] = v;

		invalidate();
	}

	public void setColumnWidthAuto(boolean v) {
		columnWidthAuto = setBooleanProperty(columnWidthAuto, v);
	}

	public void setCurrentPage(boolean currentPage) {
		this.currentPage = setBooleanProperty(this.currentPage, currentPage);
	}

	public void setDividingLines(ChartPen dividingLines) {
		this.dividingLines = dividingLines;
		invalidate();
	}
	
	public void setFirstValue(int value) {
		this.firstValue = setIntegerProperty(firstValue, value);
	}

	public void setFontSeriesColor(boolean fontSeriesColor) {
		this.fontSeriesColor = setBooleanProperty(this.fontSeriesColor, fontSeriesColor);
	}

	public void setHorizMargin(int horizMargin) {
		this.horizMargin = setIntegerProperty(this.horizMargin, horizMargin);
	}

	public void setInverted(boolean inverted) {
		this.inverted = setBooleanProperty(this.inverted, inverted);
	}

	/**
	 * Resolves the effective style at once, so hasCheckBoxes and formattedLegend reflect it before
	 * the next paint.
	 */
	public void setLegendStyle(LegendStyle l) {
		if (legendStyle != l) {
			this.legendStyle = l;
			calcLegendStyle();
			invalidate();
		}
	}

	@Override
	public void setLines(String[] lines) {
		super.setLines(lines);
	}

	public void setMaxNumRows(int maxLegend) {
		maxNumRows = setIntegerProperty(maxNumRows, maxLegend);
	}

	public void setResizeChart(boolean resizeChart) {
		this.resizeChart = setBooleanProperty(this.resizeChart, resizeChart);
	}

	public void setSeries(Series series) {
		this.series = series;
		invalidate();
	}

	public void setSymbol(LegendSymbol s) {
		symbol = s;
	}

	@Override
	public void setText(String text) {
		setTextVariable(text);
	}

	public void setTextStyle(LegendTextStyle textStyle) {
		if (this.textStyle != textStyle) {
			this.textStyle = textStyle;
			invalidate();
		}
	}

	public void setTextSymbolGap(int textSymbolGap) {
		this.textSymbolGap = setIntegerProperty(this.textSymbolGap, textSymbolGap);
	}

	public void setTopLeftPos(int topLeftPos) {
		this.topLeftPos = setIntegerProperty(this.topLeftPos, topLeftPos);
	}
	
	public void setUseMaxWidth(boolean useMaxWidth) {
		this.useMaxWidth = useMaxWidth;
	}

	public void setVertMargin(int vertMargin) {
		this.vertMargin = setIntegerProperty(this.vertMargin, vertMargin);
	}

	public void setVertSpacing(int vertSpacing) {
		this.vertSpacing = setIntegerProperty(this.vertSpacing, vertSpacing);
	}

}
