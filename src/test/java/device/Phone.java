package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKSplashActivity;
import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's part, for the start command and the tests: starts the activities that the app asks for, taps and types
 * into views, presses back, lets time pass, and tells what the screen shows. Nothing here skips the app's own screens.
 */
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private Object permissionsAnswered;
    private final StringBuilder events = new StringBuilder();

    public Activity launch(Class<? extends Activity> launcher) {
        // the market-info screens bind the app's own SpiceService, as the system binds it on a device
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MarketInfoService.class),
                Robolectric.setupService(MarketInfoService.class).onBind(new Intent(app, MarketInfoService.class)));
        stack.push(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup());
        settle(1500);
        return top();
    }

    /**
     * The device tests' one login: starts the app against the stand-in and logs {@code client} in through the drawer's
     * Login page, agreeing to the agreements that follow, until the after-login screen or a dialog that asks shows.
     */
    public Activity logIn(String client, String password) throws Exception {
        Device.useGateway(Device.servers());
        launch(PCHKSplashActivity.class);
        waitFor("leftDrawerOpenActionButton", 30);
        tap("leftDrawerOpenActionButton");
        settle(500);
        tap("Login");
        settle(500);
        type("usernameEditText", client);
        type("passwordEditText", password);
        tap("loginButton");
        for (int i = 0; i < 40 && !(top() instanceof PCHKAfterLoginMainActivity); i++) {
            settle(1000);
            String screen = screen();
            if (screen.contains("[agreeButton]")) {
                tap("agreeButton");
            } else if (screen.contains("[button1]")) {
                break; // a dialog that asks the user (a refusal, a second factor, a reminder)
            }
        }
        return top();
    }

    /** Lets the phone run until the screen shows {@code text} (a loaded machine is slow), at most {@code seconds}. */
    public String waitFor(String text, int seconds) {
        String screen = "";
        for (int i = 0; i < seconds && !screen.contains(text); i++) {
            settle(1000);
            screen = screen();
        }
        return screen;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper for about {@code millis} of real and of device time, following started and finished activities. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            follow();
            draw();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Draws a frame of each window, as the screen does (scrolling and drawer animations advance while drawing). */
    private void draw() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private void follow() {
        answerPermissions();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + next.getComponent().getClassName());
            }
        }
        while (!stack.isEmpty() && (stack.peek().get().isFinishing() || stack.peek().get().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!done.get().isDestroyed()) {
                done.pause().stop().destroy();
            }
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
    }

    /** The system's permission dialog, answered as a user who allows what the app asks for. */
    private void answerPermissions() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == permissionsAnswered) {
            return;
        }
        permissionsAnswered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        events.append("-- permissions allowed: ").append(String.join(", ", request.requestedPermissions)).append('\n');
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    public void tap(String target) {
        View view = find(target, false);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    public void type(String target, String text) {
        View view = find(target, true);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field: " + target);
        }
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** A view by its id name, else by its text or hint (whole, then part), in the top dialog first. */
    private View find(String target, boolean field) {
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(target, "id", root.getContext().getPackageName());
            for (View v : visible(root)) {
                if (id != 0 && v.getId() == id && (!field || v instanceof EditText)) {
                    return v;
                }
            }
            for (boolean whole : new boolean[] {true, false}) {
                for (View v : visible(root)) {
                    if (v instanceof TextView && (!field || v instanceof EditText)) {
                        TextView t = (TextView) v;
                        for (CharSequence s : new CharSequence[] {t.getText(), t.getHint()}) {
                            if (s != null && (whole ? s.toString().trim().equals(target) : s.toString().contains(target))) {
                                return v;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private static List<View> visible(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the activity, its visible texts with their view ids, the dialog on top and new toasts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append(events);
        events.setLength(0);
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out, "  ");
        }
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View root, StringBuilder out, String indent) {
        for (View v : visible(root)) {
            if (!(v instanceof TextView)) {
                if (v.hasOnClickListeners() && v.getId() != View.NO_ID) {
                    out.append(indent).append('[').append(idName(v)).append("] <").append(v.getClass().getSimpleName()).append(">\n");
                }
                continue;
            }
            TextView t = (TextView) v;
            String text = t.getText() == null ? "" : t.getText().toString().trim();
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (text.isEmpty() && v.hasOnClickListeners() && v.getId() != View.NO_ID) {
                text = "<" + v.getClass().getSimpleName() + ">";
            }
            if (text.isEmpty()) {
                continue;
            }
            out.append(indent).append('[').append(idName(v)).append("] ").append(text.replace('\n', ' ')).append('\n');
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
