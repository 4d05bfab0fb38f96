/*
 * Tests two screens fed by the database that fetchAll fills from the content server: searchads,
 * whose list filters ads as text is typed, and mailpop, the registration popup. The popup is
 * reached by starting the featured showcase repeatedly. Its senddata checks the email, then loads
 * a registration page whose redirect is caught by the WebView client and ends in a "submitted"
 * status.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Search, and the registration popup. */
public class SearchAndPopupTest extends ShowcaseTestBase {

	@Test
	public void typingFiltersAdsByTitleIgnoringCase() {
		fetchAll();
		searchads screen = Robolectric.buildActivity(searchads.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.searchads);

		((EditText) screen.findViewById(R.id.editsearch)).setText("MEDIA");
		// The filtered list appears only after background work, so the main looper is run until
		// the adapter is set; "MEDIA" matches one ad, pid rich1, ignoring case.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals("rich1", shadowOf(screen).getNextStartedActivity().getStringExtra("pid"));

		((EditText) screen.findViewById(R.id.editsearch)).setText("zzz");
		waitFor(() -> list.getAdapter().getCount() == 0);

		screen.findViewById(R.id.cancelbtn).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Only the fifth start's activity is asked for its started intent; the four starts before it
	 * are what make the fifth one open the popup.
	 */
	static mailpop popupFromFifthShowcaseStart() {
		for (int start = 1; start < 5; start++)
			AdsShowcaseTest.showcase(AdsShowcase.FEATURED_ADS);
		Intent popup = shadowOf(AdsShowcaseTest.showcase(AdsShowcase.FEATURED_ADS)).getNextStartedActivity();
		return Robolectric.buildActivity(mailpop.class, popup).setup().get();
	}

	static void fill(mailpop popup, String name, String mail) {
		((TextView) popup.findViewById(R.id.name)).setText(name);
		((TextView) popup.findViewById(R.id.editTextDialogUserInput)).setText(mail);
		// Calls the send handler directly, passing null for the clicked view.
		popup.senddata(null);
	}

	@Test
	public void validRegistrationLoadsPageAndItsRedirectStoresSubmitted() {
		mailpop popup = popupFromFifthShowcaseStart();
		fill(popup, "Jane Doe & Co", "jane@example.com");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		ShadowWebView web = shadowOf(popup.webView);
		// Name and email are percent-encoded into the query: space as %20, "&" as %26 and "@" as
		// %40.
		assertTrue(web.getLastLoadedUrl().contains("?name=Jane%20Doe%20%26%20Co&email=jane%40example.com&"));

		// true means the client takes over the redirect instead of the WebView loading it.
		// Handling it finishes the popup, stores status "submitted" and shows an alert, and the
		// loading dialog is dismissed later.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(popup.webView, "http://info.acme.example/done?aliId=7"));
		assertTrue(popup.isFinishing());
		assertEquals("submitted", ThemeHelper.getDefaults("status", popup));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void mailWithoutAtAndDotOnlyToasts() {
		mailpop popup = popupFromFifthShowcaseStart();
		fill(popup, "Jane", "jane-example");

		assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(popup.webView).getLastLoadedUrl());
		// A rejected address loads nothing and leaves the stored status at "later".
		assertEquals("later", ThemeHelper.getDefaults("status", popup));
		assertFalse(popup.isFinishing());
		popup.remindlater(null);
		assertTrue(popup.isFinishing());
	}
}
