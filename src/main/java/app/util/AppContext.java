/*
 * Static helpers for the Android app. They keep the application Context, cache Resources and
 * DisplayMetrics read from it, hide the soft keyboard, build intents with extras, post delayed
 * work to the main thread and format the current time. setGlobalContext must run before
 * hideKeyboard, and before the first call to getGloableMetrics or getGlobalResources, since each
 * of these reads appContext.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AppContext {

    public static Context appContext;
    public static Resources globalResources;
    public static DisplayMetrics globalMetrics;

    public static final DigitLetterFilter digitLetterFilter = new DigitLetterFilter();

    public static void logViewResourceName(View focusView) {
        if( focusView != null ) {
            if( focusView.getId() != View.NO_ID ) {
                focusView.getResources().getResourceEntryName(focusView.getId());
            }
        }
    }

    /**
     * Clears focus before asking the input method manager to hide the keyboard, using the window
     * token of the given view.
     */
    public static void hideKeyboard(View editText) {
		editText.clearFocus();
		InputMethodManager inputManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

public static Intent buildExtraIntent(String action, String eS1, Serializable serializable) {
    Intent intent1 = new Intent(action);
    intent1.putExtra(eS1, serializable);
    return intent1;
}
public static Intent buildTwoExtraIntent(String action, String eS1, Serializable serializable, String eS2, String s2) {
    Intent intent1 = buildExtraIntent(action, eS1, serializable);
    intent1.putExtra(eS2, s2);
    return intent1;
}

    /**
     * Posts through a new Handler on the main looper, so r runs on the main thread after millis
     * whatever thread calls this.
     */
    public static void runOnMainThreadDelayed(Runnable r, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, millis);
    }



/**
 * Uses the default time zone. Locale.ENGLISH keeps the digits ASCII, giving a nineteen-character
 * string.
 */
public static String getDefaultYYYYMMDDHHMMSSTimeString() {
    SimpleDateFormat NoTimeSpace = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    return NoTimeSpace.format(new Date().getTime());
}
public static String getDefaultYYYYMMDDHHMMTimeString() {
    SimpleDateFormat NoTimeSpace = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    return NoTimeSpace.format(new Date().getTime());
}

public static Context getGlobalContext() {
    return appContext;
}

/**
 * Reads the default display once and reuses the result on later calls.
 */
public static DisplayMetrics getGloableMetrics() {
    if( globalMetrics == null ) {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        globalMetrics = metrics;
    }
    return globalMetrics;
}

public static Resources getGlobalResources() {
    if( globalResources == null ) {
        globalResources = appContext.getResources();
    }
    return globalResources;
}

/**
 * Replaces any filters already set on the field with the single shared DigitLetterFilter.
 */
public static void setEditTextFilterDigitAndLetter(EditText et_support_subject_value) {
    et_support_subject_value.setFilters(new InputFilter[]{digitLetterFilter});
}

public static void setGlobalContext(Context baseContext) {
    appContext = baseContext.getApplicationContext();
}

}
