// Stand-in for the korovyansk slideout library's SlideoutHelper: slides the picture aside to show the menu and back to close it.
package com.korovyansk.android.slideout;

import android.app.Activity;
import android.widget.ImageView;

public class SlideoutHelper {

	private static final long DURATION = 300;
	private final Activity mActivity;
	private final ImageView mCover;

	public SlideoutHelper(Activity activity, ImageView cover) {
		mActivity = activity;
		mCover = cover;
		mCover.setImageBitmap(SlideoutActivity.sCover);
	}

	public void open() {
		int shift = mActivity.getResources().getDisplayMetrics().widthPixels - SlideoutActivity.sWidth;
		mCover.animate().translationX(shift).setDuration(DURATION);
	}

	public void close() {
		mCover.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		});
	}
}
