package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.xml.model.order_response_order;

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
        String input = openBuyOf00388();
        // the order input takes the quote's last price (the stand-in's 298.40 for 00388, a product C001 does not hold)
        assertTrue(input, input.contains("[productSelectEditText] 00388") && input.contains("[priceEditText] 298.4"));
        phone.type("qtyEditText", "100");
        phone.tap("orderinputBuyButton");
        String screen = confirm();
        assertTrue(screen, screen.contains("-- dialog") && screen.matches("(?s).*\\[message] Order \\d+ has been placed\\..*"));
        assertTrue(screen, screen.contains("-- toast: HKEX 00388 Fully Executed: filled 100, outstanding 0, price 298.40"));
        // done: the user closes the message and the order input (the app keeps the input for the next quote otherwise)
        phone.tap("OK");
        phone.tap("closeOrderInputButton");
        phone.settle(1000);
    }

    @Test
    public void aQueuedOrderIsCancelledFromItsRowInOutstandingOrders() {
        openBuyOf00388();
        // below the stand-in's last 298.40: the order stays queued
        phone.type("priceEditText", "280.0");
        phone.type("qtyEditText", "100");
        phone.tap("orderinputBuyButton");
        String screen = confirm();
        assertTrue(screen, screen.contains("-- toast: HKEX 00388 New: filled 0, outstanding 100"));
        phone.tap("OK");
        phone.tap("closeOrderInputButton");
        phone.settle(1000);
        phone.back();
        phone.waitFor("[item_text] Outstanding Orders", 10);
        phone.tap("Outstanding Orders");
        screen = phone.waitFor("[cellTextView1_1] HKEX - 00388", 10);
        assertTrue(screen, screen.contains("[cellTextView2_1] Buy 100@HKD280"));
        screen = cancelFirstRow();
        assertTrue(screen, screen.matches("(?s).*\\[message] Order \\d+ has been cancelled\\..*"));
        phone.tap("OK");
        phone.settle(1000);
        assertFalse(phone.screen().contains("00388"));
    }

    @Test
    public void aMarketOrderTakesNoPriceSteps() {
        openBuyOf00388();
        phone.tap("orderTypeSelectButton");
        phone.tap("Market");
        phone.settle(1000);
        // the order type's price rule holds once the product is shown, not only before
        assertFalse(phone.top().findViewById(R.id.plusPriceButton).isEnabled());
        assertFalse(phone.top().findViewById(R.id.minusPriceButton).isEnabled());
        phone.tap("closeOrderInputButton");
        phone.settle(1000);
    }

    @Test
    public void orderJournalSortsByBuySell() {
        // C001's outstanding orders: a buy of 00941 below its last 72.80, then a sell of its 00005 above its last 63.45
        phone.tap("Buy/Sell");
        phone.settle(2000);
        placeQueued("00941", "buy_imageview", "70.00", "500", "orderinputBuyButton");
        placeQueued("00005", "sell_imageview", "63.50", "400", "orderinputSellButton");
        phone.back();
        phone.waitFor("[item_text] Order Journal", 10);
        phone.tap("Order Journal");
        phone.waitFor("[sortByBSButton] Buy/Sell", 10);
        // the buy/sell button steps buy first, then sell first
        phone.tap("sortByBSButton");
        assertEquals("B", firstJournalRow().bs_flag);
        phone.tap("sortByBSButton");
        assertEquals("S", firstJournalRow().bs_flag);
        // done: both are cancelled from their rows in Outstanding Orders, so that the other tests find only their own orders
        phone.back();
        phone.waitFor("[item_text] Outstanding Orders", 10);
        phone.tap("Outstanding Orders");
        phone.waitFor("[cellTextView1_1] HKEX - 00941", 10);
        for (int i = 0; i < 2; i++) {
            assertTrue(phone.screen(), cancelFirstRow().matches("(?s).*\\[message] Order \\d+ has been cancelled\\..*"));
            phone.tap("OK");
            phone.settle(1000);
        }
    }

    /** On the quote screen: the order of code at price, which stays queued, confirmed. */
    private void placeQueued(String code, String side, String price, String qty, String button) {
        phone.type("search_edittext", code);
        phone.enter("search_edittext");
        phone.settle(2000);
        phone.tap(side);
        phone.settle(2000);
        phone.type("priceEditText", price);
        phone.type("qtyEditText", qty);
        phone.tap(button);
        String screen = confirm();
        assertTrue(screen, screen.contains("-- toast: HKEX " + code + " New:"));
        phone.tap("OK");
        phone.tap("closeOrderInputButton");
        phone.settle(1000);
    }

    private order_response_order firstJournalRow() {
        phone.settle(1000);
        ListView list = phone.top().findViewById(R.id.orderHistoryListView);
        return (order_response_order) list.getAdapter().getItem(0);
    }

    /** Outstanding Orders: Cancel Order of the first row, confirmed; the screen after. */
    private String cancelFirstRow() {
        if (!phone.screen().contains("Cancel Order")) { // the row's "+" opens its buttons; the row left after a cancel keeps them open
            phone.tap("cellExpandCollapseButton");
        }
        phone.tap("Cancel Order"); // the row's image button, by its word
        return confirm();
    }

    /** Buy/Sell: the quote of 00388, then its order input; the screen. */
    private String openBuyOf00388() {
        phone.tap("Buy/Sell");
        phone.settle(2000);
        phone.type("search_edittext", "00388");
        phone.enter("search_edittext");
        phone.settle(2000);
        phone.tap("buy_imageview");
        phone.settle(2000);
        return phone.screen();
    }

    /** Taps Yes once the confirmation has counted down the gateway's confirmation wait; the screen after. */
    private String confirm() {
        phone.settle(1500);
        for (int i = 0; i < 90 && !phone.screen().contains("[okButton] Yes(0)"); i++) {
            phone.settle(1000);
        }
        phone.settle(1000);
        phone.tap("okButton");
        phone.settle(4000);
        return phone.screen();
    }
}
