package device;

import android.content.Context;

import hk.com.lanberel.ui.activity.PCHKSplashActivity;


import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The start command (README): starts the stand-in servers, points the app's manual trade-server setting at them, starts
 * the launcher under Robolectric, then reads steps from the file named by the first argument, or from standard input:
 * {@code tap <id or text>}, {@code type <id or hint> <text>}, {@code enter <id or hint>}, {@code back},
 * {@code link <url>}, {@code wait <ms>}. After each step it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    public static void main(String[] args) {
        // as on a device, no StAX: Simple XML reads through XmlPull (pom.xml sets the same for the tests)
        System.setProperty("javax.xml.stream.XMLInputFactory", "none");
        System.setProperty("device.steps", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static StandInServer shared;

    /** The stand-in servers of this run, started once: the app keeps its session across tests as a process would. */
    public static synchronized StandInServer servers() throws Exception {
        if (shared == null) {
            shared = StandInServer.start(0, 0, 0);
            // the device's network: plain HTTP to the hosts the code names goes through the stand-in's web port; local addresses stay direct
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.getHttpPort()));
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        }
        return shared;
    }

    /** Points the app's own manual trade-server setting at the stand-in gateway. */
    public static void useGateway(StandInServer server) {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        app.getSharedPreferences(pkg, Context.MODE_PRIVATE).edit()
                .putString(pkg + ".LANBEREL_MANUAL_DOMAIN", "127.0.0.1")
                .putInt(pkg + ".LANBEREL_MANUAL_PORT", server.getGatewayPort())
                .commit();
    }

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("device.steps");
        if (steps == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(steps.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(steps))) {
            useGateway(servers());
            Phone phone = new Phone();
            phone.launch(PCHKSplashActivity.class);
            System.out.print(phone.screen());
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap": phone.tap(line.substring(4).trim()); break;
                        case "type": phone.type(words[1], words.length > 2 ? words[2] : ""); break;
                        case "enter": phone.enter(line.substring(6).trim()); break;
                        case "back": phone.back(); break;
                        case "link": phone.link(words[1]); break;
                        case "wait": phone.settle(Long.parseLong(words[1])); break;
                        default: System.out.println("steps: tap, type, enter, back, link, wait");
                    }
                    phone.settle(1000);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    e.printStackTrace();
                }
                System.out.print(phone.screen());
            }
        }
    }
}
