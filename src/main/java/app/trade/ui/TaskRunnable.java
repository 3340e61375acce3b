/*
 * A deferred UI action whose kind picks one of four jobs and whose three untyped slots hold that
 * job's inputs. Kind 0 applies a quote to OrderInputFragment. Kinds 1 and 2 select a tab in a
 * SlidingTabLayout or SlidingTabLayout2 by page id. Any other kind puts a new ChartFragment into a
 * QuoteDetailFragment's chart container. The constructor used decides which slot gets which value,
 * so callers must pair each kind with the matching constructor.
 */
package app.trade.ui;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;

import app.callback.QuoteDetailFragment;
import app.calmevio.ActionReceiver;
import app.tabs.TabPagerAdapter;

public final class TaskRunnable implements Runnable {

    public final int kind;

    /**
     * Slots are read by cast in run, so a value of the wrong type for the kind throws
     * ClassCastException.
     */
    public Object arg3;
    public Object arg1;
    public Object arg2;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // arg1 holds the currency, arg2 the quote and arg3 currencyFC, as set by the
                // second constructor; a null quote skips the update.
                String ccy = (String) arg1;
                Quote quote = (Quote) arg2;
                if (quote != null) {
                    String currencyFC = (String) arg3;
                    OrderInputFragment.updateFromQuote(ccy, quote, currencyFC, false);
                }
                break;

            case 1:
                String viewPageID = (String) arg1;
                if (viewPageID != null) {
                    ActionReceiver receiver = (ActionReceiver) arg3;
                    // Every tab is checked and the loop does not stop at a match, so with
                    // duplicate ids the last match is the tab left selected. Ids compare as
                    // strings: page id 3 matches viewPageID "3".
                    for (int i = 0; i < ((SlidingTabLayout) receiver.target).tabStrip.getChildCount(); i++) {
                        TabPagerAdapter pagerAdapter = (TabPagerAdapter) arg2;
                        String viewPageID1 = "" + pagerAdapter.getTabItem(i).getViewPageID();
                        if (viewPageID1.equals(viewPageID)) {
                            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) receiver.target;
                            slidingTabLayout.viewPager.setCurrentItem(i, false);

                            // Page id 6 switches the tab but leaves tabSpacing unchanged; every
                            // other matched id is stored there.
                            if (pagerAdapter.getTabItem(i).getViewPageID() != 6) {
                                slidingTabLayout.tabSpacing = pagerAdapter.getTabItem(i).getViewPageID();
                            }
                        }
                    }
                }
                break;
            case 2:
                String viewPageID2 = (String) arg1;
                if (viewPageID2 != null) {
                    ActionReceiver receiver2 = (ActionReceiver) arg3;
                    // Same lookup as kind 1, but for a SlidingTabLayout2 target.
                    for (int i = 0; i < ((SlidingTabLayout2) receiver2.target).tabStrip.getChildCount(); i++) {
                        TabPagerAdapter pagerAdapter = (TabPagerAdapter) arg2;
                        String viewPageID3 = "" + pagerAdapter.getTabItem(i).getViewPageID();
                        if (viewPageID3.equals(viewPageID2)) {
                            SlidingTabLayout2 slidingTabLayout2 = (SlidingTabLayout2) receiver2.target;
                            slidingTabLayout2.viewPager.setCurrentItem(i, false);

                            if (pagerAdapter.getTabItem(i).getViewPageID() != 6) {
                                slidingTabLayout2.tabSpacing = pagerAdapter.getTabItem(i).getViewPageID();
                            }
                        }
                    }
                }
                break;
            default:
                QuoteDetailFragment quoteDetailFragment = (QuoteDetailFragment) arg2;
                FragmentTransaction fragmentTransaction = quoteDetailFragment.getFragmentManager().beginTransaction();
                String market = (String) arg3;
                // Market "us" in any letter case makes the chart a US chart; a null market throws
                // here.
                boolean isUs = market
                        .equalsIgnoreCase("us");
                String productCode1 = (String) arg1;
                ChartFragment fragChart = ChartFragment.newInstance(
                        productCode1,
                        market,
                        isUs
                );
                fragmentTransaction.replace(R.id.newChartView, fragChart);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Used for kinds 1 and 2: the receiver goes to arg3, the page id to arg1 and the adapter to
     * arg2.
     */
    public TaskRunnable(BroadcastReceiver receiver, String viewPageID, TabPagerAdapter pagerAdapter, int kind) {
        this.kind = kind;
        this.arg3 = receiver;
        this.arg1 = viewPageID;
        this.arg2 = pagerAdapter;
    }

    /**
     * Used for kind 0 and the chart case: target goes to arg2, first to arg1 and second to arg3.
     */
    public TaskRunnable(Object target, String first, String second, int kind) {
        this.kind = kind;
        this.arg2 = target;
        this.arg1 = first;
        this.arg3 = second;
    }
}
