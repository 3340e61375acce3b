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

/** C001's password changed from Settings, or reset by e-mail; each test puts pass1234 back for the other tests. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final Phone phone = new Phone();

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    /** Settings' Change Password, from the screen after login: the old password, the new one and its confirmation. */
    private void changePassword(String oldPassword, String newPassword) {
        if (!phone.screen().contains("[oldPasswordEditText]")) {
            phone.tap("Settings");
            phone.waitFor("[changePasswordSettingButton]", 10);
            phone.tap("changePasswordSettingButton");
            phone.waitFor("[oldPasswordEditText]", 10);
        }
        phone.type("oldPasswordEditText", oldPassword);
        phone.type("newPasswordEditText", newPassword);
        phone.type("comfirmNewPasswordEditText", newPassword);
        phone.tap("changePasswordButton");
    }

    /** Changes the password of the logged-in C001 back to pass1234, which returns to the before-login screen. */
    private void putBack(String password) {
        assertEquals(PCHKAfterLoginMainActivity.class, phone.top().getClass());
        changePassword(password, "pass1234");
        phone.waitFor("[loginButton]", 20);
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        phone.logIn("C001", "pass1234");
        changePassword("wrong999", "newpass12");
        String screen = phone.waitFor("The old password is not correct.", 20);
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("The old password is not correct."));
        phone.tap("OK");

        changePassword("pass1234", "newpass12");
        phone.waitFor("[loginButton]", 20);
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        phone.logInAgain("C001", "pass1234");
        screen = phone.screen();
        assertTrue(screen, screen.contains("Invalid login ID or password."));
        phone.tap("OK");
        phone.settle(2000); // a user reads the refusal before typing again
        phone.logInAgain("C001", "newpass12");
        putBack("newpass12");
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
    }

    @Test
    public void aResetByEmailSendsAPasswordThatLogsIn() throws Exception {
        StandInServer server = Device.servers();
        phone.start();
        phone.tap("loginButton");
        phone.waitFor("[resetPasswordButton]", 10);
        phone.tap("resetPasswordButton");
        phone.waitFor("[emailEditText]", 10);
        phone.type("usernameEditText", "C001");
        phone.type("emailEditText", "lee@example.com");
        phone.tap("resetPasswordButton");
        phone.waitFor("Reset password?", 10);
        phone.tap("OK");
        String screen = phone.waitFor("do not match our records.", 20);
        assertTrue(screen, screen.contains("The login ID and e-mail address do not match our records."));
        phone.tap("OK");

        phone.type("emailEditText", "chan@example.com");
        phone.tap("resetPasswordButton");
        phone.waitFor("Reset password?", 10);
        phone.tap("OK");
        screen = phone.waitFor("A new password has been sent", 20);
        assertTrue(screen, screen.contains("A new password has been sent to chan@example.com."));
        String sent = server.lastPassword("C001");
        phone.waitFor("[passwordEditText]", 10); // the reset returns to the login page
        phone.logInAgain("C001", sent);
        putBack(sent);
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
    }
}
