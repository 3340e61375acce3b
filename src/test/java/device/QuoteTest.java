package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    private final Phone phone = new Phone();
    private StandInServer server;

    @Before
    public void logIn() throws Exception {
        server = Device.servers();
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void quoteScreenShowsTheFeedsPriceAndTheMovedPriceOnTheNextRequest() {
        phone.tap("Buy/Sell");
        phone.settle(2000);
        search("00700");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[name_textview] 00700  TENCENT"));
        assertTrue(screen, screen.contains("[nominal_textview] 368.200"));

        // HKEX quotes here are metered snapshots (REQUEST=), not a pushed subscription: the moved price shows on the next request
        server.setPrice("HKEX", "00700", 369.40);
        try {
            search("00700");
            screen = phone.screen();
            assertTrue(screen, screen.contains("[nominal_textview] 369.400"));
            assertTrue(screen, screen.contains("[change_textview] +4.400"));
        } finally {
            server.setPrice("HKEX", "00700", 368.20);
        }
    }

    @Test
    public void buySellShowsTheFullVersionTabs() {
        phone.tap("Buy/Sell");
        String screen = phone.waitFor("[] Co. Info", 10);
        assertTrue(screen, screen.contains("[] Dividend\n") && screen.contains("[] Industry\n") && screen.contains("[] Co. Info\n"));
    }

    /** Types the code into the quote screen's search field and presses the keyboard's search key. */
    private void search(String code) {
        phone.type("search_edittext", code);
        phone.enter("search_edittext");
        phone.settle(4000);
    }
}
