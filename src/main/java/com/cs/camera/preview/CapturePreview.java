/*
 * CameraPreview implements it. BaseCameraController uses the seek bar for zoom, shows the bars in
 * setup, places its view with setSurfaceView and passes banners to setBanner.
 */
package com.cs.camera.preview;

import android.view.View;
import android.widget.SeekBar;

import com.cs.ads.BannerAd;

/**
 * The camera screen: the surface view under the zoom seek bar, the button bar and the banner.
 */
public interface CapturePreview {

	View getView();

	void setListener(CaptureListener listener);

	void setSurfaceView(View surfaceView);

	SeekBar getSeekBar();

	View getButtonBar();

	BannerAd getBannerHolder();

	void setBanner(BannerAd holder, View view, int rule);
}
