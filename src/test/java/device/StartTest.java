package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings.DeviceInfo;

import hk.com.lanberel.ui.activity.PCHKBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void start() throws Exception {
        Device.useGateway(Device.servers());
    }

    @Test
    public void launcherReachesTheBeforeLoginScreen() {
        Phone phone = new Phone();
        phone.launch(PCHKSplashActivity.class);
        phone.settle(1000);
        assertEquals(PCHKBeforeLoginMainActivity.class, phone.top().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[item_text] Trade"));
        assertTrue(screen, screen.contains("[leftDrawerOpenActionButton]"));
    }

    /** The update check at start: the app's own version is offered nothing; a newer one is, with Cancel unless forced. */
    @Test
    public void aNewerVersionIsOfferedAtStart() throws Exception {
        String app = "hk.com.lanberel.pchk.trade";
        try {
            Device.servers().setNewestVersion(app, DeviceInfo.getAppVersion(), false);
            Phone phone = new Phone();
            phone.launch(PCHKSplashActivity.class);
            String screen = phone.waitFor("Update now?", 3);
            assertFalse(screen, screen.contains("-- dialog"));

            Device.servers().setNewestVersion(app, "9.0", false);
            phone = new Phone();
            phone.launch(PCHKSplashActivity.class);
            screen = phone.waitFor("Update now?", 10);
            assertTrue(screen, screen.contains("[message] A new version is available. Update now?") && screen.contains("[button2] Cancel"));
            phone.tap("Update");
            phone.settle(500);
            screen = phone.screen();
            assertTrue(screen, screen.contains("-- intent: android.intent.action.VIEW https://play.google.com/store/apps/details?id=" + app));

            Device.servers().setNewestVersion(app, "9.0", true);
            phone = new Phone();
            phone.launch(PCHKSplashActivity.class);
            screen = phone.waitFor("Update now?", 10);
            assertTrue(screen, screen.contains("[button1] Update") && !screen.contains("Cancel"));
        } finally {
            Device.servers().setNewestVersion(app, DeviceInfo.getAppVersion(), false);
        }
    }
}
