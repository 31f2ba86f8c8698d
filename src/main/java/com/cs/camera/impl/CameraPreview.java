/*
 * Builds the whole layout in code, so the order of root's children is fixed. Once a surface view
 * is set it sits at index 0, the button bar at 1 and a banner after them. Code that reads the
 * layout by index, such as the tests, depends on that order. setListener routes the seek bar's
 * movements to a CaptureListener.
 */
package com.cs.camera.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cs.ads.BannerAd;
import com.cs.camera.preview.CaptureListener;
import com.cs.camera.preview.CapturePreview;

/**
 * The camera screen's layout: the surface view fills it, the button bar with the zoom seek bar
 * (0-100) runs along the top, and the banner is placed by setBanner, in place of the one before.
 */
public class CameraPreview implements CapturePreview {

	private final RelativeLayout root;
	private final LinearLayout buttonBar;
	private final SeekBar seekBar;
	private View surfaceView = null;
	private BannerAd banner = null;

	public CameraPreview(Activity activity) {
		root = new RelativeLayout(activity);
		seekBar = new SeekBar(activity);
		// A maximum of 100 makes the progress the percent of the camera's zoom that setZoom
		// expects.
		seekBar.setMax(100);
		buttonBar = new LinearLayout(activity);
		// A width of 0 with weight 1 gives the seek bar all of the bar's free width.
		buttonBar.addView(seekBar, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(buttonBar, params);
	}

	@Override
	public View getView() {
		return root;
	}

	@Override
	public void setListener(final CaptureListener listener) {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only the user's movements are forwarded. setProgress called from code, as for a
				// pinch, passes fromUser false and triggers no call.
				if (fromUser) {
					listener.onZoomChanging(bar, progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// The final position is reported once, when the finger lifts.
				listener.onZoomChanged(bar, bar.getProgress());
			}
		});
	}

	@Override
	public void setSurfaceView(View view) {
		// Takes out the earlier surface view, so the layout holds only one.
		root.removeView(surfaceView);
		surfaceView = view;
		// Index 0 draws it beneath the button bar and the banner, which stay on top.
		root.addView(view, 0, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public SeekBar getSeekBar() {
		return seekBar;
	}

	@Override
	public View getButtonBar() {
		return buttonBar;
	}

	@Override
	public BannerAd getBannerHolder() {
		return banner;
	}

	@Override
	public void setBanner(BannerAd holder, View view, int rule) {
		// The earlier banner's view comes out first, so adding a banner again still leaves a
		// single banner.
		if (banner != null) {
			root.removeView(banner.getView());
		}
		banner = holder;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// rule is a RelativeLayout verb such as ALIGN_PARENT_BOTTOM; the one-argument addRule sets
		// it to TRUE.
		params.addRule(rule);
		root.addView(view, params);
	}
}
