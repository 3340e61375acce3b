/*
 * Abstract SessionQuoteRequest subclass whose constructor passes 0 and 0 to its superclass.
 */
package app.quote;

public abstract class SessionRequest extends  SessionQuoteRequest {
    protected SessionRequest() {
        super(0, 0);
    }
}
