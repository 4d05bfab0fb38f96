/*
 * Each test starts from the database fetchAll returns, calls one Communicator method and checks
 * the rows and files it leaves behind.
 */
package com.inmobi.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** The data layer every screen fetches through. */
public class CommunicatorTest extends ShowcaseTestBase {
	final Communicator comm = new Communicator();
	final Context c = context();

	@Test
	public void refreshKeepsFavouriteUpdatesChangedAndDropsRemovedButNotOfferings() throws Exception {
		DatabaseHandler db = fetchAll();
		Advertisement banner = db.getAdWhere("pid", "banner1");
		// The ID is read before the refresh to show that the row is updated in place, not
		// replaced.
		int id = banner.getID();
		banner.setTitle("Stale title");
		db.updateAd(banner);
		db.setFavourite(banner, true);
		// Adding rich1 again under a new pid creates a row the feed does not list, which the
		// refresh must delete.
		Advertisement gone = db.getAdWhere("pid", "rich1");
		gone.setPid("dropped");
		db.addAd(gone);

		comm.getAdsFromServerByApi(c.getString(R.string.allAdsExternal), c);

		banner = db.getAdWhere("pid", "banner1");
		assertEquals(id, banner.getID());
		assertEquals("Sports Banner", banner.getTitle());
		assertTrue(db.checkIfFavourite(banner));
		assertNull(db.getAdWhere("pid", "dropped"));
		// Four ads again once the dropped one is deleted.
		assertEquals(4, db.getAllAds().size());
		assertNotNull(db.getAdWhere("pid", "offer1"));
		// The path saveThumbnail builds: the file name of thumb_url under the thumbs folder,
		// relative to external storage.
		assertEquals("AdShowcase/thumbs/banner1.png", banner.getThumbLocal());
		assertTrue(new File(Environment.getExternalStorageDirectory(), banner.getThumbLocal()).isFile());
	}

	@Test
	public void getAdReadsTheWholeRowAndNullForAnUnknownId() {
		DatabaseHandler db = fetchAll();
		Advertisement banner = db.getAd(db.getAdWhere("pid", "banner1").getID());

		assertEquals("banner1", banner.getPid());
		assertEquals(320, banner.getWidth());
		// An ID that matches no row gives null rather than throwing.
		assertNull(db.getAd(9999));
	}

	@Test
	public void tagsAreReplacedNotAddedTo() {
		DatabaseHandler db = fetchAll();
		comm.getTagsFromServerByApi(c.getString(R.string.tags), c);

		// The counts are the same as after fetchAll, so the old tags were deleted before the new
		// ones were added.
		assertEquals(5, db.getAllTags(null).size());
		assertEquals(2, db.getTagCategories().length());
	}

	@Test
	public void offeringAdsAreAddedOnceWithTypeNone() {
		DatabaseHandler db = fetchAll();
		comm.getofferingAdsFromServerByApi(c.getString(R.string.offeringadsurl), c);

		assertEquals(3, db.getAllAdsWhere("ad_type = 'none'").size());
		// Three rows with type none after a repeat fetch means none was added twice; getAllAds
		// leaves these offering rows out, although offer1 can be found by pid.
		assertEquals(0, db.getAllAds().stream().filter(ad -> ad.getPid().startsWith("offer")).count());
	}

	@Test
	public void serverThatDoesNotAnswerOrBadJsonLeavesDataAsItWas() {
		DatabaseHandler db = fetchAll();
		// No server answers on port 1, an HTML page fails JSON parsing, and a missing file fails
		// the status check; each case is caught and logged, and no row changes.
		comm.getAdsFromServerByApi("http://localhost:1/ads.json", c);
		comm.getTagsFromServerByApi("http://localhost:1/tags.json", c);
		comm.getAdsFromServerByApi("http://localhost:8765/pages/video1.html", c);
		comm.getTagsFromServerByApi("http://localhost:8765/missing.json", c);

		assertEquals(4, db.getAllAds().size());
		assertEquals(5, db.getAllTags(null).size());
	}

	@Test
	public void unzipWritesBundleUnderLocation() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File zip = new File(root, "AdShowcase/ads/banner1.zip");
		zip.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(zip)) {
			// The archive is copied into external storage because unzip reads its input relative
			// to that folder.
			out.write(Files.readAllBytes(new File("stubs/server/data/bundles/banner1.zip").toPath()));
		}

		assertTrue(comm.unzip("AdShowcase/ads/banner1.zip", "AdShowcase/ads"));
		String html = Communicator.getStringFromFile(new File(root, "AdShowcase/ads/banner1/banner1.html").getPath());
		assertTrue(html.contains("Sports Banner"));
		// A missing archive returns false rather than throwing.
		assertFalse(comm.unzip("AdShowcase/ads/none.zip", "AdShowcase/ads"));
	}
}
