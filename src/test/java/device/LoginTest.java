package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKBeforeLoginMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void loginThroughTheAgreementsReachesTheAfterLoginScreen() throws Exception {
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        assertTrue(TradeSession.instance.isLoggedIn());
        assertTrue(phone.screen().contains("[item_text] Portfolio"));
    }

    @Test
    public void wrongPasswordShowsTheGatewaysRefusal() throws Exception {
        phone.logIn("C001", "wrong99");
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("Invalid login ID or password."));
    }

    @Test
    public void logoutRowTellsTheGatewayAndReturnsToTheBeforeLoginScreen() throws Exception {
        StandInServer server = Device.servers();
        phone.logIn("C001", "pass1234");
        int logouts = server.logouts("C001");
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap("Logout - CHAN TAI MAN");
        phone.waitFor("[loginButton]", 10);
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        assertEquals(logouts + 1, server.logouts("C001"));
    }
}
