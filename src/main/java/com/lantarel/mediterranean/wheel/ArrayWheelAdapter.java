/*
 * Supplies WheelView with an array's item count and each item's text via String.valueOf; the
 * context is unused.
 */
package com.lantarel.mediterranean.wheel;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
