/*
 * Hosts the camera screen: onCreate wires a CaptureController, a PredatorView, dialogs with ad ids
 * and banner ads, locks landscape and keeps the screen on, and onRestart rebuilds that wiring
 * through reloadLayout. Lifecycle calls are forwarded to the controller, and the options menu
 * opens Play Store pages, a share chooser, or exits. It also serves as the AdCallback for
 * interstitials, re-applying the stored zoom when one closes. Failures in onCreate, the menu
 * handler and the lifecycle forwards are reported through UhaTracker.
 */
package com.cs.predatorvision;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cs.ads.AdCallback;
import com.cs.ads.BannerAd;
import com.cs.ads.BannerListener;
import com.cs.adsmanager.AdManager;
import com.cs.camera.impl.CameraDialogs;
import com.cs.camera.impl.CameraPreview;
import com.cs.camera.impl.CameraSurfaceView;
import com.cs.camera.preview.CapturePreview;
import com.cs.common.Dialogs;
import com.cs.common.LaunchHelper;
import com.cs.options.Options;
import com.cs.tracking.UhaTracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PredatorActivity extends Activity implements AdCallback {

	/**
	 * Replaced by initPresenter on each restart; lifecycle methods check it for null because
	 * onCreate can fail before assigning it.
	 */
	private CaptureController presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			CapturePreview capturePreview = null;
			Dialogs dialogs = null;
			// Throws ClassCastException unless the app's Application object is an
			// AnalyticsApplication; the catch below would then report it.
			Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker(AnalyticsApplication.TrackerId.APP_TRACKER);
			tracker.setScreenName(getClass().getSimpleName());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			
			UhaTracker.setTracker(tracker);
			// Starts the sound samples loading in the background so the bottom hotspot can play
			// them later.
			SoundPlayer.getInstance().load(getApplicationContext());
			
			capturePreview = new CameraPreview(this);
			dialogs = new CameraDialogs(this);

			dialogs.setSplashAd(R.string.splash_ad);
			dialogs.setInterstitialAd(R.string.inter_ad);			
				
			Options options = new Options(this);
			options.addOption(1);
			options.addOption(3);

			presenter = new CaptureController(this, capturePreview, dialogs, options);
			CameraSurfaceView surfaceView = new PredatorView(this, presenter);
			
			surfaceView.setCenterImage(null);
			capturePreview.setListener(presenter);

			// Lock to landscape, following the sensor
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			// initialize is called only here; the rebuild in initPresenter skips it.
			presenter.initialize();
			presenter.setup();
			presenter.setSurfaceView(surfaceView);
			presenter.setFrontCamera(false);
			
			loadAds(dialogs);
			// Re-applies the static zoom, so a newly created controller starts at the last zoom
			// level.
			presenter.refreshProgress();
			View captureView = capturePreview.getView();
			// Content is set only when the preview exposes a view; otherwise setContentView is not
			// called.
			if (captureView != null) {
				setContentView(captureView);
			}
			
			LaunchHelper.onLaunch(this);			

			// Keep the screen on
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
	}

	/**
	 * Rebuilds the preview, dialogs, options, controller and view in onCreate's order, but without
	 * initialize, the tracker, the dialog ad ids, or the orientation and screen-on settings;
	 * loadAds also installs a new banner listener.
	 */
	public void initPresenter() {
		CapturePreview capturePreview = new CameraPreview(this);
		Dialogs dialogs = new CameraDialogs(this);
		Options options = new Options(
				this);
		options.addOption(1);
		options.addOption(3);
		presenter = new CaptureController(this, capturePreview,
				dialogs, options);

		CameraSurfaceView surfaceView = new PredatorView(this,
				presenter);

		surfaceView.setCenterImage(null);

		capturePreview.setListener(presenter);

		presenter.setup();

		presenter.setSurfaceView(surfaceView);
		presenter.setFrontCamera(false);
		
		loadAds(dialogs);			
		presenter.refreshProgress();
		View captureView = capturePreview.getView();
		if (captureView != null) {			
			
			setContentView(captureView);
		}
	}

	/**
	 * Called from onRestart, so the onStart and onResume that follow work on the new controller.
	 */
	public void reloadLayout() {
		// Lock to landscape while the layout is rebuilt
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		initPresenter();
		// Stay in landscape, as onCreate set it
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_list, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		String packageName = getPackageName();
		try {
			switch (item.getItemId()) {
			
			case R.id.more_apps: {
				
				// The interstitial request comes before the store intent; this activity is its
				// AdCallback, so closing the ad re-applies the zoom.
				AdManager.getInstance().showAdmobInterstitial(this, this.getString(R.string.inter_admob), this);
				
				try {
					UhaTracker.sendEvent(getBaseContext(),
							"Predator Vision", "more_apps");
					// The market scheme opens the Play Store app; without one,
					// ActivityNotFoundException switches to the web page.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://developer?id=exampledev")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=exampledev")));
				}

				break;
			}
			case R.id.rate: {

				try {
					UhaTracker.sendEvent(getBaseContext(),
							"Predator Vision", "rate");
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ packageName)));
				}

				break;
			}

			case R.id.exit: {
				UhaTracker.sendEvent(getBaseContext(),
						"Predator Vision", "exit");
				finish();
				break;
			}
			case R.id.share:{
				
				AdManager.getInstance().showAdmobInterstitial(this, this.getString(R.string.inter_admob), this);
				UhaTracker.sendEvent(getBaseContext(),
						"Predator Vision", "share");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				String msg = this.getString(R.string.app_name);
				// The text is the app name, a space, then the store details link for this package.
				msg = msg
						+ " "
						+ "https://play.google.com/store/apps/details?id="
						+ packageName;
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						this.getString(R.string.app_name));
				sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
				startActivity(Intent.createChooser(sendIntent, "Share via"));
				break;
			}

			default:
				result = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception e) {

			UhaTracker.sendException(this, e, true);

			// A failure in any handled item is reported and makes the method return false.
			result = false;
		}

		return result;
	}

	public void loadAds(final Dialogs dialogs) {

		// One banner carries both an AdMob and a Facebook unit id, sized by AdMob's SMART_BANNER
		// and Facebook's BANNER_HEIGHT_50.
		final BannerAd banner = AdManager.getInstance().createBanner(this, this.getString(R.string.banner_admob), this.getString(R.string.banner_face), AdSize.SMART_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		AdManager.getInstance().setBannerListener(new BannerListener(){

			@Override
			public void onAdFailed() {
			}

			@Override
			public void onAdLoaded() {
				// Reads the presenter field when the ad loads, so after a rebuild it adds the
				// banner to the current controller.
				presenter.addBanner(banner, banner,
						AdSize.SMART_BANNER,
						RelativeLayout.ALIGN_PARENT_BOTTOM);					
				
			}

			@Override
			public void onListenerAdded(BannerListener listener) {
			}
			
		});
		
		// Adds the banner right away as well, not only after onAdLoaded fires.
		presenter.addBanner(banner, banner,
				AdSize.SMART_BANNER,
				RelativeLayout.ALIGN_PARENT_BOTTOM);						
	}

	@Override
	public void onPause() {
		try {
			if (presenter != null) {
				// The controller pauses before the base onPause; onStop, in contrast, calls the
				// base first.
				presenter.pause();
			}
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if (presenter != null) {
				presenter.stop();
			}
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (presenter != null) {
				// Zoom is pushed back before the camera resumes.
				presenter.refreshProgress();
				presenter.resume();
			}
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		try {
			reloadLayout();
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();		
	}

	@Override
	public void onDestroy() {
		try {
			// The singleton would otherwise keep loadAds' listener, and with it this screen.
			AdManager.getInstance().setBannerListener(null);
			if (presenter != null) {
				presenter.destroy();
			}
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
		super.onDestroy();
	}

	/**
	 * Re-applies the stored zoom. CaptureController requests no interstitial for it, as the zoom is
	 * unchanged.
	 */
	@Override
	public void onAdClosed() {
		try {
			if (presenter != null) {
				presenter.refreshProgress();
			}
			
		} catch (Exception e) {
			UhaTracker.sendException(this, e, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// A first back press (not an auto-repeat) goes to onBackPressed and returns false;
		// held-down repeats and other keys go to the base handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			super.onBackPressed();

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}	
	
}
