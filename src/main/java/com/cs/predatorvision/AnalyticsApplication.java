/*
 * Lazily builds Google Analytics trackers and caches one per TrackerId, under a lock so concurrent
 * callers share one instance; PredatorActivity asks for APP_TRACKER and hands the result to
 * UhaTracker.
 */
package com.cs.predatorvision;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

	public enum TrackerId {
	    APP_TRACKER,	
	    GLOBAL_TRACKER, 
	    E_COMMERCE_TRACKER,
	}

	HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

	synchronized Tracker getTracker(TrackerId trackerId) {
		
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

			Tracker tracker = null;

			// Only APP_TRACKER gets a tracker; any other id stores null, so later calls for it
			// return null without building one.
			if (trackerId == TrackerId.APP_TRACKER) {
				tracker = analytics.newTracker(
						this.getString(R.string.ga_trackingId));
				tracker.enableExceptionReporting(true);
			} 
			trackers.put(trackerId, tracker);
		}
		return trackers.get(trackerId);
	}
}
