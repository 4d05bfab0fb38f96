/*
 * Base for the Robolectric tests. Before each test class it makes sure the content server answers
 * on ContentServer.PORT. It also gives the tests shared helpers: filling the database from that
 * server, cutting the network, dragging a finger, and waiting on background work by pumping the
 * main looper.
 */
package com.inmobi.showcase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the content server of stubs/ (or uses the one already on its port). */
@RunWith(RobolectricTestRunner.class)
public abstract class ShowcaseTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		// start returns null instead of throwing when the port is taken, and the result is
		// ignored, so a server already running there is used.
		ContentServer.start(ContentServer.PORT, new File("stubs/server/data"));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Fills the database from the server as MainActivity does. */
	static DatabaseHandler fetchAll() {
		Context c = context();
		Communicator comm = new Communicator();
		comm.getAdsFromServerByApi(c.getString(R.string.allAdsExternal), c);
		comm.getTagsFromServerByApi(c.getString(R.string.tags), c);
		comm.getofferingAdsFromServerByApi(c.getString(R.string.offeringadsurl), c);
		return new DatabaseHandler(c);
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Drags a finger over the view in steps, from (x0, y0) to (x1, y1). */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Ten moves, 20 ms apart, each a tenth further along the line; for x0 = 0 and x1 = 100
		// they land at 10, 20, ..., 100, and the up follows at 250 ms.
		for (int step = 1; step <= 10; step++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Runs the main looper until the condition holds, as background work finishes. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// Each pass advances the looper clock 50 ms, running tasks posted meanwhile, then
			// sleeps 20 ms of real time so background threads progress; the wait fails after 15 s
			// of real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs whatever the last pass left queued, so callbacks posted as the condition became
		// true have run.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
