package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.market.request.TradeSession;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKBeforeLoginMainActivity;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** C003's second factor: the dialog asks for three characters of the second password (2nd90123), others each login. */
    @Test
    public void secondPasswordLoginChecksTheAskedCharacters() throws Exception {
        phone.logIn("C003", "pass9012");
        String screen = phone.waitFor("[illustrationView]", 20);
        Matcher asked = Pattern.compile("(\\d)(?:st|nd|rd|th)").matcher(screen.substring(screen.indexOf("[illustrationView]")));
        int[] positions = new int[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(screen, asked.find());
            positions[i] = Integer.parseInt(asked.group(1));
            phone.type("secondpwtextfield" + positions[i], "x");
        }
        phone.tap("right_button");
        screen = phone.waitFor("Invalid second password.", 20);
        assertTrue(screen, screen.contains("Invalid second password."));
        phone.tap("OK");
        phone.settle(500);
        for (int p : positions) {
            phone.type("secondpwtextfield" + p, "2nd90123".substring(p - 1, p));
        }
        phone.tap("right_button");
        for (int i = 0; i < 3; i++) {
            phone.waitFor("[agreeButton]", 20);
            phone.tap("agreeButton");
        }
        phone.waitFor("[item_text] Portfolio", 20);
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
    }

    /** The gateway ends a session after its session time: the app returns to the before-login screen with its prompt. */
    @Test
    public void anEndedSessionReturnsToTheBeforeLoginScreenWithThePrompt() throws Exception {
        System.setProperty("standin.session.seconds", "30");
        try {
            phone.logIn("C001", "pass1234");
        } finally {
            System.clearProperty("standin.session.seconds");
        }
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        phone.settle(30000);
        phone.tap("Portfolio");
        String screen = phone.waitFor("Your session has ended. Please log in again.", 30);
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("Your session has ended. Please log in again."));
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

    /** A login of the same client on another device (its own gateway connection) ends this one, with the gateway's message. */
    @Test
    public void aLoginOnAnotherDeviceSendsTheAppToTheBeforeLoginScreen() throws Exception {
        StandInServer server = Device.servers();
        phone.logIn("C001", "pass1234");
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        try (Socket other = new Socket("127.0.0.1", server.getGatewayPort())) {
            byte[] auth = "<message type=\"client_auth\"><login_id>C001</login_id><pwd>pass1234</pwd></message>".getBytes(StandardCharsets.UTF_8);
            OutputStream out = other.getOutputStream();
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(auth.length).array());
            out.write(auth);
            String screen = phone.waitFor("has logged in on another device.", 20);
            assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
            assertTrue(screen, screen.contains("-- dialog") && screen.contains("Account CHAN TAI MAN has logged in on another device."));
        }
    }
}
