/*
 * Shows the connect screen inside the sidebar frame; sendFeedback asks the system for a mail app,
 * with the app name as the subject.
 */
package com.inmobi.showcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Connect screen beside the sliding sidebar: Feedback opens the mail composer.
 */
public class ActivityConnect extends SidebarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 6 highlights the Connect button in the sidebar.
		setSidebarContentView(R.layout.connect, 6, R.string.titleConnect);
	}

	public void sendFeedback(View v) {
		// ACTION_SENDTO with a bare mailto: URI offers only mail apps, and no recipient is filled
		// in.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startActivity(mail);
	}
}
