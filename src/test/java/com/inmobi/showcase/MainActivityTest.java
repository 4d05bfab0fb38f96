/*
 * Tests how MainActivity routes a launch. With a network and an empty database it fetches and then
 * opens the featured showcase. Offline with nothing stored, it shows a toast and opens an empty
 * showcase. With ads already stored, it opens the showcase at once, and the Exit me extra makes it
 * finish without starting anything.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Launch. */
public class MainActivityTest extends ShowcaseTestBase {

	@Test
	public void freshLaunchFetchesEverythingThenOpensFeaturedShowcase() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// The fetch runs in the background, so the test waits until the next activity has been
		// started.
		waitFor(() -> shadow.peekNextStartedActivity() != null);

		Intent next = shadow.getNextStartedActivity();
		assertEquals(AdsShowcase.class.getName(), next.getComponent().getClassName());
		// The extra selects the featured showcase, and MainActivity finishes itself after starting
		// it.
		assertEquals(1, next.getIntExtra("adsType", 0));
		assertTrue(activity.isFinishing());
		DatabaseHandler db = new DatabaseHandler(activity);
		assertEquals(4, db.getAllAds().size());
		assertEquals(5, db.getAllTags(null).size());
		// After the fetch, exactly one ad carries the Ad Capabilities tag.
		assertEquals(1, db.getAllAdsWhere("tags", "Ad Capabilities").size());
	}

	@Test
	public void offlineWithNothingCachedToastsAndOpensEmptyShowcase() {
		// With no network and no stored rows there is nothing to fetch or show, so only the toast
		// explains the empty screen.
		goOffline();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("There are no cached ads, Please connect to internet", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsShowcase.class.getName(), next.getComponent().getClassName());
		assertEquals(0, new DatabaseHandler(activity).getAllAds().size());
	}

	@Test
	public void cachedAdsOpenShowcaseAtOnceAndExitMeFinishes() {
		fetchAll();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With ads stored there is no fetch to wait for: the showcase is started during setup,
		// without waitFor.
		assertEquals(AdsShowcase.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Intent exit = new Intent(context(), MainActivity.class).putExtra("Exit me", true);
		// Exit me is checked before any routing, so the activity finishes and starts nothing.
		MainActivity exiting = Robolectric.buildActivity(MainActivity.class, exit).setup().get();
		assertTrue(exiting.isFinishing());
		assertNull(shadowOf(exiting).getNextStartedActivity());
	}
}
