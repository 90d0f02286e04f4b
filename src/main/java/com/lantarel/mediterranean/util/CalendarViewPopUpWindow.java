/*
 * Builds and immediately shows a popup for one date when constructed. It reads that date's events
 * from RecipeDataSource and, if there are any, lists them grouped by recipe through
 * Calender_popup_adapter. It also offers an edit field with goal, task, paste and cancel buttons.
 * This object is the click listener for all four buttons and switches on the view id; goal and
 * task text go to GoalTaskDBHandler and close the popup. Clipboard text reaches the field through
 * getText, both from the paste button and from a long press.
 */
package com.lantarel.mediterranean.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.database.GoalTaskDBHandler;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Events;

import java.util.ArrayList;

public class CalendarViewPopUpWindow implements OnClickListener {

	private Activity activity;
	private Point popupPosition;
	int popupWidth = 250;
	int popupHeight = 350;
	private int screenWidth;
	private int screenHeight;
	private GoalTaskDBHandler db_handler;
	private Button cancel;
	private Button addgoal;
	private Button addtask, paste;
	private EditText goal_edit;
	public PopupWindow popup_goal;
    ListView listviewinpopup;
    String getdateforrecipe;
    ArrayList<String> mRecipename;
    ArrayList<String> mRecipecategory;
    ArrayList<Events>eventsadded;
	SharedPreferences sh_Pref;
	Editor toEdit;
	private Point secondaryPosition;
	/**
	 * Last non-null clipboard text seen by a long press; it starts empty so the first long press
	 * with an empty clipboard writes an empty string rather than null.
	 */
	private String pasteData = "";
	RecipeDataSource recipeDataSource;
	

	public CalendarViewPopUpWindow(Activity _activity, View cgridview,String getdate) {
		
		activity = _activity;
		getdateforrecipe=getdate;
		db_handler = new GoalTaskDBHandler(activity);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		popupPosition = new Point();
		// Measured from the right edge, e.g. on a 1080-pixel-wide screen this gives x = 1010, y =
		// 70.
		popupPosition.x = screenWidth - 70;
		popupPosition.y = 70;
		

		recipeDataSource=new RecipeDataSource(activity);

		// When the activity has a view with this id, the inflated layout is attached to it and
		// that parent is returned; otherwise the inflated layout itself is returned and becomes
		// the popup content.
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.calender_view_popup,viewGroup);

		cancel = (Button) layout.findViewById(R.id.cancelid);
		addgoal = (Button) layout.findViewById(R.id.goalid);
		addtask = (Button) layout.findViewById(R.id.taskid);
		paste = (Button) layout.findViewById(R.id.pasteid);
		goal_edit = (EditText) layout.findViewById(R.id.goaleditid);
		listviewinpopup=(ListView) layout.findViewById(R.id.listinpopup);
		
       cancel.setOnClickListener(this);
	   addgoal.setOnClickListener(this);
	    addtask.setOnClickListener(this);
		paste.setOnClickListener(this);
		
		popup_goal = new PopupWindow(activity);
		popup_goal.setContentView(layout);
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(LayoutParams.WRAP_CONTENT);
		popup_goal.setFocusable(true);
		popup_goal.setTouchable(true);
		goal_edit.setFocusable(true);

		// A non-null background is set before showing, alongside setFocusable(true), so the popup
		// gets the platform's outside-touch and back-key handling.
		popup_goal.setBackgroundDrawable(new BitmapDrawable());
		popup_goal.setAnimationStyle(R.style.PopupWindowAnimation);
		
		
		 // Long press pastes the clipboard text into the edit field
		 goal_edit.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				    // Returning false lets the field's normal long-press handling run; true
				    // consumes the press when the clipboard has no text.
				    boolean flag = false;
					
					if (getText() != null) {
						// Only a non-null clipboard value replaces pasteData, so with an empty
						// clipboard the field gets the previously remembered text again.
						pasteData = getText();
					}
					
					goal_edit.setText(pasteData);
					if (getText() == null) {
						Toast.makeText(activity, "No Copied data in Clipboard",
								Toast.LENGTH_SHORT).show();
						flag = true;
					}

					return flag;
				}
			});
		
		// The data source is opened only for this one query and closed straight after, before any
		// view work.
		recipeDataSource.open();
		ArrayList<Events>cItemsList=recipeDataSource.getAllEventsForDate(getdateforrecipe);
		recipeDataSource.close();
		if(cItemsList.isEmpty())
		{
			// With no events the list stays without an adapter and the popup is anchored to the
			// grid view, shifted 8 pixels right and down by the full screen height.
			popup_goal.showAsDropDown(cgridview, 8, screenHeight);
		}
		else{
		Calender_popup_adapter adapter = new Calender_popup_adapter(activity,cItemsList);
		 listviewinpopup.setAdapter(adapter);
		// With events the popup is centred over the window and moved 70 pixels down from the
		// centre.
		popup_goal.showAtLocation(cgridview, Gravity.CENTER, 0, 70);
		popup_goal.setTouchable(true);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.cancelid) {
			popup_goal.dismiss();
		} else if (v.getId() == R.id.taskid) {
			// Stripping spaces rejects input made only of spaces, but tabs or newlines still count
			// as text; the saved value keeps its original spaces.
			if (!goal_edit.getText().toString().replace(" ", "").equals("")) {
				db_handler.addTask(goal_edit.getText().toString());
				popup_goal.dismiss();
			} else {
				Toast.makeText(activity, "Enter goal or task",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.goalid) {
			if (!goal_edit.getText().toString().replace(" ", "").equals("")) {
				db_handler.addGoal(goal_edit.getText().toString());
				popup_goal.dismiss();
			} else {
				Toast.makeText(activity, "Enter goal or task",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.pasteid) {
			// Unlike the long press, this writes the current clipboard result directly, even when
			// getText returns null.
			goal_edit.setText(getText());
		}

	}
	@SuppressLint("NewApi")
	public String getText() {
	    String str = null;
	    // Below Honeycomb the older text clipboard service is used; both branches return null when
	    // the clipboard holds no text.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        android.text.ClipboardManager c = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        if(c.getText()!=null){
	        	 str = c.getText().toString();
	        }
	    }else{
	        ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        if(c.getText()!=null){
	        	 str = c.getText().toString();
	        }
	       
	    }

	    return str;
	}

}
