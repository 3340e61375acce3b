package device;

import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void productsAddedFromTheQuoteShowWithPricesAndEachIsRemoved() throws Exception {
        phone.logIn("C001", "pass1234");
        phone.tap("Watchlist");
        phone.settle(1000);
        // the watchlist's "+" opens the quote page, where each product is looked up and added
        phone.tap("toProductImageButton");
        for (String code : new String[] {"00700", "00005"}) {
            phone.type("search_edittext", code);
            phone.enter("search_edittext");
            phone.waitFor("[name_textview] " + code, 10);
            phone.tap("add_imageview");
        }
        phone.back();
        String screen = phone.waitFor("[cellTextView1_2] 63.45", 15);
        assertTrue(screen, screen.contains("[cellTextView1_1] HKEX 00700") && screen.contains("[cellTextView1_2] 368.20")
                && screen.contains("[cellTextView1_1] HKEX 00005") && screen.contains("[cellTextView1_2] 63.45"));

        phone.tap("cellDeleteButton");
        screen = phone.waitFor("00700 has been removed from the watchlist.", 5);
        assertTrue(screen, !screen.contains("HKEX 00700") && screen.contains("HKEX 00005"));

        // the last one removed, the edit button's edit and done leave the emptied watchlist as it is
        phone.tap("OK");
        phone.tap("cellDeleteButton");
        phone.waitFor("00005 has been removed from the watchlist.", 5);
        phone.tap("OK");
        phone.tap("watchlistEditButton");
        phone.tap("watchlistEditButton");
        screen = phone.screen();
        assertTrue(screen, !screen.contains("HKEX 00"));
    }
}
