/*
 * WheelView calls this after its current item changes, with the old and new indices.
 */
package com.lantarel.mediterranean.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
