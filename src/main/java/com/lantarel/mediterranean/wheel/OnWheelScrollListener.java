/*
 * WheelView calls these when a drag passes the touch slop and again when that drag ends.
 */
package com.lantarel.mediterranean.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
