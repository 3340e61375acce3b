package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.garnoza.e2ee.crypto.HexCodec;

import hk.com.lanberel.ExtendedApplication;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        app.format.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static String formatNumber(int maxDecimals, String text) {
        return app.format.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatNumber(String text) {
        return app.format.NumberFormatter.format(text);
    }

    /** value times the currency's rate: the value in the account's base currency. */
    public static String applyExchangeRate(String value, double rate) {
        return String.valueOf(app.format.NumberFormatter.parseDouble(value) * rate);
    }

    /** The text in the font resource fontId. */
    public static CharSequence applyFont(int fontId, String text) {
        Typeface typeface = ResourcesCompat.getFont(ExtendedApplication.appContext, fontId);
        if (typeface == null) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TypefaceSpan(typeface), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** Writes the hex-encoded PDF under name and opens it in a viewer. */
    public static void openHexFile(Context context, String name, String hex) {
        if (context == null || hex == null) {
            return;
        }
        File dir = new File(context.getExternalFilesDir(null), "statements");
        dir.mkdirs();
        File file = new File(dir, name.endsWith(".pdf") ? name : name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(HexCodec.fromHex(hex.getBytes(StandardCharsets.US_ASCII)));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
