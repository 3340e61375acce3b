/*
 * Receives asynchronous RoboSpice results for company-info, news, index and industry screens and
 * delivers each one to the screen given at construction. requestKind decides both how the response
 * is cast and which fragment or activity type the stored target is cast to, so the two must be
 * paired when the listener is created. Most kinds store the typed response on the target, call its
 * reloadData and then pass the response's Stock to the parent fragment when that parent is a
 * CoInfoFragment. Related-company kinds first regroup two lists into rows of three, the news kind
 * shows only the first article, and index and industry kinds refill a list or adapter; failures
 * change nothing on any screen.
 */
package app.trade.ui;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.callback.CoInfoCashflowFragment;
import app.callback.CoInfoFragment;
import app.callback.IndexBarFragment;
import app.callback.IndexTableFragment;
import app.callback.IndustryFragment;
import app.callback.CoInfoBalanceFragment;
import app.callback.CoInfoDividendsFragment;
import app.callback.CoInfoPLFragment;
import app.callback.CoInfoProfileFragment;
import app.callback.CoInfoRelatedFragment;
import app.util.AppContext;
import app.util.JsonResultChecker;
import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.models.Stock;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A mismatched requestKind and target surfaces as a ClassCastException inside onRequestSuccess,
 * not at construction.
 */
public final class CoInfoResponseListener implements RequestListener {

    /**
     * Kinds 0 to 5 target fragments in this package, 6 a NewsDetailActivity, 7 to 12 the
     * app.callback fragments, 13 an IndexBarFragment, 14 an IndustryFragment and any other value
     * an IndexTableFragment.
     */
    public final int requestKind;
    /**
     * Stored as Object and cast per kind on each success.
     */
    public final Object target;

    public CoInfoResponseListener(Object target, int requestKind) {
        this.requestKind = requestKind;
        this.target = target;
    }

    private final void onBalancesFailure(SpiceException spiceException) {}

    private final void onCashflowsFailure(SpiceException spiceException) {}

    private final void onPLsFailure(SpiceException spiceException) {}

    private final void onProfileFailure(SpiceException spiceException) {}

    private final void onRelatesFailure(SpiceException spiceException) {}

    private final void onDividendsFailure(SpiceException spiceException) {}

    private final void onNewsFailure(SpiceException spiceException) {}

    private final void onMarketBalancesFailure(SpiceException spiceException) {}

    private final void onMarketCashflowsFailure(SpiceException spiceException) {}

    private final void onMarketDividendsFailure(SpiceException spiceException) {}

    private final void onMarketPLsFailure(SpiceException spiceException) {}

    private final void onMarketProfileFailure(SpiceException spiceException) {}

    private final void onMarketRelatesFailure(SpiceException spiceException) {}

    private final void onIndexBarFailure(SpiceException spiceException) {}

    private final void onIndustriesFailure(SpiceException spiceException) {}

    private final void onIndexTableFailure(SpiceException spiceException) {}

    @Override
    public final void onRequestFailure(SpiceException spiceException) {
        int kind = this.requestKind;
    }

    @Override
    public final void onRequestSuccess(Object response) {
        // Every branch returns directly, so exactly one target type is updated per response.
        switch (this.requestKind) {
            // The response is stored before reloadData so the reload reads the new balances; a
            // null response still reaches reloadData and then throws NullPointerException at
            // getStock.
            case 0: {
                CoInfoBalances balances = (CoInfoBalances) response;
                app.trade.ui.CoInfoBalanceFragment fragment = (app.trade.ui.CoInfoBalanceFragment) this.target;
                fragment.coInfoBalances = balances;
                fragment.reloadData();
                Stock stock = balances.getStock();
                boolean isChild = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 1: {
                // The same package's CashFlowFragment receives the cash flows under the field name
                // cashflows.
                CoInfoCashflows cashflows = (CoInfoCashflows) response;
                CashFlowFragment fragment = (CashFlowFragment) this.target;
                fragment.cashflows = cashflows;
                fragment.reloadData();
                Stock stock = cashflows.getStock();
                boolean isChild2 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild2) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 2: {
                CoInfoPLs profitLoss = (CoInfoPLs) response;
                app.trade.ui.CoInfoPLFragment fragment = (app.trade.ui.CoInfoPLFragment) this.target;
                fragment.profitLoss = profitLoss;
                fragment.reloadData();
                Stock stock = profitLoss.getStock();
                boolean isChild3 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild3) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 3: {
                // The stock comes from fragment.profile, which is the object just stored; the
                // Objects.toString results are discarded and change nothing.
                CoInfoProfile profile = (CoInfoProfile) response;
                app.trade.ui.CoInfoProfileFragment fragment = (app.trade.ui.CoInfoProfileFragment) this.target;
                fragment.profile = profile;
                Objects.toString(profile);
                Objects.toString(fragment.profile);
                fragment.reloadData();
                Stock stock = fragment.profile.getStock();
                boolean isChild4 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild4) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            // Rebuilds the related list in groups of three index positions; for example, with arr0
            // of size 7 and arr1 of size 4, i runs 0, 3 and 6, giving three items, and stops at 9.
            case 4: {
                CoInfoRelates relates = (CoInfoRelates) response;
                app.trade.ui.CoInfoRelatedFragment fragment = (app.trade.ui.CoInfoRelatedFragment) this.target;
                fragment.relates = relates;
                ArrayList items = fragment.items;
                // Cleared before refilling so a repeated response replaces the rows instead of
                // appending duplicates.
                items.clear();
                int i = 0;
                // Each related item groups three left and three right entries.
                while (true) {
                    // The loop continues while either list still has an entry at i, so the longer
                    // list sets the row count; indices past a list's end are passed to getLeft or
                    // getRight unchanged, and those methods decide what fills the short side.
                    if (i < fragment.relates.arr0.size() || i < fragment.relates.arr1.size()) {
                        int i1 = i + 1;
                        int i2 = i + 2;
                        CoInfoRelatedItem item = new CoInfoRelatedItem(fragment.relates.getLeft(i), fragment.relates.getLeft(i1), fragment.relates.getLeft(i2), fragment.relates.getRight(i), fragment.relates.getRight(i1), fragment.relates.getRight(i2));
                        items.add(item);
                        i += 3;
                        continue;
                    } else {
                        fragment.reloadData();
                        Stock stock = relates.getStock();
                        boolean isChild5 = fragment.getParentFragment() instanceof CoInfoFragment;
                        if (isChild5) {
                            ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                        }
                        return;
                    }
                }
            }
            case 5: {
                CoInfoDividends dividends = (CoInfoDividends) response;
                app.trade.ui.CoInfoDividendsFragment fragment = (app.trade.ui.CoInfoDividendsFragment) this.target;
                fragment.dividends = dividends;
                fragment.reloadData();
                Stock stock = dividends.getStock();
                boolean isChild6 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild6) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 6: {
                // Only the first article is used; a null or empty list leaves the activity
                // unchanged.
                Newses newses = (Newses) response;
                if (newses != null) {
                    int size = newses.size();
                    if (size > 0) {
                        News news = newses.get(0);
                        NewsDetailActivity activity = (NewsDetailActivity) this.target;
                        activity.news = news;
                        JsonResultChecker.printJson(news);
                        activity.reloadData();
                    }
                    return;
                } else {
                    return;
                }
            }
            // Kinds 7 to 11 repeat kinds 0, 8 and the rest of 1 to 5 but target the app.callback
            // fragment classes, some of which use other field names such as balances and
            // coInfoPLs.
            case 7: {
                CoInfoBalances balances = (CoInfoBalances) response;
                CoInfoBalanceFragment fragment = (CoInfoBalanceFragment) this.target;
                fragment.balances = balances;
                fragment.reloadData();
                Stock stock = balances.getStock();
                boolean isChild7 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild7) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 8: {
                CoInfoCashflows cashflows = (CoInfoCashflows) response;
                CoInfoCashflowFragment fragment = (CoInfoCashflowFragment) this.target;
                fragment.cashflows = cashflows;
                fragment.reloadData();
                Stock stock = cashflows.getStock();
                boolean isChild8 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild8) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 9: {
                CoInfoDividends dividends = (CoInfoDividends) response;
                CoInfoDividendsFragment fragment = (CoInfoDividendsFragment) this.target;
                fragment.dividends = dividends;
                fragment.reloadData();
                Stock stock = dividends.getStock();
                boolean isChild9 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild9) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            case 10: {
                CoInfoPLs profitLoss = (CoInfoPLs) response;
                CoInfoPLFragment fragment = (CoInfoPLFragment) this.target;
                fragment.coInfoPLs = profitLoss;
                fragment.reloadData();
                Stock stock = profitLoss.getStock();
                boolean isChild10 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild10) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            // Same handling as kind 3, applied to the app.callback profile fragment.
            case 11: {
                CoInfoProfile profile = (CoInfoProfile) response;
                CoInfoProfileFragment fragment = (CoInfoProfileFragment) this.target;
                fragment.profile = profile;
                Objects.toString(profile);
                Objects.toString(fragment.profile);
                fragment.reloadData();
                Stock stock = fragment.profile.getStock();
                boolean isChild11 = fragment.getParentFragment() instanceof CoInfoFragment;
                if (isChild11) {
                    ((CoInfoFragment) fragment.getParentFragment()).setStock(stock);
                }
                return;
            }
            // Groups rows exactly as kind 4 does into relatedList, but this branch never passes a
            // stock to the parent fragment.
            case 12: {
                CoInfoRelates relates = (CoInfoRelates) response;
                CoInfoRelatedFragment fragment = (CoInfoRelatedFragment) this.target;
                fragment.related = relates;
                ArrayList relatedList = fragment.relatedList;
                relatedList.clear();
                int i3 = 0;
                while (true) {
                    if (i3 < fragment.related.arr0.size() || i3 < fragment.related.arr1.size()) {
                        int ra = i3 + 1;
                        int rb = i3 + 2;
                        CoInfoRelatedItem item = new CoInfoRelatedItem(fragment.related.getLeft(i3), fragment.related.getLeft(ra), fragment.related.getLeft(rb), fragment.related.getRight(i3), fragment.related.getRight(ra), fragment.related.getRight(rb));
                        relatedList.add(item);
                        i3 += 3;
                        continue;
                    } else {
                        fragment.reloadData();
                        return;
                    }
                }
            }
            case 13: {
                // A null quote is skipped; otherwise the fragment's quotes are cleared and
                // refilled with every element, so IndexesQuote is used as a collection here.
                IndexesQuote quote = (IndexesQuote) response;
                if (quote != null) {
                    IndexBarFragment fragment = (IndexBarFragment) this.target;
                    fragment.quotes.clear();
                    fragment.quotes.addAll(quote);
                    fragment.reloadData();
                    return;
                }
                return;
            }
            case 14: {
                Industries industries = (Industries) response;
                // Only a non-null industry list replaces the adapter contents; the adapter is
                // cleared, refilled and then notified so the list redraws once.
                if (industries.getIndustries() != null) {
                    IndustryFragment fragment = (IndustryFragment) this.target;
                    fragment.industryAdapter.clear();
                    fragment.industryAdapter.addAll(industries.getIndustries());
                    fragment.industryAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            default: {
                // The quote and a timestamp suffix from AppContext are both stored before
                // reloadData so the reload shows them together; a null quote leaves the table
                // unchanged.
                IndexesQuote quote = (IndexesQuote) response;
                if (quote != null) {
                    IndexTableFragment fragment = (IndexTableFragment) this.target;
                    fragment.quotes = quote;
                    fragment.suffix = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                    fragment.reloadData();
                    return;
                }
                return;
            }
        }
    }
}
