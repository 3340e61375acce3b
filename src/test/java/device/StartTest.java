package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
