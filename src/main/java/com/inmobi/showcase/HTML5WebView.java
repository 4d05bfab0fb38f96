/*
 * Wraps a WebView with JavaScript enabled in a FrameLayout, so a page can take over the screen
 * with a custom view such as full-screen video. Callers add getLayout(), not the WebView itself,
 * to their views. onShowCustomView moves the page's view into mCustomViewContainer and hides the
 * WebView. hideCustomView, called by the page or by the owner, reverses this and tells WebView
 * through the stored callback, and inCustomView reports whether a custom view is showing.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView with its own layout: a frame holding the page, and a hidden full-screen holder where a
 * page's custom view (such as a video) is shown over it.
 */
public class HTML5WebView extends WebView {
	private static final ViewGroup.LayoutParams FILL = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private final FrameLayout mLayout;
	private final FrameLayout mCustomViewContainer;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	public HTML5WebView(Context context) {
		super(context);
		mLayout = new FrameLayout(context);
		mCustomViewContainer = new FrameLayout(context);
		mCustomViewContainer.setVisibility(View.GONE);
		// The container is added second, so it is drawn above the page.
		mLayout.addView(this, FILL);
		mLayout.addView(mCustomViewContainer, FILL);

		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one custom view is shown at a time; a second request is refused at once by
				// reporting it as hidden.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				mCustomView = view;
				mCustomViewCallback = callback;
				mCustomViewContainer.addView(view, FILL);
				mCustomViewContainer.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}
		});
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		if (mCustomView == null)
			return;
		mCustomViewContainer.removeView(mCustomView);
		mCustomViewContainer.setVisibility(View.GONE);
		// Cleared before the callback, so an onHideCustomView that the callback triggers returns
		// at the null check.
		mCustomView = null;
		mCustomViewCallback.onCustomViewHidden();
		setVisibility(View.VISIBLE);
	}
}
