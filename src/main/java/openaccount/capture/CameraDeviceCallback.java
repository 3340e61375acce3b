/*
 * Receives camera open, disconnect and error events for the video capture activity, storing the
 * opened device on it, starting the preview and fitting the preview transform to the texture view.
 */
package openaccount.capture;

import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.widget.Toast;

import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {

    public final Camera2VideoActivity activity;

    public CameraDeviceCallback(Camera2VideoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onOpened(CameraDevice cameraDevice) {
        // Stored on the activity so the disconnect handling below can close it later.
        activity.cameraDevice = cameraDevice;
        activity.startPreview();
        View mTextureView = activity.textureView;
        if (null != mTextureView) {
            activity.configureTransform(mTextureView.getWidth(), activity.textureView.getHeight());
        }
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        // Closes and clears the stored device rather than the one passed in, and does nothing if
        // it was already cleared.
        if (null != activity.cameraDevice) {
            activity.cameraDevice.close();
            activity.cameraDevice = null;
        }
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        Toast.makeText(activity, "Open Error", Toast.LENGTH_SHORT).show();
        // Any open error ends the activity after the toast.
        activity.finish();
    }
}
