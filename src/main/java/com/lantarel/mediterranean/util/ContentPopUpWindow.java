/*
 * Shows a popup of three chapter lists anchored under a given image, and opens the chosen chapter
 * in ContentViewScreen. The constructor does all the work in one pass. It inflates the
 * contentpopup layout and finds three row containers. It wires the cancel button to this object's
 * onClick and shows a non-focusable PopupWindow below the image. It then fills each container with
 * one contentrow per title. Every row gets its own LayView listener, which carries that group's
 * title and path arrays plus the row index into the Intent that starts the screen.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantarel.mediterranean.ContentViewScreen;
import com.lantarel.mediterranean.R;

public class ContentPopUpWindow implements View.OnClickListener {
	private PopupWindow popup;

	private Point anchorPoint;
	private Point offset;

	private LinearLayout GF;

	/**
	 * gf_questions and gf_paths are paired by index: entry i is the row text, and entry i of the
	 * path array is the asset page opened for it. Both hold nine entries, so a new chapter must be
	 * added to both at the same position.
	 */
	private String gf_questions[] = { "What is Gluten",
			"Who's doing it and why", "A closer look at Celiac Disease",
			"How Gluten Affects Behavior",
			"Wheat May Not Be Good for Anyone", "Eating Away from Home",
			"Ground Rules of the GF Diet",
			"Deciding Wheather the Whole Family should be GF",
			"Overcoming Emotional Obstacles" };
	private String gf_paths[] = { "file:///android_asset/GF/chap1.html",
			"file:///android_asset/GF/chap2.html",
			"file:///android_asset/GF/chap3.html",
			"file:///android_asset/GF/chap4.html",
			"file:///android_asset/GF/chap5.html",
			"file:///android_asset/GF/chap6.html",
			"file:///android_asset/GF/chap7.html",
			"file:///android_asset/GF/chap8.html",
			"file:///android_asset/GF/chap9.html" };

	private LinearLayout Baking;

	/**
	 * Paired by index with baking_questions; both hold six entries.
	 */
	private String[] baking_paths = {
			"file:///android_asset/Baking/chap1.html",
			"file:///android_asset/Baking/chap2.html",
			"file:///android_asset/Baking/chap3.html",
			"file:///android_asset/Baking/chap4.html",
			"file:///android_asset/Baking/chap5.html",
			"file:///android_asset/Baking/chap6.html" };

	private String[] baking_questions = { "Wheat is not your friend?",
			"The Rules of Baking", "Issues of GF Baking",
			"Flavor and Structure", "Understanding Dough GF Baking",
			"Converting Favorite Recipes to GF" };

	private LinearLayout Kitchecn;

	/**
	 * Paired by index with kitchen_questions; both hold five entries.
	 */
	private String[] kitchen_paths = {
			"file:///android_asset/kitchen/chap1.html",
			"file:///android_asset/kitchen/chap2.html",
			"file:///android_asset/kitchen/chap3.html",
			"file:///android_asset/kitchen/chap4.html",
			"file:///android_asset/kitchen/chap5.html" };

	private String[] kitchen_questions = {
			"Sharing the Kitchen with Gluten",
			"Taking Inventory of the Pantry and Fridge",
			"Making your Kitchen Safe",
			"Separating Utensils and Equipment", "Tips and Techniques" };

	private Activity activity;
	private int screenWidth;
	private int screenHeight;

	public ContentPopUpWindow( Activity _activity, final ImageView img ) {
		activity = _activity;
		// get screen size
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the default display's size in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// define the offset for popup
		int popupWidth = 250;
		offset = new Point();
		offset.x = screenWidth - 70;
		offset.y = 70;

		// inflate a layout from xml and set values of its views
		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.contentpopup, viewGroup);

		// The row loops call addView on these three containers, so the ids gf, baking and kitchen
		// must exist in the inflated layout.
		GF = (LinearLayout) layout.findViewById(R.id.gf);
		Baking = (LinearLayout) layout.findViewById(R.id.baking);
		Kitchecn = (LinearLayout) layout.findViewById(R.id.kitchen);

		Button cancel_btn = (Button) layout.findViewById(R.id.cancelid);
		// This object is the cancel button's listener; onClick checks the id before dismissing.
		cancel_btn.setOnClickListener(this);
		popup = new PopupWindow(activity);
		popup.setContentView(layout);
		popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// don't allow focus on elements in popup window
		popup.setFocusable(false);

		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopupWindowAnimation);
		// The x offset assumes a popup 250 px wide, so it sits left of the image's centre. For an
		// image 100 px wide the offset is -250 + 50 + 10 = -190 px, with no vertical shift.
		popup.showAsDropDown(img, -popupWidth + img.getWidth() / 2 + 10, 0);

		// One params object is shared by every row: full width and a fixed 60 px height. It is set
		// by hand because rows are inflated with a null parent, so the row layout's own root
		// params are not applied.
		LinearLayout.LayoutParams factor_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 60);
		// The same counter serves all three loops, and each loop resets it to 0.
		int i = 0;
		for (i = 0; i < gf_questions.length; i++) {
			View view = layoutInflater.inflate(R.layout.contentrow, null);
			view.setLayoutParams(factor_params);
			TextView quest = (TextView) view.findViewById(R.id.text);
			quest.setText(gf_questions[i]);
			GF.addView(view);
			// A separate listener per row captures the current i, so tapping row i opens entry i
			// of that group.
			LayView v = new LayView(gf_questions, gf_paths, i);
			view.setOnClickListener(v);
		}

		for (i = 0; i < baking_questions.length; i++) {
			View view = layoutInflater.inflate(R.layout.contentrow, null);
			view.setLayoutParams(factor_params);
			TextView quest = (TextView) view.findViewById(R.id.text);
			quest.setText(baking_questions[i]);
			Baking.addView(view);
			LayView v = new LayView(baking_questions, baking_paths, i);
			view.setOnClickListener(v);
		}

		for (i = 0; i < kitchen_questions.length; i++) {
			View view = layoutInflater.inflate(R.layout.contentrow, null);
			view.setLayoutParams(factor_params);
			TextView quest = (TextView) view.findViewById(R.id.text);
			quest.setText(kitchen_questions[i]);
			Kitchecn.addView(view);
			LayView v = new LayView(kitchen_questions, kitchen_paths, i);
			view.setOnClickListener(v);
		}
	}

	@Override
	public void onClick( View v ) {
		// Only the cancel button's id dismisses the popup; any other view routed here is ignored.
		if ( v.getId() == R.id.cancelid ) {
			popup.dismiss();
		}
	}

	/**
	 * Holds references to one group's title and path arrays plus the index of the tapped row.
	 */
	private class LayView implements View.OnClickListener {
		int position;
		String[] question;
		String[] item;

		public LayView( String[] q, String[] m, int i ) {
			question = q;
			position = i;
			item = m;
		}

		@Override
		public void onClick( View v ) {
			Intent i = new Intent(activity, ContentViewScreen.class);
			// The whole path and title arrays are sent, not just the tapped entry. currentPosition
			// tells the receiving screen which one was chosen.
			i.putExtra("url", item);
			i.putExtra("header", question);
			i.putExtra("currentPosition", position);
			activity.startActivity(i);
		}
	}

}
