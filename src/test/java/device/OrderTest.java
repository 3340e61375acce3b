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

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final Phone phone = new Phone();

    @Before
    public void logIn() throws Exception {
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void buyAtTheLastPriceIsPlacedAndFilled() {
        phone.tap("Buy/Sell");
        phone.settle(2000);
        phone.type("search_edittext", "00388");
        phone.enter("search_edittext");
        phone.settle(2000);
        phone.tap("buy_imageview");
        phone.settle(2000);
        String input = phone.screen();
        // the order input takes the quote's last price (the stand-in's 298.40 for 00388, a product C001 does not hold)
        assertTrue(input, input.contains("[productSelectEditText] 00388") && input.contains("[priceEditText] 298.4"));
        phone.type("qtyEditText", "100");
        phone.tap("orderinputBuyButton");
        phone.settle(1500);
        // the confirmation's Yes counts down the gateway's confirmation wait before it takes the tap
        for (int i = 0; i < 90 && !phone.screen().contains("[okButton] Yes(0)"); i++) {
            phone.settle(1000);
        }
        phone.settle(1000);
        phone.tap("okButton");
        phone.settle(4000);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("-- dialog") && screen.matches("(?s).*\\[message] Order \\d+ has been placed\\..*"));
        assertTrue(screen, screen.contains("-- toast: HKEX 00388 Fully Executed: filled 100, outstanding 0, price 298.40"));
        // done: the user closes the message and the order input (the app keeps the input for the next quote otherwise)
        phone.tap("OK");
        phone.tap("closeOrderInputButton");
        phone.settle(1000);
    }
}
