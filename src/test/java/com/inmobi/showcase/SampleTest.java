/*
 * Robolectric tests of the sample activity, which shows an ad in mWebView in one of two ways. It
 * either loads HTML read from the external-storage path in the "uri2" extra against the base URL
 * in "uri", or loads the page URL in "uri3". Each test builds the activity with extras only, then
 * reads what the WebView shadow recorded.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The HTML5 page. */
public class SampleTest extends ShowcaseTestBase {

	/**
	 * setClass points the caller's extras-only intent at sample, and setup drives it through
	 * create, start and resume, so the first load has happened on return.
	 */
	static sample open(Intent intent) {
		return Robolectric.buildActivity(sample.class, intent.setClass(context(), sample.class)).setup().get();
	}

	@Test
	public void showsHtmlOfStoredFileAgainstBaseUrl() throws Exception {
		File page = new File(Environment.getExternalStorageDirectory(), "AdShowcase/ads/x/x.html");
		page.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(page)) {
			out.write("<h1>Stored ad</h1>");
		}
		sample activity = open(new Intent().putExtra("uri", "file:///base/").putExtra("uri2", "AdShowcase/ads/x/x.html"));

		ShadowWebView.LoadDataWithBaseURL load = shadowOf(activity.mWebView).getLastLoadDataWithBaseURL();
		assertEquals("file:///base/", load.baseUrl);
		assertEquals("<h1>Stored ad</h1>", load.data);
	}

	@Test
	public void pathOutsideExternalStorageIsNotRead() throws Exception {
		File outside = File.createTempFile("secret", ".html");
		try (FileWriter out = new FileWriter(outside)) {
			out.write("secret");
		}
		// Relativizing from the storage root to a temp file elsewhere gives a path starting with
		// "..", so the extra climbs out of external storage; the assertion below checks that
		// premise.
		String relative = Environment.getExternalStorageDirectory().toPath().relativize(outside.toPath()).toString();
		assertTrue(relative.startsWith(".."));
		sample activity = open(new Intent().putExtra("uri", "file:///base/").putExtra("uri2", relative));

		// The activity still calls loadDataWithBaseURL, but with null data, so the file's text
		// never reaches the page.
		assertNull(shadowOf(activity.mWebView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void loadsGivenUrlAndShowsItAgainOnReturn() {
		Intent intent = new Intent(context(), sample.class).putExtra("uri3", "http://localhost:8765/pages/video1.html");
		ActivityController<sample> controller = Robolectric.buildActivity(sample.class, intent).setup();
		ShadowWebView web = shadowOf(controller.get().mWebView);
		assertEquals("http://localhost:8765/pages/video1.html", web.getLastLoadedUrl());

		// Gives the WebView a history, so there is a page to go back to when the activity returns.
		web.setCanGoBack(true);
		controller.pause().stop();
		// Stopping loads empty data into the page, and returning calls goBack once to bring the
		// earlier page back.
		assertEquals("", web.getLastLoadData().data);
		controller.restart().start().resume();
		assertEquals(1, web.getGoBackInvocations());
	}

	@Test
	public void backLeavesCustomViewBeforeClosing() {
		sample activity = open(new Intent().putExtra("uri3", "localhost:8765/pages/video1.html"));
		assertEquals("http://localhost:8765/pages/video1.html", shadowOf(activity.mWebView).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(activity.mWebView).getWebChromeClient();
		View video = new View(activity);
		boolean[] hidden = { false };
		// The callback flips hidden[0], which shows that leaving the custom view runs it.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertTrue(activity.mWebView.inCustomView());
		assertEquals(View.GONE, activity.mWebView.getVisibility());
		assertTrue(video.isShown());

		// The first back key only leaves the custom view and shows the WebView again; the second
		// back, below, finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.mWebView.inCustomView());
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
