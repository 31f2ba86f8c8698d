/*
 * Finds the screen's views by child index, following CameraPreview's order. Child 0 of the root is
 * the PredatorView, child 1 the button bar holding the seek bar, and child 2 the banner. tap and
 * pixel draw the view before using it, and log joins the messages logged under a tag.
 */
package com.cs.predatorvision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the screen, its PredatorView, taps on its hotspots. */
final class Screens {

	/**
	 * Fractions of the view's height: TOP is 0.145 and BOTTOM is 0.855, each 0.02 beyond an eighth
	 * from the top or bottom edge, and CENTRE is half.
	 */
	static final float TOP = 1 / 8f + 0.02f, CENTRE = 0.5f, BOTTOM = 1 - 1 / 8f - 0.02f;

	/**
	 * Robolectric's camera, but opened with zoom (maximum 30), and takePicture hands in the JPEG
	 * that a test sets, as a device's camera would, instead of an empty one.
	 */
	@Implements(Camera.class)
	public static class TestCamera extends ShadowCamera {
		static Camera opened;
		static byte[] jpeg;

		@Implementation
		protected static Camera open() {
			// Each open replaces opened, so tests always see the camera the screen holds now.
			opened = ShadowCamera.open();
			Camera.Parameters parameters = opened.getParameters();
			// These settings make isZoomSupported return true and getMaxZoom return 30, so setZoom
			// has steps to scale to.
			parameters.set("zoom-supported", "true");
			parameters.set("max-zoom", "30");
			opened.setParameters(parameters);
			return opened;
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpegCallback) {
			// Stops the preview, as a device does after a shot, then calls back at once with the
			// test's JPEG.
			opened.stopPreview();
			jpegCallback.onPictureTaken(jpeg, opened);
		}
	}

	/** Starts the activity that the manifest names as the launcher, as Android does. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the launcher entry in the package's manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
	}

	static PredatorActivity start() {
		return Robolectric.buildActivity(PredatorActivity.class).setup().get();
	}

	static ViewGroup root(PredatorActivity activity) {
		// The first child of the content frame is the CameraPreview root.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static SeekBar seekBar(PredatorActivity activity) {
		return (SeekBar) ((ViewGroup) root(activity).getChildAt(1)).getChildAt(0);
	}

	static PredatorView view(PredatorActivity activity) {
		return (PredatorView) root(activity).getChildAt(0);
	}

	/** Draws the view, as the screen does, and reads one of its pixels. */
	static int pixel(PredatorView view, int x, int y) {
		// Draws into an offscreen bitmap of the view's size, so onDraw's overlays show up in the
		// pixel.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/** Taps the right edge at a fraction of the height, a second after the last tap. */
	static void tap(PredatorView view, float height) {
		// Drawing first gives each hotspot the rect that its contains check uses.
		pixel(view, 0, 0);
		// 1100 ms is just over a second, so this tap never comes right after the one before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// Only a down event is sent, 4 pixels in from the right edge at the given fraction of the
		// height.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				view.getWidth() - 4, view.getHeight() * height, 0));
		// Runs whatever the tap posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String log(Class<?> tag) {
		return log(tag.getName());
	}

	static String log(String tag) {
		// The messages logged under the tag, joined by newlines in the order they were written.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
				.collect(Collectors.joining("\n"));
	}
}
