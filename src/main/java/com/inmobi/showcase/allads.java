/*
 * Shows a list of ads passed in as a JSON array string under the allAds extra, with the heading
 * taken from selectedHeading. Tapping an entry opens singlead, passing either a url or an image
 * extra for ads that have adLoadingType, or a pid extra otherwise. Pull-to-refresh fetches ads and
 * tags from the server through Communicator and then restarts this screen with the same intent.
 */
package com.inmobi.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.inmobi.refresh.widget.RefreshableListView;
import com.inmobi.refresh.widget.extend.refreshlist;
import com.inmobi.widget.AnimationLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class allads extends Flurryanalytics
{
	int home;
	protected AnimationLayout mLayout;
	ImageButton menuBackButton;
        String selectedListHeading;
        ListView list;
        private boolean doubleBackToExitPressedOnce=false;
        Communicator comm= new Communicator();
        alladsadapter adapter;
        JSONArray allAdsJson;
	View footerview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.allads);
        	footerview = getLayoutInflater().inflate(R.layout.list_item_logo, null);
        	TextView heading = (TextView) findViewById(R.id.heading);
        	menuBackButton = (ImageButton) findViewById(R.id.menu_back);
        	ThemeHelper.setTouchListeners(menuBackButton, "#262626", null);
		menuBackButton.setImageResource(R.drawable.back_arrow);
		menuBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final Intent intent = getIntent();
		final String allAds = intent.getStringExtra("allAds");
		String selectedHeading =  intent.getStringExtra("selectedHeading");
		// Capitalizes the first letter, so "banner" shows as "Banner"; the extra must be present
		// and non-empty.
		heading.setText(selectedHeading.substring(0, 1).toUpperCase() + selectedHeading.substring(1));
		allAdsJson=null;
		try {
			allAdsJson = new JSONArray(allAds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the string is not a valid JSON array, the array stays null and the list gets no
		// adapter or listeners.
		if(allAdsJson!=null)
		{
			refreshlist list = (refreshlist)findViewById(R.id.allads);
			adapter = new alladsadapter(this, allAdsJson);
			list.addFooterView(footerview);
			list.setAdapter(adapter);
			final allads allads1 = this;
			// updateBackground runs the two server requests, then finishes this activity and
			// starts it again with the original intent, so the screen is rebuilt with the same
			// extras. updateUI only refreshes the adapter.
			list.setOnUpdateTask(new RefreshableListView.OnUpdateTask() {
	            @Override
	            public void updateBackground() {
	            	comm.getAdsFromServerByApi(getString(R.string.allAdsExternal),allads1);
	        		comm.getTagsFromServerByApi(getString(R.string.tags),allads1);
	        		finish();
	        		startActivity(intent);
	            }

	            @Override
	            public void updateUI() {
	            	adapter.notifyDataSetChanged();
	            }

	            public void onUpdateStart() {
	            	
	            }

	        });
			list.setClickable(true);
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) 
				{
					// List positions are offset by one from the JSON array: position p reads index
					// p-1, and position length+1, the slot after the last ad, does nothing.
					int length = allAdsJson.length();
					try 
					{
						if(position==length+1)
						{
						}
						else 
						{
							Intent myIntent = new Intent(allads1, singlead.class);
							JSONObject selectedAd = allAdsJson.getJSONObject(position-1);
							// For ads with adLoadingType, url wins over image when both exist, and
							// neither is passed if both are absent.
							if(selectedAd.has("adLoadingType"))
							{
								if(selectedAd.has("url"))
								{
									myIntent.putExtra("url", selectedAd.getString("url"));
								}
								else if(selectedAd.has("image"))
								{
									myIntent.putExtra("image", selectedAd.getString("image"));
								}
							}
							else
							{
								String pid = selectedAd.getString("pid");
								myIntent.putExtra("pid", pid);
							}
							startActivity(myIntent);
						}
					} 
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			list.setOnItemClickListener(listener);

		}     
	}
	public void layoutclick(View v) {
	}
	@Override
	 public void onBackPressed() {
		finish();
	}
}
