/*
 * LinearLayout whose setScaleBoth scales X and Y by the same factor, so a page keeps its
 * proportions at any size; 1.0 is full size.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a showcase page; AdsShowcase scales it up for the page in focus and down for its
 * neighbours.
 */
public class AdsLinearLayout extends LinearLayout {

	public AdsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleBoth(float scale) {
		setScaleX(scale);
		setScaleY(scale);
	}
}
