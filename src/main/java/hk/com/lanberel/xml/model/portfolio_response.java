/*
 * Maps the portfolio enquiry reply onto public fields through Simple XML: account totals as text,
 * plus optional product, cash and limit lists, where any absent element leaves its field null.
 * toAccountSummaryListEntryArray first calls calculate, which fills total_equity and
 * worse_proj_init_margin_req when the server left them out. It then turns the non-null totals into
 * titled display rows, converting amounts with an exchange rate taken from TradeSession. Both
 * methods catch every Throwable, so a parse or lookup failure gives partial results rather than an
 * exception.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

import app.market.request.TradeSession;
import format.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import summary.AccountSummaryEntry;

/**
 * strict = false lets the parser skip elements with no matching field, and the Default annotation
 * binds every field by its own name with none required.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response extends XMLApiResponseMessage {

    static String TITLE_KEY = "Title";
    static String VALUE_KEY = "Value";


    public portfolio_response() {
        super();

        if (this.product_pos != null) {
            getClass().toString();
            this.product_pos.size();
        }
        if (this.cash_pos != null) {
            getClass().toString();
            this.cash_pos.size();
        }

        if (this.limits != null) {
            getClass().toString();
            this.limits.size();
        }

    }

    @Override
    public void validate() {
        if (this.product_pos != null) {
            getClass().toString();
            this.product_pos.size();
        }
    }

    public String client_acc_code = null;

    public String acc_type = null;

    /**
     * Amounts arrive as text; calculate parses total_cash with Double.parseDouble, so a missing or
     * non-numeric value here stops both derived fields from being filled.
     */
    public String total_cash = null;
    public String total_avail_cash = null;
    public String total_uncleared_cash = null;

    public String total_mkt_value = null;
    public String total_margin_value = null;

    public String total_prev_mkt_value = null;
    public String total_prev_margin_value = null;

    public String os_buy = null;

    public String used_pp = null;
    public String avail_pp = null;
    public String avail_pp_e = null;
    public String avail_limit_e = null;
    public String avail_loan = null;
    public String avail_prev_pp = null;
    public String avail_prev_pp_e = null;

    public String span_init_margin = null;
    public String span_maint_margin = null;
    public String worse_init_margin_req = null;
    public String worse_margin_req = null;

    /**
     * Parsed together with total_cash in calculate; both must be numeric for anything to be
     * derived.
     */
    public String pl = null;

    public String margin_ratio = null;
    public String worse_init_margin_req_percent = null;
    public String surplus_call_amt = null;

    public String avail_cash = null;
    public String total_portfolio_value = null;
    public String margin_percent = null;

    public String total_option_premium = null;
    public String total_option_value = null;
    public String total_opt_paid_today = null;
    public String total_opt_recv_today = null;

    public String trading_limit = null;
    public String span_init_margin_call = null;
    /**
     * Unlike the other totals this is a double, so the parser converts it and an absent element
     * leaves 0.
     */
    public double avail_pp_fut = 0;
    /**
     * When the reply omits it, calculate sets it to total_cash + pl, plus total_option_value when
     * that is present.
     */
    public String total_equity = null;

    public String proj_margin = null;
    /**
     * When the reply omits it, calculate sets it to total_cash + pl - worse_init_margin_req.
     */
    public String worse_proj_init_margin_req = null;

    /**
     * inline = false reads the entries from inside a wrapping product_pos element; with required =
     * false a missing wrapper leaves the list null, which is why the code checks for null before
     * use.
     */
    @ElementList(inline = false, required = false)
    public ArrayList<portfolio_response_product> product_pos;

    @ElementList(inline = false, required = false)
    public ArrayList<portfolio_response_cash> cash_pos;

    @ElementList(inline = false, required = false)
    public ArrayList<portfolio_response_limit> limits;

    /**
     * Builds rows in a fixed order: currency, account code, account type, total cash, margin
     * figures, projected requirement, P/L, equity, then the premium rows when option trading is
     * enabled. A field left null gets no row, and each amount goes through
     * NumberFormatter.formatAmount with the rate for displayCurrency. calculate runs first so the
     * derived equity and projected figures can appear. Any exception ends the build, and the rows
     * gathered so far are returned; the list itself is never null.
     */
    public ArrayList<AccountSummaryEntry> toAccountSummaryListEntryArray(String displayCurrency) {
        calculate();

        ArrayList<AccountSummaryEntry> ret = new ArrayList<AccountSummaryEntry>();
        try {

            // Fetched once and reused for every amount; if this lookup throws, the catch returns
            // an empty list because no row has been added yet.
            double rate = TradeSession.instance.getExchangeRate(displayCurrency);

            AccountSummaryEntry entry;

            // Added without any condition, so every build that gets past the rate lookup has at
            // least this row.
            entry = new AccountSummaryEntry();
            entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_currency);
            entry.value = displayCurrency;
            ret.add(entry);

            if (this.client_acc_code != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_client_acc_code);
                entry.value = this.client_acc_code;
                ret.add(entry);
            }

            if (this.acc_type != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_acc_type);
                entry.value = this.acc_type;
                ret.add(entry);
            }

            if (this.total_cash != null) {
                // With cash positions present, the title carries the display currency in brackets,
                // e.g. the total cash title followed by "(USD)", and the row keeps the cash_pos
                // list itself; otherwise the plain title is used and cashes stays unset.
                if (this.cash_pos != null && this.cash_pos.size() > 0) {
                    entry = new AccountSummaryEntry();
                    entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_total_cash) + "(" + displayCurrency + ")";
                    entry.value = NumberFormatter.formatAmount(this.total_cash, rate);
                    entry.cashes = this.cash_pos;
                } else {
                    entry = new AccountSummaryEntry();
                    entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_total_cash);
                    entry.value = NumberFormatter.formatAmount(this.total_cash, rate);
                }
                ret.add(entry);
            }

            if (this.span_init_margin != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_span_init_margin);
                entry.value = NumberFormatter.formatAmount(this.span_init_margin, rate);
                ret.add(entry);
            }
            if (this.span_maint_margin != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_span_maint_margin);
                entry.value = NumberFormatter.formatAmount(this.span_maint_margin, rate);
                ret.add(entry);
            }
            if (this.worse_init_margin_req != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_worse_init_margin_req);
                entry.value = NumberFormatter.formatAmount(this.worse_init_margin_req, rate);
                ret.add(entry);
            }

            if (this.worse_margin_req != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_worse_margin_req);
                entry.value = NumberFormatter.formatAmount(this.worse_margin_req, rate);
                ret.add(entry);
            }

            if (this.worse_proj_init_margin_req != null) {
                entry = new AccountSummaryEntry();
                // The projected requirement is shown under the accountsummary_avail_pp_fut title;
                // the avail_pp_fut field itself gets no row.
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_avail_pp_fut);
                entry.value = NumberFormatter.formatAmount(this.worse_proj_init_margin_req, rate);
                ret.add(entry);
            }


            if (this.pl != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_pl);
                entry.value = NumberFormatter.formatAmount(this.pl, rate);
                ret.add(entry);
            }


            if (this.total_equity != null) {
                entry = new AccountSummaryEntry();
                entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_total_equity);
                entry.value = NumberFormatter.formatAmount(this.total_equity, rate);
                ret.add(entry);
            }
            // The two premium rows appear only while the application-wide optionTradingEnabled
            // flag is set.
            if (ExtendedApplication.optionTradingEnabled) {
                if (this.total_opt_paid_today != null) {
                    entry = new AccountSummaryEntry();
                    entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_total_premium_paid);
                    entry.value = NumberFormatter.formatAmount(this.total_opt_paid_today, rate);
                    ret.add(entry);
                }
                if (this.total_opt_recv_today != null) {
                    entry = new AccountSummaryEntry();
                    entry.title = ExtendedApplication.appContext.getString(R.string.accountsummary_today_premium_received);
                    entry.value = NumberFormatter.formatAmount(this.total_opt_recv_today, rate);
                    ret.add(entry);
                }
            }
        } catch (Throwable ex) {
            // ignore
        }
        return ret;

    }

    /**
     * Fills total_equity and worse_proj_init_margin_req only when they are null, so values sent by
     * the server are never overwritten. total_cash and pl must both parse; a null or non-numeric
     * value in either throws, the catch swallows it, and nothing is derived. A missing
     * worse_init_margin_req counts as 0. Example: total_cash "1000", pl "-200",
     * worse_init_margin_req "300" and total_option_value "50" give total_equity "850.0" and
     * worse_proj_init_margin_req "500.0".
     */
    public void calculate() {
        try {
            double totalCash = Double.parseDouble(this.total_cash);
            double pl = Double.parseDouble(this.pl);

            double worseInitMarginReq = 0;
            if (worse_init_margin_req != null) {
                worseInitMarginReq = Double.parseDouble(this.worse_init_margin_req);
            }

            if (this.total_equity == null) {
                this.total_equity = Double.toString(totalCash + pl);
                if (this.total_option_value != null) {
                    // The sum is stored as text and parsed back before the option value is added;
                    // if total_option_value is not numeric, total_equity keeps total_cash + pl,
                    // and the throw skips the projected figure below.
                    this.total_equity = Double.toString(Double.parseDouble(this.total_equity) + Double.parseDouble(this.total_option_value));
                }
            }

            if (this.worse_proj_init_margin_req == null) {
                this.worse_proj_init_margin_req = Double.toString(totalCash + pl - worseInitMarginReq);
            }

        } catch (Throwable ex) {
            // ignore
        }

    }
}
