/*
 * Launches the app from its splash screen under Robolectric with native graphics, then builds
 * whatever activity the splash started. It prints that screen's class name and the text of each of
 * its visible text views, and saves a PNG of its window.
 */
package com.gallavo.ramaarti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.splashscreen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn -Pstart test): launches the app as Android would, in Robolectric,
 * prints the screen that is up with its texts and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// the host's part: the device would decode the theme sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Runs 3 s of posted main-looper work at once in virtual time, which gives the splash time
		// to start the next screen.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// This is null if the splash started nothing, and the next line would then throw.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class is read from the intent, so whichever screen the splash picks is built, and it
		// receives that intent as its own.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// A real 300 ms pause and then 1 s of looper time let the new screen's posted work run
		// before its views are read.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		System.out.println("Screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size; a width or height of 0 makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private void printTexts(View view) {
		// Returning here skips the whole subtree of an invisible or gone view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons extend TextView, so their labels print too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
