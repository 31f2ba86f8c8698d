/*
 * Stand-in for the ad library (not rebuilt): told when an interstitial closes.
 */
package com.cs.ads;

public interface AdCallback {

	void onAdClosed();
}
