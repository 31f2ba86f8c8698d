/*
 * CameraDialogs implements it by storing each id; a later call replaces the earlier one.
 */
package com.cs.common;

/**
 * The screen's ads by their string resource ids.
 */
public interface Dialogs {

	void setSplashAd(int adId);

	void setInterstitialAd(int adId);
}
