/*
 * Receives a new stock code; the company info fragments implement it to reload their data.
 */
package app.callback;

public interface StockCodeListener {
    public void setStockCode(String stockCode);
}
