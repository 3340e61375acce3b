package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deposit/Withdrawal's history, for C004 (data.txt), whom no other test moves; its login reminds of its software token. */
@RunWith(RobolectricTestRunner.class)
public class CashHistoryTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    /** Sends the open form with {@code amount} and returns the gateway's acceptance, e.g. "Deposit DP1001 of HKD 1234.00". */
    private String send(String amount, String kind) {
        phone.type("amountEditText", amount);
        phone.tap("sendButton");
        String screen = phone.waitFor("has been accepted.", 20);
        Matcher m = Pattern.compile(kind + " ([A-Z]+\\d+) of HKD " + amount + ".00 has been accepted.").matcher(screen);
        assertTrue(screen, m.find());
        phone.closeDialogs(); // and the withdrawal form's own "Operation completed."
        return m.group(1);
    }

    @Test
    public void depositAndWithdrawalShowInTheirHistories() throws Exception {
        phone.logIn("C004", "pass3456");
        assertTrue(phone.screen(), phone.screen().contains("Your software token expires in"));
        phone.tap("Later");
        for (int i = 0; i < 3; i++) {
            phone.waitFor("[agreeButton]", 20);
            phone.tap("agreeButton");
        }
        phone.waitFor("[item_text] Portfolio", 20);
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap("Deposit/Withdrawal");
        phone.settle(1500);

        phone.tap("depositTimeButton");
        phone.settle(500);
        phone.tap("dateTimeDialogOkButton");
        String deposit = send("1234", "Deposit");
        phone.tap("showHistoryButton");
        String screen = phone.waitFor("Reference No. " + deposit, 20);
        assertTrue(screen, screen.contains("[actionTextView] Deposit") && screen.contains("[amountCCYTextView] HKD 1234.00")
                && screen.contains("[statusTextView] Completed"));
        phone.back();
        phone.settle(1000);

        phone.tap("withdrawalButton");
        phone.settle(1500);
        String withdrawal = send("1000", "Withdrawal");
        phone.tap("showHistoryButton");
        screen = phone.waitFor("Reference No. " + withdrawal, 20);
        assertTrue(screen, screen.contains("[actionTextView] Withdrawal") && screen.contains("[amountCCYTextView] HKD -1000.00"));
    }
}
