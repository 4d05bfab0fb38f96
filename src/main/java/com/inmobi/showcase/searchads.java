/*
 * Search screen over all stored ads. On create, every ad is packed once into a JSON string
 * snapshot. Each text change with non-empty text bumps a counter and starts a thread that reparses
 * the snapshot and keeps the ads whose title contains the text, ignoring case. The matches go back
 * to the UI thread, which shows them only if no newer search has started since, and wires item
 * clicks to open singlead with that ad's pid. Back works as on the offerings screen: a toast
 * first, then the home screen.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchads extends Flurryanalytics {
	Context mContext = this;
	EditText searchtext;
	ListView searchads;
	alladsadapter adapter;
	Button cancel;
	int home;
	String allAdsnew;
	/**
	 * Incremented and compared only on the UI thread; a search whose number no longer matches
	 * drops its results.
	 */
	int searches;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchads);
		searchtext = (EditText) findViewById(R.id.editsearch);
		cancel = (Button) findViewById(R.id.cancelbtn);
		searchads = (ListView) findViewById(R.id.searchads);

		DatabaseHandler db = new DatabaseHandler(this);
		List<Advertisement> allAds = db.getAllAds();
		JSONArray adListJson = new JSONArray();
		for (Advertisement ad : allAds) {
			JSONObject adDetails = new JSONObject();

			try {
				adDetails.put("title", ad.getTitle());
				adDetails.put("thumb_local", ad.getThumbLocal());
				adDetails.put("ad_format", ad.getAdFormat());
				adDetails.put("height", ad.getHeight());
				adDetails.put("width", ad.getWidth());
				adDetails.put("pid", ad.getPid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			adListJson.put(adDetails);
		}
		// Taken once per creation, so ads stored after this point do not appear in searches.
		allAdsnew = adListJson.toString();

		searchtext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field starts no search, so the list keeps the last results.
				if (s.length() > 0)
					runthread();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 2) {
				}
			}
		});

	}

	public void runthread() {
		// Each search captures its own number for the staleness check when its results arrive.
		final int search = ++searches;
		Thread thread = new Thread(new Runnable() {

			public void run() {
				// Every search thread reparses the snapshot into its own array.
				JSONArray allAdsJson = null;
				try {
					allAdsJson = new JSONArray(allAdsnew);
					final JSONArray searchJsonArray = new JSONArray();
					for (int i = 0; i < allAdsJson.length(); i++) {
						String temp = searchtext.getText().toString();
						try {
							JSONObject addetails = allAdsJson.getJSONObject(i);
							String s = addetails.getString("title");
							// Both sides are lowercased, so typing "vid" matches a title such as
							// "Video Ads".
							if (s.toLowerCase().contains(temp.toLowerCase())) {
								Log.e("", "" + addetails);
								searchJsonArray.put(addetails);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A later search has started, so these results are stale.
							if (search != searches)
								return;
							// A fresh adapter per result set keeps the rows aligned with
							// searchJsonArray, which the click listener below indexes.
							adapter = new alladsadapter(searchads.this, searchJsonArray);
							searchads.setAdapter(adapter);
							searchads.setClickable(true);

							final Activity adsAct = searchads.this;

							AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
									try {
										// Position indexes the same array the adapter shows, so
										// the pid belongs to the tapped row.
										String pid = searchJsonArray.getJSONObject(position).getString("pid");
										final Intent myIntent = new Intent(adsAct, singlead.class);
										myIntent.putExtra("pid", pid);
										adsAct.startActivity(myIntent);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							};
							searchads.setOnItemClickListener(listener);
						}
					});

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
		thread.start();
	}

	public void cancelbtn(View v) {
		// Public, with a View parameter, so a layout onClick attribute can call it to close the
		// screen.
		killactivity();
	}

	private void killactivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Nothing here resets the count, so after the first toast every later back press opens the
		// home screen.
		home++;
		if (home == 1) {
			ThemeHelper.showToast(mContext.getString(R.string.backpress), this);
		} else {
			Intent tm = new Intent(Intent.ACTION_MAIN);
			tm.addCategory(Intent.CATEGORY_HOME);
			tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(tm);
		}
	}

	public void layoutclick(View v) {

	}
}
