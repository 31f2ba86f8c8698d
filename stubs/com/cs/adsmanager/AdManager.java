/*
 * Stand-in for the ad manager (not rebuilt): it shows no ad and never calls back on its own.
 * Each call is written to the log under this class's name, with its arguments.
 */
package com.cs.adsmanager;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.cs.ads.AdCallback;
import com.cs.ads.BannerAd;
import com.cs.ads.BannerListener;
import com.google.android.gms.ads.AdSize;

public class AdManager {

	private static final String TAG = AdManager.class.getName();
	private static AdManager instance = null;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** A placeholder banner: a grey bar that says it stands for an ad. */
	public BannerAd createBanner(Activity activity, String admobId, String facebookId,
			AdSize admobSize, com.facebook.ads.AdSize facebookSize) {
		Log.i(TAG, "createBanner(" + admobId + ", " + facebookId + ", " + admobSize + ", "
				+ facebookSize.getWidth() + "x" + facebookSize.getHeight() + ")");
		TextView view = new TextView(activity);
		view.setText("Ad banner");
		view.setGravity(Gravity.CENTER);
		view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		return new BannerAd(view);
	}

	public void setBannerListener(BannerListener listener) {
		Log.i(TAG, "setBannerListener(" + listener + ")");
	}

	public void showAdmobInterstitial(Activity activity, String adId, AdCallback callback) {
		Log.i(TAG, "showAdmobInterstitial(" + activity + ", " + adId + ")");
	}

	public void showFacebookInterstitial(Activity activity, String adId, AdCallback callback) {
		Log.i(TAG, "showFacebookInterstitial(" + activity + ", " + adId + ")");
	}
}
