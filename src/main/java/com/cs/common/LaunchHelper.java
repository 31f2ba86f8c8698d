/*
 * Keeps its state in a private SharedPreferences file: a launch count and a done flag. onLaunch
 * runs on each start. It adds one to the count unless the done flag is set, and shows the prompt
 * once the count reaches three. A dialog closed without a button leaves the count as it is, so the
 * next launch asks again.
 */
package com.cs.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cs.predatorvision.AppResources;

/**
 * Counts the app's launches and, from the third on, asks once to rate it. Remind starts the
 * count again; Rate and No thanks end the asking.
 */
public final class LaunchHelper {

	private static final String PREFERENCES = "launch_helper";
	private static final String LAUNCHES = "launches";
	private static final String DONE = "done";
	private static final int LAUNCHES_BEFORE_ASKING = 3;

	private LaunchHelper() {
	}

	public static void onLaunch(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES,
				Activity.MODE_PRIVATE);
		// Once the done flag is set, launches aren't counted any more.
		if (preferences.getBoolean(DONE, false)) {
			return;
		}
		// The launch is counted before the check: the first two launches store 1 and 2 and return,
		// and the third stores 3 and asks.
		int launches = preferences.getInt(LAUNCHES, 0) + 1;
		// apply writes to disk in the background, but the new value is visible at once to later
		// reads of the same preferences.
		preferences.edit().putInt(LAUNCHES, launches).apply();
		if (launches < LAUNCHES_BEFORE_ASKING) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(AppResources.Strings.app_name)
				.setMessage(AppResources.Strings.rate_desc1)
				.setPositiveButton(AppResources.Strings.rate, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Set before leaving for the store, so the prompt doesn't come back after
						// the user rates.
						preferences.edit().putBoolean(DONE, true).apply();
						String packageName = activity.getPackageName();
						try {
							// The market scheme opens the store app; if nothing handles it, the
							// web page opens in a browser instead.
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName)));
						} catch (ActivityNotFoundException anfe) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
									"http://play.google.com/store/apps/details?id=" + packageName)));
						}
					}
				})
				.setNeutralButton(AppResources.Strings.remind, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The count goes back to 0: the next two launches stay quiet and the third
						// one after Remind asks again.
						preferences.edit().putInt(LAUNCHES, 0).apply();
					}
				})
				.setNegativeButton(AppResources.Strings.noremind,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								preferences.edit().putBoolean(DONE, true).apply();
							}
						})
				.show();
	}
}
