/*
 * Shows an account's cash and limit summary in eight text views and fills them from portfolio
 * responses. onActivityCreated looks up the views. resumeChildren registers this fragment as the
 * trade session's second callback and requests a portfolio; pauseChildren removes the callback, so
 * responses only reach it between resume and pause. onResponse derives each shown value, including
 * a credit-limit figure converted at the HKD rate and a total of cash plus market value. It
 * applies package-specific rules to the available-cash and limit fields, then optionally restyles
 * every view with the app font.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_limit;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.ui.BaseFragment;

import app.util.NumberFormatter;
import app.order.ProductSelection;

public final class PortfolioInfoFragment extends BaseFragment implements ResponseCallback
{
    /**
     * Assigned in onActivityCreated; onResponse writes to all of them, so a response must not
     * arrive before the views are looked up.
     */
    public TextView totalCashView;
    public TextView availCashView;
    public TextView availCashLimitView;
    public TextView usedPpView;
    public TextView availLimitView;
    public TextView totalMarketValueView;
    public TextView totalValueView;
    public TextView marginView;

    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        totalCashView = (TextView)getView().findViewById(R.id.textView6);
        availCashView = (TextView)getView().findViewById(R.id.textView10);
        availCashLimitView = (TextView)getView().findViewById(R.id.textView14);
        usedPpView = (TextView)getView().findViewById(R.id.textView18);
        availLimitView = (TextView)getView().findViewById(R.id.textView8);
        totalMarketValueView = (TextView)getView().findViewById(R.id.textView12);
        totalValueView = (TextView)getView().findViewById(R.id.textView16);
        marginView = (TextView)getView().findViewById(R.id.textView20);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.cell_cn_trade_dropdown_info, container, false);
    }
    
    public final void onStart()
    {
        super.onStart();
        getArguments();
    }
    
    @Override
    public final void pauseChildren()
    {
        // Clearing the callback keeps responses from writing into a paused fragment's views.
        TradeSession.instance.setSecondCallback(null);
    }
    
    @Override
    public final void resumeChildren()
    {
        TradeSession.instance.setSecondCallback(this);
        // The callback is registered before the request so the portfolio reply is delivered here.
        RequestSender.requestPortfolio();
    }
    
    @Override
    public final void setupViews()
    {
        getActivity();
    }
    
    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int responseCode)
    {
        // Only portfolio responses are handled; anything else, null included, is ignored.
        if (response != null && response instanceof portfolio_response)
        {
            portfolio_response portfolioResponse = (portfolio_response)response;
            // The user's credit limit code selects which limit entry feeds the limit-cash view.
            String availCashLimitCode = TradeSession.instance.getUserSetting().CreditLimitCode();
            
            // Stays "0" when limits are absent or no entry matches the code.
            String avail_pp = "0";
            if (portfolioResponse.limits != null)
            {
                // The loop has no break, so if several entries share the code the last one wins; a
                // match with a null value shows as empty.
                for (int i = 0; i < portfolioResponse.limits.size(); i++)
                {
                    portfolio_response_limit limit = portfolioResponse.limits.get(i);
                    if (availCashLimitCode.equals(limit.limit_code))
                    {
                        String val = limit.limit_value;
                        if (val != null) {
                            // The raw limit value is converted with the session's HKD exchange
                            // rate before display.
                            avail_pp = NumberFormatter.applyExchangeRate(val, TradeSession.instance.getExchangeRate("HKD"));
                        } else {
                            avail_pp = "";
                        }
                    }
                }
            }



            String totalValueString;
            try {
                // E.g. total_cash "1000.5" and total_mkt_value "250.25" give "1250.75"; a null or
                // unparsable field makes the total empty instead of throwing.
                double totalValueInDouble = Double.parseDouble(portfolioResponse.total_cash) + Double.parseDouble(portfolioResponse.total_mkt_value);
                totalValueString = String.format("%.2f", totalValueInDouble);
            } catch (Exception e) {
                totalValueString = "";
            }
            
            this.totalCashView.setText(NumberFormatter.formatNumber(3, portfolioResponse.total_cash));
            this.availCashView.setText(NumberFormatter.formatNumber(3, portfolioResponse.total_avail_cash));
            // This first value is overwritten below for one package.
            ProductSelection.getInstance().setTotal_cash(portfolioResponse.total_avail_cash);

            this.availCashLimitView.setText(NumberFormatter.formatNumber(3, avail_pp));
            this.usedPpView.setText(NumberFormatter.formatNumber(3, portfolioResponse.used_pp));
            
            // For this package the limit view shows the smaller of avail_pp_e and avail_limit_e as
            // its original string. A tie picks avail_limit_e, and a parse failure falls back to
            // avail_limit_e.
            if (getActivity().getPackageName().equals("com.example.foxtrot.mobile")) {
                try {
                    String avail_limit_e = Double.parseDouble(portfolioResponse.avail_pp_e) < Double.parseDouble(portfolioResponse.avail_limit_e) ? portfolioResponse.avail_pp_e : portfolioResponse.avail_limit_e;
                    this.availLimitView.setText(NumberFormatter.formatNumber(3, avail_limit_e));
                } catch (Exception e){
                    this.availLimitView.setText(NumberFormatter.formatNumber(3, portfolioResponse.avail_limit_e));
                }
            } else {
                this.availLimitView.setText(NumberFormatter.formatNumber(3, portfolioResponse.avail_limit_e));
            }
            
            this.totalMarketValueView.setText(NumberFormatter.formatNumber(3, portfolioResponse.total_mkt_value));
            this.totalValueView.setText(NumberFormatter.formatNumber(3, totalValueString));
            this.marginView.setText(NumberFormatter.formatNumber(3, portfolioResponse.total_margin_value));

            // For this package, available cash becomes the lesser of the two e-values, replacing
            // both the view text and the ProductSelection value set above.
            if (getActivity().getPackageName().equals("com.example.golf.mobile"))
            {
                String availCashString;

                if(portfolioResponse.avail_pp_e != null && portfolioResponse.avail_limit_e != null)
                {
                    // E.g. "5000" and "3200" yield Double.toString(3200.0), which is "3200.0"
                    // rather than the original string.
                    availCashString = Double.toString(Math.min(Double.parseDouble(portfolioResponse.avail_pp_e), Double.parseDouble(portfolioResponse.avail_limit_e)));
                }
                else if(portfolioResponse.avail_pp_e == null)
                {
                    // If only one value is present it is used as is; with both missing the field
                    // is empty.
                    availCashString = (portfolioResponse.avail_limit_e != null ? portfolioResponse.avail_limit_e : "");
                }
                else
                {
                    availCashString = portfolioResponse.avail_pp_e;
                }

                this.availCashView.setText(NumberFormatter.formatNumber(3, availCashString));
                ProductSelection.getInstance().setTotal_cash(availCashString);
            }

            // Styling runs last because decorateText reads back each view's current text; a fontId
            // of zero or less leaves plain text.
            int font_id = ExtendedApplication.instance.fontId;
            if (font_id > 0)
            {
                decorateText(this.totalCashView, font_id);
                decorateText(this.availCashView, font_id);
                decorateText(this.availCashLimitView, font_id);
                decorateText(this.usedPpView, font_id);
                decorateText(availLimitView, font_id);
                decorateText(this.totalMarketValueView, font_id);
                decorateText(this.totalValueView, font_id);
                decorateText(this.marginView, font_id);
            }
        }
    }
    
    public final void decorateText(TextView textView, int font_id)
    {
        // Reads the shown text as a plain string and replaces it with NumberFormatter.applyFont's
        // result for the given font id.
        textView.setText(NumberFormatter.applyFont(font_id, textView.getText().toString()));
    }
    
    @Override
    public final void onFinished()
    {
    }
}
