/*
 * Robolectric tests of singlead, which opens an ad given by "pid" (looked up in the database
 * fetchAll fills) or by a bundle "url". A zip bundle is downloaded in the background, unzipped
 * under AdShowcase/ads/<name>/ on external storage, and shown by starting sample with "uri" and
 * "uri2". A plain page URL is passed on as "uri3". Offline, a cached bundle goes as "uri7" and an
 * uncached one only toasts; failed downloads finish singlead and start nothing.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The ad view. */
public class SingleAdTest extends ShowcaseTestBase {

	static singlead open(String pid) {
		Intent intent = new Intent(context(), singlead.class).putExtra("pid", pid);
		return Robolectric.buildActivity(singlead.class, intent).setup().get();
	}

	@Test
	public void zipBundleIsDownloadedUnzippedAndOpenedInSample() {
		fetchAll();
		singlead activity = open("banner1");
		ShadowActivity shadow = shadowOf(activity);
		// peek leaves the intent queued, so getNextStartedActivity below still returns it.
		waitFor(() -> shadow.peekNextStartedActivity() != null);

		Intent sample = shadow.getNextStartedActivity();
		assertEquals(sample.class.getName(), sample.getComponent().getClassName());
		File root = Environment.getExternalStorageDirectory();
		assertEquals("AdShowcase/ads/banner1/banner1.html", sample.getStringExtra("uri2"));
		// uri is the bundle folder as a file URL ending in "/", the base against which sample
		// loads the HTML named by uri2.
		assertEquals("file://" + new File(root, "AdShowcase/ads/banner1").getAbsolutePath() + "/", sample.getStringExtra("uri"));
		assertTrue(new File(root, "AdShowcase/ads/banner1/banner1.html").isFile());
		assertEquals(100, ((ProgressBar) activity.findViewById(R.id.downloadprogres)).getProgress());
		assertTrue(activity.isFinishing());

		// Offline, the cached bundle opens from its file.
		goOffline();
		// Offline, the activity starts sample during setup, so no waiting is needed.
		Intent offline = shadowOf(open("banner1")).getNextStartedActivity();
		assertEquals("file:///" + new File(root, "AdShowcase/ads/banner1/banner1.html").getAbsolutePath(),
				offline.getStringExtra("uri7"));
	}

	static singlead openUrl(String url) {
		Intent intent = new Intent(context(), singlead.class).putExtra("url", url);
		return Robolectric.buildActivity(singlead.class, intent).setup().get();
	}

	@Test
	public void zipUrlWithoutPidIsDownloadedAndOpened() {
		ShadowActivity shadow = shadowOf(openUrl("http://localhost:8765/bundles/offer1.zip"));
		waitFor(() -> shadow.peekNextStartedActivity() != null);

		// With no pid, the folder and page names come from the zip's file name: offer1.zip gives
		// AdShowcase/ads/offer1/offer1.html.
		assertEquals("AdShowcase/ads/offer1/offer1.html", shadow.getNextStartedActivity().getStringExtra("uri2"));
	}

	@Test
	public void zipThatCannotBeSavedOrIsCutOffClosesAndLeavesNothing() throws Exception {
		File ads = new File(Environment.getExternalStorageDirectory(), "AdShowcase/ads");
		ads.getParentFile().mkdirs();
		// A plain file at AdShowcase/ads blocks creating the ads folder, so the download cannot be
		// saved; it is deleted afterwards so the second case can save.
		assertTrue(ads.createNewFile());
		singlead unsaved = openUrl("http://localhost:8765/bundles/offer1.zip");
		waitFor(unsaved::isFinishing);
		assertNull(shadowOf(unsaved).getNextStartedActivity());
		assertTrue(ads.delete());

		// A server that sends part of the zip, then drops the connection.
		ServerSocket server = new ServerSocket(0);
		// The response promises 1000 bytes but sends only "PK"; after 200 ms, SO_LINGER of zero
		// makes the close reset the connection, cutting the download short.
		new Thread(() -> {
			try (Socket s = server.accept()) {
				s.getInputStream().read(new byte[4096]);
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nPK".getBytes());
				s.getOutputStream().flush();
				Thread.sleep(200);
				s.setSoLinger(true, 0);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}).start();
		singlead cut = openUrl("http://localhost:" + server.getLocalPort() + "/cut.zip");
		waitFor(cut::isFinishing);
		assertNull(shadowOf(cut).getNextStartedActivity());
		// The partly written zip is removed.
		assertFalse(new File(ads, "cut.zip").exists());
		server.close();
	}

	@Test
	public void plainBundleUrlOpensInSample() {
		fetchAll();
		Intent sample = shadowOf(open("video1")).getNextStartedActivity();

		assertEquals("http://localhost:8765/pages/video1.html", sample.getStringExtra("uri3"));
	}

	@Test
	public void offlineAndNotCachedSaysSo() {
		fetchAll();
		goOffline();
		singlead activity = open("rich1");

		assertEquals("Sorry, This ad is not cached", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
