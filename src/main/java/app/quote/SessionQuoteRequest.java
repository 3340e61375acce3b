package app.quote;

/**
 * A quote request for a product whose trading day is split in sessions: sessionTimes holds each session's open
 * and close in minutes after midnight; currentIndex follows setIndex.
 */
public abstract class SessionQuoteRequest extends MarketQuote {
    public short[] sessionTimes;
    public int currentIndex;
    public int functionId;

    public SessionQuoteRequest(int category, int type) {
        super(category, type);
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        currentIndex = this.index;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }
}
