/*
 * Shows the account summary of a portfolio reply: eight summary figures, up to ten currency cash
 * slots, and a header and remarks that depend on whether an exchange is realtime. onCreateView
 * builds or reuses the cached root view and collects the cash slot views. updateSummary blanks
 * everything through clearValues and then fills it from the reply, with some package names or
 * variants taking different fields for the same labels. matchesChild reacts to a tap on a product
 * row by switching page and scheduling quote tasks in a fixed order. A final pass can adjust the
 * decimals of every figure.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.adapter.SecPortfolioAdapter;
import app.trade.adapter.PortfolioAdapter;
import app.market.request.TradeSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.GlobalTaskRunnable;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.portfolio_response_limit;
import hk.com.lanberel.xml.model.portfolio_response_product;
import app.format.NumberFormatter;
import app.util.AppContext;

import java.util.ArrayList;

public final class PortfolioFragment extends AccountPortfolioFragment {
    /**
     * Last reply passed to updateSummary and kept after the call; null until the first summary
     * arrives.
     */
    public portfolio_response portfolio;
    /**
     * Root view kept across onCreateView calls, so the same view tree is returned again instead of
     * a new one being inflated.
     */
    public View rootView;
    public final ArrayList<TextView> cashNameViews;
    public final ArrayList<TextView> cashValueViews;
    /**
     * The ten name ids and ten value ids pair up by index with the cash slots: entry i of a
     * reply's cash list goes to name id i and value id i.
     */
    public final int[] cashNameIds;
    public final int[] cashValueIds;

    public PortfolioFragment() {
        this.portfolio = null;
        this.cashValueViews = new ArrayList<TextView>();
        this.cashNameViews = new ArrayList<TextView>();
        this.cashValueIds = new int[]{R.id.ccyFooterValueTextView1, R.id.ccyFooterValueTextView2, R.id.ccyFooterValueTextView3, R.id.ccyFooterValueTextView4, R.id.ccyFooterValueTextView5, R.id.ccyFooterValueTextView6, R.id.ccyFooterValueTextView7, R.id.ccyFooterValueTextView8, R.id.ccyFooterValueTextView9, R.id.ccyFooterValueTextView10};
        this.cashNameIds = new int[]{R.id.ccyFooterNameTextView1, R.id.ccyFooterNameTextView2, R.id.ccyFooterNameTextView3, R.id.ccyFooterNameTextView4, R.id.ccyFooterNameTextView5, R.id.ccyFooterNameTextView6, R.id.ccyFooterNameTextView7, R.id.ccyFooterNameTextView8, R.id.ccyFooterNameTextView9, R.id.ccyFooterNameTextView10};
    }

    @Override
    public final boolean matchesChild(int n, int n2, Object object) {
        // Under one specific package name, every row action is accepted without doing anything.
        if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
            return true;
        }
        // Code 3 is a product row tap: object must be a portfolio_response_product and the host a
        // BeforeLoginMainActivity, or the casts throw. The page shown is chosen by the
        // application's retryCount. Other codes do nothing but still return true.
        if (n == 3) {
            ((BeforeLoginMainActivity)this.getActivity()).showPage(ExtendedApplication.instance.retryCount);
            // The three tasks run on the main thread at 150, 300 and 450 ms. So the global task
            // runs first, then the position quote with code, exchange, localized name and
            // quantity, then the quote broadcast; changing the delays changes that order.
            AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(1), 150L);
            portfolio_response_product product = (portfolio_response_product)object;
            String string2 = product.product_group;
            product.getProductNameInCurrentLanguage();
            String string3 = product.product_code;
            String string4 = product.exchange_code;
            String string5 = product.getProductNameInCurrentLanguage();
            String string6 = product.qty;
            AppContext.runOnMainThreadDelayed(new PositionQuoteRunnable(string3, string4, string5, string6), 300L);
            AppContext.runOnMainThreadDelayed(new QuoteBroadcastTask(string3, 0, string4, string5), 450L);
        }
        return true;
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup object, Bundle object2) {
        // A reused view must first be removed from its old parent, because an Android view that
        // has a parent cannot be added to another container. Only a fresh inflate blanks the
        // values, so a reused view keeps what it showed.
        if (this.rootView != null) {
            if ((object = (ViewGroup)this.rootView.getParent()) != null) {
                object.removeView(this.rootView);
            }
        } else {
            this.rootView = layoutInflater.inflate(R.layout.view_sec_account_portfolio, object, false);
            this.clearValues();
        }
        try {
            // In securities mode the header gets a suffix showing the exchange state: the nominal
            // label when that exchange is realtime, the delay label otherwise, in the form header
            // + " (" + label + ")".
            if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
                String header = this.getString(R.string.accountportfolio_header_text);
                String headerText;
                if (TradeSession.instance.isRealtimeExchange("HKEX")) {
                    headerText = header + " (" + this.getString(R.string.hkex_nominal) + ")";
                } else {
                    headerText = header + " (" + this.getString(R.string.hkex_delay) + ")";
                }
                ((TextView)this.rootView.findViewById(R.id.headerTextView)).setText((CharSequence)headerText);
            }
            // Collects the ten value and ten name slot views in id order. Any failure in this
            // block, the header step included, is caught, and the rest of the block is skipped.
            for (int i2 = 0; i2 < this.cashValueIds.length; ++i2) {
                this.cashValueViews.add((TextView)this.rootView.findViewById(this.cashValueIds[i2]));
            }
            for (int i3 = 0; i3 < this.cashNameIds.length; ++i3) {
                this.cashNameViews.add((TextView)this.rootView.findViewById(this.cashNameIds[i3]));
            }
        }
        catch (Throwable throwable) {
        }
        ExtendedApplication.instance.getClass();
        // For one package variant, the remarks view and strings are looked up by resource name at
        // run time. The second remark always shows; the first is placed above it, with a newline
        // between, only when the exchange is not realtime.
        if (ExtendedApplication.instance.isPackageVariant("igbsc")) {
            Context context = this.getContext();
            int i4 = context.getResources().getIdentifier("bottomRemarks", "id", context.getPackageName());
            TextView remarksView = (TextView)this.rootView.findViewById(i4);
            Context context1 = this.getContext();
            int i5 = context1.getResources().getIdentifier("star_remark2", "string", context1.getPackageName());
            String remarks = this.getString(i5);
            if (!TradeSession.instance.isRealtimeExchange("HKEX")) {
                Context context2 = this.getContext();
                i5 = context2.getResources().getIdentifier("star_remark1", "string", context2.getPackageName());
                remarksView.setText((CharSequence)(this.getString(i5) + "\n" + remarks));
            } else {
                remarksView.setText((CharSequence)remarks);
            }
        }
        return this.rootView;
    }

    @Override
    public final SecPortfolioAdapter createAdapter() {
        return new SecPortfolioAdapter();
    }

    @Override
    public final void updateSummary(portfolio_response portfolio_response2) {
        try {
            this.clearValues();
            this.portfolio = portfolio_response2;
            ExtendedApplication.instance.getClass();
            if (this.portfolio != null) {
                ExtendedApplication.instance.getClass();
                portfolio_response2 = this.portfolio;
                TextView textView4 = (TextView)this.getView().findViewById(R.id.totalCashValueTextView);
                TextView textView5 = (TextView)this.getView().findViewById(R.id.availLimitValueTextView);
                TextView textView6 = (TextView)this.getView().findViewById(R.id.availCashValueTextView);
                TextView textView7 = (TextView)this.getView().findViewById(R.id.stockValValueTextView);
                TextView textView8 = (TextView)this.getView().findViewById(R.id.creditLimitValueTextView);
                TextView textView9 = (TextView)this.getView().findViewById(R.id.profolioValueTextView);
                TextView textView10 = (TextView)this.getView().findViewById(R.id.usedLimitValueTextView);
                TextView textView11 = (TextView)this.getView().findViewById(R.id.marginValValueTextView);
                TradeSession tradeSession = TradeSession.instance;
                tradeSession.getUserSetting().CreditLimitCode();
                String string2 = tradeSession.getUserSetting().CreditLimitCode();
                String string3 = "";
                // Looks for the limit entry whose code equals the user's credit limit code. When
                // several match, the last one wins, and with no match the credit field stays
                // empty. Entries missing a code or value are skipped, except under one package
                // name, where that check is not applied.
                boolean bl = portfolio_response2.limits != null;
                int n = 0;
                String string4 = "";
                if (bl) {
                    for (; n < portfolio_response2.limits.size(); ++n) {
                        portfolio_response_limit portfolio_response_limit2 = portfolio_response2.limits.get(n);
                        if (!this.getActivity().getPackageName().contains("hk.com.lanberel.ajsec.trade")
                                && (portfolio_response_limit2.limit_code == null || portfolio_response_limit2.limit_value == null)) {
                            continue;
                        }
                        if (portfolio_response_limit2.limit_code.equals(string2)) {
                            string4 = portfolio_response_limit2.limit_value != null ? NumberFormatter.format(portfolio_response_limit2.limit_value, 1.0) : "";
                        }
                    }
                }
                textView4.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_cash, 1.0));
                // The available limit field has several sources: one variant shows avail_loan;
                // otherwise a non-empty avail_limit_e is shown, and an empty or null one falls
                // back to avail_pp_e.
                if (ExtendedApplication.instance.isPackageVariant("GCNS")) {
                    textView5.setText((CharSequence)NumberFormatter.format(portfolio_response2.avail_loan, 1.0));
                } else {
                    String availLimit = portfolio_response2.avail_limit_e;
                    if (availLimit != null && !availLimit.equals("")) {
                        // Under one package name, the smaller of avail_pp_e and avail_limit_e is
                        // shown: "500" and "800" give "500". If either value fails to parse,
                        // avail_limit_e is shown as it is.
                        if (this.getActivity().getPackageName().equals("hk.com.lanberel.igbsc.trade")) {
                            try {
                                String lowerValue = Double.parseDouble(portfolio_response2.avail_pp_e) < Double.parseDouble(portfolio_response2.avail_limit_e) ? portfolio_response2.avail_pp_e : portfolio_response2.avail_limit_e;
                                textView5.setText((CharSequence)NumberFormatter.format(lowerValue, 1.0));
                            }
                            catch (Exception exception) {
                                textView5.setText((CharSequence)NumberFormatter.format(portfolio_response2.avail_limit_e, 1.0));
                            }
                        } else {
                            textView5.setText((CharSequence)NumberFormatter.format(portfolio_response2.avail_limit_e, 1.0));
                        }
                    } else {
                        textView5.setText((CharSequence)NumberFormatter.format(portfolio_response2.avail_pp_e, 1.0));
                    }
                }
                textView6.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_avail_cash, 1.0));
                textView10.setText((CharSequence)NumberFormatter.format(portfolio_response2.used_pp, 1.0));
                textView8.setText((CharSequence)string4);
                textView11.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_margin_value, 1.0));
                textView7.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_mkt_value, 1.0));
                // Portfolio value is market value plus cash, rounded before formatting: "1200.5"
                // and "300.25" give 1500.75.
                double d = Double.parseDouble(portfolio_response2.total_mkt_value) + Double.parseDouble(portfolio_response2.total_cash);
                textView9.setText((CharSequence)NumberFormatter.format(NumberFormatter.round(d), 1.0));
                if (this.getActivity().getPackageName().equals("hk.com.lanberel.cps.trade")) {
                    string4 = NumberFormatter.format(portfolio_response2.avail_pp_e, 1.0);
                }
                // The package-specific overrides below run after the common fill, so they replace
                // what was written above.
                if (this.getActivity().getPackageName().toString().equals("hk.com.lanberel.casfh.trade")) {
                    textView6.setText((CharSequence)"");
                }
                if (this.getActivity().getPackageName().toString().equals("hk.com.lanberel.huafu.trade")) {
                    // Uses the smaller of avail_pp_e and avail_limit_e when both exist, else
                    // whichever one is present, else an empty string. With "1000" and "750",
                    // Double.toString(750.0) gives "750.0", which is then formatted.
                    String availPp = portfolio_response2.avail_pp_e;
                    if (availPp != null && portfolio_response2.avail_limit_e != null) {
                        string3 = Double.toString(Math.min(Double.parseDouble(availPp), Double.parseDouble(portfolio_response2.avail_limit_e)));
                    } else if (availPp == null) {
                        if (portfolio_response2.avail_limit_e != null) {
                            string3 = portfolio_response2.avail_limit_e;
                        }
                    } else {
                        string3 = availPp;
                    }
                    textView6.setText((CharSequence)NumberFormatter.format(string3, 1.0));
                }
                // This package remaps the labels: total cash shows total_avail_cash, available
                // cash shows the credit limit value found above, credit limit shows used_pp, used
                // limit shows avail_pp_e, and available limit shows total_cash.
                if (this.getActivity().getPackageName().toString().equals("hk.com.lanberel.pchk.trade")) {
                    textView4.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_avail_cash, 1.0));
                    textView6.setText((CharSequence)string4);
                    textView8.setText((CharSequence)NumberFormatter.format(portfolio_response2.used_pp, 1.0));
                    textView10.setText((CharSequence)NumberFormatter.format(portfolio_response2.avail_pp_e, 1.0));
                    textView5.setText((CharSequence)NumberFormatter.format(portfolio_response2.total_cash, 1.0));
                }
                // A positive lastLangId is passed to applyPrecision for all eight fields, working
                // on the text already formatted; zero or a negative value leaves the text as it
                // is.
                if ((n = ExtendedApplication.instance.lastLangId) > 0) {
                    this.applyPrecision(textView4, n);
                    this.applyPrecision(textView5, n);
                    this.applyPrecision(textView6, n);
                    this.applyPrecision(textView7, n);
                    this.applyPrecision(textView8, n);
                    this.applyPrecision(textView9, n);
                    this.applyPrecision(textView10, n);
                    this.applyPrecision(textView11, n);
                }
            }
            // Fills cash slot i from cash entry i. An entry with a null currency leaves its slot
            // blank, as cleared above.
            ArrayList<portfolio_response_cash> cashPositions = portfolio_response2.cash_pos;
            if (cashPositions != null) {
                cashPositions.size();
                for (int i10 = 0; i10 < portfolio_response2.cash_pos.size(); ++i10) {
                    portfolio_response_cash portfolio_response_cash2 = portfolio_response2.cash_pos.get(i10);
                    if (portfolio_response_cash2.ccy != null) {
                        this.cashValueViews.get(i10).setText((CharSequence)NumberFormatter.formatAmount(portfolio_response_cash2.amt));
                        this.cashNameViews.get(i10).setText((CharSequence)portfolio_response_cash2.ccy);
                    }
                }
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Blanks the eight summary fields and every collected cash slot. Views are looked up through
     * rootView, not getView, so this works inside onCreateView before the view is returned. On
     * that first call the slot lists may still be empty, so only the summary fields get cleared.
     * Errors are printed and ignored.
     */
    public final void clearValues() {
        try {
            TextView textView2 = (TextView)this.rootView.findViewById(R.id.totalCashValueTextView);
            TextView textView3 = (TextView)this.rootView.findViewById(R.id.availLimitValueTextView);
            TextView textView4 = (TextView)this.rootView.findViewById(R.id.availCashValueTextView);
            TextView textView5 = (TextView)this.rootView.findViewById(R.id.stockValValueTextView);
            TextView textView6 = (TextView)this.rootView.findViewById(R.id.creditLimitValueTextView);
            TextView textView7 = (TextView)this.rootView.findViewById(R.id.profolioValueTextView);
            TextView textView8 = (TextView)this.rootView.findViewById(R.id.usedLimitValueTextView);
            TextView textView9 = (TextView)this.rootView.findViewById(R.id.marginValValueTextView);
            int n = 0;
            for (int i2 = 0; i2 < this.cashValueViews.size(); ++i2) {
                this.cashValueViews.get(i2).setText((CharSequence)"");
            }
            while (n < this.cashNameViews.size()) {
                this.cashNameViews.get(n).setText((CharSequence)"");
                ++n;
            }
            textView2.setText((CharSequence)"");
            textView3.setText((CharSequence)"");
            textView4.setText((CharSequence)"");
            textView5.setText((CharSequence)"");
            textView6.setText((CharSequence)"");
            textView7.setText((CharSequence)"");
            textView8.setText((CharSequence)"");
            textView9.setText((CharSequence)"");
            ExtendedApplication.instance.getClass();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Rewrites the view's current text through NumberFormatter.adjustDecimals with n, so it must
     * run after the text has been set.
     */
    public final void applyPrecision(TextView textView, int n) {
        textView.setText((CharSequence)NumberFormatter.adjustDecimals(n, textView.getText().toString()));
    }
}
