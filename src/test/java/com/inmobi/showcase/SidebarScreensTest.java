/*
 * Robolectric tests of the sidebar every screen shares, and of the screens it opens. Each test
 * builds a screen, clicks views found by id and reads the intent the screen started from its
 * shadow. Screens that list ads first call fetchAll so the database holds the server's feeds.
 * highlighted checks that a screen marks its own sidebar button.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The sidebar, and the offerings, favourites, settings and connect screens it opens. */
public class SidebarScreensTest extends ShowcaseTestBase {

	static boolean highlighted(Activity screen, int button) {
		// Casts the button's background to ColorDrawable, so a button with another kind of
		// background throws instead of returning false; true only for colour #131E35.
		return ((ColorDrawable) screen.findViewById(button).getBackground()).getColor() == Color.parseColor("#131E35");
	}

	@Test
	public void eachSidebarButtonOpensItsScreen() {
		Favourites screen = Robolectric.buildActivity(Favourites.class).setup().get();
		assertTrue(highlighted(screen, R.id.btnFavorites));
		assertFalse(highlighted(screen, R.id.btnFeatured));
		// buttons and screens are parallel arrays: the click on buttons[i] must start screens[i].
		// Featured and New both open AdsShowcase, and the search field editText1 opens searchads.
		int[] buttons = { R.id.btnFeatured, R.id.btnNew, R.id.btninmobioffering, R.id.btnBrowse, R.id.btnFavorites,
				R.id.btnConnect, R.id.btnSettings, R.id.editText1 };
		Class<?>[] screens = { AdsShowcase.class, AdsShowcase.class, inmobiofferings.class, browse.class,
				Favourites.class, ActivityConnect.class, settings.class, searchads.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		screen.findViewById(R.id.btnNew).performClick();
		// New is told apart from Featured by the adsType extra; a missing extra reads as the
		// default 0 and fails.
		assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("adsType", 0));
	}

	@Test
	public void favouritesListsMarkedAdsAndOpensThem() {
		DatabaseHandler db = fetchAll();
		ListView empty = (ListView) Robolectric.buildActivity(Favourites.class).setup().get().findViewById(R.id.favorites);
		// Footer views count in the adapter, so they are subtracted to count ads; no ad is a
		// favourite yet.
		assertEquals(0, empty.getAdapter().getCount() - empty.getFooterViewsCount());

		db.setFavourite(db.getAdWhere("pid", "banner1"), true);
		// A new Favourites activity is built so its list is read after the favourite was stored.
		Favourites screen = Robolectric.buildActivity(Favourites.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.favorites);
		// populateItems lays out the rows, so getChildAt(0) returns a row view instead of null.
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Sports Banner", ((TextView) list.getChildAt(0).findViewById(R.id.adItem)).getText().toString());
		// The description text begins with a space before the size.
		assertEquals(" 50 X 320 Banner", ((TextView) list.getChildAt(0).findViewById(R.id.adDescription)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(singlead.class.getName(), next.getComponent().getClassName());
		assertEquals("banner1", next.getStringExtra("pid"));
	}

	@Test
	public void offeringPagesOpenShowcaseOfTheirTag() {
		fetchAll();
		inmobiofferings screen = Robolectric.buildActivity(inmobiofferings.class).setup().get();
		assertTrue(highlighted(screen, R.id.btninmobioffering));
		String[] tags = { "Ad Capabilities", "Dynamic Ads", "IAB" };
		String[] pids = { "offer1", "offer2", "offer3" };
		for (int page = 0; page < 3; page++) {
			// Page n opens a showcase with class-flag 1 and querystring tags[n]; a showcase built
			// from that intent must list exactly one ad, pids[n].
			screen.viewPager.setCurrentItem(page);
			screen.viewPager.getChildAt(page).findViewById(R.id.adContent).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(1, next.getIntExtra("class-flag", 0));
			assertEquals(tags[page], next.getStringExtra("querystring"));

			AdsShowcase showcase = Robolectric.buildActivity(AdsShowcase.class, next).setup().get();
			assertEquals(1, showcase.adsList.size());
			assertEquals(pids[page], showcase.adsList.get(0).getPid());
			showcase.findViewById(R.id.menu_back).performClick();
			assertTrue(showcase.isFinishing());
		}
	}

	@Test
	public void cleanCacheDeletesDownloadedBundles() throws Exception {
		File bundle = new File(Environment.getExternalStorageDirectory(), "AdShowcase/ads/banner1/banner1.html");
		bundle.getParentFile().mkdirs();
		assertTrue(bundle.createNewFile());
		settings screen = Robolectric.buildActivity(settings.class).setup().get();
		assertTrue(highlighted(screen, R.id.btnSettings));
		assertEquals("Settings", ((TextView) screen.findViewById(R.id.heading)).getText().toString());

		screen.findViewById(R.id.cacheclean).performClick();
		// The clean removes the bundle's whole folder, not just the file inside it.
		assertFalse(bundle.getParentFile().exists());
		assertEquals("Cache cleaned", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensMailComposer() {
		ActivityConnect screen = Robolectric.buildActivity(ActivityConnect.class).setup().get();
		assertTrue(highlighted(screen, R.id.btnConnect));

		screen.findViewById(R.id.feedback).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Ad Showcase", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
