package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.garnoza.e2ee.crypto.HexCodec;

public final class NumberFormatter {

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    /** Writes the hex-encoded statement PDF under name and opens it in a viewer. */
    public static void saveHexToFile(Context context, String name, String hex) {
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
