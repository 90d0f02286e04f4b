/*
 * Shows a focusable popup below an image where the user types text and stores it as a goal or a
 * task through GoalTaskDBHandler. The constructor builds, wires and shows the popup in one pass,
 * and the class is the click listener for its four buttons. Text can be pasted from the clipboard
 * with the paste button or a long-press on the field. Both paste paths go through getText, which
 * picks the clipboard API that matches the running SDK level.
 */
package com.lantarel.mediterranean.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.Toast;

import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.database.GoalTaskDBHandler;

public class GoalTaskPopUpWindow implements View.OnClickListener {

	private Button cancel, addgoal, addtask, paste;
	private EditText goal_edit;
	private Activity activity;
	private GoalTaskDBHandler db_handler;
	private Point p, p1;
	/**
	 * Shown by the constructor; closed by cancel or by a successful save, and left open when the
	 * input is rejected.
	 */
	public PopupWindow popup_goal;
	// Dimensions of the popup window
	int popupWidth = 250;
	int popupHeight = 350;
	private int w, h;

	// initialized pasteData String
	private String pasteData = "";

	@SuppressWarnings("deprecation")
	public GoalTaskPopUpWindow(Activity _activity, ImageView img) {

		this.activity = _activity;

		db_handler = new GoalTaskDBHandler(activity);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;

		p = new Point();
		p.x = (w - 70);
		p.y = 70;

		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.goaltaskpopup, viewGroup);

		cancel = (Button) layout.findViewById(R.id.cancelid);
		addgoal = (Button) layout.findViewById(R.id.goalid);
		addtask = (Button) layout.findViewById(R.id.taskid);
		paste = (Button) layout.findViewById(R.id.pasteid);
		goal_edit = (EditText) layout.findViewById(R.id.goaleditid);

		cancel.setOnClickListener(this);
		addgoal.setOnClickListener(this);
		addtask.setOnClickListener(this);
		paste.setOnClickListener(this);

		popup_goal = new PopupWindow(activity);
		popup_goal.setContentView(layout);
		popup_goal.setWidth(LayoutParams.WRAP_CONTENT);
		popup_goal.setHeight(LayoutParams.WRAP_CONTENT);
		// Popup focus is what lets the EditText inside it receive keyboard input.
		popup_goal.setFocusable(true);
		popup_goal.setTouchable(true);
		goal_edit.setFocusable(true);

		// Older platforms need a non-null background for touches outside the popup to dismiss it,
		// so an empty BitmapDrawable is set.
		popup_goal.setBackgroundDrawable(new BitmapDrawable());
		popup_goal.setAnimationStyle(R.style.PopupWindowAnimation);

		// X offset is 250 + half the image width + 10; an 80 px wide image gives 250 + 40 + 10 =
		// 300 px.
		popup_goal.showAsDropDown(img, popupWidth + (img.getWidth() / 2)
				+ 10, 0);

		// Returns true only when the clipboard is empty, after the toast, which consumes the
		// long-press; after a paste it returns false, so the default long-press handling still
		// runs.
		goal_edit.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				boolean flag = false;

				pasteData = getText();
				if (pasteData != null) {
					goal_edit.setText(pasteData);
				}

				if (pasteData == null) {
					Toast.makeText(activity, "No Copied data in Clipboard",
							Toast.LENGTH_SHORT).show();

					flag = true;
				}
				return flag;

			}
		});

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.cancelid) {
			popup_goal.dismiss();

		} else if (v.getId() == R.id.taskid) {
			// Only plain spaces are stripped for the check, so "   " is rejected; the stored text
			// is the unstripped original.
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
			// Reads the clipboard twice, once for the null check and once for the value.
			if (getText() != null)
				goal_edit.setText(getText());
		}

	}

	@SuppressLint("NewApi")
	public String getText() {

		// Stays null when the clipboard holds no text, and callers treat null as nothing to paste.
		String paste = null;
		// use the clipboard service to get the contents
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			if (clipboard.getText() != null) {
				paste = clipboard.getText().toString();
			}

		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			if (clipboard.getText() != null) {
				paste = clipboard.getText().toString();
			}
		}
		return paste;
	}

}
