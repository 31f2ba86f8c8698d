/*
 * Stand-in for an analytics tracker (not rebuilt): it sends nothing anywhere. Each call is
 * written to the log under this class's name, with the tracking id and its arguments.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class i {

	private static final String TAG = i.class.getName();
	private final String trackingId;

	i(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Exception reporting on or off. */
	public void a(boolean enabled) {
		Log.i(TAG, trackingId + " a(" + enabled + ")");
	}

	/** The screen name of the hits that follow. */
	public void a(String screenName) {
		Log.i(TAG, trackingId + " a(" + screenName + ")");
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.i(TAG, trackingId + " a(" + hit + ")");
	}
}
