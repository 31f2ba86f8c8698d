/*
 * Draws its overlays in onDraw on top of the surface: first the taken picture stretched over the
 * whole view, then the centre image. setImage swaps the picture and asks for a redraw, while
 * setBmp and setCenterImage only store their bitmap.
 */
package com.cs.camera.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.cs.camera.preview.CaptureListener;
import com.cs.common.Hotspot;

/**
 * The surface that the camera preview is shown on. It draws the taken picture over the preview
 * while there is one, and an optional image in its centre; subclasses add their hotspots.
 */
public class CameraSurfaceView extends SurfaceView {

	protected Bitmap capturedBitmap = null;
	/**
	 * Written by the controller's restartPreview; nothing in this class reads it.
	 */
	protected boolean previewActive = false;
	private Bitmap centerImage = null;

	public CameraSurfaceView(Context context, CaptureListener listener) {
		super(context);
		// A SurfaceView skips onDraw by default; without this call the overlays would never be
		// drawn.
		setWillNotDraw(false);
		// Runs from the constructor, before any subclass field initialisers. A subclass field
		// given an initialiser would therefore overwrite whatever loadHotspots stored in it.
		loadHotspots();
	}

	/** Called once when the view is built: subclasses load their hotspots here. */
	public void loadHotspots() {
	}

	protected Hotspot loadHotspot(int drawable) {
		return new Hotspot(BitmapFactory.decodeResource(getResources(), drawable));
	}

	public void setBmp(Bitmap bmp) {
		capturedBitmap = bmp;
	}

	/** Shows the taken picture over the preview. */
	public void setImage(Bitmap bmp) {
		setBmp(bmp);
		// postInvalidate may be called off the UI thread, as from a camera callback.
		postInvalidate();
	}

	public void setCenterImage(Bitmap bmp) {
		centerImage = bmp;
	}

	/** Shows or hides the controls drawn on the view; subclasses draw them. */
	public void setControlsVisible(boolean visible) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (capturedBitmap != null) {
			// The picture is stretched to the view's size without keeping its aspect ratio; a null
			// bitmap draws nothing over the preview.
			canvas.drawBitmap(capturedBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		if (centerImage != null) {
			// Centred: in a view 480 pixels wide, an image 80 pixels wide starts at x 200.
			canvas.drawBitmap(centerImage, (getWidth() - centerImage.getWidth()) / 2f,
					(getHeight() - centerImage.getHeight()) / 2f, null);
		}
	}
}
