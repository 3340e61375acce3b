/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/** A calendar date that also converts to and from the chart's double dates (days since 1899-12-30). */
public class DateTime extends GregorianCalendar {

	private static final long serialVersionUID = 1L;

	private static final long DAY_MILLIS = 86400000L;
	private static final double DAYS_TO_1970 = 25569.0;

	public DateTime() {
		super();
	}

	public DateTime(int year, int month, int day) {
		super(year, month - 1, day);
	}

	public DateTime(double value) {
		super();
		setTimeInMillis(Math.round((value - DAYS_TO_1970) * DAY_MILLIS) - getTimeZone().getOffset(0));
	}

	public static DateTime getNow() {
		return new DateTime();
	}

	public static DateTime getToday() {
		DateTime d = new DateTime();
		d.set(HOUR_OF_DAY, 0);
		d.set(MINUTE, 0);
		d.set(SECOND, 0);
		d.set(MILLISECOND, 0);
		return d;
	}

	public static int getDaysInMonth(int year, int month) {
		return new DateTime(year, month, 1).getActualMaximum(DAY_OF_MONTH);
	}

	public int getYear() { return get(YEAR); }
	public int getMonth() { return get(MONTH) + 1; }
	public int getDay() { return get(DAY_OF_MONTH); }
	public int getDayOfWeek() { return get(DAY_OF_WEEK); }

	/** A new date some months from this one. */
	public DateTime addMonths(int months) {
		DateTime d = (DateTime) clone();
		d.add(MONTH, months);
		return d;
	}

	public double toDouble() {
		long local = getTimeInMillis() + getTimeZone().getOffset(getTimeInMillis());
		return local / (double) DAY_MILLIS + DAYS_TO_1970;
	}

	public String toShortDateString() {
		return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(getTime());
	}

	public String toShortTimeString() {
		return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(getTime());
	}

	public String toString(java.text.DateFormat format) {
		return format.format(getTime());
	}

	public String toString(String format) {
		return new SimpleDateFormat(format).format(getTime());
	}
}
