/*
 * Steps the quantity field of an OrderFormRowHolder down or up when a button is clicked. In
 * securities mode the step is a tick from PriceTickCalculator for
 * KeyValueListAdapter.exchangeCode. It is taken below the current value when decreasing and above
 * it when increasing, and the result is snapped to a multiple of that tick. Otherwise the field
 * holds an integer that changes by one.
 */
package app.trade.adapter;

import android.view.View;

import app.format.NumberFormatter;
import app.market.request.TradeSession;
import app.price.PriceTickCalculator;

public final class QuantityStepListener implements View.OnClickListener
{
    /**
     * Any value other than 0 behaves as plus.
     */
    public final int direction; // 0 - minus, else plus
    public final OrderFormRowHolder holder;

    public QuantityStepListener ( OrderFormRowHolder holder, int direction )
    {
        this.direction = direction;
        this.holder = holder;
    }

    @Override
    public final void onClick ( View v )
    {
        final OrderFormRowHolder h = this.holder;
        final int direction = this.direction;
        switch ( direction )
        {
            case 0: // minus
                String quantityStr = h.quantityInput.getText ( ).toString ( );
                // An empty box counts as zero, so the first step starts from 0.
                if ( quantityStr.isEmpty ( ) == true ) quantityStr = "0";
                
                // securities mode steps by tick size, otherwise by 1
                double quantity = NumberFormatter.parseNumber ( quantityStr );
                if ( TradeSession.instance.getUserSetting ( ).isSecuritiesMode ( ) == true )
                {
                    
                    double tickSize = PriceTickCalculator.getTickBelow ( KeyValueListAdapter.exchangeCode, quantity );
                    quantity -= tickSize;
                    // The result is clamped at zero before rounding, so a step below the first
                    // tick leaves 0.
                    if ( quantity < 0d ) quantity = 0d;
                    // also round to multiples of tick size
                    double mod = Math.round ( quantity / tickSize ) * tickSize;
                    h.quantityInput.setText ( NumberFormatter.formatPrice ( mod ) );
                }
                else
                {
                    // Thousands separators are stripped first, so "1,200" becomes 1199; the
                    // remaining text must be a whole number for Integer.parseInt.
                    int q = Integer.parseInt ( quantityStr.replace (",","") ) - 1;
                    h.quantityInput.setText ( q + "" );
                }
                break;
            default: // plus
                // quantityStr and quantity were declared in case 0 and share the switch block's
                // scope, so this branch assigns them afresh instead of redeclaring them.
                quantityStr = h.quantityInput.getText ( ).toString ( );
                if ( quantityStr.isEmpty ( ) == true ) quantityStr = "0";
                
                // securities mode steps by tick size, otherwise by 1
                quantity = NumberFormatter.parseNumber ( quantityStr );
                if ( TradeSession.instance.getUserSetting ( ).isSecuritiesMode ( ) == true )
                {
                    
                    double tickSize = PriceTickCalculator.getTickAbove ( KeyValueListAdapter.exchangeCode, quantity);
                    quantity += tickSize;
                    if ( quantity < 0d ) quantity = 0d;
                    // also round to multiples of tick size
                    double mod = Math.round ( quantity / tickSize ) * tickSize;
                    h.quantityInput.setText ( NumberFormatter.formatPrice ( mod ) );
                }
                else
                {
                    int q = Integer.parseInt ( quantityStr.replace (",","") ) + 1;
                    h.quantityInput.setText ( q + "" );
                }
                break;
        }
    }
}
