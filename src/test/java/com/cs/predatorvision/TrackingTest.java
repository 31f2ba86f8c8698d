package com.cs.predatorvision;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.analytics.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Test
	public void theStartSendsAScreenViewNamedAfterTheActivity() {
		Screens.start();

		String log = Screens.log(i.class);
		assertTrue(log, log.contains("UA-00000000-0 a(PredatorActivity)\nUA-00000000-0 a({&t=screenview})"));
	}

	@Test
	public void menuActionsSendEventsAndCaughtExceptionsAreSentFatal() {
		PredatorActivity activity = Screens.start();
		shadowOf(activity.getApplication()).checkActivities(true);

		// With no store app and no browser the rate item fails, and the failure is reported
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.rate));

		String log = Screens.log(i.class);
		assertTrue(log, log.contains("&ec=Predator Vision") && log.contains("&ea=rate"));
		assertTrue(log, log.contains("&t=exception") && log.contains("&exf=1")
				&& log.contains("ActivityNotFoundException"));
	}

	@Test
	public void theInstallReferrerIsSentAsAnEvent() {
		PredatorActivity activity = Screens.start();

		activity.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=test"));
		shadowOf(Looper.getMainLooper()).idle();

		String log = Screens.log(i.class);
		assertTrue(log, log.contains("&ec=Referrer: ") && log.contains("&ea=utm_source=test"));
	}
}
