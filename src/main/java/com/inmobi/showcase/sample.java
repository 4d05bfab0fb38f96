/*
 * Hosts a full-screen HTML5WebView whose content comes from intent extras. The extras read depend
 * on whether the network is available: online, a file path relative to external storage is read
 * into the HTML body, while offline the body arrives directly. After that, saved state is
 * restored, or a URL is loaded, or the HTML body is loaded with a base URL. A Flurry session
 * starts in onStart; onStop blanks the page and onRestart navigates back to it.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.io.File;

public class sample extends Activity {
	HTML5WebView mWebView;
	String htmlIndex, htmlData, baseUrl, htmlindextemp;
	Communicator communicator = new Communicator();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mWebView = new HTML5WebView(this);

		if (Communicator.isNetworkAvailable(this)) {
			Intent i = getIntent();
			baseUrl = i.getStringExtra("uri");
			htmlindextemp = i.getStringExtra("uri2");
			try {
				File storageDir = Environment.getExternalStorageDirectory();
				File file = new File(storageDir, htmlindextemp);
				String storagePath = storageDir.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// The canonical path must lie inside the storage directory, so a path such as
				// "../x" is not read and htmlData stays null; the trailing separator stops a
				// sibling like "/sdcard2" from passing as "/sdcard".
				if (filePath.startsWith(storagePath.endsWith(File.separator) ? storagePath : storagePath + File.separator)) {
					htmlData = Communicator.getStringFromFile(file.getAbsolutePath());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			htmlIndex = i.getStringExtra("uri3");
		} else {
			Intent i = getIntent();
			baseUrl = i.getStringExtra("ur5");
			htmlData = i.getStringExtra("uri6");
			htmlIndex = i.getStringExtra("uri7");
		}

		// Restored WebView state takes precedence over the extras when the activity is recreated.
		if (savedInstanceState != null)
			mWebView.restoreState(savedInstanceState);

		else if (Communicator.isNetworkAvailable(this)) { /* ONLINE */
			if (htmlIndex == null) {
				mWebView.loadDataWithBaseURL(baseUrl, htmlData, null, "UTF-8", null);
			} else {
				if (htmlIndex.contains("http"))
					mWebView.loadUrl(htmlIndex);
				else
					mWebView.loadUrl("http://" + htmlIndex);
			}
		} else if (htmlIndex != null && !Communicator.isNetworkAvailable(this)) { /* OFFLINE */
			// With the network still down, both branches load htmlIndex unchanged.
			if (!htmlIndex.contains("http") && !Communicator.isNetworkAvailable(this)) {
				if (Communicator.isNetworkAvailable(this))
					mWebView.loadUrl("http://" + htmlIndex);
				else
					mWebView.loadUrl(htmlIndex);
			} else {
				mWebView.loadUrl(htmlIndex);
			}
		} else
			mWebView.loadDataWithBaseURL(baseUrl, htmlData, null, "UTF-8", null);

		// The content view is the HTML5WebView's own layout rather than the web view, so its
		// custom view can be shown within it.
		setContentView(mWebView.getLayout());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	public void onBackPressed() {
		// Back finishes at once instead of walking the web history.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
		Log.e("enter", "activity");
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		// Passing true makes this a timed Flurry event.
		FlurryAgent.logEvent("Flurry-log", true);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Replaces the page with an empty document so it stops running while the activity is
		// hidden. onRestart goes back to the page.
		mWebView.loadData("", "text/html", "utf-8");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		mWebView.goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view shows its custom view, back hides that view instead of reaching
		// onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
