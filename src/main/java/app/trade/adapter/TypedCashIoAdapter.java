/*
 * Picks the row holder by type: 0 gives EddaFundRowHolder, and any other value gives
 * CashIoRowHolder.
 */
package app.trade.adapter;

public final class TypedCashIoAdapter extends CashIoAdapter {
	
	public final int type;
	
	public TypedCashIoAdapter(final int t) {
		super();
		
		type = t;

		setDataObject(null);
		// Zero makes the base class use cell_cashio.
		setCellLayoutResourceId(0);
	}
	
	@Override
	public final TradeRowHolder createHolder() {
		switch(type) {
		case 0:
			return new EddaFundRowHolder();
		case 1:
		default:
			return new CashIoRowHolder();
		}
	}

}
