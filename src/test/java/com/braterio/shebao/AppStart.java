package com.braterio.shebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The host's part of a start, not a test of its own: starts the stand-in server, then the launcher
 * named by -Dlaunch (default version A's function.Welcome), lets the splash time pass, and prints
 * the screen now showing with its visible texts; a screenshot goes to target/.
 * mvn -q test -Dtest=AppStart [-Dlaunch=com.braterio.shebao.views.LoaddingActivity_]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		String launch = System.getProperty("launch", "com.braterio.shebao.function.Welcome");
		// setup() takes the launcher through create, start and resume.
		Activity splash = Robolectric.buildActivity(Class.forName(launch).asSubclass(Activity.class)).setup().get();
		System.out.println("started: " + splash.getClass().getName());
		Intent next = null;
		// Waits up to 15s of real time. Each pass moves the paused main clock 500ms and sleeps
		// 100ms so worker threads can post.
		for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end;) {
			TestUtil.idleFor(500);
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity shown = splash;
		// If nothing was started within the limit, the splash itself is reported.
		if (next != null) {
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		for (int i = 0; i < 20; i++) { // the screen's own background loading (ads and pictures)
			TestUtil.idleFor(100);
			Thread.sleep(100);
		}
		View decor = shown.getWindow().getDecorView();
		System.out.println("showing: " + shown.getClass().getName());
		printTexts(decor);
		// The size comes from the window laid out by setup. Drawing real pixels relies on the
		// NATIVE graphics mode set on the class.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File png = new File("target", "appstart-" + shown.getClass().getSimpleName() + ".png");
		// target/ must already exist; FileOutputStream creates no directories.
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
		StubServer.stop();
	}

	private static void printTexts(View v) {
		// Hidden subtrees are skipped, so only texts on screen are printed.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
