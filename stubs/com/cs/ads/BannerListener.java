/*
 * Stand-in for the ad library (not rebuilt): told of a banner's ad.
 */
package com.cs.ads;

public interface BannerListener {

	void onAdFailed();

	void onAdLoaded();

	void onListenerAdded(BannerListener listener);
}
