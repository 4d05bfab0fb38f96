/*
 * Hosts a swipeable carousel of ads loaded from the local database by type: featured ads, new ads,
 * or ads whose tags match a query when launched with a class flag of 1. onCreate loads the list,
 * sizes the pager's page margin and the static scale values to the screen, and wires the inner
 * adapter, which builds one AdsFragment per ad and, as pages scroll, grows the centred page and
 * shrinks its neighbours. Selecting a page updates the title, size and favourite star, and
 * checkedThroughCode tells the checkbox listener which changes came from code. Pull-to-refresh
 * refetches ads and tags from the server in a background task, then reloads the list and the
 * adapter.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.inmobi.widget.AnimationLayout;

import java.util.List;

import org.json.JSONArray;

public class AdsShowcase extends FragmentActivity implements AnimationLayout.Listener,  View.OnClickListener, CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ViewPager>
{
	protected AnimationLayout mLayout;
	
	public static final int LOOPS = 1000;
	public static final int FEATURED_ADS = 1;
	public static final int NEW_ADS = 2;
	/**
	 * Mirrors the size of adsList; it is reassigned after each load and serves as the modulus in
	 * getItem.
	 */
	public static int PAGES = 0;
	/**
	 * Evaluated once when the class loads, while PAGES is still 0, so FIRST_PAGE is 0 and later
	 * changes to PAGES do not alter it.
	 */
	public static final int FIRST_PAGE = PAGES * LOOPS / 2;
	/**
	 * These scales are overwritten in onCreate according to the screen width in dp, so DIFF_SCALE
	 * has to be recomputed after them; its first value here is 1.0 - 0.7 = 0.3.
	 */
	public static float BIG_SCALE = 1.0f;
	public static float SMALL_SCALE = 0.7f;
	
	//DifferenceBetween Scales
	public static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	
	CheckBox markFavourite;
	HTML5WebView mvweb;
	ThemeHelper theme;
	public ViewPager pager;
	private PullToRefreshViewPager mPullToRefreshViewPager;
	public final String TAG = "SHOWCASE";
	Intent launchIntent;
	
	//querystring
	String querystring;
	
	//classflag
	int classflag;
	
	JSONArray thumbList;
	
	TextView heading;
	TextView selected_item;
	TextView adsize_item;
	
	
	List<Advertisement> adsList;
	
	public int selectedAdType;
	int home;
	Communicator comm = new Communicator(); // get data from server
	
	DatabaseHandler db = new DatabaseHandler( this );
	
	int some;
	/**
	 * Index into adsList of the ad on screen; onCheckedChanged reads it to know which ad to mark.
	 */
	int selectedAdIndex = 0;
	Button firstButton, secondButton, thirdButton,fourthButton;
	/**
	 * Set just before code calls setChecked so that onCheckedChanged skips the toast; that
	 * listener clears it again.
	 */
	Boolean checkedThroughCode = false;
	Context context = this;
	int restoredPage = 0;
	
	String hreaderstring;
	
	//Timer
	long ftime,stime;
	
	public class AdsPagerAdapter extends FragmentPagerAdapter implements
	ViewPager.OnPageChangeListener
	{
		/**
		 * Views of the previous, current and next pages, looked up anew on every scroll event so
		 * they can be rescaled.
		 */
		private AdsLinearLayout cur = null;
		private AdsLinearLayout prev = null;
		private AdsLinearLayout next = null;
		private float scale;
		private AdsShowcase context;
		private FragmentManager fm;
		
		public AdsPagerAdapter(AdsShowcase ads, FragmentManager fm)
		{
			super(fm);
			this.fm = fm;
			this.context = ads;
		}
		@Override
		public Fragment getItem(int position)
		{
			// Only the page at FIRST_PAGE is created enlarged; every other page starts small and
			// is resized by onPageScrolled.
			if(position ==  FIRST_PAGE)
			{
				scale = BIG_SCALE;
			}
			else
			{
				scale = SMALL_SCALE;
			}
			// getCount equals adsList.size() and PAGES is set to that same size, so the modulo
			// leaves any valid position unchanged.
			position = position % PAGES;
			Log.e("scale",""+scale);
			return AdsFragment.newInstance(context, position, scale, adsList);
		}
		@Override
		public int getCount()
		{
			return adsList.size();
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
			// positionOffset runs from 0 to 1 as the page at position slides away; with the
			// default scales at 0.5 the current page gets 1.0 - 0.3 * 0.5 = 0.85 and the next gets
			// 0.7 + 0.15 = 0.85, so the two meet halfway.
			if(positionOffset >= 0f && positionOffset <= 1f)
			{
				// Any of the three can be null when that page's fragment or view does not exist,
				// such as before position 0 or past the last ad.
				prev = this.getRootView(position -1 );
				cur = this.getRootView(position);
				next = this.getRootView(position +1 );
				
				if(cur!=null)
				{
					cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
				}
				if(next!=null)
				{
					next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
				}
				if(prev!=null)
				{			
					prev.setScaleBoth(SMALL_SCALE);
				}
			}		
		}
		@Override
		public void onPageSelected(int position)
		{
			Log.e("error",""+ adsList.size());
			// Kept so onSaveInstanceState can store the page for restoring after recreation.
			currentPosition=position;
			if(adsList.size() > 0)
			{
				Advertisement ad = adsList.get(position);
				Log.e("" , "" + ad);
				selectedAdIndex = position;
				Log.e("AD","title : " + ad.getTitle() + " position : " + position);
				
				String size = "";
				
				// Concatenating with an empty string turns a null height or width into the text
				// null, which the first test rejects; an empty or zero value also leaves size
				// empty. Example: height 250 and width 300 give " 250 X 300 ".
				String height = "" + ad.getHeight();
				String width = "" + ad.getWidth();
				
				if(! height.matches("null") && ! width.matches("null"))
				{
					if(height != null && width != null )
					{
						if(! height.matches("") && ! width.matches("") )
						{
							if(! height.matches("0") && ! width.matches("0"))
							{
								size+=" " + height + " X " + width + " ";
							}
						}
					
					}
				}
				selected_item.setText(ad.getTitle());
				adsize_item.setText(size);
				
				if(isSelectedAdFavourite(ad))
				{
					Log.i("on scroll status : ","checked");
					// setChecked only notifies the listener when the state really changes, so the
					// flag is set only inside this test; setting it otherwise would leave it
					// raised and swallow the next toast for a user tap.
					if(! markFavourite.isChecked())
					{
						checkedThroughCode = true; //dont need to send Toast
						markFavourite.setChecked(true);
						markFavourite.setDrawingCacheBackgroundColor(R.drawable.favorite);
					}
				}
				else
				{
					Log.i("on scroll status : ","not checked");
					if(markFavourite.isChecked())
					{
						checkedThroughCode = true; //dont need to send Toast
						markFavourite.setChecked(false);
					}
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int position)
		{
		}
		
		private AdsLinearLayout getRootView(int position)
		{
			AdsLinearLayout retVal = null;
			// A fragment exists only for pages the pager has created and kept within its offscreen
			// limit, and even then its view can still be null.
			if(getFragmentTag(position) != null && fm != null && fm.findFragmentByTag(getFragmentTag(position)) != null )
			{
				View v = fm.findFragmentByTag(this.getFragmentTag(position)).getView();
				if(v != null)
					retVal = (AdsLinearLayout) v.findViewById(R.id.root);			
			}
			return retVal;
		}
		
		private String getFragmentTag(int position)
		{
			Log.i("Fragment", "android:switcher:" + context.pager.getId() + ":"	+ position);
			// This is the tag a FragmentPagerAdapter gives each fragment it adds, built from the
			// pager id and the item position, so findFragmentByTag can find the page.
			return "android:switcher:" + context.pager.getId() + ":" + position;
		}
		
	}
	public AdsPagerAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_showcase_layout);
		
		//Popup Handler for Rating an Email
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		// userId counts creations of this screen: stored values 0 to 3 are incremented, while a
		// stored 4 resets to 0, so the popup check runs on every fifth creation and opens the
		// popup only when the saved status contains later.
		int userId=myPrefs.getInt("userId",0);
		if(userId<4){
    		userId++;
    		SharedPreferences.Editor editor = myPrefs.edit();
    		editor.putInt("userId",userId);
    		editor.commit();
    		Log.e("normal",""+userId);
    	}
    	else
    	{
    		Log.e("1st",""+userId);
    		userId = 0;
    		SharedPreferences.Editor editor = myPrefs.edit();
    		editor.putInt("userId",userId);
    		editor.commit();
        		Log.e("2nd",""+userId);
        		String stat =ThemeHelper.getDefaults("status",context);
        		if(stat.contains("later"))
        		{
        			//PopUp
        			Intent popIntent = new Intent(this, mailpop.class);
        			startActivity(popIntent);
        		}
        	
        	}
	        Log.e("matrix",""+getResources().getDisplayMetrics().widthPixels/(-3));
	        
	        heading = (TextView) findViewById(R.id.heading);
	        selected_item = (TextView) findViewById(R.id.title);
	        adsize_item = (TextView) findViewById(R.id.adsize);
		
		//checkbox favourite button
			markFavourite = (CheckBox) findViewById(R.id.star);
		
		//instantiating theme helper class
			theme = new ThemeHelper(this);
			
		//launch intent
			launchIntent = getIntent();	
			
			//getting Ad type and time from intent
			selectedAdType = launchIntent.getIntExtra("adsType", FEATURED_ADS);
			ftime=launchIntent.getIntExtra("seconds",0);
			classflag=launchIntent.getIntExtra("class-flag", 0);
			// Flag 1 switches to tag-query mode, type 3: the size label is hidden, and the header
			// text is swapped for a localised string when it matches one of three known headers.
			if(classflag==1)
			{
				adsize_item.setVisibility(View.INVISIBLE);
				selectedAdType=3;
				querystring=launchIntent.getStringExtra("querystring");
				hreaderstring=launchIntent.getStringExtra("headerstring");
				if(hreaderstring.equals("InMobi Ad Capabilities"))
				{
					hreaderstring=getString(R.string.inmobicapebility);
					}
				else if(hreaderstring.equals("Dynamic Ads"))
				 {
				hreaderstring=getString(R.string.dynamicads);					 
				 }
				 else if(hreaderstring.equals("IAB Raising Stars"))
				 {
					 hreaderstring=getString(R.string.iabads);
				 }
				}
			
			Log.e("ads",""+selectedAdType);
		//handling sidebar
			SideBarHandler sb = new SideBarHandler(this,selectedAdType);
			
		//loading ads of the selected type from the database
		adsList = initialize();
		
		// Set before the adapter is created so that getItem's modulo uses the count just loaded.
		PAGES = adsList.size();
		
		
		//setting up page view
		mPullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.myviewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
		pager = mPullToRefreshViewPager.getRefreshableView();
		
		//setting adapter
		adapter = new AdsPagerAdapter(this, getSupportFragmentManager());
		
		//set adapter
		setAdapter(adsList);
		
		
		
		//set adapter to viewpager
		pager.setAdapter(adapter);	
		// FIRST_PAGE is 0, so the carousel opens on the first ad.
		pager.setCurrentItem(FIRST_PAGE);
		// Keeping three pages alive on each side lets getRootView find the neighbours' views for
		// scaling.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(adapter);
		pager.setHorizontalFadingEdgeEnabled(true);
		pager.setFadingEdgeLength(0);
		
		Log.i(TAG, "Dimentions pixels : height : " + theme.getHeight() + " , width : " + theme.getWidth() + 
				"\n in dp height : " + theme.getDpHeight() + ", width : " + theme.getDpWidth());
		
		
		// Negative margins let neighbouring pages overlap the current one so their edges show; a
		// 300 px wide screen gets -(300/4) - 25 = -100 px. Widths below 240 px or from 1240 px up
		// keep the default margin.
		if(theme.getWidth() >= 240 && theme.getWidth() < 320 )
		{
			Log.e("f1","320");
			pager.setPageMargin(-theme.getWidth()/3);
		}else if(theme.getWidth() >= 320 && theme.getWidth() < 480)
		{
			Log.e("f2","480");
			pager.setPageMargin(-theme.getWidth()/4 - 25);
		}else if(theme.getWidth() >= 480 && theme.getWidth() < 580)
		{
			Log.e("f3","580");
			pager.setPageMargin(-theme.getWidth()/5 - 100);
		}else if(theme.getWidth() >= 580 && theme.getWidth() < 680)
		{
			Log.e("f4","800");
			pager.setPageMargin(-theme.getWidth()/6 - 130);
		}else if(theme.getWidth() >= 680 && theme.getWidth() < 800)
		{
			pager.setPageMargin(-theme.getWidth()/6 - 90);
		}else if(theme.getWidth() >= 800 && theme.getWidth() <1240 )
		{
			Log.e("f5","1240");
			pager.setPageMargin(-theme.getWidth()/7 - 300);

		}
		
		
		// The dp ranges do not overlap, so at most one pair of scales applies; below 360 dp the
		// defaults 0.7 and 1.0 remain.
		if(theme.getDpWidth() >= 360 && theme.getDpWidth() < 560 )
		{
			Log.e("f3","f1");
			SMALL_SCALE = 0.9f;
			BIG_SCALE = 1.1f;
		}
		if(theme.getDpWidth() >= 560  && theme.getDpWidth() < 680 )
		{
			Log.e("f3","f2");
			SMALL_SCALE = 1.0f;
			BIG_SCALE = 1.3f;
		}
		
		if(theme.getDpWidth() >= 680 && theme.getDpWidth() < 800 )
		{
			Log.e("f3","f3");
			SMALL_SCALE = 1.0f;
			BIG_SCALE = 1.3f;
		}else if(theme.getDpWidth() >= 800 )
		{
			Log.e("f3","f4");
			SMALL_SCALE = 1.2f;
			BIG_SCALE = 2.0f;
		
		}
		
		// Example at 800 dp or more: 2.0 - 1.2 leaves 0.8 between the small and the big scale.
		DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
		
		sb.handleSideBar();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Stored under the key a, which onRestoreInstanceState reads back.
		savedInstanceState.putInt("a", currentPosition);
		Log.e("f1",""+currentPosition);
	}
	int currentPosition;
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		int restoredPage = savedInstanceState.getInt("a");
		Log.e("f2",""+restoredPage);
		// Smooth-scrolls to the saved page once onCreate has rebuilt the pager.
		pager.setCurrentItem(restoredPage,true);
		some=1;
	}
	
	
	//Set Adapter for ViewPager
		public void setAdapter( List<Advertisement> adsListLocal)
		{
			//load size and other details
			if(adsListLocal.size() > 0)
			{
				// Shows the first ad's title, size and favourite state as the starting labels,
				// building the size string by the same rules as onPageSelected.
				Advertisement firstAd = adsList.get(0);
				
				String size = "";
				
				String height = "" + firstAd.getHeight();
				String width = "" + firstAd.getWidth();
				
				if(! height.matches("null") && ! width.matches("null"))
				{
					if(height != null && width != null )
					{
						if(! height.matches("") && ! width.matches("") )
						{
							if(! height.matches("0") && ! width.matches("0") )
							{
								size+=" " + height + " X " + width + " ";
							
							}
						}
					
					}
				}
				
				
				selected_item.setText(firstAd.getTitle());
				adsize_item.setText(size);
				
				Advertisement ad = adsList.get(0);
				
				if(isSelectedAdFavourite(ad))
				{
					if(! markFavourite.isChecked())
					{
						checkedThroughCode = true;
						markFavourite.setChecked(true);
					}
					else
					{
						Log.i("on scroll status : ","not checked");
						if(markFavourite.isChecked())
						{
							checkedThroughCode = true; //dont need to send Toast
							markFavourite.setChecked(false);
						}
					}
				}
			}else
			{
				// With an empty list there is no ad to size or mark, so those controls are hidden.
				markFavourite.setVisibility(View.INVISIBLE);
				adsize_item.setVisibility(View.INVISIBLE);
				selected_item.setText("No ads to display");
			}
			
			
			mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
			mLayout.setListener(this);
			// No listener saw the state set above, so nothing is left for it to skip.
			checkedThroughCode = false;
			markFavourite.setOnCheckedChangeListener(this);
			
		}
		
		private List<Advertisement> initialize() 
		{
			DatabaseHandler db = new DatabaseHandler(context);
			List<Advertisement> adsListTemp;
			
			// Each ad type maps to a query on the local database and a heading; any unknown type
			// falls back to featured ads.
			switch(selectedAdType)
			{
				case FEATURED_ADS: adsListTemp = db.getAllAdsWhere("featured = 1");
									heading.setText(R.string.featuread);
				
				 					break;
				case NEW_ADS: adsListTemp = db.getAllAdsWhere("ad_new = 1");
								heading.setText(R.string.newad);
								break;
								
				// Type 3 turns the menu button into a back arrow that closes this screen, and
				// selects ads whose tags match querystring.
				case 3: 
					ImageButton headerbtn = (ImageButton) findViewById(R.id.menu_back);
					headerbtn.setImageResource(R.drawable.back_arrow);
					headerbtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
					
					Log.e(TAG,""+querystring);
					adsListTemp = db.getAllAdsWhere("tags",querystring);
					heading.setText(hreaderstring);
					break;
					
				default:
					adsListTemp = db.getAllAdsWhere("featured = 1");
					heading.setText(R.string.featuread);
			}
			
			for (Advertisement advertisement : adsListTemp) {
				Log.i("TAGS : ",advertisement.getTags());
			}
		    return adsListTemp;
		}
		
		
	
	
	@Override
	public void onCheckedChanged(CompoundButton checkboxBtn, boolean ischeked) //adds or removes the ad from favourites
	{		
		//get Current Advertisement from below code
		Advertisement selectedAd = adsList.get(selectedAdIndex);
		
		// The database is updated on every change; only the toast depends on whether the user or
		// the code changed the box.
		if(ischeked)
		{
			if(! checkedThroughCode)
			ThemeHelper.showMessage(this, context.getString(R.string.favadded));
			else
				checkedThroughCode = false;
			
			//mark the ad as favourite in database
			db.setFavourite( selectedAd, true );
		}else
		{
			if(! checkedThroughCode)
			ThemeHelper.showMessage(this, context.getString(R.string.favdeltd));
			else
			checkedThroughCode = false;
			db.setFavourite( selectedAd, false );
		}
		
	}
	
	@Override
	public void onClick(View v) 
	{
	}
	
	
	public void onClickContentButton(View v) {
        mLayout.toggleSidebar();
    }
	
	   //=============ANIMATION LAYOUT FUNCTIONS============
    //FOR SIDEBAR
    @Override
    public void onBackPressed() {
        // Back first closes an open sidebar; the tag-query screen then simply finishes, while
        // other screens need two presses: the first shows a hint, and since home is never reset,
        // any later press finishes and opens the home screen.
        if (mLayout.isOpening()) {
            mLayout.closeSidebar();
        } else
        if(selectedAdType==3)
        {
        	finish();
        }
        else
        {
        	home++;
        	if(home == 1)
        	{
        		ThemeHelper.showToast(context.getString(R.string.backpress), this);
        	}
        	else
        	{
				finish();
				// Launching the home category in a new task sends the user to the device home
				// screen.
				Intent tm = new Intent(Intent.ACTION_MAIN);
				tm.addCategory(Intent.CATEGORY_HOME);
				tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(tm);
        	}
        }
    }

    @Override
    public void onSidebarOpened() {
    	Log.d("some","opened");
    }

    @Override
    public void onSidebarClosed() {
    	Log.d("some","opened");
    }

    @Override
    public boolean onContentTouchedWhenOpening() {
    	Log.d("some","going to close sidebar");
        mLayout.closeSidebar();
        return true;
    }

	@Override
	public void onItemSelected(AdapterView<?> adptrView, View view, int position,
			long arg3) {
		// Mirrors onPageSelected for list-style selection, without updating the size label.
		selectedAdIndex = position;
		Log.e("error",""+ adsList.size());
		if(adsList.size() > 0)
		{
			Advertisement ad = adsList.get(position);
			Log.e("AD","title : " + ad.getTitle() + " position : " + position);
			selected_item.setText(ad.getTitle());
			
			if(isSelectedAdFavourite(ad))
			{
				Log.i("on scroll status : ","checked");
				if(! markFavourite.isChecked())
				{
					checkedThroughCode = true;  //dont need to send Toast
					markFavourite.setChecked(true);
				}
			}
			else
			{
				Log.i("on scroll status : ","not checked");
				if(markFavourite.isChecked())
				{
					checkedThroughCode = true; //dont need to send Toast
					markFavourite.setChecked(false);
				}
			}
		
		}
	}
	
	public boolean isSelectedAdFavourite(Advertisement ad)
	{
		Boolean retVal = false;
		// The favourite flag is read from the database on each call, so the star reflects what is
		// stored.
		retVal = db.checkIfFavourite(ad);
		return retVal;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
	{
		//Get AdObject from list
		Advertisement ad = adsList.get(position);
		//create an intent
		Intent myIntent = new Intent(this, singlead.class);
		// Only the pid is passed to the single-ad screen.
		myIntent.putExtra("pid", ad.getPid());
		startActivity(myIntent);
	}
	
	public void layoutclick(View v)
	{
		
	}
	
	
	/** Called to allow Flurry to Start a session for metrics tracking */
	@Override
	public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));   
	}

	/** Called to allow Flurry to End a session for metrics tracking */
	@Override
	public void onStop() {
	    super.onStop();        
	    FlurryAgent.onEndSession(this);
	}
	
	//pull down to load new data 
	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		// The labels stay hidden while the refresh runs and are shown again in onPostExecute.
		markFavourite.setVisibility(View.INVISIBLE);
		adsize_item.setVisibility(View.INVISIBLE);
		selected_item.setVisibility(View.INVISIBLE);
		new GetDataTask().execute();
	}
	
	/**
     * Loads ads and tags from the server in the background.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) 
        {
            try {
            	//Get Ads From server
            	comm.getAdsFromServerByApi(getString(R.string.allAdsExternal),context);
                Thread.sleep(0);
                comm.getTagsFromServerByApi(getString(R.string.tags),context);
        		
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) 
        {
            // Call onRefreshComplete when the list has been refreshed.
        	mPullToRefreshViewPager.onRefreshComplete();
        	pager.refreshDrawableState();
        	// Shows the fetched ads, and the page in focus among them.
        	adsList = initialize();
        	// PAGES is updated before notifyDataSetChanged so that pages rebuilt from the new list
        	// use the new count.
        	PAGES = adsList.size();
        	adapter.notifyDataSetChanged();
        	// With no ads there is no ad for the star to mark.
        	if(adsList.size() > 0)
        	{
        		// Called directly because reloading the data fires no page-change event; it
        		// refreshes the title, size and star for the page on screen.
        		adapter.onPageSelected(pager.getCurrentItem());
        		markFavourite.setVisibility(View.VISIBLE);
        	}
        	else
        		selected_item.setText("No ads to display");
    		// The size and title labels are shown again whether or not any ads came back.
    		adsize_item.setVisibility(View.VISIBLE);
    		selected_item.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }
    }
}
