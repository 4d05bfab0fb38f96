/*
 * Robolectric tests for AdsShowcase. fetchAll, from the base class, fills the database and returns
 * a DatabaseHandler for it. Each test builds the activity through showcase or its own Intent and
 * mostly reads views from the window, so the checks cover what the user sees; pager and mLayout
 * are the only fields read directly. Gestures go through drag, and waitFor waits for the refresh,
 * which runs in the background.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The showcase: pager, favourite star, pull to refresh, and its sidebar and popup parts. */
public class AdsShowcaseTest extends ShowcaseTestBase {

	/**
	 * setup() runs the lifecycle through resume, so the pager and its first page are ready when
	 * this returns.
	 */
	static AdsShowcase showcase(int adsType) {
		Intent intent = new Intent(context(), AdsShowcase.class).putExtra("adsType", adsType);
		return Robolectric.buildActivity(AdsShowcase.class, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void featuredPagerShowsTitleAndSizeOfPageInFocus() {
		fetchAll();
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);
		View root = activity.getWindow().getDecorView();

		// The featured pager holds three pages, starting with Sports Banner. adsize puts height
		// before width: banner1 is 320 wide, as CommunicatorTest shows, and reads " 50 X 320 ".
		assertEquals(3, activity.pager.getAdapter().getCount());
		assertEquals("Featured Ads", text(root, R.id.heading));
		assertEquals("Sports Banner", text(root, R.id.title));
		assertEquals(" 50 X 320 ", text(root, R.id.adsize));

		// Changing the page updates the shared title and adsize views, so the header follows the
		// page in focus.
		activity.pager.setCurrentItem(1);
		assertEquals("Rich Media Expand", text(root, R.id.title));
		assertEquals(" 250 X 300 ", text(root, R.id.adsize));
	}

	@Test
	public void newShowcaseListsNewAdsAndHidesZeroSize() {
		fetchAll();
		AdsShowcase activity = showcase(AdsShowcase.NEW_ADS);
		View root = activity.getWindow().getDecorView();

		assertEquals("New Ads", text(root, R.id.heading));
		assertEquals(2, activity.pager.getAdapter().getCount());
		activity.pager.setCurrentItem(1);
		assertEquals("Video Interstitial", text(root, R.id.title));
		// An ad without a size gets an empty adsize text.
		assertEquals("", text(root, R.id.adsize));
	}

	@Test
	public void emptyDatabaseShowsNoAdsMessage() {
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);

		// Without fetchAll the database is empty, and the title view carries the message instead
		// of an ad title.
		assertEquals("No ads to display", text(activity.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void starMarksAndClearsFavouriteAndFollowsPages() {
		DatabaseHandler db = fetchAll();
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);
		View root = activity.getWindow().getDecorView();
		CheckBox star = (CheckBox) activity.findViewById(R.id.star);
		Advertisement banner = db.getAdWhere("pid", "banner1");

		// performClick toggles the CheckBox and fires its listener, which writes the flag to the
		// database and sets the hiddenMessage text.
		star.performClick();
		assertTrue(db.checkIfFavourite(banner));
		assertEquals("Added to favourites", text(root, R.id.hiddenMessage));

		star.performClick();
		assertFalse(db.checkIfFavourite(banner));
		assertEquals("Removed from favourites", text(root, R.id.hiddenMessage));

		// A state set from code, when paging to a stored favourite, shows no message.
		db.setFavourite(db.getAdWhere("pid", "rich1"), true);
		activity.pager.setCurrentItem(1);
		assertTrue(star.isChecked());
		assertTrue(db.checkIfFavourite(db.getAdWhere("pid", "rich1")));
		// Still the text from the second click above.
		assertEquals("Removed from favourites", text(root, R.id.hiddenMessage));
		activity.pager.setCurrentItem(2);
		assertFalse(star.isChecked());
	}

	@Test
	public void pullOnPagerFetchesAgainAndBringsLabelsBack() {
		DatabaseHandler db = fetchAll();
		Advertisement banner = db.getAdWhere("pid", "banner1");
		banner.setTitle("Stale title");
		db.updateAd(banner);
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);
		PullToRefreshViewPager ptr = (PullToRefreshViewPager) activity.findViewById(R.id.myviewpager);
		View title = activity.findViewById(R.id.title);

		// A rightward drag from (20, 200) to (400, 200) starts the refresh, and the title hides at
		// once.
		drag(ptr, 20, 200, 400, 200);
		assertEquals(View.INVISIBLE, title.getVisibility());

		// The title comes back only after the refresh has finished, and by then the stale title
		// has been overwritten from the feed.
		waitFor(() -> title.getVisibility() == View.VISIBLE);
		assertEquals("Sports Banner", db.getAdWhere("pid", "banner1").getTitle());
		assertEquals("Sports Banner", ((TextView) title).getText().toString());
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void pullThatLeavesNoAdsKeepsStarHidden() {
		DatabaseHandler db = fetchAll();
		Advertisement banner = db.getAdWhere("pid", "banner1");
		banner.setTags("Dropped tag");
		db.updateAd(banner);
		// class-flag 1 with a querystring opens the showcase filtered by that tag, and only
		// banner1 carries the tag set above.
		Intent intent = new Intent(context(), AdsShowcase.class).putExtra("class-flag", 1)
				.putExtra("querystring", "Dropped tag").putExtra("headerstring", "Dropped tag");
		AdsShowcase activity = Robolectric.buildActivity(AdsShowcase.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.title);
		assertEquals("Sports Banner", title.getText().toString());

		drag(activity.findViewById(R.id.myviewpager), 20, 200, 400, 200);
		waitFor(() -> title.getVisibility() == View.VISIBLE);
		// The fetch restores banner1's tags, so no ad matches and the pager is empty; the star
		// stays hidden because there is nothing to mark.
		assertEquals(0, activity.pager.getAdapter().getCount());
		assertEquals("No ads to display", title.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.star).getVisibility());
	}

	@Test
	public void menuButtonTogglesSidebarAndContentTouchClosesIt() {
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);
		View content = activity.findViewById(R.id.animation_layout_content);

		activity.findViewById(R.id.menu_back).performClick();
		// isOpening turns true at once, but the content moves through an animation, so the test
		// waits for the translation.
		waitFor(() -> content.getTranslationX() > 0);
		assertTrue(activity.mLayout.isOpening());

		long t = SystemClock.uptimeMillis();
		// 10 px right of the content's left edge, inside the area AnimationLayout intercepts while
		// the sidebar is open.
		float x = content.getX() + 10;
		// true means onContentTouchedWhenOpening consumed the ACTION_DOWN.
		assertTrue(activity.mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0)));
		waitFor(() -> content.getTranslationX() == 0);
		assertFalse(activity.mLayout.isOpening());
	}

	@Test
	public void backClosesOpenSidebarFirstThenOnlyToasts() {
		AdsShowcase activity = showcase(AdsShowcase.FEATURED_ADS);
		activity.mLayout.openSidebar();

		// The first Back only closes the sidebar; the second shows a toast and keeps the activity;
		// only the third finishes it.
		activity.onBackPressed();
		assertFalse(activity.mLayout.isOpening());
		activity.onBackPressed();
		assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyFifthStartWhileLaterOpensRegistrationPopup() {
		// Starts 1 to 4 open nothing and the fifth opens mailpop; the count carries over between
		// separate activity instances, so it is kept outside the activity.
		for (int start = 1; start <= 4; start++)
			assertNull(shadowOf(showcase(AdsShowcase.FEATURED_ADS)).getNextStartedActivity());
		Intent popup = shadowOf(showcase(AdsShowcase.FEATURED_ADS)).getNextStartedActivity();
		assertEquals(mailpop.class.getName(), popup.getComponent().getClassName());

		// Once status is submitted, five more starts open no popup, including the tenth, which
		// would otherwise be due.
		ThemeHelper.setDefaults("status", "submitted", context());
		for (int start = 1; start <= 5; start++)
			assertNull(shadowOf(showcase(AdsShowcase.FEATURED_ADS)).getNextStartedActivity());
	}
}
