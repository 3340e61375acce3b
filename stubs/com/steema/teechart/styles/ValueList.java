/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.TeeBase;

/** One list of a series' values (X, Y, Open, High ...), kept in order when asked to. */
public class ValueList extends TeeBase {

	private static final long serialVersionUID = 1L;

	public static final int defaultCapacity = 16;

	public double[] value = new double[defaultCapacity];
	public int count;
	public String name = "";
	public transient Series series;
	public String valueSource = "";
	public double tempValue;
	public boolean dateTime;
	public boolean statsOk;
	public double total;

	private ValueListOrder order = ValueListOrder.NONE;
	private double minimum;
	private double maximum;
	public double totalABS;
	private String dataMember = "";

	public ValueList() {
	}

	public ValueList(Series s, String name) {
		super(s == null ? null : s.getChart());
		this.series = s;
		this.name = name;
		if (s != null)
			s.valuesListAdd(this);
	}

	/** Copies the values and settings of another list. */
	public void assign(ValueList v) {
		value = new double[Math.max(defaultCapacity, v.count)];
		System.arraycopy(v.value, 0, value, 0, v.count);
		count = v.count;
		order = v.order;
		dateTime = v.dateTime;
		name = v.name;
		valueSource = v.valueSource;
		statsOk = false;
	}

	public int getCount() { return count; }
	public int size() { return count; }

	public double getValue(int index) { return value[index]; }
	public void setValue(int index, double v) {
		value[index] = v;
		statsOk = false;
		invalidate();
	}

	public double get(int index) { return value[index]; }

	public double[] getValues() { return value; }

	public double[] toArray() {
		double[] result = new double[count];
		System.arraycopy(value, 0, result, 0, count);
		return result;
	}

	public ValueListOrder getOrder() { return order; }
	public void setOrder(ValueListOrder value) { order = value; }

	public boolean getDateTime() { return dateTime; }
	public void setDateTime(boolean value) {
		dateTime = value;
		invalidate();
	}

	public String getDataMember() { return dataMember; }
	public void setDataMember(String value) { dataMember = value; }

	private void grow() {
		if (count == value.length) {
			double[] tmp = new double[Math.max(defaultCapacity, count * 2)];
			System.arraycopy(value, 0, tmp, 0, count);
			value = tmp;
		}
	}

	/** Inserts at the place the order asks for, returns that index. */
	public int addChartValue(double v) {
		int pos = count;
		if (order == ValueListOrder.ASCENDING) {
			while (pos > 0 && value[pos - 1] > v)
				pos--;
		} else if (order == ValueListOrder.DESCENDING) {
			while (pos > 0 && value[pos - 1] < v)
				pos--;
		}
		insertChartValue(pos, v);
		return pos;
	}

	public int addChartValue() {
		return addChartValue(0);
	}

	public void insertChartValue(int index, double v) {
		grow();
		if (index < count)
			System.arraycopy(value, index, value, index + 1, count - index);
		value[index] = v;
		count++;
		statsOk = false;
	}

	public void removeAt(int index) {
		removeRange(index, 1);
	}

	public void removeRange(int index, int n) {
		if (n <= 0 || index >= count)
			return;
		n = Math.min(n, count - index);
		System.arraycopy(value, index + n, value, index, count - index - n);
		count -= n;
		statsOk = false;
	}

	/** Empties the list, keeping room for the given number of values. */
	public void clear(int capacity) {
		if (value.length < capacity)
			value = new double[capacity];
		clear();
	}

	public void clear() {
		count = 0;
		statsOk = false;
	}

	public void exchange(int a, int b) {
		double tmp = value[a];
		value[a] = value[b];
		value[b] = tmp;
	}

	public void fillSequence() {
		for (int t = 0; t < count; t++)
			value[t] = t;
		statsOk = false;
	}

	/** Sorts this list together with the other lists of its series. */
	public void sort() {
		if (order == ValueListOrder.NONE || series == null)
			return;
		final boolean asc = order == ValueListOrder.ASCENDING;
		for (int i = 1; i < count; i++)
			for (int j = i; j > 0; j--) {
				boolean outOfOrder = asc ? value[j - 1] > value[j] : value[j - 1] < value[j];
				if (!outOfOrder)
					break;
				series.swapValueIndex(j - 1, j);
			}
		statsOk = false;
	}

	private void recalcStats() {
		if (statsOk)
			return;
		if (count > 0) {
			minimum = maximum = value[0];
			total = 0;
			totalABS = 0;
			for (int t = 0; t < count; t++) {
				double v = value[t];
				if (v < minimum) minimum = v;
				if (v > maximum) maximum = v;
				total += v;
				totalABS += Math.abs(v);
			}
		} else {
			minimum = maximum = total = totalABS = 0;
		}
		statsOk = true;
	}

	public double getMaximum() { recalcStats(); return maximum; }
	public double getMinimum() { recalcStats(); return minimum; }
	public double getTotal() { recalcStats(); return total; }
	public double getTotalABS() { recalcStats(); return totalABS; }
	public double getRange() { return getMaximum() - getMinimum(); }
	public double getFirst() { return value[0]; }
	public double getLast() { return value[count - 1]; }
}
