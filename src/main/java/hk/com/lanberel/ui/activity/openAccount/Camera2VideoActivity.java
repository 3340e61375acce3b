package hk.com.lanberel.ui.activity.openAccount;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;

import app.market.request.DelayedTask;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import openaccount.capture.CameraCountdownTimer;
import openaccount.capture.CameraDeviceCallback;
import openaccount.capture.CameraSessionCallback;
import openaccount.capture.CameraTextureListener;
import openaccount.capture.RecordClickListener;

/**
 * Online account opening: records the client's video statement with the front camera (about ten seconds, the
 * countdown stops it), then hands the file on to the certificate step (RecordClickListener 1).
 */
public class Camera2VideoActivity extends ExtendedActivity {
	public static final int VIDEO_WIDTH = 640;
	public static final int VIDEO_HEIGHT = 480;

	public TextureView textureView;
	public TextView countTextView;
	public Button captureButton;
	public Button submitButton;
	public CameraDevice cameraDevice;
	public CameraCaptureSession captureSession;
	public CaptureRequest.Builder previewRequestBuilder;
	public HandlerThread backgroundThread;
	public Handler backgroundHandler;
	public MediaRecorder mediaRecorder;
	public Boolean isRecording = Boolean.FALSE;
	public String outputFilePath = "";
	public String token;
	public final CameraCountdownTimer deviceStateCallback = new CameraCountdownTimer(this);

	@Override
	public final boolean matchesChild(int id, int childCode, Object sender) {
		return false;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_camera2_video;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.token = getIntent().getStringExtra("token");
		this.textureView = (TextureView) findViewById(R.id.camera2VideoTextureView);
		this.countTextView = (TextView) findViewById(R.id.camera2VideoCountTextView);
		this.captureButton = (Button) findViewById(R.id.camera2VideoCaptureButton);
		this.submitButton = (Button) findViewById(R.id.camera2VideoSubmitButton);
		this.captureButton.setOnClickListener(new RecordClickListener(this, 0));
		this.submitButton.setOnClickListener(new RecordClickListener(this, 1));
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.backgroundThread = new HandlerThread("CameraBackground");
		this.backgroundThread.start();
		this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
		if (this.textureView.isAvailable()) {
			openCamera(this.textureView.getWidth(), this.textureView.getHeight());
		} else {
			this.textureView.setSurfaceTextureListener(new CameraTextureListener(this));
		}
	}

	@Override
	public final void onPause() {
		if (this.isRecording.booleanValue()) {
			this.isRecording = Boolean.FALSE;
			this.deviceStateCallback.cancel();
			this.captureButton.setText(R.string.start_record);
		}
		closeCamera();
		if (this.backgroundThread != null) {
			this.backgroundThread.quitSafely();
			this.backgroundThread = null;
			this.backgroundHandler = null;
		}
		super.onPause();
	}

	public final void openCamera(int width, int height) {
		CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			String cameraId = null;
			for (String id : manager.getCameraIdList()) {
				Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
				if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
					cameraId = id;
				}
			}
			if (cameraId == null) {
				return;
			}
			configureTransform(width, height);
			this.mediaRecorder = new MediaRecorder();
			manager.openCamera(cameraId, new CameraDeviceCallback(this), null);
		} catch (CameraAccessException | SecurityException e) {
			e.printStackTrace();
			finish();
		}
	}

	public final void closeCamera() {
		if (this.captureSession != null) {
			this.captureSession.close();
			this.captureSession = null;
		}
		if (this.cameraDevice != null) {
			this.cameraDevice.close();
			this.cameraDevice = null;
		}
		if (this.mediaRecorder != null) {
			this.mediaRecorder.release();
			this.mediaRecorder = null;
		}
	}

	public final void startPreview() {
		if (this.cameraDevice == null || !this.textureView.isAvailable()) {
			return;
		}
		try {
			closePreviewSession();
			SurfaceTexture texture = this.textureView.getSurfaceTexture();
			texture.setDefaultBufferSize(VIDEO_WIDTH, VIDEO_HEIGHT);
			this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			Surface previewSurface = new Surface(texture);
			this.previewRequestBuilder.addTarget(previewSurface);
			this.cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraSessionCallback(this, 0), this.backgroundHandler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	public final void closePreviewSession() {
		if (this.captureSession != null) {
			this.captureSession.close();
			this.captureSession = null;
		}
	}

	/** Fits the preview into the view (rotated when the display is turned). */
	public final void configureTransform(int viewWidth, int viewHeight) {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		Matrix matrix = new Matrix();
		RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
		RectF bufferRect = new RectF(0, 0, VIDEO_HEIGHT, VIDEO_WIDTH);
		float centerX = viewRect.centerX();
		float centerY = viewRect.centerY();
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
			matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
			float scale = Math.max((float) viewHeight / VIDEO_HEIGHT, (float) viewWidth / VIDEO_WIDTH);
			matrix.postScale(scale, scale, centerX, centerY);
			matrix.postRotate(90 * (rotation - 2), centerX, centerY);
		}
		this.textureView.setTransform(matrix);
	}

	public final void setUpMediaRecorder() throws java.io.IOException {
		File dir = getExternalFilesDir(null);
		this.outputFilePath = new File(dir == null ? getFilesDir() : dir, "kyc_video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
		this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		this.mediaRecorder.setOutputFile(this.outputFilePath);
		this.mediaRecorder.setVideoEncodingBitRate(1000000);
		this.mediaRecorder.setVideoFrameRate(25);
		this.mediaRecorder.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
		this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		this.mediaRecorder.setOrientationHint(270);
		this.mediaRecorder.prepare();
	}

	public final void startRecordingVideo() {
		if (this.cameraDevice == null || !this.textureView.isAvailable()) {
			return;
		}
		try {
			closePreviewSession();
			setUpMediaRecorder();
			SurfaceTexture texture = this.textureView.getSurfaceTexture();
			texture.setDefaultBufferSize(VIDEO_WIDTH, VIDEO_HEIGHT);
			this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
			Surface previewSurface = new Surface(texture);
			Surface recorderSurface = this.mediaRecorder.getSurface();
			this.previewRequestBuilder.addTarget(previewSurface);
			this.previewRequestBuilder.addTarget(recorderSurface);
			// the session callback (1) starts the recorder once the session runs
			this.cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), new CameraSessionCallback(this, 1), this.backgroundHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stopRecordingVideo() {
		if (!this.isRecording.booleanValue()) {
			return;
		}
		this.isRecording = Boolean.FALSE;
		this.deviceStateCallback.cancel();
		this.captureButton.setText(R.string.start_record);
		// stop and reset off the main thread (DelayedTask 2)
		Timer timer = new Timer();
		timer.schedule(new DelayedTask(this, 2), 0L);
		this.submitButton.setEnabled(true);
		startPreview();
	}
}
