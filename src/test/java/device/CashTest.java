package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving cash after login: the withdrawal form of the Deposit/Withdrawal screen, against the stand-in's cash (data.txt). */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    private final Phone phone = new Phone();

    @Before
    public void openWithdrawal() throws Exception {
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap("Deposit/Withdrawal");
        phone.settle(1500);
        phone.tap("withdrawalButton");
        phone.settle(1500);
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    private String withdraw(String amount) {
        phone.type("amountEditText", amount);
        phone.tap("sendButton");
        phone.settle(3000);
        return phone.screen();
    }

    /** The withdrawable balance that the form shows (the app asks the gateway again after each answer). */
    private static double shownBalance(String screen) {
        Matcher m = Pattern.compile("\\[withdrawalBalanceText\\] ([0-9,.]+)").matcher(screen);
        assertTrue(screen, m.find());
        return Double.parseDouble(m.group(1).replace(",", ""));
    }

    @Test
    public void withdrawalWithinTheCashIsAcceptedAndTakenFromTheBalance() {
        String first = withdraw("5000");
        assertTrue(first, first.contains("-- dialog") && first.contains("Operation completed."));
        phone.closeDialogs();
        String second = withdraw("5000");
        assertTrue(second, second.contains("Operation completed."));
        assertEquals(shownBalance(first) - 5000, shownBalance(second), 0.001);
    }

    @Test
    public void withdrawalAboveTheWithdrawableCashIsRefused() {
        String screen = withdraw("5000000");
        Matcher m = Pattern.compile("The amount exceeds the withdrawable balance of HKD ([0-9.]+)\\.").matcher(screen);
        assertTrue(screen, screen.contains("-- dialog") && m.find());
        assertEquals(Double.parseDouble(m.group(1)), shownBalance(screen), 0.001);
    }
}
