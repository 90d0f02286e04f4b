// Stand-in for the korovyansk slideout library's SlideoutActivity: keeps a picture of the screen the menu slides from.
package com.korovyansk.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SlideoutActivity {

	static Bitmap sCover;
	static int sWidth;

	public static void prepare(Activity activity, int id, int width) {
		View view = activity.findViewById(id);
		sCover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(sCover));
		sWidth = width;
	}
}
