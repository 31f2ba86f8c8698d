/*
 * Builds each hit as a map of analytics parameters and passes it to one static tracker, which
 * setTracker installs for the whole process.
 */
package com.cs.tracking;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands events and caught exceptions to the analytics tracker that is set. With none set,
 * nothing is sent.
 */
public final class UhaTracker {

	/**
	 * Shared by all callers in the process; it is null until setTracker is called, and send drops
	 * hits while it is null.
	 */
	private static Tracker tracker = null;

	private UhaTracker() {
	}

	public static void setTracker(Tracker t) {
		tracker = t;
	}

	public static void sendEvent(Context context, String category, String action) {
		Map<String, String> hit = new HashMap<String, String>();
		// The keys are analytics protocol parameters: &t is the hit type, &ec the category and &ea
		// the action.
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		send(hit);
	}

	public static void sendException(Context context, Exception e, boolean fatal) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		// String.valueOf gives the exception's class name, followed by its message when it has
		// one.
		hit.put("&exd", String.valueOf(e));
		// The fatal flag is sent as "1" or "0".
		hit.put("&exf", fatal ? "1" : "0");
		send(hit);
	}

	private static void send(Map<String, String> hit) {
		if (tracker != null) {
			tracker.send(hit);
		}
	}
}
