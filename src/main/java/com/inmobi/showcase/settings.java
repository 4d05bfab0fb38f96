package com.inmobi.showcase;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

import java.io.File;

/**
 * Settings screen beside the sliding sidebar: Clean cache deletes the downloaded ad bundles.
 */
public class settings extends Flurryanalytics implements AnimationLayout.Listener {
	protected AnimationLayout mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		new ThemeHelper(this);
		// 7 highlights the Settings button in the sidebar.
		SideBarHandler sb = new SideBarHandler(this, 7);
		sb.handleSideBar();
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		mLayout.setListener(this);
		((TextView) findViewById(R.id.heading)).setText(R.string.titleSettings);
	}

	/** Deletes the folder where singlead keeps the downloaded and unzipped bundles. */
	public void cleanCache(View v) {
		deleteTree(new File(Environment.getExternalStorageDirectory(), getString(R.string.strStorageRoot) + "/"
				+ getString(R.string.strAdsStorageRoot)));
		ThemeHelper.showToast(getString(R.string.cacheresset), this);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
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
