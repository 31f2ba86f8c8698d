/*
 * Checks that a tap at the bottom of the start screen plays no sound until the sounds have loaded,
 * and plays one afterwards. It reaches SoundPlayer's private soundPool and loaded fields by
 * reflection, waits for the loading thread to finish asking for the sounds, then reports every raw
 * resource as loaded through Robolectric's ShadowSoundPool.
 */
package com.cs.predatorvision;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void aBottomTapPlaysASoundOnceTheSoundsAreLoaded() throws Exception {
		PredatorView view = Screens.view(Screens.start());
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(
				SoundPlayer.getInstance(), "soundPool"));

		Screens.tap(view, Screens.BOTTOM);
		// Nothing has been reported loaded yet, so this first tap must play none of the raw
		// resources.
		assertFalse(played(sounds));

		// The sounds are asked for on a thread of their own, then each reports that it loaded
		for (long end = System.currentTimeMillis() + 10000; !(Boolean) ReflectionHelpers.getField(
				SoundPlayer.getInstance(), "loaded") && System.currentTimeMillis() < end; ) {
			// The wait is capped at 10 s; if loaded never turns true, the loop still ends and the
			// load reports below go ahead anyway.
			Thread.sleep(20);
		}
		for (Field sound : sounds()) {
			// Each raw id is reported as loaded successfully through the shadow, which calls the
			// pool's load listener for it.
			sounds.notifyResourceLoaded(sound.getInt(null), true);
		}
		Screens.tap(view, Screens.BOTTOM);
		assertTrue(played(sounds));
	}

	/**
	 * The int value of each static field of R.raw is a resource id, so this returns every sound
	 * the app ships.
	 */
	private static List<Field> sounds() {
		List<Field> sounds = new ArrayList<Field>();
		for (Field sound : R.raw.class.getFields()) {
			if (Modifier.isStatic(sound.getModifiers())) {
				sounds.add(sound);
			}
		}
		return sounds;
	}

	private static boolean played(ShadowSoundPool sounds) throws Exception {
		for (Field sound : sounds()) {
			// One played id is enough, so the test does not depend on which sound a bottom tap
			// picks.
			if (sounds.wasResourcePlayed(sound.getInt(null))) {
				return true;
			}
		}
		return false;
	}
}
