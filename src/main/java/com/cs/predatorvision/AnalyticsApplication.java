package com.cs.predatorvision;

import android.app.Application;

import com.google.android.gms.analytics.i;

import java.util.HashMap;

/**
 * Keeps one analytics tracker per TrackerId for the whole process, created the first time it is
 * asked for.
 */
public class AnalyticsApplication extends Application {

	public enum TrackerId {
	    APP_TRACKER,	
	    GLOBAL_TRACKER, 
	    E_COMMERCE_TRACKER,
	}

	HashMap<TrackerId, i> trackers = new HashMap<TrackerId, i>();

	/**
	 * Synchronized so that two callers cannot both build a tracker for the same id.
	 */
	synchronized i getTracker(TrackerId trackerId) {
		
		if (!trackers.containsKey(trackerId)) {
			com.google.android.gms.analytics.e analytics = com.google.android.gms.analytics.e
					.a(this);
			analytics.g().a(0);

			i t = null;

			if (trackerId == TrackerId.APP_TRACKER) {
				t = analytics.a(
						this.getString(R.string.ga_trackingId));
				t.a(true);
			} 
			// Ids other than APP_TRACKER store null here, and because the key now exists, later
			// calls return that cached null.
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}
}
