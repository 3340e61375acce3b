/*
 * Handles the result of configuring a camera capture session for the video capture activity. On
 * success it stores the session on the activity, sets the preview request to automatic control
 * mode and starts it as a repeating request on the activity's background handler. Mode 0 stops
 * there, and any other mode also posts a TaskRunnable built with index 24 to the UI thread. A
 * configuration failure shows a short toast in every mode.
 */
package openaccount.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

import app.settings.TaskRunnable;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {


    /**
     * 0 selects the plain preview session; any other value takes the branch that also posts the
     * follow-up task.
     */
    public final int mode;
    public final Camera2VideoActivity activity;


    public CameraSessionCallback(Camera2VideoActivity activity, int index){
        this.mode = index;
        this.activity = activity;
    }
    
    
    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        switch (mode) {
            case 0:
                // The session is stored before the request is issued, so the repeating request
                // runs on the same session the activity keeps.
                activity.captureSession = cameraCaptureSession;
                try {
                    activity.previewRequestBuilder.set(
                                CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

                    // Finally, we start displaying the camera preview.
                    activity.captureSession.setRepeatingRequest(
                                activity.previewRequestBuilder.build(), null, activity.backgroundHandler);

                } catch (CameraAccessException e) {
                    // An access failure is only logged; the session stays stored but no preview
                    // request is running.
                    e.printStackTrace();
                }
                break;
            default:
                activity.captureSession = cameraCaptureSession;
                try {
                    activity.previewRequestBuilder.set(
                            CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

                    // Finally, we start displaying the camera preview.
                    activity.captureSession.setRepeatingRequest(activity.previewRequestBuilder.build(),
                            null, activity.backgroundHandler);

                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }

                // This is posted after the repeating request is set, and also when setting it
                // failed, because the try block does not cover this call.
                activity.runOnUiThread(new TaskRunnable(this, 24));
                break;
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        switch (mode) {
            case 0:
                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
