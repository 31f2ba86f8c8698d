/*
 * Starts the screen several times within a test and counts new dialogs to tell whether the rating
 * prompt showed. The launch count lives in shared preferences, so it carries over from one launch
 * to the next within a test.
 */
package com.cs.predatorvision;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

	private PredatorActivity activity;

	/** Starts the app once more and returns the rating prompt it showed, or null. */
	private AlertDialog launch() {
		// Comparing the number of shown dialogs before and after tells a new prompt apart from one
		// shown earlier.
		int shown = ShadowDialog.getShownDialogs().size();
		activity = Screens.start();
		return ShadowDialog.getShownDialogs().size() == shown ? null
				: (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Idling the main looper runs the work the click posted, such as starting the store
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theThirdLaunchAsksToRateAndRateOpensTheStorePage() {
		assertEquals(null, launch());
		assertEquals(null, launch());
		AlertDialog prompt = launch();

		assertEquals("Do you like Predator Vision? Please take a moment to rate it.",
				((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Remind me later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		assertEquals("No, thanks", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(prompt, AlertDialog.BUTTON_POSITIVE);

		// Rate opens the store app's page for the package, not the web page.
		assertEquals(Uri.parse("market://details?id=com.cs.predatorvision"),
				shadowOf(activity).getNextStartedActivity().getData());
		// After Rate the done flag keeps every later launch quiet.
		assertEquals(null, launch());
	}

	@Test
	public void remindAsksAgainLaterAndNoThanksNeverAgain() {
		launch();
		launch();
		// Remind on the third launch resets the count, so the next two launches stay quiet and the
		// third after it asks again.
		click(launch(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(null, launch());
		assertEquals(null, launch());
		// No thanks sets the done flag, so the prompt never comes back.
		click(launch(), AlertDialog.BUTTON_NEGATIVE);

		for (int again = 0; again < 3; again++) {
			assertEquals(null, launch());
		}
	}
}
