/*
 * Runs a portrait camera screen that hands preview frames to a ZBar ImageScanner through callback
 * objects built with this activity. onCreate opens the camera, configures the scanner and builds a
 * CameraPreview. The preview's camera and callback fields are filled before it registers as the
 * surface holder's callback. The camera is released either on the back key or in onDestroy. Each
 * path sets scanning to false, clears the preview callback and nulls the field, so the second path
 * to run finds nothing to release.
 */
package hk.com.lanberel.ui.view;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.trade.ui.OwnerActionRunnable;

import view.BarcodePreviewCallback;
import view.FocusRetryCallback;
import view.CameraPreview;

import hk.com.lanberel.pchk.trade.R;

import net.sourceforge.zbar.ImageScanner;

public class BarcodeScanner extends AppCompatActivity {
    public Camera camera;
    public CameraPreview cameraPreview;
    public Handler handler;
    public ImageScanner scanner;
    public boolean scanning = true;
    /**
     * These helpers receive this activity at field initialisation, so they exist before onCreate
     * runs.
     */
    public final OwnerActionRunnable focusRunnable = new OwnerActionRunnable(this, 25);
    public final BarcodePreviewCallback previewCallback = new BarcodePreviewCallback(this);
    public final FocusRetryCallback autoFocusCallback = new FocusRetryCallback(this, 0);

    static {
        // Runs when the class initialises, before any instance exists, so a missing native library
        // fails class loading and not onCreate.
        System.loadLibrary("iconv");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scanner);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler = new Handler();
        // This is null when the camera cannot be opened, and the preview is then given a null
        // camera.
        camera = getCameraInstance();
        scanner = new ImageScanner();
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);
        // The camera and both callbacks are assigned before addCallback, so the preview already
        // holds them when surface events arrive.
        CameraPreview preview = new CameraPreview(this);
        preview.camera = camera;
        preview.previewCallback = previewCallback;
        preview.focusCallback = autoFocusCallback;
        SurfaceHolder holder = preview.getHolder();
        preview.holder = holder;
        holder.addCallback(preview);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraPreview = preview;
        ((FrameLayout)findViewById(R.id.cameraPreview)).addView(cameraPreview);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK){
        } else {
            // The preview callback is cleared before release so no more frames reach the scanner
            // callback once the camera is gone. Nulling the field stops onDestroy from releasing
            // the camera a second time.
            if (camera != null){
                scanning = false;
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
        // After the release, the back key still goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (camera != null){
            scanning = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    /**
     * Camera.open() with no argument opens the first back-facing camera. Any exception, such as
     * the camera being held by another app, gives null instead.
     */
    public static Camera getCameraInstance() {
        Camera c;
        try {
            c = Camera.open();
        } catch (Exception e) {
            c = null;
        }
        return c;
    }
}
