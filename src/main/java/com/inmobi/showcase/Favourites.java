/*
 * Shows the ads marked as favourite in a list with a footer, inside a sliding sidebar layout, and
 * opens the single-ad screen for a tapped row. getads reads favourite rows through
 * DatabaseHandler, copies a few fields of each into a JSONArray and hands that array to the list
 * adapter. The click listener later indexes the same array, so list positions and array indexes
 * must stay aligned. Back presses first close an open sidebar, then show a toast once, then send
 * the user to the home screen.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favourites extends Flurryanalytics implements AnimationLayout.Listener{


	Communicator comm=new Communicator();
	alladsadapter adapter;
	View footerview;
	ListView list;
	/**
	 * Counts back presses made while the sidebar is closed; it only ever increases, so every press
	 * after the first goes to the home screen.
	 */
	int home;
	private Context context=this;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.favorites);
        footerview= getLayoutInflater().inflate(R.layout.list_item_logo, null);
        getads();
        new ThemeHelper(this);
        SideBarHandler sb = new SideBarHandler(this,5);
        sb.handleSideBar();
        ((TextView)findViewById(R.id.heading)).setText(R.string.favads);
        mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
        mLayout.setListener(this);
        
        
        
        
    }
	public void onClickContentButton(View v) {
        mLayout.toggleSidebar();
    }
	@Override
	public void onBackPressed() {
		if(mLayout.isOpening()) mLayout.closeSidebar();
		else
		{
			home++;
			if(home==1)
			{
				ThemeHelper.showToast(context.getString(R.string.backpress),this);
				
			}
			else
			{
				Intent tm = new Intent(Intent.ACTION_MAIN);
			    tm.addCategory(Intent.CATEGORY_HOME);
			    tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(tm);
			}
		}
    }
	@Override
	public void onSidebarOpened() {
		
	}
	@Override
	public void onSidebarClosed() {
		
	}
	@Override
	public boolean onContentTouchedWhenOpening() {
		mLayout.closeSidebar();
		return true;
	}
	protected AnimationLayout mLayout;
	
	
	
private void getads(){
		
		DatabaseHandler db= new DatabaseHandler(this);
		// Passes the bare column name as the SQL condition, so the rows with a nonzero favourite
		// flag are returned.
		List<Advertisement> favourites=db.getAllAdsWhere("favourite");
		JSONArray favads= new JSONArray();
		for(Advertisement ad: favourites)
		{
			JSONObject favdetails= new JSONObject();
			try {
				favdetails.put("title", ad.getTitle());
				favdetails.put("thumb_local", ad.getThumbLocal());
				favdetails.put("pid", ad.getPid());
				favdetails.put("ad_format", ad.getAdFormat());
				favdetails.put("height",ad.getHeight());
				favdetails.put("width", ad.getWidth());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			favads.put(favdetails);
		}
		if(favads!=null)
		{
			Log.d("favnull","true");
			list=(ListView) findViewById(R.id.favorites);
			adapter = new alladsadapter(this,favads);
			
			// The footer is added before setAdapter, which older Android versions require for
			// ListView footers; it sits after the last ad.
			list.addFooterView(footerview);
			list.setAdapter(adapter);
			list.setClickable(true);
			final Context activity  = this;
			AdapterView.OnItemClickListener grid_listener = new AdapterView.OnItemClickListener()
			{
		
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					String pid;
					try {
						// position equals the index in favads because the list has no header;
						// tapping the footer gives position favads.length(), which getJSONObject
						// rejects with a JSONException that is caught and printed, so nothing
						// opens.
						pid=favads.getJSONObject(position).getString("pid");
						
						Intent myIntent = new Intent(activity,singlead.class);
						myIntent.putExtra("pid", pid);
						activity.startActivity(myIntent);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			
			};
			list.setOnItemClickListener(grid_listener);

		}
	
	
	}
	public void layoutclick(View v) {
	
}
}
