/*
 * Moves showcase data from HTTP feeds into DatabaseHandler and onto external storage. Each fetch
 * method calls getJsonObjects, which downloads through get and parses a JSON array, and then
 * writes rows. The ad feeds first pass every object through saveThumbnail, which adds thumb_local
 * to the JSON that the Advertisement is then built from. All three fetch methods catch every
 * exception and only log it. The stream helpers readAll and the two write methods share one copy
 * loop.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches ads, tags and offering ads from the content server into the database, and reads and
 * unpacks files on external storage. The fetches block, so callers run them off the UI thread.
 */
public class Communicator {
	private static final String TAG = "Communicator";

	/**
	 * Stores every ad of the feed, keeping the id and favourite flag of an ad already stored, and
	 * deletes the stored ads the feed no longer lists.
	 */
	void getAdsFromServerByApi(String url, Context context) {
		try {
			// The whole feed is read and parsed before the database is touched, so a network or
			// JSON error changes no rows.
			List<JSONObject> feed = getJsonObjects(url);
			DatabaseHandler db = new DatabaseHandler(context);
			// Collects every pid in the feed; the second loop deletes each stored ad whose pid is
			// not in this set.
			Set<String> pids = new HashSet<String>();
			for (JSONObject json : feed) {
				// Must run before new Advertisement(json), because it puts thumb_local into the
				// JSON the ad is built from.
				saveThumbnail(json, context);
				Advertisement ad = new Advertisement(json);
				pids.add(ad.getPid());
				Advertisement stored = db.getAdWhere("pid", ad.getPid());
				// An existing row keeps its ID and favourite flag and takes everything else from
				// the feed, so a favourite ad whose title changed stays a favourite under the new
				// title.
				if (stored != null) {
					ad.setID(stored.getID());
					ad.setFavourite(stored.getFavourite());
					db.updateAd(ad);
				} else {
					db.addAd(ad);
				}
			}
			// Any ad that getAllAds returns and whose pid the feed lacks is deleted.
			for (Advertisement ad : db.getAllAds()) {
				if (!pids.contains(ad.getPid()))
					db.deleteAd(ad);
			}
		} catch (Exception e) {
			Log.e(TAG, "ads not fetched from " + url, e);
		}
	}

	/** Replaces the stored tags with the feed's. */
	void getTagsFromServerByApi(String url, Context context) {
		try {
			List<JSONObject> feed = getJsonObjects(url);
			DatabaseHandler db = new DatabaseHandler(context);
			// All stored tags are deleted first, so two calls leave one copy of the feed's tags
			// rather than two, and an empty array leaves no tags at all.
			for (Tags tag : db.getAllTags(null))
				db.deleteTag(tag);
			for (JSONObject json : feed)
				db.addTag(new Tags(json));
		} catch (Exception e) {
			Log.e(TAG, "tags not fetched from " + url, e);
		}
	}

	/** Adds the offering ads (ad_type "none") that are not stored yet. */
	void getofferingAdsFromServerByApi(String url, Context context) {
		try {
			List<JSONObject> feed = getJsonObjects(url);
			DatabaseHandler db = new DatabaseHandler(context);
			for (JSONObject json : feed) {
				saveThumbnail(json, context);
				// A pid that is already stored is skipped, so repeated calls add nothing and never
				// overwrite a row.
				if (db.getAdWhere("pid", json.getString("pid")) == null)
					db.addAd(new Advertisement(json, 0));
			}
		} catch (Exception e) {
			Log.e(TAG, "offering ads not fetched from " + url, e);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Null when there is no active network.
		return info != null && info.isConnected();
	}

	public static String getStringFromFile(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			// Decodes the whole file as UTF-8; the stream is closed even when reading throws.
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Unpacks zipFile under location, both relative to external storage.
	 */
	public boolean unzip(String zipFile, String location) {
		File root = Environment.getExternalStorageDirectory();
		// Each entry lands at target/<entry name>: entry banner1/banner1.html with location
		// AdShowcase/ads becomes AdShowcase/ads/banner1/banner1.html under external storage.
		File target = new File(root, location);
		try {
			ZipInputStream zin = new ZipInputStream(new FileInputStream(new File(root, zipFile)));
			try {
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					File out = new File(target, entry.getName());
					if (entry.isDirectory()) {
						out.mkdirs();
					} else {
						// Parent folders are made for each file because an archive need not list a
						// folder entry before the files inside it.
						out.getParentFile().mkdirs();
						// Copies only the current entry, because ZipInputStream stops returning
						// data at the end of an entry until getNextEntry is called.
						write(zin, out);
					}
				}
			} finally {
				zin.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "unzip of " + zipFile + " failed", e);
			return false;
		}
	}

	private static List<JSONObject> getJsonObjects(String url) throws IOException, JSONException {
		// The body must be a top-level JSON array; an object or an HTML page throws JSONException.
		JSONArray array = new JSONArray(new String(get(url), "UTF-8"));
		List<JSONObject> objects = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++)
			objects.add(array.getJSONObject(i));
		return objects;
	}

	/**
	 * Puts thumb_local, strStorageRoot/strThumbsStorageRoot/<file name of thumb_url> on external
	 * storage, into the ad, and downloads the thumbnail there when it is missing.
	 */
	private static void saveThumbnail(JSONObject json, Context context) throws JSONException {
		String thumbUrl = json.getString("thumb_url");
		// Keeps only the file name of thumb_url, which the tests see as
		// AdShowcase/thumbs/banner1.png; a URL with no slash keeps its whole text, because
		// lastIndexOf returns -1.
		String thumbLocal = context.getString(R.string.strStorageRoot) + "/"
				+ context.getString(R.string.strThumbsStorageRoot) + "/"
				+ thumbUrl.substring(thumbUrl.lastIndexOf('/') + 1);
		json.put("thumb_local", thumbLocal);
		File thumb = new File(Environment.getExternalStorageDirectory(), thumbLocal);
		// A file that already exists is not downloaded again, since thumbnails are matched only by
		// file name.
		if (thumb.exists())
			return;
		try {
			byte[] data = get(thumbUrl);
			thumb.getParentFile().mkdirs();
			write(new ByteArrayInputStream(data), thumb);
		} catch (IOException e) {
			Log.e(TAG, "thumbnail not saved: " + thumbUrl, e);
		}
	}

	private static byte[] get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 throws, so an error page is never parsed as JSON.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(url + " answered " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		} finally {
			// Runs whether reading succeeded or failed, after the stream has been closed.
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(in, out);
		return out.toByteArray();
	}

	private static void write(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			write(in, out);
		} finally {
			out.close();
		}
	}

	private static void write(InputStream in, OutputStream out) throws IOException {
		// Copies in 8192-byte chunks; the caller opens and closes both streams.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}
}
