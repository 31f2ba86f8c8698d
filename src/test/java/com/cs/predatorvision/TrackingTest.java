/*
 * Checks the analytics hits the app sends: a screen view at start, an event and a fatal exception
 * from the rate menu item, and an event for an install referrer broadcast. Hits are found by
 * reading the log under the GAv4 tag, and because the service sends them on another thread,
 * assertHitSent polls until a matching line appears.
 */
package com.cs.predatorvision;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Before
	public void logHits() {
		// The analytics service writes each hit that it is handed to its log at this level
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
	}

	@Test
	public void theStartSendsAScreenViewNamedAfterTheActivity() throws InterruptedException {
		Screens.start();

		assertHitSent("t=screenview", "cd=PredatorActivity");
	}

	@Test
	public void menuActionsSendEventsAndCaughtExceptionsAreSentFatal() throws InterruptedException {
		PredatorActivity activity = Screens.start();
		// With this set, starting an activity that no installed app can handle throws
		// ActivityNotFoundException instead of passing silently.
		shadowOf(activity.getApplication()).checkActivities(true);

		// With no store app and no browser the rate item fails, and the failure is reported
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.rate));

		assertHitSent("t=event", "ec=Predator Vision", "ea=rate");
		assertHitSent("t=exception", "exf=1", "ActivityNotFoundException");
	}

	@Test
	public void theInstallReferrerIsSentAsAnEvent() throws InterruptedException {
		PredatorActivity activity = Screens.start();

		activity.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=test"));
		// Running the main looper delivers the broadcast to its receiver before the log is polled.
		shadowOf(Looper.getMainLooper()).idle();

		assertHitSent("t=event", "ec=Referrer: ", "ea=utm_source=test");
	}

	/** The analytics service takes hits on its own thread: waits up to 10 s for one with all parts. */
	private static void assertHitSent(String... parts) throws InterruptedException {
		String log = "";
		// The loop polls 200 times at 50 ms intervals; the log is read again each time, so a
		// failure shows the last read.
		for (int wait = 0; wait < 10000; wait += 50) {
			log = Screens.log("GAv4");
			for (String line : log.split("\n")) {
				// Only delivery lines count, and every part must appear in that same line, so
				// parts split across two hits do not match.
				if (line.startsWith("Hit delivery requested")
						&& Arrays.stream(parts).allMatch(line::contains)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("No hit with " + Arrays.toString(parts) + " in the log:\n" + log);
	}
}
