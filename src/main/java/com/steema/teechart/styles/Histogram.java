/*
 * Draws a histogram: each value becomes a bar that touches its neighbours, with an optional
 * outline and optional separator lines between bars. calcRectangle lays bars out left to right
 * using the right edge of the previous bar, kept in previous. For that reason drawValue and
 * clicked both call it in index order. Bars are vertical when yMandatory is set and horizontal
 * otherwise. Their base is either the vertical axis end or a configurable origin value.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;

public class Histogram extends BaseLine {
	private static final long serialVersionUID = 1L;

	private boolean useOrigin;

	/**
	 * Data value used as the bar base when useOrigin is set.
	 */
	private int origin;

	private ChartPen linesPen;

	// right edge of the last calculated bar
	protected transient int previous;

	public Histogram() {
		this(null);
	}

	public Histogram(IBaseChart aChart) {
		super(aChart);
		calcVisiblePoints = false;
		getLinePen().setColor(Color.BLACK);
		origin = 0;
		useOrigin = false;
	}

	/**
	 * Pixel position of the bar base: the origin value mapped onto the axis when useOrigin is set,
	 * otherwise the vertical axis end position.
	 */
	private int getOriginPos(int valueIndex) {
		return (useOrigin) ? calcPosValue(getYOrigin()) : getVertAxis().iEndPos;
	}

	private void horizLine(int x0, int x1, int y) {
		if (chart.getAspect().getView3D()) {
			chart.getGraphics3D().horizontalLine(x0, x1, y, getMiddleZ());
		} else {
			chart.getGraphics3D().horizontalLine(x0, x1, y);
		}
	}

	private void verticalLine(int x, int y0, int y1) {
		if (chart.getAspect().getView3D()) {
			chart.getGraphics3D().verticalLine(x, y0, y1, getMiddleZ());
		} else {
			chart.getGraphics3D().verticalLine(x, y0, y1);
		}
	}

	/**
	 * Reserves half a bar width on each side of the axis: a 600-pixel axis with 10 visible points
	 * adds 30 to both min and max, and zero points add nothing.
	 */
	@Override
	public void calcHorizMargins(Margins margin) {
		super.calcHorizMargins(margin);
		int tmp;
		int n = visiblePoints();

		if (n > 0) {
			tmp = getHorizAxis().iAxisSize / visiblePoints() / 2;
		} else {
			tmp = n;
		}

		margin.min += tmp;
		margin.max += tmp;

		// The outline pen's width is added at the max end so the closing edge of the last bar is
		// not clipped.
		if (getLinePen().getVisible()) {
			margin.max += getLinePen().getWidth();
		}
	}

	/**
	 * Returns the bar's screen rectangle and updates previous as a side effect.
	 */
	public Rectangle calcRectangle(int valueIndex) {
		Rectangle tmp = new Rectangle();
		Rectangle result;

		if (visiblePoints() > 0) {
			double r;

			// r is half the pixel spacing between this point and its neighbour. The first
			// displayed point looks at the next point because it has no previous one.
			if (visiblePoints() > 1) {
				int xPos0;
				int xPos1;

				if (drawValuesForward()) {
					if (valueIndex == firstDisplayed()) {
						xPos0 = calcXPos(valueIndex + 1);
						xPos1 = calcXPos(valueIndex);
					} else {
						xPos0 = calcXPos(valueIndex);
						xPos1 = calcXPos(valueIndex - 1);
					}
				} else {
					if (valueIndex == firstDisplayed()) {
						xPos0 = calcXPos(valueIndex);
						xPos1 = calcXPos(valueIndex - 1);
					} else {
						xPos0 = calcXPos(valueIndex + 1);
						xPos1 = calcXPos(valueIndex);
					}
				}

				r = (xPos0 - xPos1) / 2.0;
			} else
				r = getHorizAxis().iAxisSize / visiblePoints();

			double left;

			// Only the first bar is centred on its own x; for example, with x 100 and r 20 going
			// forward, left is 80 and width is 40.
			if (valueIndex == firstDisplayed()) {
				if (drawValuesForward())
					left = calcXPos(valueIndex) - r;
				else
					left = calcXPos(valueIndex) + r;

				tmp.width = (int) Math.round(Math.abs(r * 2));
				tmp.x = (int) Math.round(left);
			} else {
				// Later bars start at the previous right edge so there are no gaps: continuing the
				// example, x 140 gives tmp.x 120 and width 140 + 20 - 120 = 40.
				tmp.x = previous;

				if (drawValuesForward())
					tmp.width = (int) Math.round(calcXPos(valueIndex) + r
							- tmp.x);
				else
					tmp.width = (int) Math.round(calcXPos(valueIndex) - r
							- tmp.x);
			}

			previous = tmp.getRight();
			tmp.y = calcYPos(valueIndex);

			// Height runs from the value's pixel to the base, which is the axis start when the
			// vertical axis is inverted.
			int hHeight = ((getVertAxis().getInverted()) ? getVertAxis().iStartPos
					: getOriginPos(getYOrigin()))
					- tmp.y;

			// A negative height (the value lies on the other side of the base) is flipped so the
			// rectangle keeps a positive height.
			if (hHeight < 0) {
				tmp.y += hHeight;
				tmp.height = -hHeight;
			} else
				tmp.height = hHeight;

			result = chart.getGraphics3D().calcRect3D(tmp, this.middleZ);
		} else
			result = new Rectangle(0, 0, 0, 0);

		return result;
	}

	@Override
	public void calcVerticalMargins(Margins margin) {
		super.calcVerticalMargins(margin);

		if (getLinePen().getVisible()) {
			margin.min += getLinePen().getWidth();
		}
	}

	@Override
	public int clicked(int x, int y) {
		// The base class result is returned when no bar rectangle contains the point.
		int t = super.clicked(x, y);

		Rectangle tmp = Rectangle.EMPTY;

		if ((firstVisible != -1) && (lastVisible != -1) && (chart != null)) {
			int index;
			// The click is mapped back to the series' 2D plane at its depth before hit-testing.
			Point p = chart.getGraphics3D().calculate2DPosition(x, y, middleZ);

			// Walking in index order rebuilds previous just as drawing does, so each rectangle
			// matches what is on screen.
			for (index = firstVisible; index <= lastVisible; index++) {
				if (calcRectangle(index).contains(p)) {
					t = index;
					break;
				}
			}
		}

		return t;
	}

	@Override
	public void createSubGallery(Gallery g) {
		super.createSubGallery(g);
		StringUtils.addSubGalleries("Hollow", g, "NoBorder", "Lines", "Transparency");
	}

	@Override
	public void drawValue(int valueIndex) {
		Rectangle tmp = calcRectangle(valueIndex);

		Graphics3D g = (Graphics3D) chart.getGraphics3D();

		int y0 = getOriginPos(valueIndex);

		if (getBrush().getVisible()) {
			g.setBrush(getBrush());

			Color c = getValueColor(valueIndex);

			if (getTransparency() > 0) {
				c = Graphics3D.transparentColor(getTransparency(), c);
			}

			g.getBrush().setColor(c);

			// The bar is filled with the pen hidden, so the outline drawn below is the only
			// border; the pen's visibility is restored afterwards.
			boolean oldVisible = g.getPen().getVisible();
			g.getPen().setVisible(false);
			g.rectangle(tmp);
			g.getPen().setVisible(oldVisible);
		}

		if (getLinePen().getVisible()) {
			g.setPen(getLinePen());

			// The outline is a stepped line. The left edge of each bar runs from its top to the
			// previous bar's top, then comes the top edge. The last bar also closes its right
			// side.
			if (yMandatory) {
				if (valueIndex == firstDisplayed()) {
					verticalLine(tmp.x, tmp.getBottom(), tmp.y);
				} else {
					if (drawValuesForward()) {
						if (getVertAxis().getInverted())
							verticalLine(tmp.x, calcYPos(valueIndex - 1), tmp
									.getBottom());
						else
							verticalLine(tmp.x, tmp.y, calcYPos(valueIndex - 1));
					} else {
						verticalLine(tmp.x, tmp.y, calcYPos(valueIndex + 1));
					}
				}

				if (getVertAxis().getInverted())
					horizLine(tmp.x, tmp.getRight(), tmp.getBottom());
				else {
					// The top line is drawn only for values at or above the origin: at y0 - height
					// when the bar top is above the base, otherwise at y0 + height.
					if (getYValues().getValue(valueIndex) >= getYOrigin()) {
						if (tmp.getTop() < y0)
							horizLine(tmp.x, tmp.getRight(), 
									(int) (y0 - tmp.getHeight()));
						else
							horizLine(tmp.x, tmp.getRight(), 
									(int) (tmp.getHeight() + y0));
					}
				}

				if (valueIndex == lastDisplayed()) {
					verticalLine(tmp.getRight(), tmp.y, tmp.getBottom());
				}
			} else { // !yMandatory
				if (valueIndex == firstDisplayed()) {
					horizLine(tmp.getLeft(), tmp.getRight(), tmp.getBottom());
				} else {
					if (drawValuesForward()) {
						if (getHorizAxis().getInverted())
							horizLine(tmp.getLeft(), calcXPos(valueIndex - 1),
									tmp.getBottom());
						else
							horizLine(calcXPos(valueIndex - 1), tmp.getRight(),
									tmp.getBottom());
					} else
						horizLine(calcXPos(valueIndex + 1), tmp.getRight(), tmp
								.getBottom());
				}

				if (getHorizAxis().getInverted())
					verticalLine(tmp.getLeft(), tmp.getTop(), tmp.getBottom());
				else
					verticalLine(tmp.getRight(), tmp.getTop(), tmp.getBottom());

				if (valueIndex == lastDisplayed()) {
					horizLine(tmp.getLeft(), tmp.getRight(), tmp.getTop());
				}
			}

		}

		// Separator lines go only between bars, so the first displayed bar gets none.
		if (drawValuesForward()) {
			if (valueIndex > firstDisplayed())
				draw(valueIndex, tmp, g, y0);
		} else {
			if (valueIndex < firstDisplayed())
				draw(valueIndex, tmp, g, y0);
		}
	}

	/**
	 * Draws the separator at the shared edge of bar i and its neighbour. It is drawn only when the
	 * lines pen has been created and is visible.
	 */
	private void draw(int i, Rectangle tmp, Graphics3D g, int y0) {
		if (linesPen != null) {
			if (linesPen.getVisible()) {
				if (yMandatory) {
					int tt;

					if (drawValuesForward())
						tt = calcYPos(i - 1);
					else
						tt = calcYPos(i + 1);

					int ty;

					// The separator stops at whichever of the two bar tops is closer to the base,
					// so it never sticks out above the shorter bar.
					if (getVertAxis().getInverted())
						ty = Math.min(tmp.y, tt);
					else
						ty = Math.max(tmp.y, tt);

					// Without the outline pen, the separator is moved one pixel to reach the edge
					// the outline would have covered.
					if (!getLinePen().getVisible())
						ty--;
					g.setPen(linesPen);
					verticalLine(tmp.x, tmp.getBottom(), ty);
				}//if mandatory
				else { //! mandatory!!
					int tX, t2;

					if (drawValuesForward())
						t2 = calcXPos(i - 1);
					else
						t2 = calcXPos(i + 1);

					if (getHorizAxis().getInverted())
						tX = tmp.getRight();
					else
						tX = tmp.getLeft();
					tX = Math.max(tX, t2);

					if (!getLinePen().getVisible())
						tX--;
					g.setPen(linesPen);
					horizLine(tmp.getLeft(), tX, tmp.getBottom());
				}
			}
		}
	}

	@Override
	public ChartBrush getBrush() {
		return bBrush;
	}

	@Override
	public String getDescription() {
		return Language.getString("GalleryHistogram");
	}

	public ChartPen getLinesPen() {
		if (linesPen == null) {
			linesPen = new ChartPen(chart, Color.BLACK);
		}
		return linesPen;
	}

	public int getTransparency() {
		return bBrush.getTransparency();
	}

	public boolean getUseYOrigin() {
		return useOrigin;
	}

	public int getYOrigin() {
		return origin;
	}

	@Override
	public void setChart(IBaseChart aChart) {
		super.setChart(aChart);

		if (linesPen != null) {
			linesPen.setChart(aChart);
		}

		if (bBrush != null) {
			bBrush.setChart(aChart);
		}

	}

	/**
	 * Indices follow the order of the names added in createSubGallery: Hollow, NoBorder, Lines,
	 * Transparency.
	 */
	@Override
	public void setSubGallery(int index) {
		switch (index) {
		case 1:
			getBrush().setVisible(false);
			break;
		case 2:
			getLinePen().setVisible(false);
			break;
		case 3:
			getLinesPen().setVisible(true);
			break;
		case 4:
			setTransparency(30);
			break;
		default:
			super.setSubGallery(index);
			break;
		}
	}

	public void setTransparency(int value) {
		bBrush.setTransparency(value);
		repaint();
	}

	public void setUseYOrigin(boolean value) {
		useOrigin = value;
		invalidate();
	}

	public void setYOrigin(int value) {
		origin = value;
		invalidate();
	}

	/**
	 * A max points per page of zero means no paging, so every point counts as visible.
	 */
	public int visiblePoints() {
		int ppage = chart.getPage().getMaxPointsPerPage();
		return (ppage == 0) ? getCount() : ppage;
	}

}
