/*
 * Adds to CameraController a zoom handler that records each new zoom level in the shared progress
 * field and requests a Facebook interstitial when the level changes to a nonzero value; the
 * constructor also stores its own DCIM path in savePath2.
 */
package com.cs.predatorvision;

import android.app.Activity;
import android.os.Environment;
import android.widget.SeekBar;

import com.cs.ads.AdCallback;
import com.cs.adsmanager.AdManager;
import com.cs.camera.preview.CapturePreview;
import com.cs.common.Dialogs;
import com.cs.options.Options;
import com.cs.tracking.UhaTracker;

import java.io.File;

public class CaptureController extends CameraController {

	public static String savePath2;
	private static File dcimFolder2 = null;

	public CaptureController(Activity app, CapturePreview preview,
			Dialogs dialog, Options internalOptions) {
		super(app, preview, dialog, internalOptions);

		savePath2 = File.separator + Environment.DIRECTORY_DCIM + File.separator
				+ app.getString(R.string.app_name);
	}

	@Override
	public void onZoomChanged(SeekBar seekbar, int progress) {
		try {
			// Read before the overwrite below. Example: stored 0 and new 40 requests an ad;
			// refreshProgress then replays 40, equal to the stored 40, so none.
			int previous = CaptureController.progress;
			CaptureController.progress = progress;
			super.onZoomChanged(seekbar, progress);
			if (this.getSurfaceView() != null) {
				getSurfaceView().setControlsVisible(true);
			}
			// A nonzero zoom that differs from the stored one requests an interstitial. A zoom
			// replayed by refreshProgress is the stored one, so it requests none.
			if (progress != 0 && progress != previous) {
				// Casts the activity to AdCallback, so the hosting activity must implement it;
				// PredatorActivity does, and a failed cast lands in the catch.
				AdManager.getInstance().showFacebookInterstitial(this.activity, 
                                this.activity.getString(R.string.inter_face), 
                                (AdCallback) this.activity);
			}
		} catch (Exception e2) {
			UhaTracker.sendException(this.activity, e2, false);
		}
	}
}
