/*
 * Wires the shared navigation sidebar of a screen: the constructor looks up the seven section
 * buttons, the search field and the header in the given activity and highlights the button for the
 * current section. handleSideBar then attaches click listeners that each start another activity.
 * The constructor must run first, since handleSideBar uses the view fields it fills. Two entries
 * open the same ads showcase screen and differ only in the adsType extra. The browse entry reads
 * tag categories from the database and passes them as a list to the browse screen.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class SideBarHandler {
	public Activity activity;
	Button btnFeatured,btnNew,btnofferings,btnBrowse,btnFavorites,btnConnect,btnSettings;
	EditText search;
	RelativeLayout header;
	/**
	 * selectedIndex 1 to 7 picks the button painted with the highlight colour, in the order
	 * featured, new, offerings, browse, favorites, connect, settings; any other value highlights
	 * none. Views are found in the activity's current layout, so setContentView must already have
	 * been called.
	 */
	public SideBarHandler(Activity _activity,int selectedIndex)
	{
		activity = _activity;
		btnFeatured = (Button)activity.findViewById(R.id.btnFeatured);
		btnNew = (Button)activity.findViewById(R.id.btnNew);
		btnofferings = (Button)activity.findViewById(R.id.btninmobioffering);
		btnBrowse = (Button)activity.findViewById(R.id.btnBrowse);
		btnFavorites = (Button)activity.findViewById(R.id.btnFavorites);
		btnConnect = (Button)activity.findViewById(R.id.btnConnect);
		btnSettings = (Button)activity.findViewById(R.id.btnSettings);
		search = (EditText)activity.findViewById(R.id.editText1);
		header = (RelativeLayout)activity.findViewById(R.id.headerlayout);
		// Not focusable, so a tap fires the click listener set in handleSideBar rather than
		// starting text entry here.
		search.setFocusable(false);
		switch(selectedIndex)
		{
			case 1: btnFeatured.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 2: btnNew.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 3: btnofferings.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 4: btnBrowse.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 5: btnFavorites.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 6: btnConnect.setBackgroundColor(Color.parseColor("#131E35")); break;
			case 7: btnSettings.setBackgroundColor(Color.parseColor("#131E35")); break;
		}
	}
	/**
	 * Each listener only forwards to a public didClick method, so the same navigation can also be
	 * triggered directly; those methods ignore their view argument.
	 */
	public void handleSideBar()
	{
					 btnFeatured.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            		didClickFeaturedAds(v);
				            }
					 });
					 btnNew.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	 didClickNewAds(v);
				            }
					 });
					
					 btnofferings.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClickOfferings(v);
				            }
					 });
					 btnBrowse.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClickBrowseAds(v);
				            }
					 });
					 btnFavorites.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClickFavorites(v);
				            }
					 });
					 btnConnect.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClickConnect(v);
				            }
					 });
					 btnSettings.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClickSettings(v);
				            }
					 });
					 search.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            	didClicksearch(v);
				            }
					 });
					 // swallow clicks on the header
					 header.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
					 		
					 }});
	}
	public void didClicksearch(View v)
	{
		Intent search = new Intent(activity,searchads.class);
		activity.startActivity(search);
	}
	/**
	 * adsType 2 selects the new-ads listing; didClickFeaturedAds starts the same activity with 1.
	 */
	public void didClickNewAds(View v) {
		Intent showcase = new Intent(activity, AdsShowcase.class);             		
		showcase.putExtra("adsType", 2);   
		activity.startActivity(showcase);
	}
	public void didClickOfferings(View v) {
		Intent showcase = new Intent(activity, inmobiofferings.class);          
		activity.startActivity(showcase);
	}
	public void didClickConnect(View v) {
		Intent showcase = new Intent(activity, ActivityConnect.class);          
		activity.startActivity(showcase);
	}
	public void didClickFeaturedAds(View v) {
		Intent showcase = new Intent(activity, AdsShowcase.class);             		
		showcase.putExtra("adsType", 1);   
		activity.startActivity(showcase);
	}
	/**
	 * Builds the list shown by the browse screen: slot 0 is the fixed entry "All Ads" and the
	 * stored categories follow, so three categories give an array of four. A category that fails
	 * to read leaves its slot null. list_type 1 matches browse's LIST_CATEGORIES, which makes that
	 * screen show the menu icon and the sidebar.
	 */
	public void didClickBrowseAds(View v) {
		DatabaseHandler db = new DatabaseHandler(activity);
		JSONArray categoriesJson = db.getTagCategories();
		String categories[] = new String[categoriesJson.length()+1];
		categories[0]="All Ads";
		for(int i=0 ; i <categoriesJson.length() ; i++)
		{
			try {
				categories[i+1] = categoriesJson.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Intent browse = new Intent(activity, browse.class);             		
		browse.putExtra("items",categories);
		browse.putExtra("list_type",1);
		browse.putExtra("list_heading",activity.getString(R.string.brwse));
		activity.startActivity(browse);
	}
	public void didClickSettings(View v) {
		Intent setting = new Intent(activity, settings.class);             		
		activity.startActivity(setting);
	}
	public void didClickFavorites(View v) {
		Intent fav = new Intent(activity, Favourites.class);             		
		activity.startActivity(fav);
	}
}
