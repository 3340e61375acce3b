/*
 * Maps a message with inline cash elements and returns them as a filtered list. getCashIOList
 * first drops entries whose cash_tran_type contains IN_EDDA in any letter case. It then keeps rows
 * by the sign of the parsed amount, as chosen by the FundIOType passed in. A missing cash list
 * yields an empty list.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import numbers.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class cash_io_enq_response extends XMLApiResponseMessage {

	@ElementList(required = false, inline = true)
	public List<cash_io_enq_response_cash> cash = null;

	public static enum FundIOType {
		DEPOSIT, WITHDRAWAL, EDDA_DEPOSIT, DEPOSITWITHDRAWAL;

	}

	/**
	 * Public entry point that delegates to the private check, so callers outside this class can
	 * apply the same EDDA filter.
	 */
	public static void addIfNotEdda(ArrayList<cash_io_enq_response_cash> originalList, cash_io_enq_response_cash newItem) {
		addCashIfNotEdda(originalList, newItem);
	}

	private static void addCashIfNotEdda(ArrayList<cash_io_enq_response_cash> originalList, cash_io_enq_response_cash newItem) {
		String type = newItem.cash_tran_type;
		// A null type is kept. A type like "in_edda_x" upper-cases to "IN_EDDA_X" and is dropped.
		if (type == null) {
			originalList.add(newItem);
		} else if (!type.toUpperCase().contains("IN_EDDA")) {
			originalList.add(newItem);
		}
	}

	public ArrayList<cash_io_enq_response_cash> getCashIOList(final FundIOType fundType) {
		final ArrayList<cash_io_enq_response_cash> rv = new ArrayList<cash_io_enq_response_cash>();
		if (this.cash == null) {
			return rv;
		} else {
			// EDDA rows are removed for every FundIOType before any sign filter runs.
			this.cash.forEach(item -> addIfNotEdda(rv, item));

			switch (fundType) {
			case EDDA_DEPOSIT:
			// EDDA_DEPOSIT shares the deposit filter, so it also returns only positive amounts
			// with EDDA rows already gone.
			case DEPOSIT:
				ArrayList<cash_io_enq_response_cash> result = new ArrayList<cash_io_enq_response_cash>();
				for (cash_io_enq_response_cash item : rv) {
					if (NumberFormatter.parseDouble(item.amount) > 0) {
						result.add(item);
					}
				}
				return result;
			case WITHDRAWAL:
				ArrayList<cash_io_enq_response_cash> widthdrawResult = new ArrayList<cash_io_enq_response_cash>();
				for (cash_io_enq_response_cash item : rv) {
					// A zero amount, as parsed, matches neither the deposit nor the withdrawal
					// filter. It appears only under DEPOSITWITHDRAWAL.
					if (NumberFormatter.parseDouble(item.amount) < 0) {
						widthdrawResult.add(item);
					}
				}
				return widthdrawResult;
			case DEPOSITWITHDRAWAL:
				return rv;
			default:
				break;
			}
			return rv;
		}
	}

	@Override
	public void validate() {
	}
}
