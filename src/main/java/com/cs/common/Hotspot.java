/*
 * Keeps the rect from the last draw, so a touch test matches what is on screen; until the first
 * draw the rect is empty and contains returns false.
 */
package com.cs.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A picture drawn on a view that can be touched: it answers for the rect it was last drawn in.
 */
public class Hotspot {

	private final Bitmap bitmap;
	private final Rect rect = new Rect();
	private boolean visible = true;

	public Hotspot(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void draw(Canvas canvas, Rect where) {
		// The rect is updated even while the hotspot is hidden, so a hidden hotspot still answers
		// contains for where it would be drawn.
		rect.set(where);
		if (visible) {
			canvas.drawBitmap(bitmap, null, rect, null);
		}
	}

	public boolean contains(float x, float y) {
		// Coordinates are truncated, so 10.9 becomes 10, and Rect.contains leaves out the right
		// and bottom edges.
		return rect.contains((int) x, (int) y);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
