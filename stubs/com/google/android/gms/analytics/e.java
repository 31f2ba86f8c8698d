/*
 * Stand-in for the analytics service's entry point (not rebuilt): it makes trackers and sends
 * nothing anywhere. Each call is written to the log under this class's name.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class e {

	private static final String TAG = e.class.getName();

	public static e a(Context context) {
		Log.i(TAG, "a(" + context + ")");
		return new e();
	}

	/** The logger: its log level is set with a(int). */
	public e g() {
		return this;
	}

	public void a(int logLevel) {
		Log.i(TAG, "a(" + logLevel + ")");
	}

	public i a(String trackingId) {
		Log.i(TAG, "a(" + trackingId + ")");
		return new i(trackingId);
	}
}
