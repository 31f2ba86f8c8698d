/*
 * Drives the camera screen on top of BaseCameraController: it hides the on-screen controls before
 * a capture, tints each taken picture by flipping colour bits and shows it in the preview, then
 * brings the controls back once the picture is saved. The zoom level lives in the static progress
 * field, which refreshProgress pushes back into the seek bar and onZoomChanged. capture,
 * onPictureSaved and resume report exceptions through UhaTracker instead of throwing them.
 */
package com.cs.predatorvision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cs.camera.impl.BaseCameraController;
import com.cs.camera.listener.PictureListener;
import com.cs.camera.preview.CaptureListener;
import com.cs.camera.preview.CapturePreview;
import com.cs.common.Dialogs;
import com.cs.options.Options;
import com.cs.options.OptionsListener;
import com.cs.tracking.UhaTracker;

import java.io.File;

public class CameraController extends BaseCameraController
		implements PictureListener, CaptureListener, OptionsListener {

	/**
	 * Zoom level shared by every controller instance; CaptureController writes it on each zoom
	 * change and refreshProgress reads it back.
	 */
	protected static int progress = 0;
	public static String savePath;
	private static File dcimFolder = null;

	public CameraController(Activity app, CapturePreview preview,
			Dialogs dialog, Options internalOptions) {
		super(app, preview, dialog, internalOptions);
		// A static field, so each new controller overwrites the path for all of them; it reads
		// /DCIM/ followed by the app name, with platform separators.
		savePath = File.separator + Environment.DIRECTORY_DCIM
				+ File.separator + app.getString(AppResources.Strings.app_name);
	}

	@Override
	public void setup() {

		super.setup();
		if (this.getSurfaceView() != null) {
			getSurfaceView().setControlsVisible(true);
		}
	}

	@Override
	public void onPictureTaken(final byte[] data) {

		// Decoding and pixel work run on the UI thread, where previewView.setImage has to be
		// called.
		this.activity.runOnUiThread(new Runnable() {

			public void run() {

				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
				bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(),
						bmp.getHeight());

				// Flip bits of the red and green channels to tint the picture
				for (int i = 0; i < pixels.length; i++) {
					// Example: 0xFF102030 becomes 0xFFBA8A30, red 0x10 to 0xBA and green 0x20 to
					// 0x8A, while alpha and blue stay; applying it twice restores the pixel.
					pixels[i] = pixels[i] ^ 0x00AAAA00;
				}

				Bitmap tinted = Bitmap.createBitmap(pixels, bmp.getWidth(),
						bmp.getHeight(), Bitmap.Config.ARGB_8888);
				previewView.setImage(tinted);
				// The tinted bitmap holds its own copy of the pixels, so the decoded one can be
				// freed once it is built.
				bmp.recycle();
			}

		});

	}

	@Override
	public void onPictureSaved(File imageFile) {
		super.onPictureSaved(imageFile);
		try {
			// Controls are restored on the UI thread, undoing what capture hid; each view is
			// checked for null first.
			this.activity.runOnUiThread(new Runnable() {

				public void run() {

					try {
						if (getControls().getSeekBar() != null) {
							getControls().getSeekBar().setVisibility(View.VISIBLE);
						}
						if (getControls().getButtonBar() != null) {
							getControls().getButtonBar().setVisibility(View.VISIBLE);
						}
						if (getControls().getBannerHolder() != null) {
							if (getControls().getBannerHolder().getView() != null) {
								getControls().getBannerHolder().getView().setVisibility(View.VISIBLE);
							}
						}
						if (previewView != null) {
							previewView.setControlsVisible(true);
						}
					} catch (Exception e2) {
						UhaTracker.sendException(activity, e2, true);
					}
				}
			});

		} catch (Exception e) {
			UhaTracker.sendException(this.activity, e, true);
		}
		

	}
	
	/**
	 * Replays the stored zoom into the seek bar and through onZoomChanged, so a rebuilt or resumed
	 * screen shows the same zoom; it does nothing until the controls and seek bar exist.
	 */
	public void refreshProgress(){
		
		if (this.getControls() != null){
			if (this.getControls().getSeekBar() != null) {
				this.getControls().getSeekBar().setProgress(CameraController.progress);
				this.onZoomChanged(getControls().getSeekBar(), CameraController.progress);
			}
		}
	}

	@Override
	public void capture() {
		// Hiding runs in its own try, so a failure there is reported and the capture below still
		// happens.
		try {
			if (getControls().getSeekBar() != null) {
				getControls().getSeekBar().setVisibility(View.INVISIBLE);
			}

			if (getControls().getButtonBar() != null) {
				getControls().getButtonBar().setVisibility(View.INVISIBLE);
			}

			if (getControls().getBannerHolder() != null) {
				if (getControls().getBannerHolder().getView() != null) {
					getControls().getBannerHolder().getView().setVisibility(View.INVISIBLE);
				}
			}

			if (previewView != null) {
				previewView.setControlsVisible(false);
				previewView.postInvalidate();
			}
		} catch (Exception e2) {
			UhaTracker.sendException(this.activity, e2, true);
		}
		try {
			super.capture();
		} catch (Exception e) {
			UhaTracker.sendException(this.activity, e, true);
		}
	}

	@Override
	public void resume() {
		super.resume();
		try {
			// The preview restarts after the base class resumes; a failure is reported, not
			// thrown.
			this.restartPreview();
		} catch (Exception e) {
			UhaTracker.sendException(this.activity, e, false);
		}
	}

	@Override
	public void openGallery(Bitmap bitmap) {
		try {
			// With a folder and a bitmap, it first asks the media scanner to index the folder,
			// then opens internal image storage; otherwise it opens external image storage. Both
			// use request code 1234, and any failure restarts the camera preview instead.
			if ((dcimFolder != null) && bitmap != null) {

				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(dcimFolder.getAbsolutePath());
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				activity.sendBroadcast(mediaScanIntent);

				Intent intent = new Intent(Intent.ACTION_VIEW,
						MediaStore.Images.Media.INTERNAL_CONTENT_URI);			
				activity.startActivityForResult(intent, 1234);
			} else {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);				
				activity.startActivityForResult(intent, 1234);
			}
		} catch (Exception e) {
			cameraHolder.getCamera().startPreview();
		}

	}
}
