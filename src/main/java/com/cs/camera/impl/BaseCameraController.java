/*
 * Ties an android.hardware.Camera to the screen's controls and surface view, and leaves
 * onPictureTaken and openGallery for subclasses to supply. The screen's lifecycle drives it:
 * resume opens a camera when none is held, and pause, stop and destroy release it, so the holder
 * is emptied while the screen is away. Once setSurfaceView registers the controller, each new
 * surface starts the preview on it. Zoom from the seek bar or from a pinch goes through setZoom. A
 * taken picture goes to onPictureTaken, is written to the save folder and is then handed to the
 * media scanner.
 */
package com.cs.camera.impl;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.cs.ads.BannerAd;
import com.cs.camera.listener.PictureListener;
import com.cs.camera.preview.CaptureListener;
import com.cs.camera.preview.CapturePreview;
import com.cs.common.Dialogs;
import com.cs.options.Options;
import com.cs.tracking.UhaTracker;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the camera behind a CapturePreview: opens and releases it with the screen's lifecycle,
 * shows its preview on the surface view, zooms, and writes each picture to DCIM/<app label>/.
 */
public abstract class BaseCameraController
		implements CaptureListener, PictureListener, SurfaceHolder.Callback {

	/** Holds the open camera, or null while the screen is paused. */
	public static class CameraHolder {
		/**
		 * Written only by the controller's open and release; other classes read it through
		 * getCamera.
		 */
		private Camera camera = null;

		public Camera getCamera() {
			return camera;
		}
	}

	protected final Activity activity;
	/**
	 * Null until setSurfaceView is called; restartPreview shows the preview on this view's holder.
	 */
	protected CameraSurfaceView previewView = null;
	protected final CameraHolder cameraHolder = new CameraHolder();
	private final CapturePreview controls;
	private final File saveFolder;
	private boolean frontCamera = false;

	public BaseCameraController(Activity activity, CapturePreview preview, Dialogs dialogs,
			Options options) {
		this.activity = activity;
		this.controls = preview;
		// Only the path is built here; initialize creates the folder, and capture writes each
		// picture into it.
		this.saveFolder = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
	}

	public void initialize() {
		// Creates any missing parent folders too; a folder that already exists is left as it is.
		saveFolder.mkdirs();
	}

	public void setup() {
		controls.getSeekBar().setVisibility(View.VISIBLE);
		controls.getButtonBar().setVisibility(View.VISIBLE);
	}

	public void setSurfaceView(CameraSurfaceView surfaceView) {
		previewView = surfaceView;
		controls.setSurfaceView(surfaceView);
		// With the controller registered, surfaceCreated restarts the preview each time the
		// surface is made.
		surfaceView.getHolder().addCallback(this);
	}

	public CameraSurfaceView getSurfaceView() {
		return previewView;
	}

	public CapturePreview getControls() {
		return controls;
	}

	public void setFrontCamera(boolean front) {
		frontCamera = front;
		// The held camera is released first, because a device camera can't be opened again while
		// it is still held.
		release();
		open();
	}

	private void open() {
		Camera camera = null;
		if (frontCamera) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// The loop stops at the first front-facing camera; if the device has none, the holder
			// is left null.
			for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
				Camera.getCameraInfo(id, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera = Camera.open(id);
				}
			}
		} else {
			// Opens the first back-facing camera.
			camera = Camera.open();
		}
		// Nothing here starts the preview; restartPreview does that once a surface exists.
		cameraHolder.camera = camera;
		// A camera opened again starts at no zoom: the seek bar's zoom is applied to it
		setZoom(controls.getSeekBar(), controls.getSeekBar().getProgress());
	}

	private void release() {
		Camera camera = cameraHolder.camera;
		if (camera != null) {
			// The preview stops before the release, and the holder is emptied so that resume knows
			// to open a camera again.
			camera.stopPreview();
			camera.release();
			cameraHolder.camera = null;
		}
	}

	public void resume() {
		// Keeps resume from opening a second camera while one is still held.
		if (cameraHolder.camera == null) {
			open();
		}
	}

	public void pause() {
		release();
	}

	public void stop() {
		release();
	}

	public void destroy() {
		release();
	}

	@Override
	public void restartPreview() {
		Camera camera = cameraHolder.camera;
		if (camera != null) {
			try {
				// If the display can't be set, the IOException goes to the tracker as non-fatal
				// and the preview stays off.
				camera.setPreviewDisplay(previewView.getHolder());
				camera.startPreview();
				// Marks on the view that the live preview is running, for the view's subclasses to
				// read.
				previewView.previewActive = true;
			} catch (IOException e) {
				UhaTracker.sendException(activity, e, false);
			}
		}
	}

	@Override
	public void capture() {
		// Only the JPEG callback is passed. Taking a picture stops the preview, so restartPreview
		// is needed to show the live image again.
		cameraHolder.camera.takePicture(null, null, new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// The subclass gets the bytes before the file is written, so showing the picture
				// doesn't wait on storage.
				BaseCameraController.this.onPictureTaken(data);
				File file = new File(saveFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(data);
				} catch (IOException e) {
					UhaTracker.sendException(activity, e, false);
					// A failed write skips onPictureSaved, so no media scan runs for that file.
					return;
				}
				onPictureSaved(file);
			}
		});
	}

	/** Lets the media scanner add the picture to the gallery. */
	@Override
	public void onPictureSaved(File imageFile) {
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(imageFile)));
	}

	@Override
	public void onZoomChanging(SeekBar seekBar, int progress) {
		setZoom(seekBar, progress);
	}

	@Override
	public void onZoomChanged(SeekBar seekBar, int progress) {
		setZoom(seekBar, progress);
	}

	/** Zooms to progress (0-100) of the camera's maximum. A null seek bar (a pinch) moves it. */
	private void setZoom(SeekBar seekBar, int progress) {
		// A pinch moves the seek bar to match. That setProgress call doesn't come from the user,
		// so CameraPreview's listener doesn't call back into this method.
		if (seekBar == null) {
			controls.getSeekBar().setProgress(progress);
		}
		Camera camera = cameraHolder.camera;
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isZoomSupported()) {
				// Integer arithmetic scales the percent to the camera's zoom steps. With a maximum
				// of 30, progress 50 gives 15, 40 gives 12 and 33 gives 9, rounding down.
				parameters.setZoom(progress * parameters.getMaxZoom() / 100);
				camera.setParameters(parameters);
			}
		}
	}

	/** Places the banner by the layout rule, in place of any banner placed before. */
	public void addBanner(BannerAd holder, BannerAd banner, AdSize adSize, int rule) {
		// Only the banner's view is placed; the controls keep holder, and its view is the one
		// removed when the next banner comes.
		controls.setBanner(holder, banner.getView(), rule);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each time the surface is made again, for example when the screen comes back, the preview
		// starts on it.
		restartPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
