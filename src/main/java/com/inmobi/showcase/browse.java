/*
 * Shows a list of strings passed in the items extra, either as the top-level category list or as a
 * sub-list, chosen by list_type; SideBarHandler sends it the categories with "All Ads" first. The
 * list type decides the header button: categories show a menu icon that toggles the sidebar, and
 * any other type shows a back arrow that opens a fresh category list from the database. Back
 * closes an open sidebar first, then either leaves to the home screen on the second press or
 * finishes the sub-list. Pull-to-refresh refetches from the server and restarts the activity.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.inmobi.refresh.widget.RefreshableListView;
import com.inmobi.refresh.widget.extend.refreshlist;
import com.inmobi.widget.AnimationLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class browse extends Flurryanalytics implements AnimationLayout.Listener {
	protected AnimationLayout mLayout;
	int selectedListType;
	String[] categories;
	String selectedListHeading;
	listadapter adapter;
	/**
	 * Values of the list_type extra; a missing extra defaults to categories.
	 */
	final int LIST_CATEGORIES = 1;
	final int LIST_SUBCATEGORIES = 2;

	ImageButton menuBackButton;
	ListView list;
	Context mContext = browse.this;
	View footerview;
	/**
	 * Counts back presses on the category list. It is never reset, so after the first press every
	 * further one goes to the home screen.
	 */
	int home;
	Communicator comm = new Communicator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.browse);
		footerview = getLayoutInflater().inflate(R.layout.list_item_logo, null);
		// ThemeHelper sets the sidebar buttons' base colours first; SideBarHandler then highlights
		// index 4, the browse button, so the order matters.
		new ThemeHelper(this);
		SideBarHandler sb = new SideBarHandler(this,4);
		sb.handleSideBar();
		final Intent intent = getIntent();
		categories = intent.getStringArrayExtra("items");
		selectedListType = intent.getIntExtra("list_type", LIST_CATEGORIES);
		selectedListHeading = intent.getStringExtra("list_heading");

		TextView heading = (TextView) findViewById(R.id.heading);
		menuBackButton = (ImageButton) findViewById(R.id.menu_back);
		heading.setText(selectedListHeading);
		if (selectedListType == LIST_CATEGORIES) {
			menuBackButton.setImageResource(R.drawable.navigation_bar_icon_menu);
		} else {
			menuBackButton.setImageResource(R.drawable.back_arrow);
		}

		refreshlist list = (refreshlist) findViewById(R.id.listView1);
		adapter = new listadapter(this, categories, selectedListType);
		list.addFooterView(footerview);
		list.setAdapter(adapter);
		final browse browse1 = this;
		list.setOnUpdateTask(new RefreshableListView.OnUpdateTask() {
			@Override
			public void updateBackground() {
				comm.getAdsFromServerByApi(getString(R.string.allAdsExternal),
						browse1);
				comm.getTagsFromServerByApi(getString(R.string.tags), browse1);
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
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);

		mLayout.setListener(this);
	}

	/**
	 * Rebuilds the same category array as SideBarHandler, "All Ads" first, but with the fixed
	 * heading "Browse", and leaves this screen on the stack beneath the new one.
	 */
	public void onClickContentButton(View v) {
		if (selectedListType == LIST_CATEGORIES) {
			menuBackButton.setImageResource(R.drawable.navigation_bar_icon_menu);
			mLayout.toggleSidebar();
		} else {
			menuBackButton.setImageResource(R.drawable.back_arrow);
			DatabaseHandler db = new DatabaseHandler(this);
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
			Intent browse = new Intent(this, browse.class);             		
			browse.putExtra("items",categories);
			browse.putExtra("list_heading","Browse");
			browse.putExtra("list_type",LIST_CATEGORIES);
			startActivity(browse);
		}
	}

	@Override
	public void onBackPressed() {
		if (mLayout.isOpening()) {
			mLayout.closeSidebar();
		} else {
			if (selectedListType == LIST_CATEGORIES) {
				home++;
				// The first press only shows a toast. A later press sends the home intent instead
				// of finishing, so this activity stays in the task.
				if (home == 1) {
					ThemeHelper.showToast(mContext.getString(R.string.backpress),
							this);

				} else {

					Intent tm = new Intent(Intent.ACTION_MAIN);
					tm.addCategory(Intent.CATEGORY_HOME);
					tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(tm);
				}
			} else {
				finish();
			}
		}
	}

	public void layoutclick(View v) {
	}

	@Override
	public void onSidebarOpened() {
	}

	@Override
	public void onSidebarClosed() {
	}

	/**
	 * Returning true consumes a touch on the content while the sidebar is open, so the touch
	 * closes the sidebar without reaching the list.
	 */
	@Override
	public boolean onContentTouchedWhenOpening() {
		mLayout.closeSidebar();
		return true;
	}
}
