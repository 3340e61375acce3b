/*
 * Turns the theme code stored by AppSettings into drawables, colours and Android style ids. The
 * code is read again on every call, so a theme change shows on the next lookup without other
 * state. Each method handles its own subset of codes 10, 12, 100, 101 and 102 and otherwise falls
 * back, mostly to theme3 resources. A static helper also swaps a plain colour background for a
 * bordered one.
 */
package app.settings;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import app.ui.BorderDrawable;

public final class ThemeManager
{
    public final static ThemeManager instance = new ThemeManager();

    /**
     * Only acts when the current background is a ColorDrawable; any other background is left
     * unchanged. A fillColor of -1 keeps the current colour, and because opaque white 0xFFFFFFFF
     * is also -1, passing white has the same effect.
     */
    public static void applyColorBackground(View view, boolean showTopBorder, boolean showBottomBorder, int fillColor)
    {
        Drawable drawable = view.getBackground();

        if(drawable instanceof ColorDrawable)
        {
            int color = ((ColorDrawable)drawable).getColor();
            BorderDrawable bd = new BorderDrawable();

            if(fillColor == -1)
                fillColor = color;

            Integer.toHexString(fillColor);
            bd.setFillColor(fillColor);

            // The last two flags come from the caller and control whether the top and bottom
            // borders are drawn.
            bd.setEdges(true, true, showTopBorder, showBottomBorder);
            view.setBackgroundDrawable(bd);

            return;
        }
    }

    /**
     * Theme 10 adds the "set2_" prefix and theme 12 adds "set1_" (for "icon" this gives
     * "set2_icon" or "set1_icon"); other codes use the plain name. getIdentifier returns 0 when no
     * drawable has that name.
     */
    public final int getThemedDrawableId(String srcDrawableName)
    {
        String themedDrawableName = srcDrawableName;
        int theme = getThemeSetting();
        switch (theme)
        {
            case 10:
                themedDrawableName = "set2_".concat(srcDrawableName);
                break;
            case 12:
                themedDrawableName = "set1_".concat(srcDrawableName);
                break;
        }

        Resources resource = ExtendedApplication.appContext.getResources();

        return resource.getIdentifier(themedDrawableName, "drawable", ExtendedApplication.appContext.getPackageName());
    }

    /**
     * Uses the same name mapping as getThemedDrawableId; if the themed name has no drawable the id
     * is 0 and getDrawable throws Resources.NotFoundException.
     */
    public final Drawable getThemedDrawable(String srcDrawableName)
    {
        String themedDrawableName = srcDrawableName;
        int theme = getThemeSetting();
        switch (theme)
        {
            case 10:
                themedDrawableName = "set2_".concat(srcDrawableName);
                break;
            case 12:
                themedDrawableName = "set1_".concat(srcDrawableName);
                break;
        }

        Resources resource = ExtendedApplication.appContext.getResources();
        int drawableId = resource.getIdentifier(themedDrawableName, "drawable", ExtendedApplication.appContext.getPackageName());

        return resource.getDrawable(drawableId);
    }

    public int getThemeSetting()
    {
        return AppSettings.instance.getThemeSetting();
    }

    /**
     * Only code 10 gets the theme1 colour; 12 and every other code, including the logged-in
     * default 100, get theme3.
     */
    public int getMainColor()
    {
        Resources resources = ExtendedApplication.appContext.getResources();

        int theme = getThemeSetting();
        switch (theme)
        {
            case 10:
                return resources.getColor(R.color.theme1_main_colour);
            case 12:
                return resources.getColor(R.color.theme3_main_colour);
        }
        return resources.getColor(R.color.theme3_main_colour);
    }

    /**
     * Unlike getMainColor, code 100 is grouped with 10 here and gets the theme1 header colour.
     */
    public int getNavHeaderColor()
    {
        Resources resources = ExtendedApplication.appContext.getResources();

        int theme = getThemeSetting();
        switch (theme)
        {
            case 100:
            case 10:
                return resources.getColor(R.color.theme1_nav_header_background_colour);
            case 12:
                return resources.getColor(R.color.theme3_nav_header_colour);

        }
        return resources.getColor(R.color.theme3_nav_header_colour);
    }

    public int getControlColor()
    {

        Resources resources = ExtendedApplication.appContext.getResources();

        int theme = getThemeSetting();

        switch (theme)
        {
            case 10:
                return resources.getColor(R.color.theme1_control_colour);
            case 12:
                return resources.getColor(R.color.theme3_control_colour);
        }
        return resources.getColor(R.color.theme3_control_colour);
    }

    /**
     * Codes 10, 100 and 101 use the theme1 watchlist colours and 12 uses theme3 red/green; an
     * up/down setting other than 10 swaps in the opposite colour, so theme 12 with setting 10
     * gives red and with 11 gives green.
     */
    public int getDownTextColour()
    {
        Resources resources = ExtendedApplication.appContext.getResources();

        int theme = getThemeSetting();
        int upDownColourSetting = AppSettings.instance.getUpDownColourSetting();

        switch (theme)
        {
            case 10:
            case 100:
            case 101:
                if(upDownColourSetting == 10)
                    return resources.getColor(R.color.theme1_watchlist_down_text_colour);
                else
                    return resources.getColor(R.color.theme1_watchlist_up_text_colour);
            case 12:
                if(upDownColourSetting == 10)
                    return resources.getColor(R.color.theme3_general_red_text_colour);
                else
                    return resources.getColor(R.color.theme3_general_green_text_colour);
        }
        // Other theme codes, such as 102, use the theme1 colours with the same swap rule.
        if(upDownColourSetting == 10)
            return resources.getColor(R.color.theme1_watchlist_down_text_colour);
        else
            return resources.getColor(R.color.theme1_watchlist_up_text_colour);
    }

    /**
     * Mirrors getDownTextColour with the colours exchanged, so for any theme and setting the up
     * and down colours are each other's opposite.
     */
    public int getUpTextColour()
    {
        Resources resources = ExtendedApplication.appContext.getResources();

        int theme = getThemeSetting();
        int upDownColourSetting = AppSettings.instance.getUpDownColourSetting();

        switch (theme)
        {
            case 10:
            case 100:
            case 101:
                if(upDownColourSetting == 10)
                    return resources.getColor(R.color.theme1_watchlist_up_text_colour);
                else
                    return resources.getColor(R.color.theme1_watchlist_down_text_colour);
            case 12:
                if(upDownColourSetting == 10)
                    return resources.getColor(R.color.theme3_general_green_text_colour);
                else
                    return resources.getColor(R.color.theme3_general_red_text_colour);
        }
        if(upDownColourSetting == 10)
            return resources.getColor(R.color.theme1_watchlist_up_text_colour);
        else
            return resources.getColor(R.color.theme1_watchlist_down_text_colour);
    }

    /**
     * Every theme code returns the same colour.
     */
    public int getTableColor()
    {
        Resources resources = ExtendedApplication.appContext.getResources();
        int theme = getThemeSetting();
        switch (theme)
        {
            case 10:
                return resources.getColor(R.color.theme1_general_table_colour_2);
        }
        return resources.getColor(R.color.theme1_general_table_colour_2);
    }

    /**
     * Returns a style id for the activity theme; the defaults from AppSettings map to AppTheme100
     * when logged in and AppTheme1 when logged out, and an unknown code gets AppTheme3.
     */
    public int getActiveAndroidTheme()
    {
        int theme = getThemeSetting();
        switch (theme)
        {
            case 10:
                return R.style.AppTheme1;
            case 12:
                return R.style.AppTheme3;
            case 100:
                return R.style.AppTheme100;
            case 101:
                return R.style.AppTheme101;
            case 102:
                return R.style.AppTheme102;
        }
        return R.style.AppTheme3;
    }
}
