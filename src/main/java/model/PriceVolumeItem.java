package model;

/** One minute of the intraday series: the last price (in the series' price units) and the day's volume so far. */
public class PriceVolumeItem {
    public int newPrice;
    public long total;

    public int getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
