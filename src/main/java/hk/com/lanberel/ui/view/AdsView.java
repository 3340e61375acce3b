/*
 * Shows a banner image chosen by the current app language, hides itself when the application's
 * banner flag is off, and sends clicks to an ActionClickListener built with 5. Both constructors
 * run the same sequence: they load the banner unless the view is in the layout editor, then always
 * apply the shared press effect.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.trade.ui.ActionClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import app.settings.LanguageManager;

import app.widget.PressEffects;

public class AdsView extends AppCompatImageView {

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            loadBanner();
        }
        // 添加按压效果
        PressEffects.applyPressEffect(this);
    }

    public AdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            loadBanner();
        }
        // 添加按压效果
        PressEffects.applyPressEffect(this);
    }


    /**
     * Each call reads the language again and replaces the bitmap and click listener. Hiding does
     * not end the method, so a disabled banner still has its bitmap decoded and its listener set.
     */
    public void loadBanner() {

        this.setScaleType(ExtendedApplication.instance.getUrlbannerType());
        Bitmap bm = null;
        if (!ExtendedApplication.instance.getBANNERENABLE()) {
            this.setVisibility(View.GONE);
        }
        // 按当前应用语言选择横幅图片
        try {
            // Language values 1, 2 and 3 each pick a drawable. Any other value leaves bm null, so
            // setImageBitmap clears the image.
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner);

                if (ExtendedApplication.loggedIn) {
                }
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_tc);

                if (ExtendedApplication.loggedIn) {
                }
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_sc);

                if (ExtendedApplication.loggedIn) {
                }
            }
            // If decoding throws, setImageBitmap is skipped, but the click listener below is still
            // set.
            this.setImageBitmap(bm);
        } catch (Throwable t) {

        }
        this.setOnClickListener(new ActionClickListener(5));
    }
}
