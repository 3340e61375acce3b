/*
 * Links the preview TextureView's surface lifecycle to the video capture activity: the camera
 * opens once the surface exists, and size changes update the preview transform.
 */
package openaccount.capture;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {

    public final Camera2VideoActivity activity;

    public CameraTextureListener(Camera2VideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Opening waits for this callback because the camera is opened with the surface's width
        // and height.
        activity.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        activity.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves releasing the SurfaceTexture to the app instead of the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
