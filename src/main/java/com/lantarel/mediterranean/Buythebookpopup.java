/*
 * The constructor builds and shows a drop-down popup below the given image. The popup has two
 * buttons, and each opens a fixed product page through an ACTION_VIEW intent. The popup's height
 * comes from a switch on the screen density, and its width always wraps the content. getText works
 * on its own: it reads the clipboard text with the clipboard class that fits the API level.
 * onClick does nothing.
 */
package com.lantarel.mediterranean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantarel.mediterranean.database.GoalTaskDBHandler;

public class Buythebookpopup implements View.OnClickListener {
	public PopupWindow popup_goal;
	private Button paleocookbook;
	private EditText goal_edit;
	private Button livingpaleo;
	private Button paste;
	private Button addgoal;
	private Button addtask;
	private Button cancel;
	private String pasteData = "";
	
	/**
	 * Holds densityDpi, which is read only by the height switch below.
	 */
	int density;
	private int w;
	private int h;
	private Point p,p1;
	private GoalTaskDBHandler db_handler;
	private Activity activity;
	@SuppressLint("Instantiatable")
	public Buythebookpopup(Activity activity, ImageView img) {
		this.activity=activity;
		this.db_handler=new GoalTaskDBHandler(this.activity);
		DisplayMetrics dm=new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density=this.activity.getResources().getDisplayMetrics().densityDpi;
		w = dm.widthPixels;
		h = dm.heightPixels;
		// Used only in the horizontal offset passed to showAsDropDown.
		int popupWidth =200;
		
		p = new Point();
			p.x =  w- 70;
			p.y =  70;
		LinearLayout viewGroup = (LinearLayout) this.activity
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) this.activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null viewGroup, inflate attaches the layout to it and returns viewGroup. With
		// null, it returns the inflated view. Either way the two buttons are found through layout.
		View layout = layoutInflater.inflate(R.layout.bookspopup, viewGroup);
		paleocookbook= (Button) layout.findViewById(R.id.paleocookbook);
		livingpaleo= (Button) layout.findViewById(R.id.livingpaleo);
		paleocookbook.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dummies.com/store/product/Paleo-Cookbook-For-Dummies.productCd-1118611551.html"));
				Buythebookpopup.this.activity.startActivity(intent);
			}
		});
		livingpaleo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dummies.com/store/product/Living-Paleo-For-Dummies.productCd-111829405X.html"));
				Buythebookpopup.this.activity.startActivity(intent);
			}
		});
		popup_goal=new PopupWindow(this.activity);
		popup_goal.setContentView(layout);
		
		
		// Picks a fixed height in pixels per density. For example, 320 dpi gives 290, and both 160
		// and 240 give 260. Any density not listed, such as 213, falls to the default and wraps
		// its content.
		switch (density) {
		case 120:
		
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(150);
		break;

		case 160:
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(260);

		break;
		case 240:
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(260);
		break;

		case 320:
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(290);

		break;
		case 480:
		
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(310);
		break;

		default:
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(LayoutParams.WRAP_CONTENT);
		} 
		popup_goal.setFocusable(true);
	    popup_goal.setTouchable(true);
	    popup_goal.setBackgroundDrawable(new BitmapDrawable());
	    popup_goal.setAnimationStyle(R.style.PopupWindowAnimation);
	    // The x offset is img.getWidth()/2 + 200 + 10. An 80-pixel-wide image gives 40+200+10 =
	    // 250 pixels to the right, with y at 0 just below the image. An image not yet laid out has
	    // width 0 and gives 210.
	    popup_goal.showAsDropDown(img,(((img.getWidth()/2) + popupWidth))+10,0);
	}
	
	@Override
	public void onClick(View v) {
		
		}

	/**
	 * Returns the clipboard text, or "No data copied" when the clipboard holds no text, so the
	 * result is never the initial empty string.
	 */
	@SuppressLint("NewApi")
	public String getText() {
		final String defaultText = "No data copied";
		String text = "";

		// Below HONEYCOMB only the older android.text.ClipboardManager is used. From HONEYCOMB on,
		// the android.content version is used. Both branches use the same null fallback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			ClipboardManager clipboard = (ClipboardManager) this.activity
			.getSystemService(Context.CLIPBOARD_SERVICE);
			text=clipboard.getText() != null ? clipboard.getText().toString() : defaultText;

		} else {

			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			if (clipboard.getText() != null) {
				text = clipboard.getText().toString();
			} else {
				text = defaultText;
			}
		}

		return text;
	}
	

}
