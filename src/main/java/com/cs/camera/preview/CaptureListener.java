/*
 * CameraPreview's seek bar calls onZoomChanging while the user drags it and onZoomChanged once on
 * release. BaseCameraController applies the zoom for both.
 */
package com.cs.camera.preview;

import android.graphics.Bitmap;
import android.widget.SeekBar;

/**
 * What the camera screen's controls ask of the camera: take a picture, go back to the live
 * preview, open the gallery and zoom (progress 0-100; a null SeekBar means a pinch on the view).
 */
public interface CaptureListener {

	void capture();

	void restartPreview();

	void openGallery(Bitmap bitmap);

	void onZoomChanging(SeekBar seekBar, int progress);

	void onZoomChanged(SeekBar seekBar, int progress);
}
