/*
 * Stand-in for the ad library's banner (not rebuilt): a plain placeholder view, no ad.
 */
package com.cs.ads;

import android.view.View;

public class BannerAd {

	private final View view;

	public BannerAd(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
