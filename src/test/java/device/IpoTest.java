package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpoTest {
    private final Phone phone = new Phone();

    @Before
    public void logIn() throws Exception {
        Device.useGateway(Device.servers());
        phone.launch(PCHKSplashActivity.class);
        waitFor("[leftDrawerOpenActionButton]");
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap("Login");
        phone.settle(500);
        phone.type("usernameEditText", "C001");
        phone.type("passwordEditText", "pass1234");
        phone.tap("loginButton");
        waitFor("[agreeButton]");
        for (int i = 0; i < 3 && !(phone.top() instanceof PCHKAfterLoginMainActivity); i++) {
            phone.tap("agreeButton");
            phone.settle(1500);
        }
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
    }

    /** Lets the device run until the screen shows {@code text}, for at most 20 seconds. */
    private String waitFor(String text) {
        String screen = "";
        for (int i = 0; i < 20 && !screen.contains(text); i++) {
            phone.settle(1000);
            screen = phone.screen();
        }
        return screen;
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    /** From the IPO list, through the IPO's disclaimer, chooses {@code qty} and sends the application. */
    private String apply(String ipo, String qty) {
        phone.tap(ipo);
        String screen = waitFor("[agreeButton]");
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
        return waitFor("-- dialog");
    }

    @Test
    public void applyingForAnIpoShowsItAmongTheAppliedOnesAndASecondApplicationIsRefused() {
        phone.tap("IPO");
        String screen = waitFor("GREEN ENERGY HK");
        assertTrue(screen, screen.contains("[productNameTextView] NEWCO TECH") && screen.contains("[productNameTextView] GREEN ENERGY HK"));
        assertFalse(screen, screen.contains("[qtyTextView]"));

        screen = apply("NEWCO TECH", "400");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        assertTrue(screen, screen.contains("Your application for 400 shares of NEWCO TECH has been received."));
        phone.tap("OK");
        screen = waitFor("[qtyTextView]");
        assertTrue(screen, screen.contains("[qtyTextView] Apply Qty 400") && screen.contains("[amountTextView] Apply Amount 5,050.40"));

        screen = apply("NEWCO TECH", "200");
        assertTrue(screen, screen.contains("You have already applied for this IPO."));
        phone.tap("OK");
        phone.settle(2000);
        screen = phone.screen();
        assertTrue(screen, screen.contains("[qtyTextView] Apply Qty 400") && !screen.contains("Apply Qty 200"));
    }
}
