package app.trade.adapter;

import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

public final class CashIoRowHolder extends TradeRowHolder
{
    @Override
    public final void bind ( )
    {
        // any failure while binding is only logged
        try
        {
            reset ( );

            Context c = ExtendedApplication.appContext;

        // id
        idText.setText (
                c.getString ( R.string.fundio_id_text ) + " " +
                ( ( cash_io_enq_response_cash ) item ).id );

         c.getString ( R.string.ipoapplist_apply_qty );

        // date caption by transaction type
            if ( ( ( cash_io_enq_response_cash ) item ).tran_type.contains ( "Withdraw" ) )
            {
                inputDateText.setText (
                        c.getString ( R.string.ipoapplist_withdrawal_date_caption ) + " " +
                        ( ( cash_io_enq_response_cash ) item ).create_time );
            }
            else
            {
                if ( ( ( cash_io_enq_response_cash) item ).tran_type.contains ( "Deposit" ) )
                {
                    inputDateText.setText (
                            c.getString ( R.string.ipoapplist_deposit_date_caption ) + " " +
                            ( ( cash_io_enq_response_cash ) item ).create_time );
                }
                else
                {
                    inputDateText.setText ( "" );
                }
            }
        // cash amount
            amountText.setText (
                    String.format (
                            "%s %s",
                            ( ( cash_io_enq_response_cash ) item ).ccy,
                            ( ( cash_io_enq_response_cash ) item ).amount) );

            // status
            if ( ( ( cash_io_enq_response_cash )item ).status.equals ( "N" ) )
            {
                statusText.setText (
                        ( c.getString ( R.string.fundio_status_process ) ) );
            }
            else if ( ( ( cash_io_enq_response_cash )item ).status.equals ( "Y" ) )
            {
                statusText.setText ( ( c.getString ( R.string.fundio_status_done ) ) );
            }
            else
            {
                statusText.setText ( ( c.getString ( R.string.fundio_status_reject ) ) );
            }

            // check if withdrawal or deposit
            if ( ( ( cash_io_enq_response_cash )item ).tran_type.contains ( "Withdraw" ) )
            {
                actionText.setText ( c.getString ( R.string.fundio_action_withdrawal ) );
            }
            else if ( ( ( cash_io_enq_response_cash)item ).tran_type.contains ( "Deposit" ) )
            {
                actionText.setText ( c.getString ( R.string.fundio_action_deposit ) );
            }
            else
            {
                actionText.setText ( "" );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ( );
        }
    }
}
