/*
 * Caches a private "default_preference" store and a themed LayoutInflater, each created on first
 * request and reused after that.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import appcontext.AppContextHolder;

public final class ViewInflaterHolder {
    public static final ViewInflaterHolder INSTANCE = new ViewInflaterHolder();
    public static final ViewInflaterHolder instance = INSTANCE;

    public LayoutInflater layoutInflater = null;
    public SharedPreferences defaultPreferences = null;

    public SharedPreferences getDefaultSharedPreferences() {
        if (this.defaultPreferences == null) {
            // Opened on the application context, so the store is not tied to any activity.
            this.defaultPreferences = AppContextHolder.getApplicationContent().getSharedPreferences("default_preference", Context.MODE_PRIVATE);
        }
        return this.defaultPreferences;
    }

    public LayoutInflater getLayoutInflater() {
        if (this.layoutInflater == null) {
            // The activity context is preferred when present; since the inflater is cached, the
            // context and theme seen on the first call stay in effect.
            Context context = AppContextHolder.getActivityContext();
            if (context == null) {
                context = AppContextHolder.getApplicationContent();
            }
            // The theme is set before the inflater is fetched, so inflated views use the active
            // theme.
            context.setTheme(ThemeManager.instance.getActiveAndroidTheme());
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }
        return this.layoutInflater;
    }
}
