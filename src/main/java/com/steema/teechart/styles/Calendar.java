/*
 * Draws a month calendar as a chart series on a grid of seven columns, with optional rows for the
 * month title and weekday names above the day cells. draw() works out the column just before day 1
 * and stores it with its row in dayOneRow and dayOneColumn. It then steps through the days with
 * nextDay and picks a cell style for each. Clicks pass from mouseEvent to checkClick, which turns
 * the point into a column and row and asks cellDate for the date; that depends on the fields set
 * by the last draw. Each date change goes through setDate, which sends it through the customDate
 * resolver and repaints.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import com.steema.teechart.Cursor;
import com.steema.teechart.DateTime;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.events.DateTimeResolver;
import com.steema.teechart.events.DefaultResolvers;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.MathUtils;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

public class Calendar extends Series {
	
	/**
	 * A text shape tied to the calendar's chart. Each visual role is one instance whose font,
	 * color, shadow and visibility control how its cells are drawn.
	 */
	public class CalendarCell extends TextShape {
		
		public Calendar series;

		public CalendarCell() {
			super(null);
		}	
	
		public CalendarCell(Calendar series) {
			super(series.chart);			
			
			this.series=series;
		}
		
	}
	
	/**
	 * Adds a date format pattern used to build the label text, and a flag that upper-cases it.
	 * Used for the weekday names and the month title.
	 */
	public final class CalendarCellUpper extends CalendarCell {
		
		private String format="";
		private boolean upper;
		
		public CalendarCellUpper() {
			super();
		}
		
		public String getFormat() {
			return format;
		}
		
		public boolean getUpperCase() {
			return upper;
		}
		
		public void setFormat(String value) {
			format=setStringProperty(format,value);
		}
		
		public void setUpperCase(boolean value) {
			upper=setBooleanProperty(upper,value);
		}
		
		public CalendarCellUpper(Calendar series) {
			super(series);			
			
			this.series=series;
		}		
	}	
	
	private DateTime date = DateTime.getNow();

	/**
	 * With both header rows visible the grid is 7 by 8; getRows subtracts one row for each hidden
	 * header.
	 */
	private final transient int iColumns=7;
	private final transient int iRows=8;
	
	/**
	 * Comes from the default locale's GregorianCalendar and shifts which weekday lands in column
	 * 1.
	 */
	private transient int iFirstDay=new GregorianCalendar().getFirstDayOfWeek();

	private CalendarCellUpper weekDays;
	private CalendarCellUpper months;
	private CalendarCell days;
	private CalendarCell today;
	private CalendarCell sunday;
	private CalendarCell trailing;

	protected transient DateTimeResolver customDate;

	private ChartPen pen;

	private Menu popupMenu ;
	private Button nextMonth ;
	private Button previousMonth;
	
	/**
	 * Written by draw and read by cellDate, so a click before the first draw sees zeros.
	 */
	public int dayOneRow;
	public int dayOneColumn;	

	public Calendar() {
		this(null);
	}

	public Calendar(IBaseChart chart) {
		super(chart);
		calcVisiblePoints=false;
		setShowInLegend(false);

		if (this.chart!=null) {
			add();
		}
		setButton(nextMonth, ">", 30, true);
		setButton(previousMonth, "<", 6, false);

		date=DateTime.getNow();
		
		weekDays = new CalendarCellUpper(this);
		weekDays.getPen().setVisible(false);
		weekDays.setFormat("E");
		
		months = new CalendarCellUpper(this);
		months.setTransparent(true);
		months.setFormat("MMMM, yyyy");
		
		days = new CalendarCell(this);
		days.setTransparent(true);
		
		today = new CalendarCell(this);
		today.getShadow().setVisible(false);
		today.getFont().setColor(Color.WHITE);
		today.setColor(Color.BLUE);
		
		sunday = new CalendarCell(this);
		sunday.getShadow().setVisible(false);
		sunday.setColor(Color.RED);
		sunday.getFont().setColor(Color.WHITE);
		
		trailing = new CalendarCell(this);
		trailing.setTransparent(true);
		trailing.getFont().setColor(Color.DARK_GRAY);
		
		getMarks().getBrush().setColor(Color.GOLD);
		useSeriesColor=false;
		
		// Installs the default resolver; setDate calls customDate and needs it to be non-null.
		readResolve();
		useAxis=false;
	}
	
	private void changeMonthMenu(Object sender)
	{
		int y=getDate().getYear();
		int d=getDate().getDay();
		int dmax=DateTime.getDaysInMonth(y,1);
		if (d>dmax) {
			d=dmax;
		}
		setDate(new DateTime(y,1,d));
	}
	
	/**
	 * Clicks inside the month title's last drawn bounds, or outside the day area, are ignored.
	 * Column is the x offset divided by the cell width, plus one: with start 0, size 700 and
	 * x=250, 700/7=100, 250/100=2, giving column 3.
	 */
	public void checkClick(Point p) {  
		if (!getMonths().getShapeBounds().contains(p) && (clicked(p)==0)) {
			int c=(int)((double)((p.x-getHorizAxis().iStartPos)/(getHorizAxis().iAxisSize/getColumns())))+1;
			int r=(int)((double)((p.y-getVertAxis().iStartPos)/(getVertAxis().iAxisSize/getRows())))+1;
			setDate(cellDate(c,r));
		}
		// Set for every click, including ones that change nothing.
		chart.setCancelMouse(true);
	}	

	public void checkClick(int x, int y) {
		
	}	
	
	@Override
	public int clicked(int x, int y) {
		// Returns 0 inside seriesRect, the area below the header rows, and -1 otherwise or when
		// the series is inactive.
		if (getActive())
		{
			final Rectangle r = seriesRect();
			if (r.contains(x,y)) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * On dayOneRow, day 1 sits at column dayOneColumn+1, so cx-dayOneColumn is the day:
	 * dayOneColumn=3, cx=5 gives day 2. Earlier columns hold the previous month's last days, but
	 * only when trailing cells are visible; otherwise the current date is returned unchanged.
	 */
	public DateTime cellDate(int cx,int ry) {
		DateTime result=getDate();

		int y=result.getYear();
		int m=result.getMonth();
		result.getDay();
		
		int d1=dayOneRow;		
		if (ry==d1) {
			if (cx>dayOneColumn) {
				result=new DateTime(y,m,cx-dayOneColumn);
			}
			else
			{
				if (getTrailing().getVisible()) {
					int m1=m-1;
					if (m1==-1) {
						y=y-1;
						m1=11;
					}
					// With 31 days in the previous month, dayOneColumn=3 and cx=3, this gives day
					// 31.
					int d2=DateTime.getDaysInMonth(y,m1)-dayOneColumn+cx;
					result=new DateTime(y,m1,d2);
				}
			}
		}
		else
		{
			if (ry>d1) {
				// Later rows turn row and column into a running cell index, then subtract
				// dayOneColumn. A day past the month's length rolls into the next month if
				// trailing cells show; otherwise the current date is returned.
				int d2=StringUtils.dayIndex(ry,d1,iColumns,cx)-dayOneColumn;
				if (d2>DateTime.getDaysInMonth(y,m)) {
					if (getTrailing().getVisible()) {
						d2=d2-DateTime.getDaysInMonth(y,m);
						m+=1;
						if (m>12) {
							m=1;
							y+=1;
						}
					}
					else
					{
						return result;
					}
				}
				result=new DateTime(y,m,d2);
			}
		}
		return result;
	}	

	@Override
	public void draw() {
		
		NextDayData aux = new NextDayData();		
		
		int firstDay;
		
		super.draw();
		
		IGraphics3D g=chart.getGraphics3D();
		
		// Row just before the first day row: 2, plus one for the weekday row, minus one without
		// the month title. Both headers give 3; neither gives 1.
		int d=2;
	
		if (getWeekDays().getVisible())
		{
			g.setFont(getWeekDays().getFont());
			
			g.setTextAlign(StringAlignment.CENTER);
			
			int y;
			// The weekday header sits in row 2 under the month title, otherwise in row 1.
			if (getMonths().getVisible()) {
				y=2;
			}
			else
			{
				y=1;
			}

			for (firstDay=1;firstDay<=7;firstDay++) 
			{
				drawBack(getWeekDays(),rectCell(firstDay,y));				
				// Formats seven consecutive dates starting at day iFirstDay, so the labels follow
				// weekday order from the locale's first day.
				String st=(new DateTime(1970,1,iFirstDay+firstDay-1)).toString( getWeekDays().getFormat());
				if (getWeekDays().getUpperCase()) {
					st=st.toUpperCase();
				}
				drawCell(getWeekDays(), firstDay,y,st);
			}				
		}
		
		if (getMonths().getVisible())
		{
			g.setFont( getMonths().getFont());
			g.setTextAlign(StringAlignment.CENTER);
			// The title band spans the full width from the bottom of row 0 to the bottom of row 1.
			// Its text is centred on column 4, the middle of seven.
			Rectangle last=seriesRect();
			last.y=rectCell(4,0).getBottom();
			last.height=rectCell(4,1).getBottom()-last.y;
			drawBack(getMonths(),last);
			String st=getDate().toString(getMonths().getFormat());
			if (getMonths().getUpperCase()) {
				st=st.toUpperCase();
			}
			drawCell(getMonths(), 4,1,st);
		}		
		
		int y=getDate().getYear();
		int m=getDate().getMonth();
		int d2=getDate().getDay();

		// A weekday value of 0 becomes 7, then the value is shifted by iFirstDay into 1..7. With
		// iFirstDay=2 and weekday 3: (7-2+3-1)%7+1 = 1, so day 1 lands in column 2.
		firstDay=(new DateTime(y,m,1)).getDayOfWeek();
		
		if (firstDay==0) {
			firstDay=7;
		}
		
		firstDay=(7-iFirstDay+firstDay-1) % 7 + 1;
		
		if (getWeekDays().getVisible()) {
			d=d+1;
		}
		
		if (!getMonths().getVisible()) {
			d=d-1;
		}
		
		dayOneRow=d;
		dayOneColumn=firstDay;
		
		int max=DateTime.getDaysInMonth(y,m);
		
		// Fills columns 1..firstDay of the first row with the previous month's last days: column x
		// shows max1-(firstDay-x), so firstDay=3 and max1=30 give 28, 29, 30.
		if (getTrailing().getVisible() && (firstDay>1)) {
			int m1=m-1;
			int y1;
			if (m1==-1) {
				y1=y-1;
				m1=11;
			}
			else
			{
				y1=y;
			}
			int max1=DateTime.getDaysInMonth(y1,m1);
			for (int x=1;x<=firstDay;x++) {
				drawDay(getTrailing(),x,d,max1-(firstDay-x));
			}
		}

		aux.column=firstDay;
		aux.row=d;
		
		// nextDay advances before each draw, so day 1 goes one cell after firstDay. When firstDay
		// is 7 it wraps to column 1 of the next row. The loop ends after day max.
		do
		{		
			int day;
			
			nextDay(aux);

			day=aux.day;
			
			int column=aux.column;
			int row=aux.row;
					
			// Only the day number is compared with the current date's day.
			if ((day==d2) && getToday().getVisible()) {
				drawDay(getToday(),column,row,day);
			}
			else
			{	
				// Days whose day-of-week value is 1 use the sunday cell style.
				int dw=(new DateTime(y,m,day).getDayOfWeek());
				if (dw==1) {
					drawDay(getSunday(),column,row,day);
				}
				else
				{
					drawDay(getDays(),column,row,day);
				}
			}
		}
		while (aux.day < max);
		
		// Days of the next month fill the cells after the last day
		if (getTrailing().getVisible() && ( (aux.column+1<=7) || (aux.row<getRows())  ) ) {
		   // Restarts the counter so the next month begins at 1. The following nextDay moves to
		   // the cell after the last drawn day.
		   aux.day=0;
		   nextDay(aux);
		   int x2=aux.column;
		   int x3=aux.row;
		   // nextDay keeps the column at 7 or below, so the loop ends once the row passes
		   // getRows().
		   while (x2<=7 && x3<=getRows()) {
				drawDay(getTrailing(),x2,x3,aux.day) ;
				nextDay(aux);
				
				x2=aux.column;
				x3=aux.row;		
		   }
		}
		
		if (getPen().getVisible()) {
			drawGrid();
		}
	}
	
	/**
	 * Shrinks the rectangle by the shadow size so the shadow stays inside the cell. It stores the
	 * rectangle as the shape bounds, which checkClick reads for the month title.
	 */
	private void drawBack(CalendarCell c, Rectangle r) {
		
		if (c.getShadow().getVisible()) {
			r.height-=c.getShadow().getHeight();
			r.width-=c.getShadow().getWidth();
		}
		
		c.drawRectRotated(chart.getGraphics3D(), r, 
				0,getStartZ());
		
		c.setShapeBounds(r);
	}

	private void drawDay(CalendarCell c, int column, int row, int day) {
		if (c.getVisible()) {
			Rectangle r= rectCell(column,row);
			drawBack(c,r);
			chart.getGraphics3D().setFont(c.getFont());
			chart.getGraphics3D().setTextAlign(StringAlignment.CENTER);
			drawCell(c, column, row, Integer.toString(day));
		}
	}	
	
	/**
	 * t counts the visible header rows. The eight vertical lines start below the headers, and
	 * horizontal lines run from row t down to getRows().
	 */
	private void drawGrid() {

		int t;

		if (getPen().getVisible()) 
		{		
			if (getWeekDays().getVisible()) {
				t=1;
			}
			else
			{
				t=0;
			}
			if (getMonths().getVisible()) t=t+1;
		
			IGraphics3D g=chart.getGraphics3D();

			g.setPen(pen);
			
			for (int col = 0; col<= 7; col++) 
			{
				int x=xCell(col);
				g.verticalLine(x, yCell(t) ,getVertAxis().iEndPos,getStartZ());
			}			

			for (int row=t;row<=getRows();row++) 
			{
				int y=yCell(row);
				g.horizontalLine(getHorizAxis().iStartPos,getHorizAxis().iEndPos,y,getStartZ());
			}
		}
	}	

	/**
	 * Centres text at the middle of the cell (col-0.5, row-0.5), raised by half the font height
	 * and shifted back by half the shadow size.
	 */
	public void drawCell(CalendarCell c, int col, int row, String text) 
	{
		int h=chart.getGraphics3D().getFontHeight();
		int x=xCell(col-0.5);
		int y=yCell(row-0.5)-h/2;

		if (c.getShadow().getVisible()) {
			x=x-c.getShadow().getWidth()/2;
			y=y-c.getShadow().getHeight()/2;
		}

		chart.getGraphics3D().textOut(x,y,text);
	}

	public DateTime getDate() {
		return date;
	}	
	
	public CalendarCell getDays() {
		return days;
	}

	@Override
	public String getDescription() {
		return Language.getString("CalendarSeries");
	}

	public int getMonth() {
		return date.getMonth();
	}

	public CalendarCellUpper getMonths() {
		return months;
	}	
	
	public Button getNextMonthButton() {
		return nextMonth ;
	}

	/**
	 * Created on first use with a black pen.
	 */
	public ChartPen getPen() {
		if (pen==null) {
			pen=new ChartPen(chart,Color.BLACK);
		}
		return pen;
	}

	/**
	 * Built once, holding the twelve month names of the default locale. The chart parent's control
	 * must be an Android View.
	 */
	public Menu getPopupMenu()
	{
		if (popupMenu == null)
		{
			DateFormatSymbols f = new DateFormatSymbols();
			View control = (View) chart.getParent().getControl();
			popupMenu = new PopupMenu(control.getContext(), control).getMenu();
			for (int x = 1; x<= 12; x++) {
				popupMenu.add(f.getMonths()[x-1]);
			}

		}

		return popupMenu;
	}

	public Button getPreviousMonthButton() {
		return previousMonth;
	}

	public int getRows() {
		int result;
		
		if (!weekDays.getVisible()) {
			result=iRows-1;
		}
		else
		{
			result=iRows;
		}

		if (!months.getVisible()) {
			result=result-1;
		}
		
		return result;
	}
	
	public CalendarCell getSunday() {
		return sunday;
	}

	public CalendarCell getToday() {
		return today;
	}

	public CalendarCell getTrailing() {
		return trailing;
	}

	public CalendarCellUpper getWeekDays() {
		return weekDays;
	}

	public int getColumns() {
		return iColumns;
	}

	/**
	 * Maps a flag to View.VISIBLE or View.INVISIBLE for the month buttons.
	 */
	private int getVisibility(boolean visible)
	{
		if (visible) {
			return View.VISIBLE;
		}
		else
		{
			return View.INVISIBLE;
		}
	}
	
	/**
	 * Any sender other than nextMonth moves back one month.
	 */
	public void monthClick(Object sender)
	{
		if (sender == nextMonth) {
			nextMonth();
		}
		else
		{
			previousMonth();		
		}
	}

	public void nextMonth() {
		// setDate repaints only on change; this repaints again regardless.
		setDate(date.addMonths(1));
		invalidate();
	}

	@Override
	public int numSampleValues() {
		return 1;
	}

	@Override
	public Cursor mouseEvent(FrameworkMouseEvent e, Cursor def) {
		// Only events with ID 3 that are a single click of button 1 reach checkClick.
		if (e.getID()==3)
		{
			if (e.getButton()==1 && e.getClickCount()==1) {
					checkClick(e.getPoint());
			}
		}

		return def;
	}		
	
	/**
	 * Sets up a small preview: smaller fonts, and no grid, title, trailing days or buttons.
	 */
	@Override
	public void prepareForGallery(boolean asBitmap) { 
		
		super.prepareForGallery(asBitmap);
		
		getPen().setVisible(false);
		getDays().getFont().setSize(6);
		getMonths().setVisible(false);
		getWeekDays().getFont().setSize(5);
		getWeekDays().getShadow().setVisible(false);
		getSunday().getFont().setSize(6);
		getToday().getFont().setSize(6);
		getTrailing().setVisible(false);
		
		getNextMonthButton().setVisibility(View.INVISIBLE);
		getPreviousMonthButton().setVisibility(View.INVISIBLE);
	}

	public final void previousMonth() 
	{
		setDate(date.addMonths(-1));
		invalidate();
	}		
	
	@Override
	public Object readResolve() {
		// customDate is transient, so the default resolver is reinstalled after deserialization.
		customDate=DefaultResolvers.DATETIME_RESOLVER;
		return super.readResolve();
	}	

	/**
	 * Moves to the next cell, wrapping to column 1 of the next row after column 7.
	 */
	private void nextDay(NextDayData r) {
		r.day++;
		r.column++;
		if (r.column>7) {
			r.column=1;
			r.row=r.row+1;
		}
	}

	/**
	 * Maps a fractional column to pixels: 0 is the axis start and 7 the end. With a size of 700,
	 * column 2.5 gives start+250.
	 */
	private int xCell(double col) {
		return getHorizAxis().iStartPos+MathUtils.round(col*getHorizAxis().iAxisSize/7.0);
	}	
	
	private int yCell(double row) {
		return getVertAxis().iStartPos+MathUtils.round(row*getVertAxis().iAxisSize/getRows());
	}

	/**
	 * Columns and rows are 1-based; the left and top edges are inset by one pixel.
	 */
	public Rectangle rectCell(int col, int row) 
	{
		return Rectangle.fromLTRB(1+xCell(col-1),1+yCell(row-1),xCell(col),yCell(row));
	}	

	/**
	 * The axis rectangle moves down one eighth of the axis height per visible header row; its
	 * height is kept.
	 */
	private Rectangle seriesRect() 
	{
		Rectangle r=new Rectangle();

		r.x=getHorizAxis().iStartPos;
		r.width=(getHorizAxis().iEndPos-r.x);

		r.y=getVertAxis().iStartPos;
		r.height=(getVertAxis().iEndPos-r.y);

		int i=MathUtils.round(getVertAxis().iAxisSize/8);

		if (getWeekDays().getVisible()) {
			r.y=r.y+i;
		}

		if (getMonths().getVisible()) {
			r.y=r.y+i;
		}

		return r;
	}

	public void removeDateTimeResolver() 
	{
		customDate=DefaultResolvers.DATETIME_RESOLVER;
	}	

	@Override
	public void setActive(boolean value) {
		super.setActive(value);
		nextMonth.setVisibility(getVisibility(value));
		previousMonth.setVisibility(getVisibility(value));
	}

	@Override
	public void setChart(IBaseChart value) {
		// Rebinds every cell to the new chart and sets up the month buttons again.
		super.setChart(value);
		
		days.setChart(chart);
		weekDays.setChart(chart);
		months.setChart(chart);
		today.setChart(chart);
		sunday.setChart(chart);
		trailing.setChart(chart);
		
		setButton(nextMonth, ">" , 30, true);
		setButton(previousMonth, "<" , 6, false);		
	}

	/**
	 * Does nothing without a chart and a parent. The new button starts hidden, and its click
	 * handler moves one month forward or back.
	 */
	private void setButton(Button b, String text, int gravity, boolean next)
	{
		if ((chart!=null) && (chart.getParent()!=null))
		{
			Button btn=new Button(((View) chart.getParent().getControl()).getContext());
			btn.setText(text);
			btn.setVisibility(View.INVISIBLE);

			if (next) { // Listen to clicks on the button
				btn.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						nextMonth();
					}
				});

			}
			else
			{
				btn.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						previousMonth();					
					}
				});
			}
		}
	}

	/**
	 * The resolver may replace the value. The date is replaced and repainted only when the
	 * resolver returns a different object from the current one.
	 */
	public void setDate(DateTime value) 
	{
		DateTime d;
		d=customDate.getDate(this,value);
		
		if (d!=date) 
		{
			date=d;
			invalidate();
		}
	}

	/**
	 * Null restores the default resolver.
	 */
	public void setDateTimeResolver(DateTimeResolver value) 
	{
		if (value!=null) {
			customDate=value;
		}
		else
		{
			removeDateTimeResolver();
		}
	}

	public void setShowButtons(boolean value) 
	{
		previousMonth.setVisibility(getVisibility(value));
		nextMonth.setVisibility(getVisibility(value));
	}		
	
	/**
	 * Holds the day number, column and row of the last visited cell while draw steps through the
	 * grid.
	 */
	public final class NextDayData {
		
		int day;
		int column;
		int row;

		private NextDayData() {
		}
	}	

}
