/*
 * Base activity that opens a Flurry analytics session when the activity starts and closes it when
 * it stops, so subclasses get session tracking for each visible period.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class Flurryanalytics extends Activity {
	String eventid;
	String TAG="Flurry-log";
	
	@Override
	public void onStart()
	{
	super.onStart();
	FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
	
	Log.e("enter","activity");
	FlurryAgent.setLogEnabled(true);// turn on Flurry logging
	FlurryAgent.logEvent(eventid);
	FlurryAgent.setLogEvents(true);
	FlurryAgent.setLogLevel(Log.VERBOSE);
	 
	TAG = "Flurry-log";
	 
	FlurryAgent.logEvent(TAG,true);
	}
	
	@Override
	public void onStop()
	{
	super.onStop();
	 
	// Ends the session opened in onStart.
	FlurryAgent.onEndSession(this);
	 
	Log.e("close","activity");
	}
		
}
