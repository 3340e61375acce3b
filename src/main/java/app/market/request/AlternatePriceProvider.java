/*
 * Singleton PriceFeed variant whose login token and support flag come from the user settings of
 * TradeSession.instance. It builds a format-101 login message with that token. It looks up cached
 * quotes under a key that StringUtils.concat builds from the two strings and a colon. It registers
 * a price callback only when the settings report this feed as supported.
 */
package app.market.request;

import java.util.HashMap;
import text.StringUtils;

public final class AlternatePriceProvider extends PriceFeed {

    public static final AlternatePriceProvider INSTANCE = new AlternatePriceProvider();
    public static final AlternatePriceProvider instance = INSTANCE;

    @Override
    public LoginMessage getPriceLoginRequestMessage() {
        LoginMessage loginRequestMessage = new LoginMessage();
        loginRequestMessage.setMessageFormat(101);
        loginRequestMessage.setPriceToken(getPriceToken());
        // Called for its side effect: it fills the content bytes and the length header before the
        // message is returned.
        loginRequestMessage.isValid();
        return loginRequestMessage;
    }

    @Override
    public final HashMap getCachedQuote(String first, String second) {
        return (HashMap) quoteCache.get(StringUtils.concat(first, ":", second));
    }

    @Override
    public final String getPriceToken() {
        return TradeSession.instance.getUserSetting().AlternatePriceAPIInfoToken();
    }

    @Override
    public void setCallback(PriceCallback priceCallback) {
        // Any exception from reading the settings is swallowed, so the callback is simply left
        // unset.
        try {
            if (TradeSession.instance.getUserSetting().AlternatePriceAPIInfoSupported()) {
                super.setCallback(priceCallback);
            }
        } catch (Throwable unused) {
        }
    }
}
