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

    private String openSettings(String title, String caption) {
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap(title);
        return phone.waitFor(caption, 10);
    }

    private boolean checked(int id) {
        return ((RadioButton) phone.top().findViewById(id)).isChecked();
    }

    @Test
    public void languageSwitchChangesTheTextsAndTheColourChoiceIsKept() throws Exception {
        phone.logIn("C001", "pass1234");
        String screen = openSettings("Settings", "[languageSettingCaptionTextView] Language");
        assertTrue(screen, screen.contains("[tcSetButton] 繁體中文") && checked(R.id.enSetButton) && checked(R.id.tcStyleSetButton));

        phone.tap("tcSetButton");
        phone.waitFor("[item_text] 自選股", 10);
        phone.tap("leftDrawerOpenActionButton");
        screen = phone.waitFor("[titleTextView] 自選股", 10);
        assertTrue(screen, screen.contains("[titleTextView] 設定") && screen.contains("[logoutTextView] 登出 - CHAN TAI MAN"));

        screen = openSettings("設定", "[languageSettingCaptionTextView] 語言");
        assertTrue(screen, screen.contains("[cnStyleSetButton] 紅升綠跌"));
        phone.tap("enSetButton");
        phone.waitFor("[item_text] Watchlist", 10);
        phone.tap("leftDrawerOpenActionButton");
        screen = phone.waitFor("[titleTextView] Watchlist", 10);
        assertTrue(screen, screen.contains("[logoutTextView] Logout - CHAN TAI MAN") && !screen.contains("設定"));

        openSettings("Settings", "[styleSettingCaptionTextView] Up/Down Colour");
        phone.tap("cnStyleSetButton");
        phone.tap("Portfolio");
        openSettings("Settings", "[styleSettingCaptionTextView] Up/Down Colour");
        assertTrue(checked(R.id.cnStyleSetButton) && !checked(R.id.tcStyleSetButton));
        phone.tap("tcStyleSetButton");
    }
}
