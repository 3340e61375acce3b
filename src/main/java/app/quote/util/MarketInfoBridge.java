/*
 * Implements the AppWrapper callbacks that a market information module uses to reach the trading
 * app. These cover setting lookups on TradeSession, reads from request HashMaps, quote
 * subscriptions, price requests, and navigation done with broadcasts and delayed main-thread
 * tasks. The shared INSTANCE keeps two values: the quote from setQuote and the layout ID from
 * setOrderInputLayoutID. showFragmentWithTitle and pushFragment hand that quote to the order input
 * fragment, so it must be set first. Several methods catch Throwable and return null, false, "" or
 * nothing instead of throwing.
 */
package app.quote.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;

import app.callback.NewsListFragment;
import app.marketinfo.AppConfig;
import app.marketinfo.ScreenType;
import app.market.request.ExchangeProduct;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.DzhiPriceManager;
import app.settings.ServiceClient;
import app.trade.ui.OrderInputFragment;
import app.trade.ui.QuoteActionRunnable;
import app.trade.ui.QuoteBroadcastTask;
import app.wrapper.AppWrapper;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.ArrayList;
import java.util.HashMap;

import common.StringChecks;
import app.util.AppContext;

public final class MarketInfoBridge implements AppWrapper {
   public static final MarketInfoBridge INSTANCE;
   public Quote quote;
   /**
    * Stays -1 until setOrderInputLayoutID is called.
    */
   public int orderInputLayoutID = -1;

   static {
      INSTANCE = new MarketInfoBridge();
   }

   @Override
   public final String getAccountCode() {
      return TradeSession.instance.getUserSetting().WebAPIDataServerDomain();
   }

   /**
    * This getter and the next four each return the value stored under one Integer key (2 here,
    * then 7, 8, 3 and 1), cast to String. A key of another type, such as the String "2", does not
    * match, and a null map or a non-String value yields null.
    */
   @Override
   public final String signParams(HashMap fields) {
      try {
         return (String) fields.get(2);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final String encodeParams(HashMap fields) {
      try {
         return (String) fields.get(7);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final String serializeParams(HashMap fields) {
      try {
         return (String) fields.get(8);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final String formatQuery(HashMap fields) {
      try {
         return (String) fields.get(3);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final String buildRequestUrl(HashMap fields) {
      try {
         return (String) fields.get(1);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final boolean isPageSupported(String exchange) {
      return TradeSession.instance.getUserSetting().LanberelReutersMarketDataEnabledForExchange(exchange);
   }

   /**
    * Expects "exchange:code": "HKEX:00700" looks up the cached quote for HKEX and 00700. A key
    * without a colon, or a null key, yields null.
    */
   @Override
   public final HashMap parseParams(String key) {
      try {
         String[] parts = key.split(":");
         return PriceFeed.getInstance().getCachedQuote(parts[0], parts[1]);
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final String getToken() {
      try {
         return TradeSession.instance.getUserSetting().IndexBarHiddenStreamingLanberelProductID();
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final boolean isFeatureEnabled(String exchange) {
      return TradeSession.instance.isStreamingExchange(exchange);
   }

   /**
    * Reports the IndexBarUseLanberelPriceServer setting, or false when it cannot be read.
    */
   @Override
   public final boolean isDemoMode() {
      try {
         return TradeSession.instance.getUserSetting().IndexBarUseLanberelPriceServer();
      } catch (Throwable e) {
         return false;
      }
   }

   @Override
   public final String getSessionId() {
      return TradeSession.instance.getUserSetting().DZHIQuoteMeterBaseURL();
   }

   @Override
   public int getOrderLayoutID() {
      return this.orderInputLayoutID;
   }

   /**
    * Null or blank codes are ignored. Without an exchange, codes of up to five characters go to
    * HKEX, longer ones starting with '6' to SHA and the rest to SZA: "00700" gives HKEX, "600000"
    * gives SHA and "000001" gives SZA. When name is null, detail is dropped as well.
    */
   @Override
   public final void saveCredentials(String exchange, String code, String name, String detail) {
      if (code == null) {
         return;
      }
      String trimmedCode = code.trim();
      if (trimmedCode.length() > 0) {
         // Infer the exchange from the code when none is given
         if (StringChecks.isNullOrEmpty(exchange)) {
            if (trimmedCode.length() <= 5) {
               exchange = "HKEX";
            } else if (trimmedCode.charAt(0) == '6') {
               exchange = "SHA";
            } else {
               exchange = "SZA";
            }
         }
         if (name != null) {
            ServiceClient client = ServiceClient.instance;
            String sessionID = ServiceClient.sessionID;
            client.sendStockRequest(exchange, trimmedCode, name, detail, ServiceClient.encodeSession(sessionID));
         } else {
            ServiceClient client = ServiceClient.instance;
            client.sendStockRequest(exchange, trimmedCode, null, null, ServiceClient.encodeSession(ServiceClient.sessionID));
         }
      }
   }

   @Override
   public final boolean isLoggedIn() {
      return DzhiPriceManager.instance.isLoggedIn();
   }

   /**
    * Builds ExchangeProduct entries from "exchange:code" strings and subscribes them in one call
    * after the loop, so a single malformed entry means nothing is subscribed. The result is true
    * in every case.
    */
   @Override
   public final boolean hasPermissions(String[] codes) {
      try {
         ArrayList list = new ArrayList<>();
         for (int i = 0; i < codes.length; i++) {
            String[] parts = codes[i].split(":");
            list.add(new ExchangeProduct(parts[0], parts[1]));
         }
         RequestSender.instance.subscribeQuotes(list, false);
      } catch (Throwable e) {
      }
      return true;
   }

   @Override
   public final boolean isTradingAllowed() {
      return TradeSession.instance.getUserSetting().IndexBarUseLanberelForceToUseRealTime();
   }

   /**
    * Switches the centre tab to Quote at once. 600 ms later it posts StockBroadcastTask action 2,
    * which sends CNGotoQuote when logged in and AYQuoteReload otherwise.
    */
   @Override
   public final void setAccountCode(String stockCode) {
      AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.Quote));
      AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 2), 600L);
   }

   /**
    * Trims the code and opens its chart only when something is left.
    */
   @Override
   public final void showMessage(String stockCode) {
      if (stockCode != null) {
         stockCode = stockCode.trim();
      }

      if (stockCode != null && stockCode.length() > 0) {
         AppUtils.openStockChart(stockCode.trim());
      }

   }

   /**
    * A null news ID or title is passed as "", and the extras show both back buttons and hide the
    * left drawer button on the detail screen.
    */
   @Override
   public final void onNewsSelected(NewsListFragment fragment, News news) {
      Activity activity = fragment.getActivity();
      Activity context = fragment.getActivity();
      String id = news.getId();
      String title = news.getTitle();
      Intent intent = new Intent(context, AYNewsDetailActivity.class);
      intent.putExtra("newsID", id == null ? "" : id);
      intent.putExtra("newsTitle", title == null ? "" : title);
      intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
      intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
      intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
      activity.startActivity(intent);
   }

   @Override
   public void setOrderInputLayoutID(int layoutID) {
      this.orderInputLayoutID = layoutID;
   }

   public void setQuote(Quote quote) {
      this.quote = quote;
   }

   /**
    * Sends a price request for the code and reports true regardless.
    */
   @Override
   public final boolean isAllowedUrl(String code) {
      RequestSender.sendPriceRequest(code, false, false);
      return true;
   }

   @Override
   public final void logEvent(String code) {
      OrderInputFragment.setPriceFromQuote(code);
   }

   /**
    * Layout type is "10", or "12" when the AppConfig flag is set. With no fragment, it switches to
    * the Quote tab and, at 100 ms, posts QuoteActionRunnable when there is no exchange or
    * QuoteBroadcastTask when there is one. At 200 ms it posts StockBroadcastTask action 0, so the
    * tab switch, the quote task and the reload run in that order. With a fragment, it shows the
    * order input with the stored quote in containerId.
    */
   @Override
   public final void showFragmentWithTitle(Fragment fragment, String exchange, String stockCode, int containerId) {
      try {
         String layoutType = "10";
         if (AppConfig.getInstance().isPhillip_logic()) {
            layoutType = "12";
         }
         if (fragment == null) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.Quote));
            if (StringChecks.isNullOrEmpty(exchange)) {
               AppContext.runOnMainThreadDelayed(new QuoteActionRunnable(2, stockCode, layoutType), 100L);
            } else {
               AppContext.runOnMainThreadDelayed(new QuoteBroadcastTask(exchange, 1, stockCode, layoutType), 100L);
            }
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 0), 200L);
            return;
         }
         OrderInputFragment.showOrderInput(fragment, containerId, exchange, this.quote, layoutType);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Mirrors showFragmentWithTitle but uses layout "11" (or "12"), runnable codes 3 and 2, and
    * StockBroadcastTask action 1, which also sends AYQuoteReload.
    */
   @Override
   public final void pushFragment(Fragment fragment, String exchange, String stockCode, int containerId) {
      try {
         String layoutType = "11";
         if (AppConfig.getInstance().isPhillip_logic()) {
            layoutType = "12";
         }
         if (fragment == null) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.Quote));
            if (StringChecks.isNullOrEmpty(exchange)) {
               AppContext.runOnMainThreadDelayed(new QuoteActionRunnable(3, stockCode, layoutType), 100L);
            } else {
               AppContext.runOnMainThreadDelayed(new QuoteBroadcastTask(exchange, 2, stockCode, layoutType), 100L);
            }
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 1), 200L);
            return;
         }
         OrderInputFragment.showOrderInput(fragment, containerId, exchange, this.quote, layoutType);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Removes the shared order input fragment with a close transition. The static reference is
    * cleared only after commit succeeds, and failures are swallowed.
    */
   @Override
   public final void clearSession() {
      try {
         Fragment fragment = OrderInputFragment.sharedInstance;
         if (fragment != null) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.commit();
            OrderInputFragment.sharedInstance = null;
         }
      } catch (Throwable e) {
      }
   }

   @Override
   public String getLanberelWebServiceAuthCode() {
      return AuthCodeGenerator.INSTANCE.getLanberelWebServiceAuthCode();
   }

   /**
    * Unlike the other auth getter, this one wraps the generator call, because that path's setting
    * lookups are unguarded; any failure gives "".
    */
   @Override
   public String getNVQuoteWebServiceAuthCode() {
      try {
         return AuthCodeGenerator.INSTANCE.getNVQuoteWebServiceAuthCode();
      } catch (Throwable e) {
         return "";
      }
   }
}
