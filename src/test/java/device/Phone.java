package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.PCHKSplashActivity;
import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's part, for the start command and the tests: starts the activities that the app asks for (as their launch
 * flags ask), touches views, types into fields and presses their keyboard's action key, presses back, follows links in
 * web pages, lets time pass, and tells what the screen shows. Nothing here skips the app's own screens.
 */
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private Object permissionsAnswered;
    private final StringBuilder events = new StringBuilder();

    public Activity launch(Class<? extends Activity> launcher) {
        // a phone's clock reads today: the framework's clock (System.currentTimeMillis in android code, DatePicker's) starts at the machine's
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // the market-info screens bind the app's own SpiceService, as the system binds it on a device
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MarketInfoService.class),
                Robolectric.setupService(MarketInfoService.class).onBind(new Intent(app, MarketInfoService.class)));
        stack.push(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup());
        settle(1500);
        return top();
    }

    /**
     * The device tests' one login: starts the app against the stand-in and logs {@code client} in through the home
     * screen's Login button and page, agreeing to the agreements that follow, until the after-login screen or a dialog
     * that asks shows.
     */
    public Activity logIn(String client, String password) throws Exception {
        start();
        return logInAgain(client, password);
    }

    /** Starts the app against the stand-in, from the launcher to the before-login home. */
    public Activity start() throws Exception {
        Device.useGateway(Device.servers());
        launch(PCHKSplashActivity.class);
        waitFor("leftDrawerOpenActionButton", 30);
        return top();
    }

    /** As {@link #logIn}, in the app as it is: from the login page shown, or the before-login home's Login button. */
    public Activity logInAgain(String client, String password) {
        if (!screen().contains("[usernameEditText]")) {
            tap("loginButton");
            settle(500);
        }
        type("usernameEditText", client);
        type("passwordEditText", password);
        tap("loginButton");
        for (int i = 0; i < 40 && !(top() instanceof PCHKAfterLoginMainActivity); i++) {
            settle(1000);
            String screen = screen();
            if (screen.contains("[agreeButton]")) {
                tap("agreeButton");
            } else if (screen.contains("[button1]") || screen.contains("[right_button]")) {
                break; // a dialog that asks the user (a refusal, a second factor, a reminder)
            }
        }
        return top();
    }

    /** Closes each dialog on screen with its positive button, as a user who reads them (one that comes a moment later too). */
    public void closeDialogs() {
        for (int i = 0; i < 5 && screen().contains("-- dialog"); i++) {
            tap("button1");
            settle(1000);
        }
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
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue; // the system's permission dialog (answerPermissions)
            }
            ResolveInfo resolved = next.getComponent() == null ? app.getPackageManager().resolveActivity(next, 0) : null;
            ComponentName component = resolved == null ? next.getComponent() : new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                // another app's: the system hands it on (a chooser, the intent it offers)
                Intent shown = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                events.append("-- intent: ").append(shown.getAction()).append(' ').append(shown.getDataString() == null ? "" : shown.getDataString()).append('\n');
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                start(type, next);
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + component.getClassName());
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(c);
                end(c);
            }
        }
        if (!stack.isEmpty() && !top().isResumed()) {
            stack.peek().restart().resume();
        }
        for (ActivityController<? extends Activity> c : stack) {
            shadowOf(c.get()).setIsTaskRoot(c == stack.peekLast());
        }
    }

    /** Starts an activity as the system does: clear-task, clear-top and single-top change the task's stack. */
    private void start(Class<? extends Activity> type, Intent intent) {
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                end(stack.pop());
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
            while (stack.peek().get().getClass() != type) {
                end(stack.pop());
            }
            if (!singleTop) {
                end(stack.pop());
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && singleTop && top.get().getClass() == type) {
            if (top.get().isResumed()) {
                top.pause().newIntent(intent).resume();
            } else {
                top.newIntent(intent).restart().resume();
            }
            return;
        }
        if (top != null && top.get().isResumed()) {
            top.pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Ends an activity of the task, from whatever state it is in. */
    private static void end(ActivityController<? extends Activity> done) {
        if (!done.get().isDestroyed()) {
            done.get().finish();
            done.close();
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

    /** A finger's tap: down, then up, at the middle of the view's part on screen, through its window's touch dispatch. */
    public void tap(String target) {
        View view = reach(target, false);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long down = SystemClock.uptimeMillis();
        touch(view.getRootView(), down, MotionEvent.ACTION_DOWN, shown);
        touch(view.getRootView(), down, MotionEvent.ACTION_UP, shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the click the touch posts (a list row's after its pressed state)
    }

    private static void touch(View window, long down, int action, Rect at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY(), 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    public void type(String target, String text) {
        View view = reach(target, true);
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** The keyboard's action key on a text field (search, done, go ...), as the field's IME options set it. */
    public void enter(String target) {
        View view = reach(target, true);
        EditorInfo info = new EditorInfo();
        view.onCreateInputConnection(info);
        ((EditText) view).onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** The back key: down and up through the key dispatch of the window on top that takes keys. */
    public void back() {
        for (View window : roots()) {
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                long now = SystemClock.uptimeMillis();
                window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                return;
            }
        }
    }

    /** Follows a link in the web page on screen: the page's client may take it, else the page loads it. */
    public void link(String url) {
        WebView page = (WebView) roots().stream().flatMap(root -> visible(root, true).stream()).filter(v -> v instanceof WebView)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no web page on screen"));
        WebViewClient client = shadowOf(page).getWebViewClient();
        if (client == null) {
            // a page without a client hands its links to the system
            page.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (!client.shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        })) {
            page.loadUrl(url);
        }
    }

    /** The device's web engine: each page the app loads starts and finishes for its WebViewClient. It renders nothing. */
    @Implements(WebView.class)
    public static class Browser extends ShadowWebView {
        @RealObject
        private WebView page;

        public Browser() {
            performSuccessfulPageLoadClientCallbacks();
        }

        /** A page takes the room its layout gives it, as a plain view does. */
        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            Shadow.directlyOn(page, View.class, "onMeasure", ClassParameter.from(int.class, widthSpec), ClassParameter.from(int.class, heightSpec));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return Shadow.directlyOn(page, View.class, "setFrame", ClassParameter.from(int.class, left), ClassParameter.from(int.class, top),
                    ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
        }
    }

    /** The windows on screen, the top one first: the top activity's own, its dialogs and the popups of these. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Set<IBinder> shown = new HashSet<>();
        Activity activity = top();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (activity != null && (root == activity.getWindow().getDecorView() || owner(root.getContext()) == activity
                    || shown.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token))) {
                shown.add(root.getWindowToken());
                if (root.getVisibility() == View.VISIBLE) {
                    roots.add(0, root);
                }
            }
        }
        return roots;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view on screen, or one that a finger first scrolls into view (below the fold of a scrolling parent). */
    private View reach(String target, boolean field) {
        View view = find(target, field, true);
        if (view == null && (view = find(target, field, false)) != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(300);
            view = find(target, field, true);
        }
        if (view == null) {
            throw new IllegalArgumentException((field ? "no text field: " : "nothing to tap: ") + target);
        }
        return view;
    }

    /**
     * A view by its id name, else by its text or hint (whole, then part), in the top window first. Of views one above
     * another, the one drawn on top, as a finger would touch it (a drawer open over the page).
     */
    private View find(String target, boolean field, boolean onScreen) {
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(target, "id", root.getContext().getPackageName());
            if (id == 0) {
                id = root.getResources().getIdentifier(target, "id", "android"); // a system dialog's (button1, button2 ...)
            }
            List<View> views = visible(root, onScreen);
            for (int kind = 0; kind < 3; kind++) {
                View found = null;
                for (View v : views) {
                    if (field && !(v instanceof EditText)) {
                        continue;
                    }
                    boolean match = kind == 0 ? id != 0 && v.getId() == id : false;
                    if (kind > 0) {
                        for (CharSequence s : v instanceof TextView ? new CharSequence[] {((TextView) v).getText(), ((TextView) v).getHint()} : new CharSequence[] {v.getContentDescription()}) {
                            match |= s != null && (kind == 1 ? shown(s).equals(target) : shown(s).contains(target));
                        }
                    }
                    if (match && uncovered(v)) {
                        return v;
                    }
                    if (match && found == null) {
                        found = v;
                    }
                }
                if (found != null) {
                    return found;
                }
            }
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                break; // a touch-modal window (a dialog) takes every touch: the windows below it can't be reached
            }
        }
        return null;
    }

    /** Whether no view drawn after it (a later sibling of it or of a parent) holds the middle of its part on screen. */
    private static boolean uncovered(View view) {
        Rect shown = new Rect();
        Rect above = new Rect();
        view.getGlobalVisibleRect(shown);
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
                View later = parent.getChildAt(i);
                if (later.getVisibility() == View.VISIBLE && later.getGlobalVisibleRect(above) && above.contains(shown.centerX(), shown.centerY())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The views shown, laid out with a size: on screen (inside the window), or anywhere. */
    private static List<View> visible(View root, boolean onScreen) {
        List<View> out = new ArrayList<>();
        collect(root, out, onScreen);
        return out;
    }

    private static void collect(View v, List<View> out, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (onScreen ? v.getGlobalVisibleRect(new Rect()) : v.getWidth() > 0 && v.getHeight() > 0) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, onScreen);
            }
        }
    }

    /** What the screen shows: the activity, its visible texts with their view ids, its dialogs and popups, new toasts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append(events);
        events.setLength(0);
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            int type = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).type;
            if (roots.get(i) != activity.getWindow().getDecorView()) {
                out.append(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "-- popup\n" : "-- dialog\n");
            }
            texts(roots.get(i), out, "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View root, StringBuilder out, String indent) {
        for (View v : visible(root, true)) {
            if (v instanceof WebView) {
                String url = ((WebView) v).getUrl();
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
                out.append(indent).append('[').append(idName(v)).append("] <WebView>").append(url == null ? "" : " " + url);
                if (page != null && page.data != null) { // a page the app hands the web view itself: its text, as the browser would show it
                    out.append(' ').append(shown(Html.fromHtml(page.data.replaceAll("(?s)<head>.*</head>", ""), Html.FROM_HTML_MODE_COMPACT)));
                }
                out.append('\n');
                continue;
            }
            if (!(v instanceof TextView)) {
                CharSequence word = v.getContentDescription(); // an image's button: its word
                boolean worded = word != null && word.length() > 0;
                if (v.hasOnClickListeners() && (v.getId() != View.NO_ID || worded)) {
                    out.append(indent).append('[').append(idName(v)).append("] ").append(worded ? word : "<" + v.getClass().getSimpleName() + ">").append('\n');
                }
                continue;
            }
            TextView t = (TextView) v;
            String text = t.getText() == null ? "" : shown(t.getText());
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (text.isEmpty() && (v.hasOnClickListeners() || v instanceof EditText) && v.getId() != View.NO_ID) {
                text = "<" + v.getClass().getSimpleName() + ">";
            }
            if (text.isEmpty()) {
                continue;
            }
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
                text += " (checked)"; // a chosen radio button, a ticked box
            }
            out.append(indent).append('[').append(idName(v)).append("] ").append(text).append('\n');
        }
    }

    /** A text as the screen prints it: one line, each line break a space. */
    private static String shown(CharSequence text) {
        return text.toString().trim().replaceAll("\\r?\\n|\\r", " ");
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
