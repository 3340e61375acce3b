/*
 * Shows a securities watchlist with one tab button per exchange code held by the parent
 * WatchListFragment, plus a label saying whether quotes are real-time or delayed. onCreateView
 * inflates the layout and either builds the tabs in securities mode or collapses the tab bar.
 * resumeChildren and onDataGrouped rebuild the tabs from exchangeCodes again. rebuildTabs keeps
 * exchangeIndex in range and marks the selected tab, then sets the label and refresh button for
 * the current exchange and subscribes to quotes. Incoming quotes reach onQuote, which refreshes
 * the label only when the quote map flags it.
 */
package app.trade.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.WatchListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.market.request.PriceFeed;
import app.market.request.TradeSession;
import app.settings.DzhiPriceManager;
import app.trade.adapter.StripedTradeTableAdapter;
import app.trade.adapter.WatchlistAdapter;

public final class WatchListSecuritiesFragment extends WatchListFragment {
   /**
    * Inflated layout; every view lookup here goes through it, so methods other than onCreateView
    * need it set first.
    */
   public View rootView;
   /**
    * Tab buttons from the latest rebuild, in exchange order; replaced by a new list on each
    * rebuild.
    */
   public ArrayList tabButtons;

   public WatchListSecuritiesFragment() {
   }

   @Override
   public String getCurrentExchagne() {
      // Any failure, such as a null list or an index past the end, yields null, which callers
      // treat as no current exchange.
      try {
         return (String) exchangeCodes.get(exchangeIndex);
      } catch (Throwable e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public final void onQuote(HashMap hashMap) {
      // The parent handles the quote first, and the label is refreshed only when the entry under
      // key 686869 equals Y.
      super.onQuote(hashMap);
      Map commandList = PriceFeed.optionMasterCommandList;
      if ("Y".equals(hashMap.get(686869))) {
         updateTimeLabel(hashMap);
      }
   }

   @Override
   public final void setupViews() {
   }

   @Override
   public final void resumeChildren() {
      // Reloads the list, then rebuilds the tabs, which also resubscribes quotes for the current
      // exchange.
      loadWatchList();
      rebuildTabs();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.view_sec_watchlist, container, false);
      Objects.toString(exchangeCodes);
      // In securities mode with exchangeCodes still null, the tabs are left for onDataGrouped to
      // build.
      if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
         if (exchangeCodes != null) {
            rebuildTabs();
         }
      } else {
         // collapse the exchange tab bar outside securities mode
         View tabLayout = (LinearLayout) rootView.findViewById(R.id.linearTabWatchListLayout);
         ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
         layoutParams.height = 0;
         tabLayout.setLayoutParams(layoutParams);
      }
      return rootView;
   }

   @Override
   public final void onDataGrouped() {
      rebuildTabs();
   }

   @Override
   public final WatchlistAdapter createAdapter() {
      WatchlistAdapter adapter = new StripedTradeTableAdapter();
      adapter.setCellLayoutResourceId(R.layout.cell_sec_watchlist);
      return adapter;
   }

   public final void updateTimeLabel(HashMap hashMap) {
      // Any throwable, such as a missing entry under key 10002, is swallowed and leaves the label
      // unchanged.
      try {
         String exchange = getCurrentExchagne();
         if (exchange == null) {
            return;
         }
         TextView timeLabel = (TextView) rootView.findViewById(R.id.timeUpdateTextView);
         if (timeLabel == null) {
            return;
         }
         // Checks run in order and the first match wins. The label is cleared for HKEX while
         // DzhiPriceManager is logged in and for an exchange with the post-search price filter; a
         // real-time exchange shows the real-time string; otherwise the map decides.
         if (DzhiPriceManager.instance.isLoggedIn() && exchange.equals("HKEX")) {
            timeLabel.setText("");
            return;
         }
         TradeSession session = TradeSession.instance;
         if (session.getUserSetting().shouldApplyPriceFilterAfterSearch(exchange)) {
            timeLabel.setText("");
            return;
         }
         if (session.isRealtimeExchange(exchange)) {
            timeLabel.setText(getString(R.string.quote_realtime));
            return;
         }
         // A null map, as rebuildTabs passes, clears the text. Otherwise QUOTE_DLY under key 10002
         // shows the delayed string, and anything else shows the real-time string followed by the
         // value under key 10003.
         if (hashMap != null) {
            Map commandList = PriceFeed.optionMasterCommandList;
            timeLabel.setText(((String) hashMap.get(Integer.valueOf(10002))).equals("QUOTE_DLY")
                  ? getString(R.string.quote_delayed)
                  : String.format("%s %s", getString(R.string.quote_realtime), hashMap.get(Integer.valueOf(10003))));
         } else {
            timeLabel.setText("");
         }
      } catch (Throwable e) {
      }
   }

   /**
    * Requires exchangeCodes to be non-null; an empty list leaves no tabs and keeps the time label
    * hidden.
    */
   public final void rebuildTabs() {
      LinearLayout tabLayout = (LinearLayout) rootView.findViewById(R.id.linearTabWatchListLayout);
      ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
      Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
      Point point = new Point();
      defaultDisplay.getSize(point);
      int screenWidth = point.x;
      // The bar gets a fixed height of 80 pixels and the full screen width.
      layoutParams.height = 80;
      getActivity().getWindowManager().getDefaultDisplay().getSize(point);
      layoutParams.width = point.x;
      tabLayout.setLayoutParams(layoutParams);
      // weightSum equals the tab count and each button has weight 1, so the tabs share the width
      // evenly.
      tabLayout.setWeightSum(exchangeCodes.size());

      // Removes the previous buttons so repeated rebuilds do not stack tabs.
      while (tabLayout.getChildCount() > 0) {
         tabLayout.removeView(tabLayout.getChildAt(0));
      }

      tabButtons = new ArrayList<>();
      // Falls back to the first exchange when the list has shrunk below the stored index.
      if (exchangeIndex >= exchangeCodes.size()) {
         exchangeIndex = 0;
      }

      View timeLabel = (TextView) rootView.findViewById(R.id.timeUpdateTextView);
      timeLabel.setVisibility(View.GONE);

      // The label becomes visible only if at least one tab is added.
      for (int index = 0; index < exchangeCodes.size(); index++) {
         timeLabel.setVisibility(View.VISIBLE);
         Button button = new Button(rootView.getContext());
         // Each button is the screen width divided by the tab count, so 1080 pixels over 3
         // exchanges gives 360.
         button.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / exchangeCodes.size(), layoutParams.height, 1.0F));
         button.setText((CharSequence) exchangeCodes.get(index));
         button.setBackgroundResource(R.drawable.tab_buttonstyle);
         if (index == exchangeIndex) {
            button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_selected_text_colour));
         } else {
            button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_no_selected_text_colour));
         }
         // The view id is the tab's index in exchangeCodes, and every tab shares
         // OwnerClickListener mode 14.
         button.setId(index);
         button.setOnClickListener(new OwnerClickListener(this, 14));
         tabButtons.add(button);
         tabLayout.addView(button);
      }

      updateTimeLabel(null);
      View refreshButton = (ImageButton) rootView.findViewById(R.id.refreshImageButton);
      if (refreshButton != null) {
         // The refresh button shows only when the current exchange streams; a null exchange or any
         // error hides it.
         boolean hideRefresh = true;
         try {
            String exchange = getCurrentExchagne();
            if (exchange != null) {
               hideRefresh = !TradeSession.instance.isStreamingExchange(exchange);
            }
         } catch (Throwable e) {
         }
         if (hideRefresh) {
            refreshButton.setVisibility(View.INVISIBLE);
         } else {
            refreshButton.setVisibility(View.VISIBLE);
         }
      }

      // Subscription runs last, after exchangeIndex has been settled.
      subscribeQuotes();
   }

   public WatchListSecuritiesFragment(int variant) {
   }
}
