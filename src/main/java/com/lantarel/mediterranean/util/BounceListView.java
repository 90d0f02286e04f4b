/*
 * ListView that lets vertical overscroll reach up to 100 pixels, whatever limit the framework
 * passes in, so the list can be pulled past its ends; horizontal overscroll keeps the framework's
 * limit.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BounceListView extends ListView {

	private static final int MAX_Y_OVERSCROLL_DISTANCE = 100;

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, MAX_Y_OVERSCROLL_DISTANCE, isTouchEvent);
	}
}
