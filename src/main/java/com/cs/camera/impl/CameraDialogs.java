/*
 * Stores the splash and interstitial ad ids passed to the Dialogs setters; each call replaces the
 * earlier id, and both start at 0.
 */
package com.cs.camera.impl;

import android.app.Activity;

import com.cs.common.Dialogs;

/**
 * Keeps the camera screen's splash and interstitial ad ids.
 */
public class CameraDialogs implements Dialogs {

	private int splashAd = 0;
	private int interstitialAd = 0;

	public CameraDialogs(Activity activity) {
	}

	@Override
	public void setSplashAd(int adId) {
		splashAd = adId;
	}

	@Override
	public void setInterstitialAd(int adId) {
		interstitialAd = adId;
	}
}
