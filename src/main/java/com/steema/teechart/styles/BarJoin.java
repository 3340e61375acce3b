package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.languages.Language;

/**
The BarJoin Series draws lines between the bars.<br>
The line color and width can be set with the JoinPen Property.<br>
BarJoin inherits all properties of Bar Series.<br>
 */
public class BarJoin extends Bar {
	private static final long serialVersionUID = 1L;

	private transient boolean firstPoint;

	private transient Rectangle oldBarBounds;

	private ChartPen joinPen;

	/**
	 * BarJoin is a Bar Series, with the different bars joined with lines.<br>
	 * <br>
	 */
	public BarJoin() {
		this(null);
	}

	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();
		// Setup our temporary variables
		firstPoint = true;
	}

	public void drawBar(int valueIndex, int x, int yproperty) {
		super.drawBar(valueIndex, x, yproperty);

		if (!firstPoint) {
			int StartX, StartY;
			int EndX, EndY;
			BarStyle bstyle = getBarStyle();
			boolean trian = (bstyle == BarStyle.PYRAMID)
					| (bstyle == BarStyle.ELLIPSE)
					| (bstyle == BarStyle.ARROW) | (bstyle == BarStyle.CONE);
			if (trian) {
				StartX = (oldBarBounds.getLeft() + oldBarBounds.getRight()) / 2;
				EndX = (getBarBounds().getLeft() + getBarBounds().getRight()) / 2;
			} else {
				EndX = getBarBounds().getLeft();
				StartX = oldBarBounds.getRight();
			}

			StartY = oldBarBounds.getTop();
			EndY = getBarBounds().getTop();

			if (!drawValuesForward()) {
				StartX = getBarBounds().getRight();
				EndX = oldBarBounds.getLeft();
				// Swap StartY and EndY
				int tmpy = StartY;
				StartY = EndY;
				EndY = tmpy;
			}

			IGraphics3D g = chart.getGraphics3D();
			g.setPen(getJoinPen());

			if (chart.getAspect().getView3D())
				g.moveTo(StartX, StartY, getMiddleZ());
			else
				g.moveTo(StartX, StartY);

			if (chart.getAspect().getView3D())
				g.lineTo(EndX, EndY, getMiddleZ());
			else
				g.lineTo(EndX, EndY);
		}

		// reset some variables
		firstPoint = false;
		oldBarBounds = getBarBounds();
	}

	/**
	 * 
	 * @see com.steema.teechart.styles.Series#getDescription()
	 */
	public String getDescription() {
		return Language.getString("GalleryBarJoin");
	}

	/**
	 * Returns the pen used to draw lines connecting the bars.<br>
	 */
	public ChartPen getJoinPen() {
		if (joinPen == null) {
			joinPen = new ChartPen(chart, Color.BLUE);
		}
		return joinPen;
	}

	/**
	 * 
	 * @see com.steema.teechart.styles.Series#prepareForGallery(boolean)
	 */
	public void prepareForGallery(boolean IsEnabled) {
		super.prepareForGallery(IsEnabled);
		getJoinPen().setColor(Color.BLUE);
		joinPen.setWidth(2);
		fillSampleValues(2);
	}

	public BarJoin(IBaseChart tmpParent) {
		super(tmpParent);
	}

	/**
	 * 
	 * @see com.steema.teechart.styles.Series#numSampleValues()
	 */
	public int numSampleValues() {
		return 3;
	}
}
