/*
 * Edits a single note in two ways. Started as an Activity, it reads a serialized Note and an
 * "isNew" flag from the Intent extras and fills the edit box. On Save it inserts or updates the
 * note through RecipeDataSource, then finishes. Built with the two-argument constructor, it
 * instead inflates the same layout into a PopupWindow anchored to an image in the host activity
 * and shows it at once. getText reads the clipboard through the host activity, so it depends on
 * that constructor having set it.
 */
package com.lantarel.mediterranean.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Note;

public class Mynotespopupwindow extends Activity implements View.OnClickListener {

	public PopupWindow popup_goal;
	private Activity activity;
	private int w, h;
	private Point p1;
	private EditText goal_edit;
	private Button savenote, cancel;
	private GoalTaskDBHandler db_handler;
	int density;
	private Note note;
	private Point p;
	private String pasteData = "";

	public Mynotespopupwindow() {
	}

	/**
	 * Sizes and shows a popup immediately, measuring the screen and inflating the notes layout
	 * into the host's R.id.popup container.
	 */
	@SuppressWarnings("deprecation")
	public Mynotespopupwindow(final Activity _activity, ImageView goal_img) {
		this.activity = _activity;
		db_handler = new GoalTaskDBHandler(activity);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		density = metrics.densityDpi;
		w = dm.widthPixels;
		h = dm.heightPixels;

		int width = 200;
		p = new Point();
		p.x = w - 70;
		p.y = 70;
		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.popup);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.mynotespopup, viewGroup);

		savenote = (Button) layout.findViewById(R.id.savenote);
		cancel = (Button) layout.findViewById(R.id.cancelbtn);

		popup_goal = new PopupWindow(activity);
		popup_goal.setContentView(layout);

		// Popup height depends on the screen density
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

		// Densities not listed above leave the popup's size unchanged.
		default:
			break;
		}

		popup_goal.setFocusable(true);
		popup_goal.setTouchable(true);
		// A non-null background, even an empty bitmap, is what lets a PopupWindow close on outside
		// touches and the back key on older platforms.
		popup_goal.setBackgroundDrawable(new BitmapDrawable());
		popup_goal.setAnimationStyle(R.style.PopupWindowAnimation);
		// Horizontal offset in pixels from the anchor's left edge: for an image 80 px wide, 40 +
		// 200 + 10 gives 250 px to the right, just below the image.
		popup_goal.showAsDropDown(goal_img, goal_img.getWidth() / 2 + width + 10, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynotespopup);

		// The starting Intent must carry extras; a null note leaves the box empty, but Save still
		// reads the note's category, so callers must pass one.
		note = (Note) getIntent().getExtras().getSerializable("note");
		if (note != null)
			((EditText) findViewById(R.id.editNote)).setText(note.getNote());

		findViewById(R.id.savenote).setOnClickListener(this);
		findViewById(R.id.cancelbtn).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public String getText() {
		// Returned unchanged when the clipboard holds no text.
		String text = "No data copied";

		// Before Honeycomb only the android.text ClipboardManager exists; later versions use the
		// android.content one, and both give null when there is no text.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.getText() != null)
				text = clipboard.getText().toString();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			if (clipboard.getText() != null)
				text = clipboard.getText().toString();
		}

		return text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Cancel closes the screen without writing anything.
		case R.id.cancelbtn:
			finish();
			break;

		case R.id.savenote:
			// Only an empty string is rejected; text made only of spaces is still saved.
			if (!((EditText) findViewById(R.id.editNote)).getText().toString()
					.equals("")) {

				RecipeDataSource rds = new RecipeDataSource(this);
				rds.open();
				// A missing "isNew" flag counts as false, so the note is updated rather than
				// inserted.
				if (getIntent().getExtras().getBoolean("isNew", false)) {

					// A Miscellaneous note (case ignored) has no recipe to name it, so its own
					// text is stored as the name; for example, "buy olives" is saved with the name
					// "buy olives".
					if (note.getCategory().equalsIgnoreCase("Miscellaneous"))
						rds.insertNote(
								((EditText) findViewById(R.id.editNote))
										.getText().toString(), note
										.getRecipeId(),
								((EditText) findViewById(R.id.editNote))
										.getText().toString(),
								note.getCategory());
					else
						rds.insertNote(
								((EditText) findViewById(R.id.editNote))
										.getText().toString(), note
										.getRecipeId(), note.getRecipeName(),
								note.getCategory());
				}

				else {
					note.setNote(((EditText) findViewById(R.id.editNote))
							.getText().toString());
					// Keeps a Miscellaneous note's name the same as its edited text, as the insert
					// path does.
					if (note.getCategory().equalsIgnoreCase("Miscellaneous"))
						note.setRecipeName(((EditText) findViewById(R.id.editNote)).getText().toString());
					rds.updateNote(note);
				}
				// The data source is closed before finish(), so it is not left open after the
				// screen goes away.
				rds.close();
				finish();
			} else
				Toast.makeText(this, "Please enter note", Toast.LENGTH_SHORT)
						.show();

			break;

		default:
			break;
		}
	}
}
