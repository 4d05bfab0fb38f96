/*
 * Settings screen; cleanCache removes everything at strStorageRoot/strAdsStorageRoot under
 * external storage and then shows a toast.
 */
package com.inmobi.showcase;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Settings screen beside the sliding sidebar: Clean cache deletes the downloaded ad bundles.
 */
public class settings extends SidebarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 7 highlights the Settings button in the sidebar.
		setSidebarContentView(R.layout.settings, 7, R.string.titleSettings);
	}

	/** Deletes the folder where singlead keeps the downloaded and unzipped bundles. */
	public void cleanCache(View v) {
		deleteTree(new File(Environment.getExternalStorageDirectory(), getString(R.string.strStorageRoot) + "/"
				+ getString(R.string.strAdsStorageRoot)));
		ThemeHelper.showToast(getString(R.string.cacheresset), this);
	}

	/**
	 * Deletes depth first, children before their folder, because File.delete cannot remove a
	 * folder that still has files. listFiles returns null for a plain file or a missing path,
	 * which ends the recursion.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
	}
}
