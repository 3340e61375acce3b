package hk.com.lanberel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.settings.LanguageManager;
import hk.com.lanberel.ui.activity.PCHKBeforeLoginMainActivity;

/**
 * The PCHK app: its own screen before login, its footer disclaimer and the images of its home grids.
 */
public class PCHKApplication extends ExtendedApplication {

    // home grid before login
    public static Bitmap landingImage;
    public static Bitmap landingImage1;
    public static Bitmap landingImage2;
    public static Bitmap landingImage3;
    public static Bitmap landingImage4;
    public static Bitmap landingImage5;
    public static Bitmap landingImage6;
    // home grid after login
    public static Bitmap landing2Image2;
    public static Bitmap landing2Image3;
    public static Bitmap landing2Image5;
    public static Bitmap landing2Image6;
    public static Bitmap landing2Image7;
    public static Bitmap landing2Image10;
    public static Bitmap landing2Image11;
    public static Bitmap landing2Image12;

    public PCHKApplication() {
        isPCHK = true;
        brandName = "PCHK";
        siteCode = "PCHK";
        // the trading page (the quote tabs) of PCHKAfterLoginMainActivity
        retryCount = 6;
        // the page where a product is looked up to add to the watchlist
        homePage = 6;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        landingImage = loadImage("landing_image");
        landingImage1 = loadImage("landing_image_1");
        landingImage2 = loadImage("landing_image_2");
        landingImage3 = loadImage("landing_image_3");
        landingImage4 = loadImage("landing_image_4");
        landingImage5 = loadImage("landing_image_5");
        landingImage6 = loadImage("landing_image_6");
        landing2Image2 = loadImage("landing2_image_2");
        landing2Image3 = loadImage("landing2_image_3");
        landing2Image5 = loadImage("landing2_image_5");
        landing2Image6 = loadImage("landing2_image_6");
        landing2Image7 = loadImage("landing2_image_7");
        landing2Image10 = loadImage("landing2_image_10");
        landing2Image11 = loadImage("landing2_image_11");
        landing2Image12 = loadImage("landing2_image_12");
    }

    /** A home grid image from the drawables; null when this build has none under that name. */
    public final Bitmap loadImage(String name) {
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        return id != 0 ? BitmapFactory.decodeResource(getResources(), id) : null;
    }

    public static String getFooterDisclaimerUrl() {
        return String.format(disclaimerUrl, LanguageManager.INSTANCE.getXMLMessageLanguageKey());
    }

    @Override
    public Class getBeforeLoginActivityClass() {
        return PCHKBeforeLoginMainActivity.class;
    }
}
