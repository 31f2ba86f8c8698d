/*
 * Exercises the started screen's options menu and its ads. Menu items are picked through the
 * shadow menu, and ad requests are checked in the log under AdManager's tag, where each one
 * appears as a call naming the activity and the placement id.
 */
package com.cs.predatorvision;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cs.adsmanager.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {

	/**
	 * The share text ends with this web address.
	 */
	private static final String STORE_PAGE =
			"https://play.google.com/store/apps/details?id=com.cs.predatorvision";

	@After
	public void noStoredZoom() {
		CameraController.progress = 0;
	}

	private static void select(PredatorActivity activity, int item) {
		// Picks the item from the menu the shadow activity holds, as a tap on it would.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(item));
	}

	@Test
	public void moreAppsRequestsAnInterstitialThenOpensTheDevelopersPageOnTheWebWithNoStore() {
		PredatorActivity activity = Screens.start();
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=exampledev"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web intent gets a handler.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// Checking activities makes starting any intent without a handler throw, so the market
		// link fails and the developer page opens on the web.
		shadowOf(activity.getApplication()).checkActivities(true);

		select(activity, R.id.more_apps);

		// The interstitial is requested before the page opens.
		assertTrue(Screens.log(AdManager.class).contains(
				"showAdmobInterstitial(" + activity + ", inter-admob-placeholder)"));
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void rateOpensTheStorePage() {
		PredatorActivity activity = Screens.start();

		select(activity, R.id.rate);

		assertEquals(Uri.parse("market://details?id=com.cs.predatorvision"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersTheAppsNameAndLink() {
		PredatorActivity activity = Screens.start();

		select(activity, R.id.share);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Predator Vision", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Predator Vision " + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitFinishesTheScreen() {
		PredatorActivity activity = Screens.start();

		select(activity, R.id.exit);

		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBannerStaysOneAlongTheBottomWhenItIsAddedAgain() {
		ActivityController<PredatorActivity> controller =
				Robolectric.buildActivity(PredatorActivity.class).setup();

		// Adds the banner a second time; setBanner takes out the old view, so the count stays at
		// one.
		controller.get().loadAds(null);
		assertEquals(1, banners(Screens.root(controller.get())));
		controller.pause().stop().restart().start().resume();
		ViewGroup root = Screens.root(controller.get());
		assertEquals(1, banners(root));
		// After the rebuild the banner is child 2 and is held to the bottom by
		// ALIGN_PARENT_BOTTOM.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) root.getChildAt(2)
				.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	private static int banners(ViewGroup root) {
		int banners = 0;
		for (int child = 0; child < root.getChildCount(); child++) {
			// Each TextView child of the root is counted as one banner.
			if (root.getChildAt(child) instanceof TextView) {
				banners++;
			}
		}
		return banners;
	}

	@Test
	public void aZoomRequestsTheFacebookInterstitialOnceAndItsClosingOrAResumeOnlyReappliesIt() {
		ActivityController<PredatorActivity> controller =
				Robolectric.buildActivity(PredatorActivity.class).setup();
		PredatorActivity activity = controller.get();
		SeekBar seekBar = Screens.seekBar(activity);
		seekBar.setProgress(30);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		// The log line expected for the interstitial that the zoom requests.
		String request = "showFacebookInterstitial(" + activity + ", inter-facebook-placeholder)";
		assertTrue(Screens.log(AdManager.class).contains(request));

		// Code moves the seek bar to 0, and closing the ad sets it back to the stored 30.
		seekBar.setProgress(0);
		activity.onAdClosed();
		assertEquals(30, seekBar.getProgress());
		controller.pause().resume();

		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces less one is
		// how often the request appears: a log with one request splits into two pieces.
		assertEquals(1, Screens.log(AdManager.class).split(Pattern.quote(request), -1).length - 1);
	}
}
