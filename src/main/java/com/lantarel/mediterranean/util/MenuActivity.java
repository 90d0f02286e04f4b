/*
 * Hosts the slide-out menu screen: it places a MenuFragment in the layout and opens the menu
 * through SlideoutHelper as soon as it is created.
 */
package com.lantarel.mediterranean.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.korovyansk.android.slideout.SlideoutHelper;
import com.lantarel.mediterranean.R;

public class MenuActivity extends FragmentActivity {

	private SlideoutHelper mSlideoutHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slideout_menu);
		mSlideoutHelper = new SlideoutHelper(this,
				(ImageView) findViewById(R.id.slidedout_cover));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.slideout_placeholder, new MenuFragment()).commit();
		mSlideoutHelper.open();
	}

	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}

	@Override
	public void onBackPressed() {
		// Back only asks the helper to close; super is not called, so the default back handling
		// does not run here.
		mSlideoutHelper.close();
	}
}
