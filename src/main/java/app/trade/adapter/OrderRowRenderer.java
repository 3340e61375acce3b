/*
 * Customises the order-history list for a variant fixed at construction. Variant 0 binds rows from
 * fund-trade enquiry items: a product line, a line with the trade type and the amount, price and
 * quantity, a localised status, and a labelled order number and update time. Every other variant
 * falls back to the superclass binding. getView lets the superclass build the row and then sets
 * alternating table colours, in an order that depends on the variant. The four icon methods load
 * their drawables through the application context.
 */
package app.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.format.NumberFormatter;
import app.settings.LanguageManager;
import app.util.StringUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.clientfundtrade_enq_response_item;

public final class OrderRowRenderer extends OrderHistoryListAdapter
{
    /**
     * Fixed per instance; each switch below treats 0 as the fund-trade layout and any other value
     * as the default.
     */
    public final int variant;

    public OrderRowRenderer ( int variant )
    {
        this.variant = variant;
    }

    @Override
    public final Drawable deleteIcon ( )
    {
        // Both switch branches return the same drawable, so the cancel icon does not depend on
        // variant; the other three icon methods follow the same pattern.
        Context c = ExtendedApplication.appContext;

        switch (variant)
        {
        case 0:
            ExtendedApplication.appContext.getResources();
            return c.getResources().getDrawable(R.drawable.orderhistory_cancel);
        default:
            ExtendedApplication.appContext.getResources();
            return c.getResources().getDrawable(R.drawable.orderhistory_cancel);
        }
    }

    @Override
    public final Drawable plusIcon ( )
    {
        Context c = ExtendedApplication.appContext;

        switch (variant)
        {
            case 0:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_open);
            default:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_open);
        }
    }

    @Override
    public final Drawable updateIcon ( )
    {
        Context c = ExtendedApplication.appContext;

        switch (variant)
        {
            case 0:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_edit);
            default:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_edit);
        }
    }

    @Override
    public final Drawable minusIcon ( )
    {
        Context c = ExtendedApplication.appContext;

        switch (variant)
        {
            case 0:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_close);
            default:
                ExtendedApplication.appContext.getResources();
                return c.getResources().getDrawable(R.drawable.orderhistory_close);
        }
    }

    /**
     * Variant 0 fills the holder here; other variants delegate to OrderHistoryListAdapter.
     */
    @Override
    public void bindCell ( final OrderHistoryViewHolder holder )
    {
        switch ( variant )
        {
            case 0:
                // In variant 0 the holder's order must be a fund-trade enquiry item; any other
                // type makes this cast throw ClassCastException.
                final clientfundtrade_enq_response_item clientfundtrade_enq_response_item = ( clientfundtrade_enq_response_item ) holder.order;

                String text = String.valueOf (holder.exchangeProductText);

                // The product line is replaced only when both code and name are present, for
                // example "A1" and "Fund" give "A1 - Fund". Otherwise the view keeps the text it
                // already had.
                if (clientfundtrade_enq_response_item.product_code != null
                        && clientfundtrade_enq_response_item.fund_name != null)
                {
                    text =
                            StringUtils.concat3 (
                                    clientfundtrade_enq_response_item.product_code,
                                    " - ",
                                    clientfundtrade_enq_response_item.fund_name );
                    holder.exchangeProductText.setText ( text );
                }

                text = String.valueOf ( holder.priceText );

                String trade_type;
                // Only the exact flags "B" and "S" map to buy and sell; any other value is shown
                // with the switch text.
                if ( holder.order.bs_flag.equals ( "B" ) )
                {
                    trade_type =
                            ExtendedApplication.topActivity.getString (
                                    R.string.orderhistory_buy_text );
                }
                else if ( holder.order.bs_flag.equals ( "S" ) )
                {
                    trade_type =
                            ExtendedApplication.topActivity.getString (
                                    R.string.orderhistory_sell_text );
                }
                else
                {
                    trade_type =
                            ExtendedApplication.topActivity.getString (
                                    R.string.orderhistory_switch_text );
                }

                // The line starts with the trade type and gains one section for each of amount,
                // price and quantity whose raw string is not exactly "0".
                final StringBuffer priceText =
                        new StringBuffer ( trade_type );

                // Each section is two spaces, a label, a space and the value from
                // NumberFormatter.formatDecimal(4, …). With amount "0", price "5.2" and qty "100",
                // the amount is skipped, and the line reads trade type, price label and value,
                // then quantity label and value. A value such as "0.00" is not equal to "0" and is
                // still shown.
                if ( ! "0".equals ( clientfundtrade_enq_response_item.order_amount ) )
                {
                    priceText.append ( "  " );
                    priceText.append ( ExtendedApplication.topActivity.getString ( R.string.orderhistory_amt_text ) );
                    priceText.append ( " " );
                    priceText.append ( NumberFormatter.formatDecimal ( 4, clientfundtrade_enq_response_item.order_amount ) );
                }
                if ( ! "0".equals ( clientfundtrade_enq_response_item.price ) )
                {
                    priceText.append ( "  " );
                    priceText.append ( ExtendedApplication.topActivity.getString ( R.string.orderhistory_price_placeholder ) );
                    priceText.append ( " " );
                    priceText.append ( NumberFormatter.formatDecimal ( 4, clientfundtrade_enq_response_item.price ) );
                }
                if ( ! "0".equals ( clientfundtrade_enq_response_item.qty ) )
                {
                    priceText.append ( "  " );
                    priceText.append ( ExtendedApplication.topActivity.getString ( R.string.orderhistory_qty_placeholder ) );
                    priceText.append ( " " );
                    priceText.append ( NumberFormatter.formatDecimal ( 4, clientfundtrade_enq_response_item.qty ) );
                }

                holder.priceText.setText ( priceText );

                text = String.valueOf ( holder.statusText );
                // The status text is looked up by key: the "orderhistory_status_" prefix joined
                // with order_status, so each status code is resolved under its own entry.
                holder.statusText.setText ( LanguageManager.localizeString ( StringUtils.concat2 ( "orderhistory_status_", holder.order.order_status ) ) );

                text = String.valueOf ( holder.orderNoText );
                // Order number and update time are each shown as a label, a space and the value
                // through StringUtils.setLabeledText.
                StringUtils.setLabeledText (
                        ExtendedApplication.topActivity.getString ( R.string.orderhistory_orderno_text ),
                        " ",
                        holder.order.order_no,
                        holder.orderNoText );

                text = String.valueOf ( holder.timeText );
                StringUtils.setLabeledText (
                        ExtendedApplication.topActivity.getString ( R.string.orderhistory_updated_text ),
                        " ",
                        holder.order.updated_time,
                        holder.timeText );
                // Without this return, control would fall into the default case, and
                // super.bindCell would overwrite the fields set above.
                return;

            default:
                super.bindCell ( holder );
        }
    }

    @Override
    public final View getView ( final int position, View convertView, final ViewGroup parent )
    {
        switch ( variant )
        {
            case 0:
                // The superclass builds or reuses the row first. The background is then set on
                // every call, so recycled rows take the stripe of their new position.
                convertView = super.getView ( position, convertView, parent );

                // Variant 0 puts colour 2 on even positions and colour 1 on odd ones; the default
                // branch below uses the opposite order.
                if ( position % 2 == 0 )
                {
                    convertView.setBackgroundColor ( ExtendedApplication.instance.getApplicationContext ( ).getResources ( ).getColor ( R.color.theme1_general_table_colour_2 ) );
                }
                else
                {
                    convertView.setBackgroundColor ( ExtendedApplication.instance.getApplicationContext ( ).getResources ( ).getColor ( R.color.theme1_general_table_colour_1 ) );
                }
                return convertView;
            default:
                convertView = super.getView ( position, convertView, parent );

                if ( position % 2 == 0 )
                {
                    convertView.setBackgroundColor ( ExtendedApplication.instance.getApplicationContext ( ).getResources ( ).getColor ( R.color.theme1_general_table_colour_1 ) );
                    boolean loggedIn = ExtendedApplication.isLoggedIn;
                }
                else
                {
                    convertView.setBackgroundColor ( ExtendedApplication.instance.getApplicationContext ( ).getResources ( ).getColor ( R.color.theme1_general_table_colour_2 ));
                    boolean loggedIn = ExtendedApplication.isLoggedIn;
                }
                return convertView;
        }
    }
}
