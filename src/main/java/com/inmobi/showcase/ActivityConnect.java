package com.inmobi.showcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.inmobi.widget.AnimationLayout;

/**
 * Connect screen beside the sliding sidebar: Feedback opens the mail composer.
 */
public class ActivityConnect extends Flurryanalytics implements AnimationLayout.Listener {
	protected AnimationLayout mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect);
		new ThemeHelper(this);
		// 6 highlights the Connect button in the sidebar.
		SideBarHandler sb = new SideBarHandler(this, 6);
		sb.handleSideBar();
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		mLayout.setListener(this);
		((TextView) findViewById(R.id.heading)).setText(R.string.titleConnect);
	}

	public void sendFeedback(View v) {
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startActivity(mail);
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
