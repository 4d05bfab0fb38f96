package com.inmobi.showcase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

public class mailpop extends Activity {
	Context mContext = this;
	EditText name, mail;
	WebView webView;
	String uname, mailid, result11, url;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tem2);
		name = (EditText) this.findViewById(R.id.name);
		mail = (EditText) this.findViewById(R.id.editTextDialogUserInput);
		webView = (WebView) this.findViewById(R.id.mailone);

	}

	@Override
	protected void onDestroy() {
		// The dialog may still be up if the activity ends within the one-second window, so it is
		// dismissed here before the window goes away.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	public void senddata(View v) {
		uname = name.getText().toString();
		mailid = mail.getText().toString();

		// Only requires both characters somewhere in the text, so "a@b." passes and "ab.c" fails
		// with a toast.
		if (!(mailid.contains("@") && mailid.contains("."))) {
			ThemeHelper.showToast(mContext.getString(R.string.mailtaost), mContext);
		}

		else {
			prog();
			// Uri.encode escapes spaces, & and = in the user input, so they cannot break the query
			// string.
			url = "http://info.acme.example/AppRegistration.html?name=" + Uri.encode(uname) + "&email=" + Uri.encode(mailid)
					+ "&LeadSource=AcmeApp&Leadsubsource=Android";
			Log.e("with name", "" + url);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setAllowFileAccess(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.getSettings().setPluginsEnabled(true);
			webView.loadUrl(url);

			// This client replaces the plain one set above, so redirects from the page just loaded
			// reach this override.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean shouldOverride = false;
					if (url.startsWith("http://")) {
						shouldOverride = true;
						Log.e("tag", "" + url);
						// All three branches finish the activity; only a URL containing "aliId"
						// also records the submitted status and shows the popup.
						if (url.contains("aliId")) {
							finish();
							ThemeHelper.setDefaults("status", "submitted", mContext);
							ThemeHelper.showmailpopup(R.layout.mailpopup);
						}
						else if (url.contains("later"))
						{
							finish();
						}
						else
						{
							finish();
						}
	                }
					return shouldOverride;

				}

			});

		}
	}

	private void prog() {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
		Thread progress = new Thread() {

			public void run() {
				try {
					// The dialog closes after a fixed second, whether or not the page has loaded.
					sleep(1000);
				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}
				progressDialog.dismiss();
			}

		};
		progress.start();

	}

	public void remindlater(View v)

	{
		finish();

	}

}
