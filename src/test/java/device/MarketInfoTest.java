package device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy/Sell's Market, News and Co. Info tabs, filled by the stand-in's web-data server from its data. */
@RunWith(RobolectricTestRunner.class)
public class MarketInfoTest {
    private final Phone phone = new Phone();

    @Before
    public void logIn() throws Exception {
        phone.logIn("C001", "pass1234");
        phone.tap("Buy/Sell");
        phone.settle(2000);
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void marketListsShowTheStandInsProductsWithPrices() {
        phone.tap("Market");
        String screen = phone.waitFor("[mid_textview1] 19,120.350", 20);
        assertTrue("the Hang Seng Index row: " + screen, screen.contains("[left_textview1] HSI") && screen.contains("[right_textview1] +110.130"));
        phone.tap("H Shares");
        screen = phone.waitFor("[left_textview1] 00939", 20);
        // the quote tabs' icons take the room of the second row (02318) on a phone's screen: the first row and its price
        assertTrue("the first H-share constituent with its price: " + screen, screen.contains("[mid_textview1] 5.620"));
    }

    @Test
    public void industryListsTheProductsOfTheFirstIndustry() {
        phone.tap("Industry");
        // the stand-in's first industry, Software & Services, is 00700's
        String screen = phone.waitFor("[left_textview1] 00700", 20);
        assertTrue(screen, screen.contains("[mid_textview1] 368.200") && !screen.contains("[left_textview1] 00005"));
    }

    @Test
    public void latestNewsListsTheHeadlinesAndOpensAStory() {
        phone.tap("News");
        String screen = phone.waitFor("Tencent announces share buy-back", 20);
        assertTrue(screen, screen.contains("[textview] HSBC to pay interim dividend") && screen.contains("[date_textview] 2026-12-10 08:30:00"));
        phone.tap("Tencent announces share buy-back");
        phone.waitFor("AYNewsDetailActivity", 20);
        WebView story = (WebView) phone.top().findViewById(R.id.newsDetailWebView);
        for (int i = 0; i < 20 && shadowOf(story).getLastLoadDataWithBaseURL() == null; i++) {
            phone.settle(1000);
        }
        screen = phone.screen();
        assertTrue(screen, screen.contains("[newsDetailTitleTextView] Tencent announces share buy-back") && screen.contains("[newsDetailDateTextView] 2026-12-10 08:30:00"));
        assertTrue(shadowOf(story).getLastLoadDataWithBaseURL().data.contains("bought back shares on the exchange"));
        phone.back();
        phone.settle(1000);
    }

    @Test
    public void companyInfoShowsTheProfitAndLossOfTheCodeLookedUp() {
        phone.tap("Co. Info");
        phone.settle(1000);
        phone.type("search_edittext", "700");
        phone.enter("search_edittext");
        phone.waitFor("MA HUATENG", 20);
        phone.tap("Profit and Loss");
        String screen = phone.waitFor("660,257", 20);
        assertTrue("2024 and 2023 side by side: " + screen, screen.matches("(?s).*\\[col0_textview] Turnover\\s+\\[col1_textview] 660,257\\s+\\[col2_textview] 609,015.*"));
        assertTrue(screen, screen.contains("[col1_textview] 2024/12") && screen.contains("[col1_textview] 194,073"));
    }
}
