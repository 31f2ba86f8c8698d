/*
 * Launches the launcher activity and checks that its application is AnalyticsApplication, that its
 * PredatorView is shown, and that app_name reads "Predator Vision".
 */
package com.cs.predatorvision;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLauncherActivityShowsThePredatorView() throws Exception {
		Activity activity = Screens.launch();

		assertTrue(activity.getApplication() instanceof AnalyticsApplication);
		// isShown is true only when the view and all its ancestors are visible and attached to a
		// window.
		assertTrue(Screens.view((PredatorActivity) activity).isShown());
		assertEquals("Predator Vision", activity.getString(AppResources.Strings.app_name));
	}
}
