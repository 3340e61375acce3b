package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Phone phone = new Phone();

    @Before
    public void start() throws Exception {
        Device.useGateway(Device.servers());
        phone.launch(PCHKSplashActivity.class);
        phone.tap("leftDrawerOpenActionButton");
        phone.settle(500);
        phone.tap("Login");
        phone.settle(500);
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    private void logIn(String password) {
        phone.type("usernameEditText", "C001");
        phone.type("passwordEditText", password);
        phone.tap("loginButton");
        phone.settle(5000);
    }

    @Test
    public void loginThroughTheAgreementsReachesTheAfterLoginScreen() {
        logIn("pass1234");
        for (int i = 0; i < 3 && !(phone.top() instanceof PCHKAfterLoginMainActivity); i++) {
            phone.tap("agreeButton");
            phone.settle(1500);
        }
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        assertTrue(TradeSession.instance.isLoggedIn());
        assertTrue(phone.screen().contains("[item_text] Portfolio"));
    }

    @Test
    public void wrongPasswordShowsTheGatewaysRefusal() {
        logIn("wrong99");
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("Invalid login ID or password."));
    }
}
