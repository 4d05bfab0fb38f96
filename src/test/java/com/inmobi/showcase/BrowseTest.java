/*
 * Robolectric tests for browsing. Favourites opens browse, a browse row opens either a deeper
 * browse or allads, and an allads row opens a single ad. follow checks the Intent the previous
 * screen started and launches it, so each test walks the screens one tap at a time as a user
 * would.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Browse by tag, and the allads list it opens. */
public class BrowseTest extends ShowcaseTestBase {

	/** Starts the activity of the intent the given one started last. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Builds the next screen from that exact Intent, so the extras the tapping screen set
		// reach it.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Taps the row button at the given position of a browse list. */
	static void tapRow(browse screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// populateItems makes the ListView create its child rows, which are not laid out on their
		// own in a test.
		shadowOf(list).populateItems();
		// Position 0 is the refresh header.
		((Button) list.getChildAt(position + 1).findViewById(R.id.listItem)).performClick();
	}

	static browse openBrowse() {
		Favourites start = Robolectric.buildActivity(Favourites.class).setup().get();
		start.findViewById(R.id.btnBrowse).performClick();
		return follow(start, browse.class);
	}

	@Test
	public void categoryThenTagNameListsAdsWithThatTag() throws Exception {
		fetchAll();
		browse categories = openBrowse();
		// The top level lists All Ads, followed by the tag categories.
		assertArrayEquals(new String[] { "All Ads", "Format", "Industry" }, categories.categories);

		tapRow(categories, 1);
		browse names = follow(categories, browse.class);
		assertArrayEquals(new String[] { "Banners", "Video Ads", "Native Ads" }, names.categories);

		// Row 0 of the names list is Banners, and the only ad with that tag is banner1.
		tapRow(names, 0);
		allads ads = follow(names, allads.class);
		assertEquals(1, ads.allAdsJson.length());
		assertEquals("banner1", ads.allAdsJson.getJSONObject(0).getString("pid"));
		ListView list = (ListView) ads.findViewById(R.id.allads);
		// Position 1 is the first ad row, after the refresh header at 0; position 2 lies past the
		// one ad and starts nothing.
		list.performItemClick(null, 1, 1);
		assertEquals("banner1", shadowOf(ads).getNextStartedActivity().getStringExtra("pid"));
		list.performItemClick(null, 2, 2);
		assertNull(shadowOf(ads).getNextStartedActivity());
	}

	@Test
	public void allAdsListsEveryAdWithThumbnailTitleAndPid() throws Exception {
		DatabaseHandler db = fetchAll();
		Advertisement noThumb = db.getAdWhere("pid", "rich1");
		// With thumb_local cleared, rich1 must not appear in the all-ads list, which drops it from
		// four ads to three.
		noThumb.setThumbLocal("");
		db.updateAd(noThumb);

		browse categories = openBrowse();
		tapRow(categories, 0);
		JSONArray ads = follow(categories, allads.class).allAdsJson;
		assertEquals(3, ads.length());
		for (int i = 0; i < ads.length(); i++)
			assertTrue(!ads.getJSONObject(i).getString("pid").equals("rich1"));
	}

	@Test
	public void pullOnListFetchesAgainAndReopensScreen() {
		DatabaseHandler db = fetchAll();
		Advertisement banner = db.getAdWhere("pid", "banner1");
		banner.setTitle("Stale title");
		db.updateAd(banner);
		// An empty allAds list is enough, because the pull fetches again and reopens the screen
		// instead of refreshing in place.
		Intent intent = new Intent(context(), allads.class).putExtra("allAds", "[]").putExtra("selectedHeading", "all");
		allads screen = Robolectric.buildActivity(allads.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.allads);

		// A downward drag from y 10 to y 400 at x 50 starts on the header and travels 390 px, well
		// past the 60 dp threshold of RefreshableListView.
		drag(list, 50, 10, 50, 400);

		ShadowActivity shadow = shadowOf(screen);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		// The reopened screen gets the same selectedHeading, and the old one finishes.
		assertEquals("all", shadow.getNextStartedActivity().getStringExtra("selectedHeading"));
		assertTrue(screen.isFinishing());
		assertEquals("Sports Banner", db.getAdWhere("pid", "banner1").getTitle());
	}
}
