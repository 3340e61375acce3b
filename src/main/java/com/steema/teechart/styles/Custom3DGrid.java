/*
 * Grid-based 3D series that maps each point's X and Z values to cells of a 2000 by 2000 index
 * table, so subclasses can find the four points around each cell. Before drawing, fillGridIndex
 * rebuilds the table either by offsetting rounded values from the minimum (regular) or by ranking
 * distinct values (irregular); both give 1-based cell positions and update the X and Z counts.
 * Sample data come from createValues, which fills an X by Z grid from a YCalculator or a built-in
 * cosine surface.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.misc.Utils;

import java.util.ArrayList;

public class Custom3DGrid extends Custom3DPalette {
	/**
	 * Upper bound for both grid dimensions; the index table and each row are pre-filled to this
	 * size so set calls never go past the end.
	 */
	private static final int MAXALLOWEDCELLS = 2000;
	private static final long serialVersionUID = 1L;

	public interface YCalculator {
		public double calculate( ISeries series, int x, int z );
	}

	/**
	 * One X column of the index table: each entry is a point index, with -1 marking an empty cell.
	 */
	public final class CellsRow extends ArrayList {
		public CellsRow() {
			super( MAXALLOWEDCELLS );
		}

		public int getCells( int index ) {
			return ( (Integer) get( index ) ).intValue();
		}

		public void setCells( int index, int element ) {
			set( index, new Integer( element ) );
		}
	}

	public final class PCellsRow extends ArrayList {
		public CellsRow getPCells( int index ) {
			return (CellsRow) get( index );
		}

		public void setCapacity( int capac ) {
			ensureCapacity( capac );
		}

		public void setPCells( int index, CellsRow element ) {
			set( index, element );
		}
	}

	public final class XZCount {
		int xCount;
		int zCount;

		public XZCount( int x, int z ) {
			xCount = x;
			zCount = z;
		}
	}

	protected PCellsRow gridIndex = new PCellsRow();
	private YCalculator yCalculator;
	private boolean irregularGrid;

	protected int iNextXCell;
	protected int iNextZCell;
	protected int FXStartIndex;
	protected int FZStartIndex;
	protected int iNumXValues = 10;
	protected int iNumZValues = 10;
	protected boolean iInGallery;
	protected int valueIndex0; // [Left,Top]
	protected int valueIndex1; // [Right,Top]
	protected int valueIndex2; // [Right,Bottom]
	protected int valueIndex3; // [Left,Bottom]

	/**
	 * Exact-match binary search over the first aItemCount sorted values; returns the position or
	 * -1, e.g. searching 5 in [1,3,5] checks mid 1 (3 < 5), then mid 2 and returns 2.
	 */
	private int SearchSorted( int aItemCount, double[] x, double Item ) {
		int L = 0;
		int H = aItemCount - 1;
		while ( L <= H ) {
			int mid = ( L + H ) >> 1; // divide by two
			double C = x[mid];
			if ( C < Item )
				L = mid + 1;
			else {
				if ( C == Item )
					return mid;
				H = mid - 1;
			}
		}
		return -1;
	}

	/**
	 * Only clears rows; the table keeps its 2000 entries so later setPCells calls still find a
	 * slot.
	 */
	private void clearGridIndex() {
		for ( int tt = 0; tt < MAXALLOWEDCELLS; tt++ )
			gridIndex.setPCells( tt, null );
	}

	/**
	 * Index 0 is seeded with the minimum, so after sorting from index 1 onward it stays first;
	 * each point's cell is its 1-based rank among distinct values, e.g. X values 5, 2, 9 give
	 * cells 2, 1, 3.
	 */
	private XZCount fillIrregularGrid( double minX, double minZ ) {
		double[] tmpX = new double[MAXALLOWEDCELLS];
		double[] tmpZ = new double[MAXALLOWEDCELLS];

		tmpX[0] = minX;
		tmpZ[0] = minZ;

		int tmpXCount = 1;
		int tmpZCount = 1;

		for ( int tt = 0; tt < getCount(); tt++ ) {
			double testX = getXValues().getValue( tt );
			double testZ = getZValues().getValue( tt );

			tmpXCount = searchValue( tmpXCount, tmpX, testX );
			tmpZCount = searchValue( tmpZCount, tmpZ, testZ );
		}

		sortValues( tmpXCount, tmpX );
		sortValues( tmpZCount, tmpZ );

		for ( int tt = 0; tt < getCount(); tt++ ) {
			int xValue = valuePosition( tmpXCount, tmpX, getXValues()
					.getValue( tt ) );
			int zValue = valuePosition( tmpZCount, tmpZ, getZValues()
					.getValue( tt ) );

			internalSetGridIndex( xValue, zValue, tt );
		}

		return new XZCount( tmpXCount, tmpZCount );
	}

	/**
	 * Assumes unit spacing: X 3, 4, 5 with minimum 3 go to cells 1, 2, 3 and the count is round(5
	 * - 3) + 1 = 3; non-integer spacing is rounded onto the nearest cell.
	 */
	private XZCount fillRegularGrid( double minX, double minZ ) {
		int tmpXCount = Utils.round( getXValues().getMaximum() - minX ) + 1;
		int tmpZCount = Utils.round( getZValues().getMaximum() - minZ ) + 1;

		for ( int tt = 0; tt < getCount(); tt++ ) {
			double x = getXValues().getValue( tt );
			double z = getZValues().getValue( tt );

			internalSetGridIndex( Utils.round( x - minX ) + 1,
					Utils.round( z - minZ ) + 1, tt );
		}

		return new XZCount( tmpXCount, tmpZCount );
	}

	private double getXZValue( int aX, int aZ ) {
		// sample surface used when no calculator is set

		if ( yCalculator != null )
			return yCalculator.calculate( this, aX, aZ );
		else {
			// Only the gallery or random-point mode gets the cosine surface, otherwise the value
			// is 0; with 10 X values the first term uses cos(aX / 2).
			if ( canAddRandomPoints() || iInGallery )
				return 0.5 * Utils.pow( Math.cos( aX / ( iNumXValues * 0.2 ) ),
						2 ) + Utils.pow( Math.cos( aZ / ( iNumZValues * 0.2 ) ),
						2 ) - Math.cos( aZ / ( iNumZValues * 0.5 ) );
			else
				return 0.0;
		}
	}

	private void initGridIndex( int maxXIndex, int maxZIndex ) {
		for ( int tt = 0; tt <= maxXIndex; tt++ ) {
			if ( gridIndex.getPCells( tt ) == null ) {
				gridIndex.setPCells( tt, new CellsRow() );

				for ( int t2 = 0; t2 <= maxZIndex; t2++ )
					gridIndex.getPCells( tt ).add( new Integer( -1 ) );
			}
		}
	}

	/**
	 * A missing row is created with 2000 entries of -1 so setCells can address any Z below the
	 * limit.
	 */
	private void internalSetGridIndex( int aIndexX, int aIndexZ, int aValue ) {
		if ( gridIndex.getPCells( aIndexX ) == null ) {
			gridIndex.setPCells( aIndexX, new CellsRow() );

			for ( int t = 0; t < MAXALLOWEDCELLS; t++ )
				gridIndex.getPCells( aIndexX ).add( new Integer( -1 ) );
		}

		gridIndex.getPCells( aIndexX ).setCells( aIndexZ, aValue );
	}

	/**
	 * Appends Item after the last entry when it is not among the first aItemCount values and
	 * returns the new count; a duplicate leaves the count unchanged.
	 */
	private static int searchValue( int aItemCount, double[] x, double Item ) {
		int L = 0;

		while ( L < aItemCount ) {
			if ( x[L] == Item )
				break;

			L++;
			if ( L == aItemCount ) {
				x[L] = Item;
				aItemCount++;
				break;
			}
		}

		return aItemCount;
	}

	private void setGridIndex( int aIndex, int aCountX, int aCountZ,
			double[] tmpX, double[] tmpZ ) {
		double tX = getXValues().getValue( aIndex );
		int xpos = SearchSorted( aCountX, tmpX, tX );

		if ( xpos != -1 ) {
			double tY = getZValues().getValue( aIndex );
			int ypos = SearchSorted( aCountZ, tmpZ, tY );
			if ( ypos != -1 )
				gridIndex.getPCells( xpos + 1 ).setCells( ypos + 1, aIndex );
		}
	}

	/**
	 * Selection sort of entries 1 to aItemCount - 1, leaving entry 0 (the seeded minimum) in
	 * place.
	 */
	private static void sortValues( int aItemCount, double[] x ) {
		int L = 1;
		while ( L < aItemCount - 1 ) {
			double test = x[L];
			int p = L;

			for ( int tt = L + 1; tt < aItemCount; tt++ ) {
				double t = x[tt];
				if ( t < test ) {
					p = tt;
					test = t;
				}
			}

			if ( p != L ) {
				x[p] = x[L];
				x[L] = test;
			}

			L++;
		}
	}

	private static int valuePosition( int aItemCount, double[] x,
			double valueToTest ) {
		int L = 0;
		while ( ( valueToTest != x[L] ) && ( L < aItemCount ) )
			L++;
		return L + 1;
	}

	@Override
	public void addSampleValues( int NumValues ) {
		if ( NumValues > 0 ) {
			// Marking the series as in the gallery makes canCreateValues true and selects the
			// sample surface; the old flag is restored even if creation fails.
			boolean iOldGallery = iInGallery;
			iInGallery = true;
			try {
				// Builds a square grid, so NumValues 10 gives 10 by 10 = 100 points.
				int iSize = Math.min( MAXALLOWEDCELLS, NumValues );
				createValues( iSize, iSize );
			} finally {
				iInGallery = iOldGallery;
			}
		}
	}

	@Override
	public void addValues( ArrayList source ) {
		// Copies grid sizes only when the first source is exactly a Contour series, before the
		// values are added and the index rebuilt.
		if ( source.get( 0 ).getClass() == Contour.class ) {
			Custom3DGrid g = (Custom3DGrid) source.get( 0 );
			iNumXValues = g.iNumXValues;
			iNumZValues = g.iNumZValues;
		}

		super.addValues( source );

		fillGridIndex();
		invalidate();
	}

	public boolean backFaced() {
		// True when the depth axis is inverted, flipped when the rotation lies strictly between 90
		// and 270; e.g. rotation 180 with a normal depth axis gives true.
		boolean result = chart.getAxes().getDepth().getInverted();
		if ( chart.getAspect().getRotation() > 90
				&& chart.getAspect().getRotation() < 270 )
			result = !result;

		return result;
	}

	public boolean canCreateValues() {
		return ( canAddRandomPoints() ) || ( iInGallery )
				|| ( yCalculator != null );
	}

	@Override
	public void clear() {
		super.clear();

		vxValues.setOrder( ValueListOrder.NONE );

		clearGridIndex();
	}

	public void createValues( int aNumXValues, int aNumZValues ) {
		if ( canCreateValues() ) {
			iNumXValues = aNumXValues;
			iNumZValues = aNumZValues;

			beginUpdate();
			clear();
			// Z is the outer loop, so points are stored row by row with X varying fastest; both
			// run from 1.
			for ( int iZ = 1; iZ <= aNumZValues; iZ++ )
				for ( int iX = 1; iX <= aNumXValues; iX++ )
					add( iX, getXZValue( iX, iZ ), iZ );
			endUpdate();

			createDefaultPalette( iPaletteSteps );
		}
	}

	@Override
	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();

		if ( getCount() > 0 )
			fillGridIndex();
	}

	public double doGetYValue( int aX, int aZ ) {
		double result = 0;
		if ( yCalculator != null )
			result = yCalculator.calculate( this, aX, aZ );

		return result;
	}

	/**
	 * Returns false at the first missing row or empty corner (-1); corners are read top-left,
	 * top-right, bottom-right, bottom-left using iNextXCell and iNextZCell as the step, and
	 * valueIndex fields already read stay changed on a false result.
	 */
	public boolean existFourGridIndex( int currentIndexX, int currentIndexZ ) {
		boolean result = false;

		if ( gridIndex.getPCells( currentIndexX ) == null )
			return result;

		if ( gridIndex.getPCells( iNextXCell + currentIndexX ) == null )
			return result;

		valueIndex0 = gridIndex.getPCells( currentIndexX )
				.getCells( currentIndexZ );
		if ( valueIndex0 <= -1 )
			return result;

		valueIndex1 = gridIndex.getPCells( iNextXCell + currentIndexX )
				.getCells( currentIndexZ );
		if ( valueIndex1 <= -1 )
			return result;

		valueIndex2 = gridIndex.getPCells( iNextXCell + currentIndexX )
				.getCells( iNextZCell + currentIndexZ );
		if ( valueIndex2 <= -1 )
			return result;

		valueIndex3 = gridIndex.getPCells( currentIndexX ).getCells(
				currentIndexZ + iNextZCell );
		if ( valueIndex3 <= -1 )
			return result;

		return true;
	}

	/**
	 * doBeforeDrawChart and addValues call this, and it overwrites iNumXValues and iNumZValues
	 * with the counts found.
	 */
	public void fillGridIndex() {
		double minX = getXValues().getMinimum();
		double minZ = getZValues().getMinimum();

		XZCount found;

		// Irregular Grid:
		if ( irregularGrid )
			found = fillIrregularGrid( minX, minZ );
		else
			found = fillRegularGrid( minX, minZ );

		if ( found.xCount != iNumXValues )
			iNumXValues = found.xCount;

		if ( found.zCount != iNumZValues )
			iNumZValues = found.zCount;
	}

	/**
	 * Returns -1 when the X row was never created or the cell is empty.
	 */
	public int getIndex( int xIndex, int zIndex ) {
		return ( gridIndex.getPCells( xIndex ) != null ) ? gridIndex.getPCells(
				xIndex ).getCells( zIndex ) : -1;
	}

	public boolean getIrregularGrid() {
		return irregularGrid;
	}

	public int getNumXValues() {
		return iNumXValues;
	}

	public int getNumZValues() {
		return iNumZValues;
	}

	public boolean isValidSeriesSource( ISeries value ) {
		return value instanceof Custom3DGrid;
	}

	@Override
	public int numSampleValues() {
		return iNumXValues;
	}

	public void reCreateValues() {
		createValues( iNumXValues, iNumZValues );
	}

	public void removeYCalculator() {
		yCalculator = null;
	}

	public void setIndex( int indexX, int indexZ, int valueIndex ) {
		if ( ( indexX >= 0 ) && ( indexX < MAXALLOWEDCELLS ) ) {
			if ( ( indexZ >= 0 ) && ( indexZ < MAXALLOWEDCELLS ) ) {
				internalSetGridIndex( indexX, indexZ, valueIndex );
			}
		}
	}

	public void setIrregularGrid( boolean value ) {
		irregularGrid = setBooleanProperty( irregularGrid, value );
	}

	/**
	 * Changing either count regenerates all points, but only when canCreateValues allows it.
	 */
	public void setNumXValues( int value ) {
		if ( iNumXValues != value ) {
			iNumXValues = value;
			reCreateValues();
		}
	}

	public void setNumZValues( int value ) {
		if ( iNumZValues != value ) {
			iNumZValues = value;
			reCreateValues();
		}
	}

	public void setYCalculator( YCalculator value ) {
		yCalculator = value;
	}

	public Custom3DGrid() {
		this( null );
	}

	public Custom3DGrid( IBaseChart aChart ) {
		super( aChart );

		// The table is pre-filled with 2000 null rows because ArrayList.set only replaces existing
		// entries.
		gridIndex.setCapacity( MAXALLOWEDCELLS );

		for ( int tt = 0; tt < MAXALLOWEDCELLS; tt++ )
			gridIndex.add( null );
	}
}
