/*
 * Shows a popup for entering a fitness record: a date and time, one of four exercise levels, a
 * duration in minutes and a note. One constructor opens it empty to add a record; the other
 * pre-fills it from DetailCalendarUtility to edit an existing row. onClick handles cancel, save,
 * opening the date picker, and toggling the level list. The picker callback writes the button text
 * and the static date strings that save later reads. Mode and date state is shared through
 * statics: add_update_flag, date_forcal_fitness, FitnessScreen.month_year_str_fitness and
 * FitnessScreen.popup.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mediterranean.FitnessScreen;
import com.lantarel.mediterranean.MedicationScreen;
import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.database.FitnessDatabaseHandler;

import java.util.Calendar;
import java.util.Date;

public class FitnessPopupWindow implements View.OnClickListener {
	/**
	 * Row positions in level_list index this array, so onItemClick turns the tapped position
	 * straight into the button text.
	 */
	private String[] level_array = { "None", "Light", "Normal", "Heavy" };
	private ListView weight_list;
	private Button btnUp, btnDown;
	RadioButton[] rb1;
	RadioButton[] rb2;
	private RadioGroup rg1, rg2;
	private TextView textViewUp, textViewMid, textViewBottom;
	private int nEnd, nStart;
	private String getString;
	private int current ;
	private FitnessDatabaseHandler db;
	private EditText edit_note;
	public EditText note_edit;
	public EditText excer_level_edit;
	private boolean edit_note_visibility_flag = false;
	private Point p1;
	private int w, h;
	private Point p;
	private int position ;
	private int month ;
	private int year ;
	private ListView level_list;
	public EditText duration_edit;
	boolean level_select_status = true;
	/**
	 * Static, so the most recently built popup decides whether save calls updateFitness or
	 * addFitness.
	 */
	static boolean add_update_flag = false ;
	private Button excer_level_edit_btn;
	Button dialog_dtpick;
	public static StringBuffer selected_time_buffer;
	private MyListAdapter arrayAdapter;
	private Activity activity;
	private CustomDateTimePicker custom_datepick ;
	/**
	 * Set only by the picker callback, as day-month-year with an unpadded day, and passed to
	 * addFitness.
	 */
	public static String date_forcal_fitness = "";
	/**
	 * Empty until a date is picked in this popup. Unless FitnessScreen.month_year_str_fitness is
	 * also empty, an add cannot be saved before a pick.
	 */
	private String month_yr_match = "";
	DetailCalendarUtility detail_cal;
	/* Calling Popup Window for adding New Fitness Data */
	public FitnessPopupWindow(Activity act, ImageView img, int month, int year) {
		activity = act;
		// Add mode: clears the static flag that an earlier edit popup may have set.
		add_update_flag = false;
		this.month = month;
		this.year = year;
		db = new FitnessDatabaseHandler(activity);
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arrayAdapter = new MyListAdapter(level_array, activity);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
		// The popup's x offset is -250 + img.getWidth()/2 + 10. For an image 100 px wide that is
		// -190, so the popup starts 190 px left of the image's left edge.
		int OFFSET_X = 250;
		p = new Point();
		p.x = w - 70;
		p.y = 70;
		// The picker callback reads dialog_dtpick only when it fires, so building the picker
		// before that button is looked up still works.
		date_pick_initialize();
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.fitness_innerpopup);
		View layout = layoutInflater.inflate(R.layout.fitness_add_activity_popup, null);
		dialog_dtpick=(Button)layout.findViewById(R.id.calendartextid_md) ;
		excer_level_edit_btn = (Button) layout.findViewById(R.id.excersielevelfieldid);
		duration_edit = (EditText) layout.findViewById(R.id.durationfieldid);
		level_list = (ListView) layout.findViewById(R.id.levellistid);
		level_list.setAdapter(arrayAdapter);
		Button save_btn_md = (Button) layout.findViewById(R.id.saveid_md);
		Button cancel_btn = (Button) layout.findViewById(R.id.cancelid);
		edit_note = (EditText) layout.findViewById(R.id.noteeditid);
		/* listeners for events */
		cancel_btn.setOnClickListener(this);
		save_btn_md.setOnClickListener(this);
		excer_level_edit_btn.setOnClickListener(this);
		dialog_dtpick.setOnClickListener(this);
		// Stored in a FitnessScreen static so cancel and save can dismiss it, and each new popup
		// replaces the old reference. Focusable lets the EditTexts take keyboard input. A
		// background drawable is what lets a PopupWindow close on an outside touch or the back
		// key.
		FitnessScreen.popup = new PopupWindow(activity);
		FitnessScreen.popup.setContentView(layout);
		FitnessScreen.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		FitnessScreen.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		FitnessScreen.popup.setFocusable(true);
		FitnessScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		FitnessScreen.popup.setAnimationStyle(R.style.PopupWindowAnimation);
		FitnessScreen.popup.showAsDropDown(img, -OFFSET_X+img.getWidth()/2+10, 0);
		
		/* For Selecting Item in Level Listview */
		level_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				excer_level_edit_btn.setText(level_array[position]) ;
				level_list.setVisibility(View.GONE);
				level_select_status = true;
				duration_edit.setVisibility(View.VISIBLE) ;
				edit_note.setVisibility(View.VISIBLE) ;
			}
		});
		
		/* Swallow the Enter key so the note stays on a single line */
		edit_note.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down Enter is consumed, and every other key passes through to the
				// field.
				return (event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER);
			}
		});
	}

	/* Calling Popup Window for Updating Existing Fitness Data */
	public FitnessPopupWindow(Activity act, ImageView img, int row_position, int month, int year) {
		activity = act;
		add_update_flag = true;
		db = new FitnessDatabaseHandler(activity);
		this.month = month;
		this.year = year;
		this.position = row_position ;
		detail_cal= new DetailCalendarUtility(act,row_position) ;
		// Must run before the pre-fill lines, which read element 0 of fit_items_list1..4. If those
		// lists are empty, get(0) throws IndexOutOfBoundsException.
		detail_cal.getFitnessUpdate() ;
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arrayAdapter = new MyListAdapter(level_array, activity);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
		int OFFSET_X = 250;
		p = new Point();
		p.x = w - 70;
		p.y = 70;
		date_pick_initialize();
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.fitness_innerpopup);
		View layout = layoutInflater.inflate(R.layout.fitness_add_activity_popup, null);
		dialog_dtpick=(Button)layout.findViewById(R.id.calendartextid_md) ;
		excer_level_edit_btn = (Button) layout.findViewById(R.id.excersielevelfieldid);
		duration_edit = (EditText) layout.findViewById(R.id.durationfieldid);
		level_list = (ListView) layout.findViewById(R.id.levellistid);
		level_list.setAdapter(arrayAdapter);
		Button save_btn_md = (Button) layout.findViewById(R.id.saveid_md);
		Button cancel_btn = (Button) layout.findViewById(R.id.cancelid);
		edit_note = (EditText) layout.findViewById(R.id.noteeditid);
		dialog_dtpick.setText(DetailCalendarUtility.fit_items_list1.get(0).toString()) ;
		excer_level_edit_btn.setText(DetailCalendarUtility.fit_items_list2.get(0).toString()) ;
		// Strips the unit so the field holds only the number, and save appends it again. For
		// example, "30 Min" is shown as "30" and saved back as "30 Min".
		duration_edit.setText(DetailCalendarUtility.fit_items_list3.get(0).toString().replace(" Min", "")) ;
		edit_note.setText(DetailCalendarUtility.fit_items_list4.get(0).toString()) ;
		/* listeners for events */
		cancel_btn.setOnClickListener(this);
		save_btn_md.setOnClickListener(this);
		excer_level_edit_btn.setOnClickListener(this);
		dialog_dtpick.setOnClickListener(this);
		FitnessScreen.popup = new PopupWindow(activity);
		FitnessScreen.popup.setContentView(layout);
		FitnessScreen.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		FitnessScreen.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		FitnessScreen.popup.setFocusable(true);
		FitnessScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		FitnessScreen.popup.setAnimationStyle(R.style.PopupWindowAnimation);
		FitnessScreen.popup.showAsDropDown(img, -OFFSET_X+img.getWidth()/2+10, 0);
		
		/* For Selecting Item in Level Listview */
		level_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				excer_level_edit_btn.setText(level_array[position]) ;
				level_list.setVisibility(View.GONE);
				level_select_status = true;
				duration_edit.setVisibility(View.VISIBLE) ;
				edit_note.setVisibility(View.VISIBLE) ;
			}
		});
		
		
		/* Swallow the Enter key so the note stays on a single line */
		edit_note.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return (event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER);
			}
		});
	}
	
	/* Adapter Class for Level Selection in Listview */
	private class MyListAdapter extends BaseAdapter {
		private String[] ques;
		private LayoutInflater mInflater;
		public MyListAdapter(String[] ques, Context context) {
			this.ques = ques;
			mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return ques.length;
		}
		public Object getItem(int position) {
			return ques[position];
		}
		public long getItemId(int position) {
			return position;
		}
	
		
		class ViewHolder {
			TextView textView;
		}
		/*
		 * getView(int position, View convertView, ViewGroup parent) is
		 * called by the ListView to get a view for each item in the adapter (ViewHolder pattern)
		 */
	
		ViewHolder holder = null;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (vi == null) {
				vi = mInflater.inflate(R.layout.excersize_level_row, null);
				ViewHolder newHolder = new ViewHolder();
				newHolder.textView = (TextView) vi.findViewById(R.id.textid);
				vi.setTag(newHolder);
			}
			ViewHolder holder = (ViewHolder) vi.getTag();
			holder.textView.setText(ques[position]);
			return vi;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view, because one listener serves all four buttons.
		switch (v.getId()) {
		case R.id.cancelid:
			FitnessScreen.popup.dismiss();
			break;
		case R.id.saveid_md:
			/* Saving Data when status is in edit */
			if (add_update_flag == true) {
				if (dialog_dtpick.getText() != null && excer_level_edit_btn.getText() != null
						&& duration_edit.getText() != null
						&& dialog_dtpick.getText().toString().equals("") == false
						&& excer_level_edit_btn.getText().toString().equals("") == false
						&& duration_edit.getText().toString().equals("") == false) {
					db.updateFitness(dialog_dtpick.getText().toString(), excer_level_edit_btn.getText()
							.toString(), duration_edit.getText().toString() + " Min", edit_note
							.getText().toString(), FitnessScreen.month_year_str_fitness, position);
					FitnessScreen.popup.dismiss();
				} else {
					Toast.makeText(activity, "Please Enter the Fields", Toast.LENGTH_SHORT).show();
				}
			}
			/* Saving Data when status is not in edit */
			else {
				// Add mode also rejects the placeholder text "Exercise Level" and requires the
				// picked month-year to match the screen's. A failed check leaves the popup open
				// and shows a toast.
				if (dialog_dtpick.getText() != null
						&& excer_level_edit_btn.getText() != null
						&& duration_edit.getText() != null
						&& dialog_dtpick.getText().toString().equals("") == false
						&& excer_level_edit_btn.getText().toString().equals("") == false
						&& duration_edit.getText().toString().equals("") == false
						&& excer_level_edit_btn.getText().toString()
								.equals("Exercise Level") == false
						&& FitnessScreen.month_year_str_fitness.equals(month_yr_match) == true) {
					// The argument order differs from updateFitness: the month-year comes before
					// the day-month-year string, and the note is last.
					db.addFitness(dialog_dtpick.getText().toString(), excer_level_edit_btn.getText()
							.toString(), duration_edit.getText().toString() + " Min",
							FitnessScreen.month_year_str_fitness, date_forcal_fitness,edit_note.getText().toString());
					FitnessScreen.popup.dismiss();
				} else {
					Toast.makeText(activity, "Please Enter the Fields", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.calendartextid_md:
			// The picker is rebuilt on every tap, so it always opens at the current date and time
			// within the popup's month and year.
			date_pick_initialize() ;
			custom_datepick.showDialog();
			break;
		case R.id.excersielevelfieldid:
			/* Toggles the level listview, hiding the duration and note fields while it is shown */
			if (level_select_status == true) {
				level_list.setVisibility(View.VISIBLE);
				duration_edit.setVisibility(View.GONE);
				edit_note.setVisibility(View.GONE);
				level_select_status = false;
			} else if (level_select_status == false) {
				level_list.setVisibility(View.GONE);
				level_select_status = true;
				duration_edit.setVisibility(View.VISIBLE);
				edit_note.setVisibility(View.VISIBLE);
			}
			// Hides the soft keyboard using the window token of the tapped button.
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}

	private boolean getStatus() {
		return MedicationScreen.save_pop_flag;
	}

	/* Custom Pop-up Screen to select Date & Time for Fitness Items */
	public void date_pick_initialize() {
		custom_datepick = new CustomDateTimePicker(activity, month, year,
				new CustomDateTimePicker.ICustomDateTimeListener() {
					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected, 
							Date dateSelected, int year, String monthFullName, 
							String monthShortName, int monthNumber, int date, 
							String weekDayFullName, String weekDayShortName, 
							int hour24, int hour12, int min,
							int sec, String AM_PM) {
						// monthNumber is zero-based, hence the +1. For example, monthNumber 2, day
						// 5, year 2015, hour12 3 and min 7 give "<weekday>,3/5/2015, 3:07"
						// followed by AM_PM.
						String week= CustomDateTimePicker.getWkday(calendarSelected.get(Calendar.DAY_OF_WEEK)) ;
						dialog_dtpick.setText(week+","+(monthNumber+1)+"/"+calendarSelected.get(Calendar.DAY_OF_MONTH)+"/"+year+", "
								+ hour12 + ":"+(min < 10 ? "0" : "")+min+" "+AM_PM) ;
						date_forcal_fitness= calendarSelected.get(Calendar.DAY_OF_MONTH)+"-"+CustomDateTimePicker.getMonthString(monthNumber+1)+"-"+year ;
						month_yr_match=CustomDateTimePicker.getMonthString(monthNumber+1)+" "+year ;
						// Writing the FitnessScreen static as well makes the add-mode month check
						// pass after a pick, and the saved month-year follows the picked date.
						FitnessScreen.month_year_str_fitness =  month_yr_match ;
					}
					@Override
					public void onCancel() {
					}
				});
		// 12-hour mode, which matches the hour12 and AM_PM values used in the text.
		custom_datepick.set24HourFormat(false);
		custom_datepick.setDate(Calendar.getInstance());
	}
}
