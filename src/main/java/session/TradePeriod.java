package session;

/** A trading session of the day, its open and close as minutes after midnight. */
public class TradePeriod {
    public final short openTime;
    public final short closeTime;

    public TradePeriod(short openTime, short closeTime) {
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    public short getOpenTime() {
        return openTime;
    }

    public short getCloseTime() {
        return closeTime;
    }
}
