package device;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    /** Opens the drawer, reads it, and closes it again. */
    private String drawer(String text) {
        phone.tap("leftDrawerOpenActionButton");
        String screen = phone.waitFor(text, 10);
        closeDrawer();
        return screen;
    }

    /** Closes the drawer that the user opened to read, with the same button. */
    private void closeDrawer() {
        if (phone.screen().contains("[logoutTextView]")) {
            phone.tap("leftDrawerOpenActionButton");
            phone.settle(1000);
        }
    }

    /** Taps a row of the drawer, opening the drawer first unless it is open. */
    private void drawerRow(String row) {
        if (!phone.screen().contains("[titleTextView] " + row)) {
            phone.tap("leftDrawerOpenActionButton");
            phone.waitFor("[titleTextView] " + row, 10);
        }
        phone.tap(row);
    }

    private boolean checked(int id) {
        return ((RadioButton) phone.top().findViewById(id)).isChecked();
    }

    @Test
    public void languageSwitchChangesTheTextsAndTheColourChoiceIsKept() throws Exception {
        phone.logIn("C001", "pass1234");
        phone.tap("Settings");
        String screen = phone.waitFor("[languageSettingCaptionTextView] Language", 10);
        assertTrue(screen, screen.contains("[tcSetButton] 繁體中文") && checked(R.id.enSetButton) && checked(R.id.tcStyleSetButton));

        phone.tap("tcSetButton");
        phone.waitFor("[item_text] 自選股", 10);
        screen = drawer("[titleTextView] 自選股");
        assertTrue(screen, screen.contains("[titleTextView] 設定") && screen.contains("[logoutTextView] 登出 - CHAN TAI MAN"));
        phone.tap("設定");
        screen = phone.waitFor("[languageSettingCaptionTextView] 語言", 10);
        assertTrue(screen, screen.contains("[cnStyleSetButton] 紅升綠跌"));

        phone.tap("enSetButton");
        phone.waitFor("[item_text] Watchlist", 10);
        screen = drawer("[titleTextView] Watchlist");
        assertTrue(screen, screen.contains("[logoutTextView] Logout - CHAN TAI MAN") && !screen.contains("設定"));

        // a colour choice is kept: the page shows it again after another page
        phone.tap("Settings");
        phone.waitFor("[styleSettingCaptionTextView] Up/Down Colour", 10);
        phone.tap("cnStyleSetButton");
        drawerRow("Home");
        phone.waitFor("[item_text] Watchlist", 10);
        drawerRow("Settings");
        phone.waitFor("[styleSettingCaptionTextView] Up/Down Colour", 10);
        closeDrawer();
        assertTrue(checked(R.id.cnStyleSetButton) && !checked(R.id.tcStyleSetButton));
        phone.tap("tcStyleSetButton");
    }

    /** Push Messages before login: the big switch and a message type, saved by the page's back button, show again. */
    @Test
    public void pushMessageChoicesAreSavedByThePageBackButton() throws Exception {
        phone.start();
        phone.tap("settingButton");
        phone.waitFor("[pushMessageSettingButton] Push Messages", 10);
        phone.tap("Push Messages");
        phone.waitFor("[tradeMessageLayoutEnableButton]", 10);
        phone.tap("BigSwitchPushMessageEnableButton");
        phone.settle(1500);
        phone.tap("tradeMessageLayoutEnableButton");
        phone.tap("backActionButton");
        phone.waitFor("[pushMessageSettingButton] Push Messages", 10);
        phone.settle(1000);

        phone.tap("Push Messages");
        String screen = phone.waitFor("[tradeMessageLayoutEnableButton] On (checked)", 10);
        assertTrue(screen, screen.contains("[BigSwitchPushMessageEnableButton] On (checked)")
                && screen.contains("[priceMessageLayoutDisableButton] Off (checked)"));
    }
}
