/*
 * Drives the camera screen under Robolectric with Screens.TestCamera in place of the device
 * camera. Each test can therefore read the camera the screen opened and set the JPEG it returns.
 * Results are read back from that camera, from pixels of the drawn view, from files in DCIM and
 * from started intents.
 */
package com.cs.predatorvision;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The config puts TestCamera behind every Camera call in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.TestCamera.class)
public class CameraTest {

	@After
	public void noStoredZoom() {
		// The stored zoom is static and outlives a test, so it is reset to keep one test's zoom
		// out of the next.
		CameraController.progress = 0;
	}

	@Test
	public void startShowsTheBackCamerasPreviewOnThePredatorView() {
		// Set before the start, to check that a new screen takes its zoom from the stored value.
		CameraController.progress = 20;
		PredatorActivity activity = Screens.start();

		assertTrue(shadowOf(Screens.TestCamera.opened).isPreviewing());
		assertSame(Screens.view(activity).getHolder(),
				shadowOf(Screens.TestCamera.opened).getPreviewDisplay());
		assertEquals(20, Screens.seekBar(activity).getProgress());
	}

	@Test
	public void aCentreTapTakesAPictureShowsItTintedAndSavesIt() throws Exception {
		// Builds a 16 by 16 bitmap of a single colour and compresses it into the JPEG the test
		// camera will return.
		Bitmap input = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		input.eraseColor(0xFF102030);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		input.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		Screens.TestCamera.jpeg = jpeg.toByteArray();
		// JPEG is lossy, so the expected pixel is read from the decoded bytes, not taken from the
		// fill colour.
		int taken = BitmapFactory.decodeByteArray(Screens.TestCamera.jpeg, 0,
				Screens.TestCamera.jpeg.length).getPixel(0, 0);
		PredatorActivity activity = Screens.start();
		PredatorView view = Screens.view(activity);

		Screens.tap(view, Screens.CENTRE);

		// The picture shown over the preview must be the taken pixel XOR the mask in the
		// assertion.
		assertEquals(taken ^ 0x00AAAA00, Screens.pixel(view, 10, 10));
		// The folder is named by the app label; it must hold exactly one file, with exactly the
		// camera's bytes.
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM), "Predator Vision").listFiles();
		assertEquals(1, saved.length);
		assertArrayEquals(Screens.TestCamera.jpeg, Files.readAllBytes(saved[0].toPath()));
		assertEquals(View.VISIBLE, Screens.seekBar(activity).getVisibility());
		// Child 2 of the root is the banner, after the surface view and the button bar.
		assertEquals(View.VISIBLE, Screens.root(activity).getChildAt(2).getVisibility());

		// A second centre tap goes back to the live preview
		Screens.tap(view, Screens.CENTRE);

		assertTrue(shadowOf(Screens.TestCamera.opened).isPreviewing());
		assertNotEquals(taken ^ 0x00AAAA00, Screens.pixel(view, 10, 10));
	}

	@Test
	public void aTopTapOpensTheGallery() {
		PredatorActivity activity = Screens.start();

		Screens.tap(Screens.view(activity), Screens.TOP);

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
		assertEquals(1234, started.requestCode);
	}

	@Test
	public void theSeekBarAndAPinchSetTheZoomWhichARebuiltScreenKeeps() {
		ActivityController<PredatorActivity> controller =
				Robolectric.buildActivity(PredatorActivity.class).setup();
		SeekBar seekBar = Screens.seekBar(controller.get());

		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		// 50 percent of the test camera's maximum of 30 gives zoom 15, and the progress is stored.
		assertEquals(15, Screens.TestCamera.opened.getParameters().getZoom());
		assertEquals(50, CameraController.progress);

		PredatorView view = Screens.view(controller.get());
		// A pinch that ends at scale factor 40 moves the seek bar to 40 and gives zoom 12, since
		// 40 × 30 / 100 = 12.
		view.scaleFactor = 40;
		view.onScaleEnd(null);
		assertEquals(40, seekBar.getProgress());
		assertEquals(12, Screens.TestCamera.opened.getParameters().getZoom());

		// A stop and restart opens a new camera, and the stored 40 is applied to it again.
		controller.pause().stop().restart().start().resume();
		assertEquals(40, Screens.seekBar(controller.get()).getProgress());
		assertEquals(12, Screens.TestCamera.opened.getParameters().getZoom());
	}

	@Test
	public void theCameraIsReleasedWhileTheScreenIsAway() {
		ActivityController<PredatorActivity> controller =
				Robolectric.buildActivity(PredatorActivity.class).setup();
		Camera first = Screens.TestCamera.opened;

		controller.pause();
		// Pause releases the camera; resume opens a new one, which TestCamera.opened then points
		// to.
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		assertFalse(shadowOf(Screens.TestCamera.opened).isReleased());
		assertTrue(shadowOf(Screens.TestCamera.opened).isPreviewing());

		controller.pause().stop().destroy();
		assertTrue(shadowOf(Screens.TestCamera.opened).isReleased());
	}

	@Test
	public void theBackKeyLeavesTheScreen() {
		PredatorActivity activity = Screens.start();

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));

		assertTrue(activity.isFinishing());
	}
}
