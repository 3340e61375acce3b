/*
 * SurfaceView that shows a camera preview turned 90 degrees. The camera, holder, preview callback
 * and focus callback are public fields that must be set before the surface callbacks arrive. This
 * class does not open or release the camera.
 */
package view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	public SurfaceHolder holder;
	public Camera camera;
	public Camera.PreviewCallback previewCallback;
	public Camera.AutoFocusCallback focusCallback;
	
	/**
	 * On each surface change, the preview is first stopped, with any error ignored in case it is
	 * not yet running. It is then restarted with the display, the preview callback and one
	 * autofocus request; errors while restarting are swallowed.
	 */
	@Override
	public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int n, final int n2, final int n3) {
        final Camera mCamera = this.camera;
        final SurfaceHolder holder = this.holder;
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        }
        catch (Exception ex) {}
        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this.previewCallback);
            mCamera.startPreview();
            mCamera.autoFocus(this.focusCallback);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
	
	@Override
	public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        try {
            this.camera.setPreviewDisplay(surfaceHolder);
        }
        catch (IOException ex) {
            ex.getMessage();
        }
    }
	
	@Override
	public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
    }
	
	public CameraPreview(final Context context) {
        super(context);
    }
}
