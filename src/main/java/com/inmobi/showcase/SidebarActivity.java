/*
 * Base for screens that sit inside an AnimationLayout. A subclass calls setSidebarContentView from
 * onCreate, after super.onCreate; it inflates the layout, builds the sidebar buttons and registers
 * this activity as the layout's listener. mLayout stays null until that call, and the click
 * handlers and onBackPressed all need it.
 */
package com.inmobi.showcase;

import android.view.View;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

/**
 * A screen beside the sliding sidebar: the header's menu button toggles the sidebar, a touch on
 * the content closes it, and Back closes an open sidebar, else finishes.
 */
public abstract class SidebarActivity extends Flurryanalytics implements AnimationLayout.Listener {
	protected AnimationLayout mLayout;

	/** Shows the layout with sidebar button selectedIndex (as SideBarHandler counts) highlighted. */
	protected void setSidebarContentView(int layout, int selectedIndex, int heading) {
		// The layout must contain R.id.animation_layout and R.id.heading, because both lookups
		// below are cast and used without a null check.
		setContentView(layout);
		new ThemeHelper(this);
		SideBarHandler sb = new SideBarHandler(this, selectedIndex);
		sb.handleSideBar();
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		mLayout.setListener(this);
		((TextView) findViewById(R.id.heading)).setText(heading);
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
		// Returning true consumes the touch, so it only closes the sidebar and never reaches the
		// content view.
		return true;
	}

	public void onClickContentButton(View view) {
		mLayout.toggleSidebar();
	}

	@Override
	public void onBackPressed() {
		if (mLayout.isOpening())
			mLayout.closeSidebar();
		else
			finish();
	}

	public void layoutclick(View v) {
	}
}
