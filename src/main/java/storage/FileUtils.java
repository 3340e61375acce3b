package storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import session.AppSession;

/** Files of the charting screen: its bundled data files (assets) and their copies in the app's directories. */
public final class FileUtils {

    public static void clearCache() {
        clearDirectory(AppSession.getInstance().getContext().getCacheDir());
    }

    /** Deletes what the directory holds, the directory itself stays. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /** Copies the asset to target; target, or null when the asset cannot be read. */
    public static File copyAsset(File target, String assetName) {
        try (InputStream in = AppSession.getInstance().getContext().getAssets().open(assetName)) {
            copy(in, target);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copyFile(String source, String target) {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, new File(target));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Whether both files exist and hold the same bytes. */
    public static boolean filesMatch(File first, File second) {
        if (first == null || second == null || !first.isFile() || !second.isFile() || first.length() != second.length()) {
            return false;
        }
        try (InputStream a = new FileInputStream(first); InputStream b = new FileInputStream(second)) {
            byte[] bufferA = new byte[8192];
            byte[] bufferB = new byte[8192];
            int n;
            while ((n = a.read(bufferA)) > 0) {
                int m = 0;
                while (m < n) {
                    int r = b.read(bufferB, m, n - m);
                    if (r < 0) {
                        return false;
                    }
                    m += r;
                }
                if (!Arrays.equals(Arrays.copyOf(bufferA, n), Arrays.copyOf(bufferB, n))) {
                    return false;
                }
            }
            return b.read() < 0;
        } catch (IOException e) {
            return false;
        }
    }
}
