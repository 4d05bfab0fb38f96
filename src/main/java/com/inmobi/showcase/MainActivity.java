/*
 * Splash screen that routes to the ads showcase. It records a start time, then finishes at once if
 * the intent carries the exit flag; otherwise it checks the local database. With cached ads it
 * refreshes ads and tags in the background and moves on immediately. With no cache it waits for
 * the download on a worker thread, or shows a notice when offline.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

import java.util.List;

import org.json.JSONArray;

public class MainActivity extends Flurryanalytics
{
	List<Advertisement> featuredAdsList;
	private List<Advertisement> featuredAdsListTemp;
	Communicator comm = new Communicator();
	protected AnimationLayout mLayout;
    DatabaseHandler db = new DatabaseHandler(this);
    int selectedAdIndex=0;
    
    CheckBox markFavourite;
	TextView selected_item;
	long dtMili;
	Button b1,b2,b3;
	Context mContext = this;
	JSONArray thumbList;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash);
	    // Sent to the showcase as the "seconds" extra, although the value is in milliseconds.
	    dtMili = System.currentTimeMillis();
	    Log.e("date",""+dtMili);
	    if (this.getIntent().getBooleanExtra("Exit me", false)) 
	    { 
	         finish();
	    }else{
	    	initialize();
	    }
	   
	}
	private void initialize(){
		DatabaseHandler db = new DatabaseHandler(this);
        List<Advertisement> ads = db.getAllAds();
        if(ads.size() > 0) {// cached ads exist: refresh in background and show them right away
           	if (Communicator.isNetworkAvailable(this)) {
    			final Context activity = MainActivity.this;
    			new Thread() {
    				public void run() {
    					comm.getAdsFromServerByApi(getString(R.string.allAdsExternal), activity);
    					comm.getTagsFromServerByApi(getString(R.string.tags), activity);
    				}
    			}.start();
    		}
        	launchAdsShowcase();
        } else {
    		if (Communicator.isNetworkAvailable(this)) {
    			final Context activity = MainActivity.this;
    			new Thread() {
    				public void run() {
    					comm.getAdsFromServerByApi(getString(R.string.allAdsExternal), activity);
    					comm.getTagsFromServerByApi(getString(R.string.tags), activity);
    					// Runs only after both downloads return, on the worker thread rather than
    					// the UI thread.
    					launchAdsShowcase();
    				}
    			}.start();
    		}else{//no ads and no network
    			 ThemeHelper.showToast("There are no cached ads, Please connect to internet", MainActivity.this);
    			 launchAdsShowcase();
    		}
        }
	}

	public void launchAdsShowcase(){
        List<Advertisement> offeringads = db.getAllAdsWhere("tags", "Ad Capabilities");
        Log.e("logging",""+offeringads.size());
        // Capability ads are fetched only when online and no stored ad is tagged Ad Capabilities;
        // otherwise the screen leaves at once.
        if(Communicator.isNetworkAvailable(this) && offeringads.size()==0){
       
        	new Thread() {
       		public void run() {
       			comm.getofferingAdsFromServerByApi(getString(R.string.offeringadsurl), mContext);
       			gotoadshowcase();
       		}
       	}.start();
        }else{
        	
        	gotoadshowcase();
        	
        }
		
	}

	private void gotoadshowcase() {
		// Finishing first keeps the splash out of the back stack.
		finish();
		Intent showcase = new Intent(this,AdsShowcase.class);
    	showcase.putExtra("adsType",1);
    	showcase.putExtra("seconds",dtMili);
    	startActivity(showcase);
	}
	
    /**
     * The empty body ignores the back key, so the splash cannot be dismissed.
     */
    @Override
    public void onBackPressed(){
    	
    }
}
