package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpoTest {
    private final Phone phone = new Phone();
    /** NEWCO TECH's row in the IPO list, by its closing time (its name shows in the applied list too). */
    private static final String NEWCO_TECH = "2036-12-30 12:00:00";

    @Before
    public void logIn() throws Exception {
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    /** From the IPO list, through the IPO's disclaimer, chooses {@code qty} and sends the application. */
    private String apply(String ipo, String qty) {
        phone.tap(ipo);
        String screen = phone.waitFor("[agreeButton]", 20);
        assertTrue(screen, screen.contains("== IPOAppActivity"));
        phone.tap("agreeButton");
        phone.settle(1000);
        phone.tap("applyQtyValueButton");
        phone.settle(500);
        phone.tap(qty);
        phone.settle(500);
        phone.tap("sendButton");
        phone.settle(500);
        phone.tap("okButton");
        return phone.waitFor("-- dialog", 20);
    }

    @Test
    public void applyingForAnIpoShowsItAmongTheAppliedOnesAndASecondApplicationIsRefused() {
        phone.tap("IPO");
        String screen = phone.waitFor("GREEN ENERGY HK", 20);
        assertTrue(screen, screen.contains("[productNameTextView] NEWCO TECH") && screen.contains("[productNameTextView] GREEN ENERGY HK"));
        assertFalse(screen, screen.contains("[qtyTextView]"));

        screen = apply(NEWCO_TECH, "400");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        assertTrue(screen, screen.contains("Your application for 400 shares of NEWCO TECH has been received."));
        phone.tap("OK");
        screen = phone.waitFor("[qtyTextView]", 20);
        assertTrue(screen, screen.contains("[qtyTextView] Apply Qty 400") && screen.contains("[amountTextView] Apply Amount 5,050.40"));

        screen = apply(NEWCO_TECH, "200");
        assertTrue(screen, screen.contains("You have already applied for this IPO."));
        phone.tap("OK");
        phone.settle(2000);
        screen = phone.screen();
        assertTrue(screen, screen.contains("[qtyTextView] Apply Qty 400") && !screen.contains("Apply Qty 200"));

        // the open IPO's application can be cancelled (which leaves C001 as it was)
        phone.tap("cellCancelIPOButton");
        screen = phone.waitFor("Cancel the IPO application for 02999 NEWCO TECH?", 20);
        assertTrue(screen, screen.contains("Cancel the IPO application for 02999 NEWCO TECH?"));
        phone.tap("OK");
        screen = phone.waitFor("has been cancelled.", 20);
        assertTrue(screen, screen.contains("Your application for NEWCO TECH has been cancelled."));
        phone.tap("OK");
        phone.settle(2000);
        screen = phone.screen();
        assertFalse(screen, screen.contains("[qtyTextView]") || screen.contains("[cellCancelIPOButton]"));
    }
}
