/*
 * Shows three offering images in a swipeable pager under a header, inside an animated sidebar
 * layout. The adapter inflates one item per drawable. A tap on any image opens AdsShowcase with a
 * query and a header chosen from the page the pager is showing. A back press first closes the
 * sidebar if it is opening. Otherwise the first press shows a toast and any later press sends the
 * user to the home screen.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

public class inmobiofferings extends Flurryanalytics implements AnimationLayout.Listener {
	Context mContext = this;
	Communicator comm = new Communicator();
	/**
	 * Counts back presses made while the sidebar is not opening: at 1 a toast is shown, at 2 or
	 * more the home screen is launched.
	 */
	int home;
	int[] offerings;
	ViewPager viewPager;
	PagerAdapter adapter;
	protected AnimationLayout mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offeringinmobi);
		new ThemeHelper(this);
		// setting sidebar
		SideBarHandler sb = new SideBarHandler(this, 3);
		sb.handleSideBar();
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		mLayout.setListener(this);

		// setting header text
		TextView headertv1 = (TextView) this.findViewById(R.id.heading);
		headertv1.setText(R.string.inmobioffer);
		// setting up the view pager and its adapter

		offerings = new int[] { R.drawable.offerings1, R.drawable.offerings2, R.drawable.offerings3 };
		viewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new ViewPagerAdapter(mContext, offerings);
		viewPager.setHorizontalFadingEdgeEnabled(true);
		viewPager.setFadingEdgeLength(0);
		// With only three pages, a limit of 3 keeps every page attached after it is created, so
		// swiping does not destroy and re-inflate them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);

	}

	// pager adapter showing the offering images; a click opens the matching showcase
	public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
		Context context;
		LayoutInflater inflater;
		int[] flag;

		public ViewPagerAdapter(Context context, int[] flag) {
			this.context = context;
			this.flag = flag;
		}

		@Override
		public int getCount() {
			return flag.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated LinearLayout itself as the page key, so an
			// identity comparison is enough.
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// setting the view for each item
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout l = (LinearLayout) inflater.inflate(R.layout.ad_showcase_item, container, false);
			// setting the image on each view
			ImageView imgflag = (ImageView) l.findViewById(R.id.adContent);
			imgflag.setImageResource(flag[position]);
			// One listener, the adapter, serves every image; onClick ignores which view was tapped
			// and asks the pager for its current page instead.
			imgflag.setOnClickListener(this);
			// Add the view
			((ViewPager) container).addView(l);
			return l;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}

		@Override
		public void onClick(View v) {
			// Only pages 0 to 2 start anything; any other current page makes the tap do nothing.
			if (viewPager.getCurrentItem() == 0) {
				startintent("Ad Capabilities", "Acme Ad Capabilities");
			} else if (viewPager.getCurrentItem() == 1) {
				startintent("Dynamic Ads", "Dynamic Ads");
			} else if (viewPager.getCurrentItem() == 2) {
				startintent("IAB", "IAB Raising Stars");
			}
		}

		private void startintent(String querytxt, String headertxt) {
			Intent i = new Intent(mContext, AdsShowcase.class);
			// The extras carry a class flag of 1, the query text used for lookup and the heading
			// text shown on the next screen.
			i.putExtra("class-flag", 1);
			i.putExtra("querystring", querytxt);
			i.putExtra("headerstring", headertxt);
			startActivity(i);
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
		// A touch on the content while the sidebar is opening closes the sidebar, and true reports
		// the touch as handled.
		mLayout.closeSidebar();
		return true;
	}

	/**
	 * Public, with a single View parameter, so a layout onClick attribute can call it to toggle
	 * the sidebar.
	 */
	public void onClickContentButton(View view) {
		mLayout.toggleSidebar();
	}

	@Override
	public void onBackPressed() {
		if (mLayout.isOpening()) {
			mLayout.closeSidebar();
		} else {
			home++;
			if (home == 1) {
				ThemeHelper.showToast(mContext.getString(R.string.backpress), this);
			} else {
				// Launching the home intent moves the user out of the app without finishing this
				// activity.
				Intent tm = new Intent(Intent.ACTION_MAIN);
				tm.addCategory(Intent.CATEGORY_HOME);
				tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(tm);
			}
		}
	}

	public void layoutclick(View v) {

	}
}
