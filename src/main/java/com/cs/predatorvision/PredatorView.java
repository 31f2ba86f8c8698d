/*
 * Draws three image hotspots down the right edge over the camera preview and turns touches and
 * pinch gestures into controller calls: the centre one captures or returns to live preview, the
 * top one opens the gallery, the bottom one plays a random sound, and a captured image opens the
 * gallery with its bitmap. Pinching steps a 0–100 zoom value, reported while it changes and
 * committed when the gesture ends. Hotspots are static, so they are loaded once and shared by
 * every view instance.
 */
package com.cs.predatorvision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.cs.camera.impl.CameraSurfaceView;
import com.cs.camera.preview.CaptureListener;
import com.cs.common.Hotspot;
import com.cs.tracking.UhaTracker;

public class PredatorView extends CameraSurfaceView implements
		ScaleGestureDetector.OnScaleGestureListener {

	private static Hotspot centerHotspot = null;
	private static Hotspot bottomHotspot = null;
	private static Hotspot topHotspot = null;
	private static Hotspot imageHotspot = null;
	private CaptureListener listener = null;
	protected ScaleGestureDetector scaleDetector = null;
	protected float scaleFactor = 0;
	private long lastTouchTime = 0;

	public PredatorView(Context context, CaptureListener listener) {
		super(context, listener);
		this.listener = listener;
		this.scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public void loadHotspots() {
		super.loadHotspots();
		// The null checks keep the first loaded bitmaps, so a view built by a later rebuild reuses
		// them.
		if (centerHotspot == null) {
			centerHotspot = loadHotspot(R.drawable.eight);
		}

		if (bottomHotspot == null) {
			bottomHotspot = loadHotspot(R.drawable.zero);
		}
		if (topHotspot == null) {
			topHotspot = loadHotspot(R.drawable.four);
		}
	}

	@Override
	public void setBmp(Bitmap bmp) {
		// A null bitmap clears the capture but leaves the last imageHotspot in place, so it still
		// responds to touches.
		capturedBitmap = bmp;
		if (capturedBitmap != null) {
			imageHotspot = new Hotspot(capturedBitmap);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int smallestDimension = getWidth() < getHeight() ? getWidth()
				: getHeight();

		int yCenter = getHeight() / 2;

		// Example for 1920x1080: smallest is 1080 and halfSize is 67. Centre spans x 1786-1920 and
		// y 473-607. Top spans y 135-269, and bottom spans y 811-945.
		int halfSize = smallestDimension / 16;

		Rect centerRect = new Rect();
		centerRect.set(getWidth() - (halfSize * 2), yCenter - halfSize,
				getWidth(), yCenter + halfSize);

		centerHotspot.draw(canvas, centerRect);

		Rect topRect = new Rect();
		topRect.set(getWidth() - (halfSize * 2), getHeight() / 8, getWidth(),
				(getHeight() / 8) + halfSize * 2);

		topHotspot.draw(canvas, topRect);

		Rect bottomRect = new Rect();
		bottomRect.set(getWidth() - (halfSize * 2),
				getHeight() - ((getHeight() / 8) + halfSize * 2), getWidth(),
				getHeight() - (getHeight() / 8));

		bottomHotspot.draw(canvas, bottomRect);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		boolean result = true;

		float scaleFactorStep = detector.getScaleFactor();

		// Each event moves the zoom by the factor times 5, signed by direction. Example: 40 with a
		// factor of 1.02 becomes 45.1, reported as 45; 40 with 0.98 becomes 35.1, reported as 35.
		// The clamp keeps the value in 0–100.
		if (scaleFactorStep != 1.0f) {

			float scaleStep;
			scaleStep = scaleFactorStep * 5.0f;

			if (detector.getScaleFactor() < 1.0f) {

				scaleStep *= -1.0f;
			}

			scaleFactor += scaleStep;

			scaleFactor = Math.max(0, Math.min(scaleFactor, 100));
			if (this.listener != null) {
				// Only onZoomChanging fires during the pinch; onScaleEnd sends the final value
				// through onZoomChanged, where CaptureController may request an interstitial.
				this.listener.onZoomChanging(null, (int) this.scaleFactor);
			}
		}
		return result;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (this.listener != null) {
			this.listener.onZoomChanged(null, (int) this.scaleFactor);
		}

	}

	@Override
	public void setControlsVisible(boolean enabled) {
		centerHotspot.setVisible(enabled);
		bottomHotspot.setVisible(enabled);
		topHotspot.setVisible(enabled);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event, even the ones the check below skips.
		this.scaleDetector.onTouchEvent(event);
		try {

			// Only a finger going down acts, and not less than a second after the last one
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& System.currentTimeMillis() - lastTouchTime > 1000) {

				// Example: a touch at 5000 ms acts, one at 5800 ms is skipped without moving
				// lastTouchTime, and one at 6001 ms acts.
				lastTouchTime = System.currentTimeMillis();
				float touchX = event.getX();
				float touchY = event.getY();

				// The hotspot checks run under the surface holder's lock, so other code that locks
				// the holder waits for them.
				synchronized (this.getHolder()) {

					if (centerHotspot.contains(touchX, touchY)) {
						if (this.listener != null) {

							// With no capture shown, a tap hides the controls and captures; with
							// one shown, it drops the bitmap and restarts the live preview with
							// the controls visible.
							if (capturedBitmap == null) {

								previewActive = false;
								setControlsVisible(false);
								this.postInvalidate();
								this.listener.capture();
							} else {
								capturedBitmap = null;
								previewActive = true;
								setControlsVisible(true);
								this.listener.restartPreview();
								previewActive = true;
								centerHotspot.setVisible(true);
								this.postInvalidate();
							}
						}
					}

					if (imageHotspot != null) {

						if (imageHotspot.contains(touchX, touchY)) {
							this.listener.openGallery(imageHotspot.getBitmap());

						}
					}

					if (topHotspot != null) {

						if (topHotspot.contains(touchX, touchY)) {
							// Passing null makes CameraController open external image storage.
							this.listener.openGallery(null);
						}
					}

					if (bottomHotspot != null) {
						if (bottomHotspot.contains(touchX, touchY)) {
							SoundPlayer.getInstance().playRandom();							
						}
					}
				}
			}
		} catch (Exception e) {
			UhaTracker.sendException(this.getContext(), e, false);
		}
		// Returning true keeps the rest of each gesture coming to this view, which the scale
		// detector needs.
		return true;
	}
}
