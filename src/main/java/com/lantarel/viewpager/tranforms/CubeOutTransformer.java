/*
 * Turns ViewPager pages like the faces of a cube leaving the screen.
 */
package com.lantarel.viewpager.tranforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// Pages to the left pivot on their right edge and the others on their left edge; e.g.
		// position -0.5 gives -45 degrees.
		page.setPivotX(position < 0 ? page.getWidth() : 0);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setRotationY(90f * position);
	}
}
