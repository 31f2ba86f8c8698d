/*
 * Launches the launcher activity in a fixed landscape configuration of 800 by 450 dp. It then
 * draws the whole decor view onto a black ARGB bitmap and writes it as a PNG. After that it walks
 * the view tree recursively, printing one line per view, and finally lists any options menu items.
 * The output is meant for reading, so nothing is asserted.
 */
package com.cs.predatorvision;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test of the suite: Android's part is played by Robolectric. It launches the
 * app's launcher activity from the manifest, saves a picture of the screen as target/screen.png
 * and prints what the screen holds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = Screens.launch();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view; a width or height of zero would
		// make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Areas the views leave transparent come out black in the PNG instead of clear.
		picture.eraseColor(Color.BLACK);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and the target folder must
		// already exist or the stream throws FileNotFoundException.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so any other value is printed as
		// portrait.
		System.out.println(activity.getClass().getSimpleName() + " in "
				+ (activity.getResources().getConfiguration().orientation == 2 ? "landscape" : "portrait")
				+ ", title \"" + activity.getTitle() + "\"; the screen holds:");
		print(screen, "  ");
		Menu menu = shadowOf(activity).getOptionsMenu();
		// The menu is null when the activity created no options menu, and then no item lines are
		// printed.
		for (int item = 0; menu != null && item < menu.size(); item++) {
			System.out.println("  menu item: " + menu.getItem(item).getTitle());
		}
		System.out.println("Picture of the screen: " + file.getAbsolutePath());
	}

	/**
	 * Each level of depth adds two spaces of indent; left and top are relative to the view's
	 * parent, and any visibility other than VISIBLE is marked hidden.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text + " at "
				+ view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
				print(((ViewGroup) view).getChildAt(child), indent + "  ");
			}
		}
	}
}
