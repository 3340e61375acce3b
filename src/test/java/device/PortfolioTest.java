package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {
    private final Phone phone = new Phone();
    private StandInServer server;

    @Before
    public void logInAndOpenPortfolio() throws Exception {
        server = Device.servers();
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        phone.tap("Portfolio");
        phone.waitFor("00700", 30);
        phone.settle(2000);
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    private static String field(String screen, String id) {
        Matcher m = Pattern.compile("\\[" + id + "\\] ([0-9,.]+)").matcher(screen);
        assertTrue(screen, m.find());
        return m.group(1).replace(",", "");
    }

    @Test
    public void portfolioShowsTheHoldingsAndCashTheServerKeeps() {
        String screen = phone.screen().replace("\r", "");
        // data.txt: C001 holds 2000 HKEX 00700 (last 368.20) and 4000 00005 (63.45), cash HKD 1,000,000 and USD 20,000 (7.8)
        assertTrue(screen, screen.contains("[productNameTextView] HKEX 00700 TENCENT\n  [qtyTextView] 2,000\n"));
        assertTrue(screen, screen.contains("[productNameTextView] HKEX 00005 HSBC HOLDINGS\n  [qtyTextView] 4,000\n"));
        assertTrue(screen, screen.contains("[mvTextView] 736,400\n"));
        assertTrue(screen, screen.contains("[ccyFooterValueTextView2] 20,000.00\n"));
        // total cash: the HKD cash (other tests may have moved it) plus USD 20,000 at 7.8
        double hkd = Double.parseDouble(field(screen, "ccyFooterValueTextView1"));
        assertEquals(hkd + 156000, Double.parseDouble(field(screen, "totalCashValueTextView")), 0.001);
        // loaded once, the screen rests until its auto-refresh interval: no loading dialog, no reload in a loop
        assertFalse(screen, screen.contains("-- dialog") || screen.contains("Reloading"));
    }

    @Test
    public void refreshShowsTheValueAtTheServersNewPrice() {
        server.setPrice("HKEX", "00005", 63.60);
        try {
            phone.tap("portfolioRefreshButton");
            // well within the screen's 30 s auto-refresh: the reload is the tap's
            String screen = phone.waitFor("[mvTextView] 254,400\n", 10);
            assertTrue(screen, screen.contains("[mvTextView] 254,400\n"));
        } finally {
            server.setPrice("HKEX", "00005", 63.45);
        }
    }

    @Test
    public void aHoldingOpensItsQuote() {
        phone.tap("HKEX 00700");
        String screen = phone.waitFor("[nominal_textview] 368.200", 10);
        assertTrue(screen, screen.contains("[name_textview] 00700  TENCENT") && screen.contains("[nominal_textview] 368.200"));
    }
}
