package base;

/** The base of the quote requests: their state, limit and category. */
public abstract class BaseQuote {
    public int state;
    public int limit;
    public int category;
}
