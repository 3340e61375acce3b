package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login that manages clients (A001: C001 and C002, data.txt) switches between them with the action bar's client button. */
@RunWith(RobolectricTestRunner.class)
public class SwitchClientTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void switchingClientShowsTheOtherClientsPortfolio() throws Exception {
        phone.logIn("A001", "pass7788");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        phone.tap("Portfolio");
        String screen = phone.waitFor("TENCENT", 20);
        assertTrue(screen, screen.contains("[clientAccSelectionButton] C001") && !screen.contains("TRACKER FUND"));

        phone.tap("clientAccSelectionButton");
        screen = phone.waitFor("C002 - LEE SIU MING", 20);
        assertTrue(screen, screen.contains("C001 - CHAN TAI MAN"));
        phone.tap("C002 - LEE SIU MING");
        screen = phone.waitFor("TRACKER FUND", 20);
        assertTrue(screen, screen.contains("[clientAccSelectionButton] C002") && !screen.contains("TENCENT"));
    }
}
