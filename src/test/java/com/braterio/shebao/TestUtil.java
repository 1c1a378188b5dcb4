package com.braterio.shebao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work (executors, AQuery, @Background) to reach the screen. */
public final class TestUtil {

	private TestUtil() {
	}

	public static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 15000;
		// Alternates running main-looper tasks with real sleeps so background threads can post
		// their results. Fails after 15s.
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last idle runs whatever was posted along with the result that ended the wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen's worker thread; a test may hold it, as a slow server would, or drain it. */
	public static ExecutorService worker(Object screen) throws Exception {
		// Looks only at fields declared on the screen's own class whose type is exactly
		// ExecutorService, and returns the first one found.
		for (Field f : screen.getClass().getDeclaredFields()) {
			if (f.getType() == ExecutorService.class) {
				f.setAccessible(true);
				return (ExecutorService) f.get(screen);
			}
		}
		throw new AssertionError("no worker");
	}
}
