package app.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.PriceFormatter;
import app.util.StringUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.edda_fund_hist_enq_response_record;

public final class EddaFundRowHolder extends TradeRowHolder
{
    public TextView debitAccountView;

    @Override
    public final void bindViews ( final View v, final int position )
    {
        super.bindViews ( v, position );
        debitAccountView = v.findViewById ( R.id.eddaDebitAccount );
        debitAccountView.setVisibility ( View.VISIBLE );
    }

    @Override
    public final void reset ( )
    {
        super.reset ( );
        debitAccountView.setText ( "" );
    }

    @Override
    public final void bind ( )
    {
        reset ( );

        Context c = ExtendedApplication.appContext;

        // id & action
        StringUtils.setLabeledText (
            c.getString ( R.string.fundio_id_text ),
            " ",
            ( ( edda_fund_hist_enq_response_record ) item ).id,
            idText );

        actionText.setText ( c.getString ( R.string.fundio_action_deposit ) );

        // deposit date
        StringUtils.setLabeledText (
            c.getString ( R.string.ipoapplist_deposit_date_caption ),
            " ",
            ( ( edda_fund_hist_enq_response_record ) item ).create_time,
            inputDateText );

        // amount
        StringUtils.setLabeledText (
            ( ( edda_fund_hist_enq_response_record ) item ).ccy,
            " ",
            ( ( edda_fund_hist_enq_response_record ) item ).amount,
            amountText );

        // debit account
        debitAccountView.setText (
            StringUtils.concat5 (
                c.getString ( R.string.edda_debit_account ),
                ": ",
                ( ( edda_fund_hist_enq_response_record ) item ).bank_code,
                " ",
                PriceFormatter.maskNumber ( ( (edda_fund_hist_enq_response_record) item ).client_bank_acc_id )
            )
        );

        // status
        if ( ( ( edda_fund_hist_enq_response_record )item ).status.equals ( "N" ) )
        {
            statusText.setText (
                ( c.getString ( R.string.fundio_status_process ) ) );
        }
        else if ( ( ( edda_fund_hist_enq_response_record )item ).status.equals ("Y") )
        {
            statusText.setText ( ( c.getString ( R.string.fundio_status_done ) ) );
        }
        else
        {
            statusText.setText ( ( c.getString ( R.string.fundio_status_reject ) ) );
        }
    }
}
