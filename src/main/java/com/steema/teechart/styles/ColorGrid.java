package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;

/**
 * ColorGrid draws a grid of rectangles with different colors each
 * representing a bitmap matrix pixel.
 */
public class ColorGrid extends Custom3DGrid {

	private static final long serialVersionUID = 1L;
	private boolean centered;

	private transient int FXGridEvery;
	private transient int FZGridEvery;
	private transient boolean FXRegularSteps;
	private transient boolean FZRegularSteps;
	private transient double FXRegularStep;
	private transient double FZRegularStep;
	
	private transient double xStep=1, zStep=1;

	private ChartBrush cBrush;
	private transient Image bbitmap;

	private transient int tmpDec;

	/**
	 * Creates a new ColorGrid series owned by the given chart.
	 */
	public ColorGrid(IBaseChart aChart) {

		super(aChart);

		getMarks().getCallout().setLength(0);

	}

	/**
	 * Creates a new ColorGrid series without an owner chart.
	 */
	public ColorGrid() {

		this(null);
	}

	private Rectangle calcDestRectangle(Rectangle rect) {

		int newLeft, newRight, newTop, newBottom;

		final Axis horizAxis = getHorizAxis();
		if (FXStartIndex == 0) {

			final double Range = (horizAxis.getMaximum()
					- horizAxis.getMinimum() == 0) ? 1 : horizAxis.getMaximum()
					- horizAxis.getMinimum();
			final double Delta = horizAxis.iAxisSize / Range;
			newLeft = horizAxis.calcPosValue(getMinXValue());
			if (horizAxis.getInverted())
				newRight = (int) Math.round(newLeft
						- (getMaxXValue() - getMinXValue()) * Delta);
			else
				newRight = (int) Math.round((getMaxXValue() - getMinXValue())
						* Delta + newLeft);

		} else {

			newLeft = horizAxis.calcPosValue(Math.max(getMinXValue(),
					calcMinValue(rect.getLeft())));

			if (getIrregularGrid())
				newRight = horizAxis.calcPosValue(Math.max(getMaxXValue() + 1,
						calcMaxValue(rect.getRight())));
			else
				newRight = horizAxis.calcPosValue(Math.min(getMaxXValue(),
						calcMaxValue(rect.getRight())));

		}

		final Axis vertAxis = getVertAxis();
		if (FXStartIndex == 0) {

			final double Range = (vertAxis.getMaximum() - vertAxis.getMinimum()) == 0 ? 1
					: vertAxis.getMaximum() - vertAxis.getMinimum();
			final double Delta = vertAxis.iAxisSize / Range;
			newTop = getVertAxis().calcPosValue(getMinZValue());
			if (vertAxis.getInverted())
				newBottom = (int) Math.round((getMaxZValue() - getMinZValue())
						* Delta + newTop);
			else
				newBottom = (int) Math.round(newTop
						- (getMaxZValue() - getMinZValue()) * Delta);

		} else {

			newTop = vertAxis.calcPosValue(Math.max(getMinZValue(),
					calcMinValue(rect.getTop())));
			if (getIrregularGrid())
				newBottom = vertAxis.calcPosValue(Math.max(getMaxZValue() + 1,
						calcMaxValue(rect.getBottom())));
			else
				newBottom = vertAxis.calcPosValue(Math.min(getMaxZValue(),
						calcMaxValue(rect.getBottom())));

		}

		return Rectangle.fromLTRB(newLeft, newTop, newRight, newBottom);
	}

	private double calcMaxValue(double value) {

		if (getCenteredPoints()) {

			value += 0.5;

			if (getIrregularGrid())
				value -= 1;

		} else if (!getIrregularGrid())
			++value;

		return value;
	}

	private double calcXVal() {
		int i;

		if (!getIrregularGrid())
			return getXValues().getMaximum();
		int gridEvery = getNumZValues();
		for (i = 1; i <= (getNumZValues() - 1); i++) {
			if (getXValues().getValue(i) != getXValues().getValue(i - 1)) {
				gridEvery = 1;
				break;
			}
		}
		double autoInc;
		final Axis horizAxis = getHorizAxis();
		if (getNumXValues() > 1) {
			final double last = getXValues().getValue(
					(getNumXValues() - 1) * gridEvery);
			final double before = getXValues().getValue(
					(getNumXValues() - 2) * gridEvery);
			autoInc = Math.abs(last - before);
			FXRegularSteps = true;
			if (getNumXValues() > 2)
				for (i = 2; i < getNumXValues(); i++) {
					final double b = getXValues().getValue(
							(getNumXValues() - i) * gridEvery);
					final double a = getXValues().getValue(
							(getNumXValues() - (i + 1)) * gridEvery);
					final double diff = Math.abs(b - a);
					if (Math.abs(diff - autoInc) > horizAxis
							.getMinAxisIncrement()) {
						FXRegularSteps = false;
						return getXValues().getMaximum();
					} else
						FXRegularStep = autoInc;
				}
		} else if (getNumXValues() == 1)
			autoInc = getXValues().getValue(0);
		else
			autoInc = 0;

		// ensure non-zero range...
		if (autoInc < horizAxis.getMinAxisIncrement()) {
			autoInc = 1;
			FXRegularStep = autoInc;
		}

		return getXValues().getMaximum() + autoInc;
	}

	private double calcZVal() {
		int i;

		if (!getIrregularGrid())
			return getZValues().getMaximum();
		double autoInc;
		final Axis vertAxis = getVertAxis();
		if (getZValues().getCount() > 0) {
			if (getNumZValues() > 1) {
				final double last = getZValues().getValue(getNumZValues() - 1);
				final double before = getZValues().getValue(getNumZValues() - 2);
				autoInc = Math.abs(last - before);
				FZRegularSteps = true;
				if (getNumZValues() > 2)
					for (i = 2; i < getNumZValues(); i++) {
						final double b = getZValues().getValue(
								getNumZValues() - i);
						final double a = getZValues().getValue(
								getNumZValues() - (i + 1));
						final double diff = Math.abs(b - a);
						if (Math.abs(diff - autoInc) > vertAxis
								.getMinAxisIncrement()) {
							FZRegularSteps = false;
							return getZValues().getMaximum();
						} else
							FZRegularStep = autoInc;
					}
			} else if (getNumZValues() == 1)
				autoInc = getZValues().getValue(0);
			else
				autoInc = 0;
		} else
			autoInc = 0;

		// ensure non-zero range...

		if (autoInc < vertAxis.getMinAxisIncrement()) {
			FZRegularStep = autoInc;
			autoInc = 1;
		}

		return getZValues().getMaximum() + autoInc;
	}

	private Rectangle cellBounds(int x, int z) {

		final int xMinus = gridIndex.getPCells(x).getCells(z);
		int Inc;
		final int tmpXValue;

		final int left = getHorizAxis().calcPosValue(
				calcMinValue(getXValues().getValue(xMinus)));

		if (x < getNumXValues()) {
			final int xMax = gridIndex.getPCells(x + 1).getCells(z);
			tmpXValue = getHorizAxis()
					.calcPosValue(calcMinValue(getXValues().getValue(xMax)));
		} else if (getNumXValues() == 1)
			tmpXValue = getHorizAxis().calcPosValue(getXValues().getMaximum() + 1);
		else {
			if (x > 1) {
				final int zMinus = gridIndex.getPCells(x - 1).getCells(z);
				Inc = left - getHorizAxis().calcPosValue(
						calcMinValue(getXValues().getValue(zMinus)));
			} else
				Inc = 1;

			if (getCenteredPoints())
				++Inc;

			tmpXValue = Inc + left;
		}

		final int url = gridIndex.getPCells(x).getCells(z);
		final int top = getVertAxis().calcPosValue(
				calcMinValue(getZValues().getValue(url)));
		final int tmpYValue;

		if (z < getNumZValues()) {
			final int Zz = gridIndex.getPCells(x).getCells(z + 1);
			tmpYValue = getVertAxis().calcPosValue(
					calcMinValue(getZValues().getValue(Zz)));
		} else if (getNumZValues() == 1)
			tmpYValue = getVertAxis().calcPosValue(getZValues().getMaximum() + 1);
		else {
			Inc = 1;
			if (z > 1) {
				final int zMinus = gridIndex.getPCells(x).getCells(z - 1);
				Inc = top
						- getVertAxis().calcPosValue(
								calcMinValue(getZValues().getValue(zMinus)));
			}

			tmpYValue = Inc + top;
		}

		return Rectangle.fromLTRB(left, top, tmpXValue, tmpYValue);
	}

	private Rectangle drawBitmap(Image bitmap, Rectangle rect) {

		final Axis horizAxis = getHorizAxis();
		rect.x = horizAxis.calcPosValue(getMinXValue());
		rect.width = horizAxis.calcPosValue(getMaxXValue()) - rect.x;

		final Axis vertAxis = getVertAxis();
		final int z1 = vertAxis.calcPosValue(getMinZValue());
		final int z2 = vertAxis.calcPosValue(getMaxZValue());
		if (z1 > z2)
			rect.y = z2;
		else
			rect.y = z1;
		rect.height = Math.abs(z2 - z1);

		final IGraphics3D g = chart.getGraphics3D();
		g.prepareDrawImage();

		if (chart.getAspect().getView3D()) {
			final Rectangle r = g.calcRect3D(rect, getMiddleZ());
			g.draw(r, bitmap, false);
		} else {

			g.draw(rect, bitmap, false);
		}
		return rect;
	}

	private Rectangle drawCellByCell(Rectangle rect) {
		Rectangle cellRect = new Rectangle(0, 0, 0, 0);
		final IGraphics3D g = chart.getGraphics3D();
		final boolean vPen;
		int z, x;
		int value;
		Color bRender;

		vPen = g.getPen().getVisible();
		g.getPen().setVisible(false);
		for (z = 1; z <= getNumZValues(); ++z) {
			for (x = 1; x <= getNumXValues(); ++x) {
				value = gridIndex.getPCells(x).getCells(z);
				if (value != -1) {
					bRender = getValueColor(value);
					if (bRender != Color.EMPTY) {

						cellRect = cellBounds(x, z);

						getCellBrush().setColor(bRender);
						g.setBrush(getCellBrush());
						g.rectangle(cellRect, getMiddleZ());
					}
				}
			}
		}
		g.getPen().setVisible(vPen);

		return calcDestRectangle(rect);

	}

	private void drawGrid(Rectangle r) {

		final IGraphics3D g = chart.getGraphics3D();
		g.setPen(getPen());
		int i, cell;
		double pos;

		final double tmpZPos = (double) (centered ? 0.5 : 0.0);
		for (i = (int) Math.round(getZValues().getMinimum()); i <= (getNumZValues()
				- tmpDec - 1)
				/ zStep; i++) {
			final int index = (int) (i * zStep) + 1;
			cell = gridIndex.getPCells(1).getCells(index);

			if (cell < 0) {
				int i2 = gridIndex.getPCells(index).getCells(index);
				if (i2 > -1)
					cell = i2;
				else
					cell = 0;
			}
			pos = getZValues().getValue(cell) - tmpZPos;
			final int Y = getVertAxis().calcPosValue(pos);
			if (chart.getAspect().getView3D()) {
				g.horizontalLine(r.getLeft(), r.getRight(), Y, getMiddleZ());
			} else {
				g.horizontalLine(r.getLeft(), r.getRight(), Y);
			}
		}

		final double tmpXPos = (centered ? 0.5 : 0.0);
		for (i = (int) Math.round(getXValues().getMinimum()); i <= (getNumXValues() - tmpDec - 1)
				/ xStep; i++) {
			final int index = (int) (i * xStep) + 1;
			cell = gridIndex.getPCells(index).getCells(1);
			if (cell < 0) {
				int i2 = gridIndex.getPCells(index).getCells(index);
				
				if (i2 > -1)
					cell = i2;
				else
					cell = 0;
			}
			pos = getXValues().getValue(cell) - tmpXPos;
			final int X = getHorizAxis().calcPosValue(pos);
			if (chart.getAspect().getView3D())

				g.verticalLine(X, r.getTop(), r.getBottom(), getMiddleZ());

			else
				g.verticalLine(X, r.getTop(), r.getBottom());

		}
	}

	private void fillBitmap(Image bmp) {
		int x, z;
		int value;
		for (z = 1; z <= iNumZValues - tmpDec; ++z)
			for (x = 1; x <= (iNumXValues - tmpDec); ++x) {
				value = gridIndex.getPCells(x).getCells(z);
				if (value != -1)
					bmp.setRGB(x - 1, (iNumZValues - tmpDec) - z, getValueColor(value).getRGB());
			}
	}

	private ChartBrush getCellBrush() {
		if (cBrush == null)
			cBrush = new ChartBrush(chart);

		return cBrush;
	}

	/**
	 * Sets the brush used to fill the grid cells.
	 * 
	 * @param p
	 *            The brush used to paint the colored cells.
	 */
	private void setCellBrush(ChartBrush p) {
		cBrush = p;
	}

	/**
	 * Returns the value shifted by -0.5 when CenteredPoints is true.
	 * 
	 * @param value
	 *            The original Value
	 * @return The adjusted value.
	 */
	public double calcMinValue(double value) {
		if (getCenteredPoints())
			return value - 0.5;
		else
			return value;
	}

	/**
	 * Returns the horizontal screen coordinate of the value specified by index
	 * value.
	 * 
	 * @param value
	 *            is the index of the X value.
	 * @return The screen pixel where the cell is in the X axis.
	 */
	public int calcXPos(int value) {

		int w = calcXPosValue(
				getXValues().value[value]);

		if (!getCenteredPoints())
			w += calcXSizeValue(0.5);

		return w;
	}

	/**
	 * Returns the vertical screen coordinate of the value specified by index
	 * value.
	 * 
	 * @param value
	 *            is the index of the Z value.
	 * @return The screen pixel where the cell is in the Y axis.
	 */
	public int calcYPos(int value) {

		int w = calcYPosValue(
				getZValues().value[value]);

		if (!getCenteredPoints())
			w -= calcYSizeValue(0.5);

		return w;
	}

	/**
	 * Returns the index of the cell clicked using screen coordinates x and y.
	 * Returns -1 if the index is not valid.
	 * 
	 * @param x
	 *            horizontal screen coordinate
	 * @param y
	 *            vertical screen coordinate
	 * @return The selected grid cell
	 */
	public int clicked(int x, int y) {

		final double px = getHorizAxis().calcPosPoint(x);
		final double py = getVertAxis().calcPosPoint(y);
		int result = -1;
		int t;

		final boolean UseIrregular = getIrregularGrid()
				&& ((!FXRegularSteps) || (!FZRegularSteps));

		final double tmpZPos = (getCenteredPoints() ? 0.5 : 0);

		if (!UseIrregular) {
			double tmp = py + tmpZPos - getZValues().getMinimum();
			int z;
			if (tmp >= 0)
				z = (int) tmp;
			else
				z = -1;

			if (z < 0 || (z >= getNumZValues()))
				z = -1;

			if (z != -1) {
				tmp = px + tmpZPos - getXValues().getMinimum();
				if (tmp >= 0)
					t = (int) tmp;
				else
					t = -1;

				if ((t >= 0) && (t < getNumXValues()))
					result = getIndex(t + 1, z + 1);
			}
			return result;
		}

		if (getXValues().getCount() > 0) {
			for (t = 0; t < getNumZValues(); t++)
				if ((((getZValues().getValue(getNumXValues() * t) - tmpZPos) <= py) && ((getZValues()
						.getValue(getNumXValues() * (t + 1))
						- tmpZPos) > py))
						|| ((t == getNumZValues() - 1)
								&& FZRegularSteps && (((getZValues().getValue(
								getNumXValues() * t))
								- tmpZPos + FXRegularStep) >= py))) {
					result = t;
					break;
				}

			if (result != -1) {
				for (int t2 = 0; t2 < getNumXValues(); t2++)
					if ((((getXValues()
							.getValue(t2) - tmpZPos) <= px) && ((getXValues()
							.getValue(t2 + 1)
							- tmpZPos) > px))
							|| ((t2 == getNumXValues() - 1)
									&& FXRegularSteps && (((getXValues()
									.getValue(getNumXValues()
											* t2 - 1))
									- tmpZPos + FXRegularStep) >= px))) {
						result = getNumXValues() * t + t2;
						return result;
					}
				result = -1;
			}
		} else
			result = -1;

		return result;
	}

	/**
	 * Used to create the subchart series gallery.
	 */
	public void createSubGallery(Gallery addSubChart) {

		super.createSubGallery(addSubChart);

		addSubChart.createSubChart(Language.getString("NoGrid"));

	}

	/**
	 * Displays the series into the current chart.
	 */
	public void draw() {

		if (getCount() > 0) {

			Rectangle r;

			tmpDec = 0;
			FXRegularSteps = false;
			FZRegularSteps = false;
			FXRegularStep = -1;
			FZRegularStep = -1;

			int left, top, right, bottom;

			left = (int) getHorizAxis().calcPosPoint(getHorizAxis().iStartPos);
			right = (int) getHorizAxis().calcPosPoint(getHorizAxis().iEndPos);

			if (getHorizAxis().getInverted())
				++left;
			else
				++right;

			top = (int) getVertAxis().calcPosPoint(getVertAxis().iStartPos);
			bottom = (int) getVertAxis().calcPosPoint(getVertAxis().iEndPos);

			if (getVertAxis().getInverted())
				++bottom;
			else
				++top;

			r = Rectangle.fromLTRB(left, top, right, bottom);

			final IGraphics3D g = chart.getGraphics3D();
			Rectangle r2 = g.orientRectangle(r);

			r2.x -= (int) Math.rint(getMinXValue());
			r2.y -= (int) Math.rint(getMinZValue());

			if (FXStartIndex != 0 && r2.x < 1)
				r2.x = 1;

			if (FZStartIndex != 0 && r2.y < 1)
				r2.y = 1;

			if (r2.getRight() > getNumXValues())
				r2.width = getNumXValues() - r2.getLeft();

			if (r2.getBottom() > getNumZValues())
				r2.height = getNumZValues() - r2.getTop();

			r = new Rectangle(0, 0, 0, 0);

			if (getIrregularGrid()) {
				r2 = drawCellByCell(r2);
			} else {
				final Image bmp = new Image(iNumXValues - tmpDec, iNumZValues
						- tmpDec, chart.getParent().getControl());
				fillBitmap(bmp);
				r2 = drawBitmap(bmp, r);
			}

			if (getPen().getVisible())
				drawGrid(r2);

		}
	}

	public void drawMark(int ValueIndex, String St,
			SeriesMarksPosition aPosition) {

		double pos;

		if (getIrregularGrid()) {

			double tmpZPos = (centered ? 0.0 : zStep / 2);
			double tmpXPos = (centered ? 0.0 : xStep / 2);

			pos = getZValues().value[ValueIndex] + tmpZPos;

			aPosition.leftTop.y = getVertAxis().calcPosValue(pos
					) - aPosition.height / 2;

			pos = vxValues.value[ValueIndex] + tmpXPos;

			aPosition.leftTop.x = getHorizAxis().calcPosValue(pos
					) - aPosition.width / 2;

		} else {

			double tmpZPos = (centered ? 0.0 : 0.5);
			double tmpXPos = (centered ? 0.0 : 0.5);

			pos = getZValues().value[ValueIndex] + tmpZPos;

			aPosition.leftTop.y = getVertAxis().calcPosValue(pos
					) - aPosition.height / 2;

			pos = vxValues.value[ValueIndex] + tmpXPos;

			aPosition.leftTop.x = getHorizAxis().calcPosValue(pos
					) - aPosition.width / 2;
		}

		marks.internalDraw(ValueIndex, getValueColor(ValueIndex), St,
				aPosition);
	}

	/**
	 * Adjusts the chart aspect when the gallery 3D option changes.
	 */
	public void galleryChanged3D(final boolean is3D) {

		super.galleryChanged3D(is3D);

		// ColorGrid is shown in 2D with clipped points

		chart.getAspect().setView3D(false);
		chart.getAspect().setClipPoints(true);
	}

	/**
	 * Returns true if the points of this series will be placed in the center of
	 * the rectangles.
	 * 
	 * @return True if the colors are "centered".
	 */
	public boolean getCenteredPoints() {

		return centered;
	}

	/**
	 * Returns the name of this series type.
	 */
	public String getDescription() {
		return Language.getString("GalleryColorGrid");
	}

	/**
	 * Returns the image used to set the series color grid. Each pixel within
	 * the bitmap is used to form a rectangle of color.
	 * 
	 * @return The bitmap image used to create the color grid.
	 */
	public Image getImage() {
		return bbitmap;
	}

	/**
	 * Returns the greatest X value in this series.
	 */
	public double getMaxXValue() {

		return calcMaxValue(calcXVal());
	}

	/**
	 * Returns the same value as MaxZValue method.
	 */
	public double getMaxYValue() {
		return getMaxZValue();
	}

	/**
	 * Returns the greatest Z value in this series.
	 */
	public double getMaxZValue() {

		return calcMaxValue(calcZVal());
	}

	/**
	 * Returns the smallest X value in this series.
	 */
	public double getMinXValue() {

		return calcMinValue(getXValues().getMinimum());
	}

	/**
	 * Returns the same value as MinZValue method.
	 */
	public double getMinYValue() {
		return getMinZValue();
	}

	/**
	 * Returns the smallest Z value in this series.
	 */
	public double getMinZValue() {

		return calcMinValue(getZValues().getMinimum());
	}

	/**
	 * Makes the points of this series to be centered within the rectangles.
	 * 
	 * @param value
	 *            A boolean that is true if the points are to be "centered".
	 */
	public void setCenteredPoints(boolean value) {

		centered = setBooleanProperty(centered, value);
	}

	/**
	 * Sets the bitmap which is used to generate the series color grid. Each
	 * pixel is used to form a new rectangle in the color grid. The coordinates
	 * of the pixels are translated into the X and Z coordinates. The RGB value
	 * of each pixel becomes the Y value of its cell and the pixel color the
	 * cell color.
	 * 
	 * @param value
	 *            The bitmap image used to set the series color grid.
	 */
	public void setImage(Image value) {
		bbitmap = value;

		clear();

		setUseColorRange(false);
		setUsePalette(false);

		final int h = bbitmap.getHeight(null);
		final int w = bbitmap.getWidth(null);

		setNumXValues(w);
		setNumZValues(h);

		beginUpdate();
		for (int x = 0; x < w; x++)
			for (int z = 0; z < h; z++) {

				final int pvv = bbitmap.getRGB(x, z);
				final Color ac = Color.fromArgb(pvv);

				add(x, pvv, h - (z + 1), "", ac);
			}
		endUpdate();
	}

	/**
	 * Changes the series sub-style adjusting its properties accordingly. All
	 * sub-styles make different combinations of the series pen and brush
	 * properties.
	 * 
	 * @param value
	 *            A value indicating the series sub-style.
	 */
	public void setSubGallery(int value) {

		if (value == 2)
			getPen().setVisible(false);
		else
			super.setSubGallery(value);
	}
}
