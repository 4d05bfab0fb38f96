/*
 * Gives layouts a second class name for the refreshable list; it adds no behaviour of its own.
 */
package com.inmobi.refresh.widget.extend;

import android.content.Context;
import android.util.AttributeSet;

import com.inmobi.refresh.widget.RefreshableListView;

/**
 * The refreshable list the allads and browse layouts use.
 */
public class refreshlist extends RefreshableListView {

	public refreshlist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
