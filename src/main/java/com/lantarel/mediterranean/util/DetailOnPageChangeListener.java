/*
 * Records the last selected ViewPager page in a static field shared by every instance, returned by
 * getCurrentPage.
 */
package com.lantarel.mediterranean.util;

import android.support.v4.view.ViewPager;

public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	public static int currentPage;

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	public final int getCurrentPage() {
		return currentPage;
	}
}
