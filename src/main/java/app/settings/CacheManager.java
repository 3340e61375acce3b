/*
 * Keeps the product master XML cache in the app's cache directory. Files are named with a prefix,
 * an underscore and today's yyyyMMdd stamp, read back through Simple XML, and deleted either all
 * at once or for every day but today. Each method finds the directory through getCacheDirectory,
 * which uses external cache when external storage is mounted writable and internal cache
 * otherwise, so loads and deletes only see whichever directory is current at that moment.
 */
package app.settings;

import android.content.Context;
import android.os.Environment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.product_master_response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.core.Persister;

public final class CacheManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public final void clearProductMasterCache() {
        try {
            // A null directory or listing throws inside the try; the catch prints it and nothing
            // is deleted.
            File[] cacheFiles = getCacheDirectory().listFiles();
            for (int i = 0; i < cacheFiles.length; i++) {
                // Matches anywhere in the name, so every product master file of every prefix and
                // date is removed.
                if (cacheFiles[i].getName().contains("product_master")) {
                    cacheFiles[i].getName();
                    cacheFiles[i].delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void clearStaleProductMasterCache() {
        try {
            // Files whose names lack today's stamp count as stale, whatever their prefix.
            String todayKey = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
            File[] cacheFiles = getCacheDirectory().listFiles();
            for (int i = 0; i < cacheFiles.length; i++) {
                if (cacheFiles[i].getName().contains("product_master") && !cacheFiles[i].getName().contains(todayKey)) {
                    cacheFiles[i].getName();
                    cacheFiles[i].delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final Object loadProductMaster(String prefix) {
        try {
            Persister serializer = new Persister();
            // Uses the same yyyyMMdd stamp as the cleanup, so only a file written today is found;
            // prefix "pm" looks for pm_ plus the stamp plus ".xml".
            String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Long.valueOf(new Date().getTime()));
            Class<product_master_response> resultType = product_master_response.class;
            File sourceFile = new File(getCacheDirectory(), prefix + "_" + dateStr + ".xml");
            // A missing or unparsable file throws and becomes a null return, so callers must check
            // for null and cast the result.
            product_master_response result = serializer.read(resultType, sourceFile);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getCacheDirectory() {
        try {
            Context context = ExtendedApplication.appContext;
            // Only the "mounted" state counts as writable; read-only or absent external storage
            // falls back to internal cache.
            if (this.isExternalStorageWritable()) {
                return context.getExternalCacheDir();
            }
            return context.getCacheDir();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // These strings are the values of Environment.MEDIA_MOUNTED and
        // Environment.MEDIA_MOUNTED_READ_ONLY.
        if ("mounted".equals(state) || "mounted_ro".equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            return true;
        }
        return false;
    }
}
