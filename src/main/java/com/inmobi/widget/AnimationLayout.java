/*
 * Slides the view R.id.animation_layout_content sideways to show what lies beneath it. openSidebar
 * and closeSidebar set mOpened at once, animate translationX and tell the Listener when the
 * animation ends. While mOpened is true, every touch at or right of the content's left edge is
 * intercepted, and an ACTION_DOWN there goes to onContentTouchedWhenOpening. isOpening returns
 * mOpened, which is already true when the opening animation starts.
 */
package com.inmobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.showcase.R;

/**
 * Sliding sidebar container. Its two children are the sidebar (animation_layout_sidebar) and the
 * content (animation_layout_content), drawn over it. Opening slides the content aside to uncover
 * the sidebar; while open, a touch on the content goes to the listener.
 */
public class AnimationLayout extends FrameLayout {
	private static final int DURATION = 250;
	/** Share of the width the content moves aside by. */
	private static final float SIDEBAR_SHARE = 0.8f;

	public interface Listener {
		void onSidebarOpened();

		void onSidebarClosed();

		boolean onContentTouchedWhenOpening();
	}

	private View mContent;
	private Listener mListener;
	private boolean mOpened;

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Looked up here because the children exist only after inflation; a layout without this id
		// leaves mContent null.
		mContent = findViewById(R.id.animation_layout_content);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isOpening() {
		return mOpened;
	}

	public void toggleSidebar() {
		if (mOpened)
			closeSidebar();
		else
			openSidebar();
	}

	public void openSidebar() {
		mOpened = true;
		// On a layout 1080 px wide the content moves 864 px right, leaving its left 216 px on
		// screen.
		slideContent(getWidth() * SIDEBAR_SHARE);
	}

	public void closeSidebar() {
		mOpened = false;
		slideContent(0);
	}

	private void slideContent(float x) {
		// Captured so the end action reports the state this slide was started for, even if a later
		// call has changed mOpened since.
		final boolean opened = mOpened;
		mContent.animate().translationX(x).setDuration(DURATION).withEndAction(new Runnable() {
			public void run() {
				if (mListener == null)
					return;
				if (opened)
					mListener.onSidebarOpened();
				else
					mListener.onSidebarClosed();
			}
		});
	}

	private boolean onContent(MotionEvent ev) {
		// getX includes translationX: with the content's left at 0 and opened on 1080 px, it
		// starts at 864, so a touch with x of 864 or more counts.
		return mOpened && ev.getX() >= mContent.getX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting takes the gesture away from the content's children, so the touch goes to
		// onTouchEvent below.
		return onContent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onContent(ev) && ev.getAction() == MotionEvent.ACTION_DOWN && mListener != null)
			return mListener.onContentTouchedWhenOpening();
		return super.onTouchEvent(ev);
	}
}
