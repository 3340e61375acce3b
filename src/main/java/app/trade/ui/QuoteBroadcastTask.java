/*
 * A Runnable that sends one app-wide broadcast built from four values fixed at construction. Mode
 * 0 sends "AYQuoteReload" with the stock code, exchange code and product name. Any other mode
 * sends "AYQuoteOrderAction", in which the fourth value is passed under "AYOrderActionEnabled".
 */
package app.trade.ui;

import android.content.Intent;

import app.util.AppContext;

import java.io.Serializable;

public final class QuoteBroadcastTask implements Runnable {
  public final String stockCode;
  public final int mode;
  public final String exchangeCode;
  /**
   * In mode 0 this is the product name; in other modes it is the value sent under
   * "AYOrderActionEnabled".
   */
  public final String productName;

  public QuoteBroadcastTask(String stockCode, int mode, String exchangeCode, String productName) {
    this.mode = mode;
    this.stockCode = stockCode;
    this.exchangeCode = exchangeCode;
    this.productName = productName;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:

        Intent intent = new Intent("AYQuoteReload");
        // The Serializable cast selects the putExtra(String, Serializable) overload, and the
        // stored value is still the String itself.
        intent.putExtra("AYStockCode", (Serializable) this.stockCode);
        intent.putExtra("AYExchangeCode", (Serializable) this.exchangeCode);
        intent.putExtra("AYProductName", (Serializable) this.productName);
        AppContext.getGlobalContext().sendBroadcast(intent);
        break;
      case 1:

        // Mode 1 and the default branch build identical intents.
        Intent intent1 = new Intent("AYQuoteOrderAction");
        intent1.putExtra("AYExchangeCode", (Serializable) this.stockCode);
        intent1.putExtra("AYStockCode", (Serializable) this.exchangeCode);
        intent1.putExtra("AYOrderActionEnabled", (Serializable) this.productName);
        AppContext.getGlobalContext().sendBroadcast(intent1);
        break;
      default:

        Intent intent2 = new Intent("AYQuoteOrderAction");
        intent2.putExtra("AYExchangeCode", (Serializable) this.stockCode);
        intent2.putExtra("AYStockCode", (Serializable) this.exchangeCode);
        intent2.putExtra("AYOrderActionEnabled", (Serializable) this.productName);
        AppContext.getGlobalContext().sendBroadcast(intent2);
        break;
    }
  }

}
