/*
 * Adds pull-to-refresh to a list. dispatchTouchEvent follows each gesture that starts while the
 * first row is visible, shows a hint in the header while the finger moves, and calls update when
 * the finger is released past mThreshold. update sets mUpdating, which stops gesture tracking,
 * shows the progress view and runs the OnUpdateTask callbacks around an AsyncTask. onPostExecute
 * clears mUpdating so the next pull can start. Nothing is tracked until setOnUpdateTask has given
 * a task.
 */
package com.inmobi.refresh.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inmobi.showcase.R;

/**
 * ListView with one header that offers a refresh. A pull down at the top of the list past the
 * threshold, then release, runs the update task: onUpdateStart and updateUI on the UI thread,
 * updateBackground off it.
 */
public class RefreshableListView extends ListView {
	private static final int THRESHOLD_DP = 60;

	public interface OnUpdateTask {
		void onUpdateStart();

		void updateBackground();

		void updateUI();
	}

	private OnUpdateTask mTask;
	private final View mProgress;
	private final TextView mText;
	private final float mThreshold;
	/**
	 * Y of the ACTION_DOWN that began a pull, or -1 when the gesture did not start with the first
	 * row visible; MOVE and UP act only while it is 0 or more.
	 */
	private float mDownY = -1;
	private boolean mUpdating;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.refresh_layout, this, false);
		mProgress = header.findViewById(R.id.refresh_loading);
		mText = (TextView) header.findViewById(R.id.refresh_text);
		addHeaderView(header, null, false);
		// Converts 60 dp to pixels: at density 2.0 a pull must move more than 120 px.
		mThreshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
	}

	public void setOnUpdateTask(OnUpdateTask task) {
		mTask = task;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mTask != null && !mUpdating) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a gesture that starts with position 0, the header, on screen can become a
				// pull.
				mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY >= 0) {
					mText.setVisibility(View.VISIBLE);
					mText.setText(pulledFar(ev) ? R.string.refresh_release : R.string.refresh_pull_down);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDownY >= 0 && pulledFar(ev))
					update();
				else
					mText.setVisibility(View.GONE);
				mDownY = -1;
				break;
			}
		}
		// Every event still reaches the list, so scrolling and clicks work while a pull is being
		// tracked.
		return super.dispatchTouchEvent(ev);
	}

	private boolean pulledFar(MotionEvent ev) {
		// Pull distance is the downward travel from mDownY: down at 100 px and now at 250 px gives
		// 150, which is over 120 at density 2.0.
		return ev.getY() - mDownY > mThreshold;
	}

	private void update() {
		// Set before the task starts so dispatchTouchEvent ignores new pulls until onPostExecute
		// clears the flag.
		mUpdating = true;
		mText.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mTask.onUpdateStart();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mTask.updateBackground();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mTask.updateUI();
				mProgress.setVisibility(View.GONE);
				mUpdating = false;
			}
		}.execute();
	}
}
