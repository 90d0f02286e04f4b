/*
 * Shows a popup for adding a medication entry or editing an existing one, anchored to an image and
 * stored in MedicationScreen.popup. The first constructor opens an empty form for adding. The
 * second loads the row's values from DetailCalendarUtility's static lists and marks the popup as
 * an update. A CustomDateTimePicker callback writes the chosen date into the date button and into
 * static fields. On save, onClick reads those fields and calls addMedication or updateMedication.
 * Much of the state is static, so the most recently constructed popup and the most recent date
 * pick decide what a save uses.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.lantarel.mediterranean.MedicationScreen;
import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.database.MedicationDatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MedicationPopupWindow implements View.OnClickListener {

	// data for weight list
	private String[] data_array = { "140", "141", "142", "143", "144", "145",
			"146", "147", "148", "149" };

	private boolean edit_note_visibility_flag = false;
	private Activity activity;
	private MedicationDatabaseHandler db;
	private Point p, p1;
	private int w, h;
	private DetailCalendarUtility detail_cal;
	/**
	 * Row index passed to the update constructor and sent to updateMedication.
	 */
	private int position;
	/**
	 * month and year are handed to each new CustomDateTimePicker.
	 */
	private int month;
	private int year;

	private CustomDateTimePicker custom_datepick;

	public EditText medication_edit;

	private Button btnUp, btnDown;

	private ListView weight_list;

	private EditText edit_note;

	/**
	 * Rebuilt on each date pick as day/month/year, h:mm AM_PM.
	 */
	public static StringBuffer selected_time_buffer;

	/**
	 * Day-month-year string sent to addMedication; being static, it keeps the last pick across
	 * popup instances.
	 */
	public static String date_forcal_med = "";

	/**
	 * Static: the add constructor clears it and the update constructor sets it, so onClick follows
	 * the mode of the latest popup built.
	 */
	private static boolean update_flag = false;
	Button dialog_dtpick;
	private TextView textViewUp, textViewBottom, textViewMid;
	private RadioGroup rg1, rg2;
	RadioButton rb1[], rb2[];
	private String getString;

	private int nStart;
	private int nEnd;
	private int current;

	/**
	 * Stays empty until a date is picked in this instance, which blocks saving in add mode.
	 */
	private String month_yr_match = "";
	EditText dosage_edit;

	public MedicationPopupWindow(Activity _activity, ImageView img, int month,
			int year) {

		this.activity = _activity;
		this.month = month;
		this.year = year;
		db = new MedicationDatabaseHandler(activity);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
		update_flag = false;
		int popupWidth = 250;
		p = new Point();
		p.x = (w - 70);
		p.y = 70;
		// Runs before dialog_dtpick is assigned, but the button is only used inside the onSet
		// callback, which fires later.
		date_pick_initialize();

		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.medication_add_pop_up, viewGroup);

		dialog_dtpick = (Button) layout.findViewById(R.id.calendartextid_md);
		medication_edit = (EditText) layout
				.findViewById(R.id.medicationfieldid);

		dosage_edit = (EditText) layout.findViewById(R.id.dosageid);

		Button save_btn_md = (Button) layout.findViewById(R.id.saveid_md);
		Button cancel_btn = (Button) layout.findViewById(R.id.cancelid);

		edit_note = (EditText) layout.findViewById(R.id.noteeditid);

		cancel_btn.setOnClickListener(this);

		save_btn_md.setOnClickListener(this);

		dialog_dtpick.setOnClickListener(this);

		// Replacing the static field drops the reference to any earlier medication popup.
		MedicationScreen.popup = new PopupWindow(activity);
		MedicationScreen.popup.setContentView(layout);
		MedicationScreen.popup
				.setWidth(LayoutParams.WRAP_CONTENT);
		MedicationScreen.popup
				.setHeight(LayoutParams.WRAP_CONTENT);
		MedicationScreen.popup.setFocusable(true);

		MedicationScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		MedicationScreen.popup
				.setAnimationStyle(R.style.PopupWindowAnimation);

		// X offset is -250 + half the image width + 10; a 100 px image gives -190, placing the
		// popup left of the anchor.
		MedicationScreen.popup.showAsDropDown(img,
				-(popupWidth) + (img.getWidth() / 2) + 10, 0);

		// Consuming Enter key-down keeps line breaks out of the note; other keys pass through.
		edit_note.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				return (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN);

			}
		});
	}

	public MedicationPopupWindow(Activity _activity, ImageView img,
			int row_position, int _month, int _year) {

		this.activity = _activity;
		update_flag = true;
		this.month = _month;
		this.year = _year;
		this.position = row_position;
		db = new MedicationDatabaseHandler(activity);

		// getMedicationUpdate fills the static med_items_list1..4; each must have an element at
		// index 0, or the get(0) calls below throw IndexOutOfBoundsException.
		detail_cal = new DetailCalendarUtility(_activity, row_position);
		detail_cal.getMedicationUpdate();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
		int popupWidth = 250;
		p = new Point();
		p.x = (w - 70);
		p.y = 70;
		date_pick_initialize();

		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.medication_add_pop_up, viewGroup);

		dialog_dtpick = (Button) layout.findViewById(R.id.calendartextid_md);
		medication_edit = (EditText) layout
				.findViewById(R.id.medicationfieldid);

		dosage_edit = (EditText) layout.findViewById(R.id.dosageid);

		Button save_btn_md = (Button) layout.findViewById(R.id.saveid_md);
		Button cancel_btn = (Button) layout.findViewById(R.id.cancelid);

		edit_note = (EditText) layout.findViewById(R.id.noteeditid);

		// list2 feeds the date button, list1 the name, list3 the dosage and list4 the note.
		dialog_dtpick.setText(DetailCalendarUtility.med_items_list2.get(0)
				.toString());
		medication_edit.setText(DetailCalendarUtility.med_items_list1.get(0)
				.toString());
		dosage_edit.setText(DetailCalendarUtility.med_items_list3.get(0)
				.toString());
		edit_note.setText(DetailCalendarUtility.med_items_list4.get(0)
				.toString());

		cancel_btn.setOnClickListener(this);

		save_btn_md.setOnClickListener(this);

		dialog_dtpick.setOnClickListener(this);

		MedicationScreen.popup = new PopupWindow(activity);
		MedicationScreen.popup.setContentView(layout);

		MedicationScreen.popup
				.setWidth(LayoutParams.WRAP_CONTENT);
		MedicationScreen.popup
				.setHeight(LayoutParams.WRAP_CONTENT);
		MedicationScreen.popup.setFocusable(true);
		MedicationScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		MedicationScreen.popup
				.setAnimationStyle(R.style.PopupWindowAnimation);

		MedicationScreen.popup.showAsDropDown(img,
				-(popupWidth) + (img.getWidth() / 2) + 10, 0);

		edit_note.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				return (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN);

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancelid:
			MedicationScreen.popup.dismiss();
			break;
		case R.id.saveid_md:

			if (update_flag) {

				// Name, date and dosage must be non-empty; the note may be empty, and a value of
				// only spaces passes.
				if ((medication_edit.getText() != null)
						&& (dialog_dtpick.getText() != null)
						&& !medication_edit.getText().toString().equals("")
						&& !dialog_dtpick.getText().toString().equals("")
						&& !dosage_edit.getText().toString().equals("")) {

					// Update mode needs no fresh date pick and stores whatever
					// MedicationScreen.month_year_str currently holds.
					db.updateMedication(medication_edit.getText().toString(),
							dialog_dtpick.getText().toString(),
							dosage_edit.getText().toString(), edit_note
									.getText().toString(),
							MedicationScreen.month_year_str, position);
					MedicationScreen.popup.dismiss();
				} else
					Toast.makeText(activity, "Please Enter the required Fields",
							Toast.LENGTH_SHORT).show();

			} else {

				if ((medication_edit.getText() != null)
						&& (dialog_dtpick.getText() != null)
						&& !medication_edit.getText().toString().equals("")
						&& !dialog_dtpick.getText().toString().equals("")
						&& !dosage_edit.getText().toString().equals("")) {

					// onSet writes the same string to both sides, so a save without a date pick in
					// this popup compares against "" and is refused with the same toast.
					if (MedicationScreen.month_year_str.equals(month_yr_match)) {
						db.addMedication(
								medication_edit.getText().toString(),
								dialog_dtpick.getText().toString(),
								MedicationScreen.month_year_str,
								date_forcal_med, dosage_edit.getText()
										.toString(), edit_note.getText()
										.toString());

						MedicationScreen.popup.dismiss();
					} else
						Toast.makeText(activity, "Please Enter the required Fields",
								Toast.LENGTH_SHORT).show();
				} else

					Toast.makeText(activity, "Please Enter the required Fields",
							Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.calendartextid_md:

			// A new picker is built on each tap so it starts from the current time again.
			date_pick_initialize();
			custom_datepick.showDialog();

			break;
		}

	}

	// Returns the save flag of the medication screen
	private boolean getStatus() {

		return MedicationScreen.save_pop_flag;

	}

	/**
	 * Builds the picker with this popup's month and year. The callback turns the chosen date into
	 * the button text and the static strings used on save.
	 */
	public void date_pick_initialize() {

		custom_datepick = new CustomDateTimePicker(activity, month, year,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {

						SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
						Date d = new Date();
						String dayOfTheWeek = sdf.format(d);

						// monthNumber is treated as zero-based. With day 5, monthNumber 2, hour12
						// 9 and min 7 PM, the result is "5/3/<year>, 9:07 PM", and minutes below
						// 10 get a leading zero.
						selected_time_buffer = new StringBuffer()
								.append(calendarSelected.get(Calendar.DAY_OF_MONTH))
								.append("/").append(monthNumber + 1)
								.append("/").append(year).append(", ")
								.append(hour12).append(":").append(min < 10 ? "0" : "").append(min)
								.append(" ").append(AM_PM);

						String week = CustomDateTimePicker
								.getWkday((calendarSelected
										.get(Calendar.DAY_OF_WEEK)));

						// The button shows month before day: "<weekday>,3/5/<year>, 9:07 PM" for
						// the same pick.
						dialog_dtpick.setText(new StringBuffer().append(week)
								.append(",").append(monthNumber + 1)
								.append("/")
								.append(calendarSelected
										.get(Calendar.DAY_OF_MONTH)).append("/")
								.append(year).append(", ").append(hour12)
								.append(":").append(min < 10 ? "0" : "").append(min).append(" ")
								.append(AM_PM));

						// For the same pick this gives "5-<month name>-<year>", with the month
						// text from getMonthString(monthNumber + 1).
						date_forcal_med = new StringBuffer()
								.append(calendarSelected.get(Calendar.DAY_OF_MONTH))
								.append("-")
								.append(CustomDateTimePicker
										.getMonthString(monthNumber + 1))
								.append("-").append(year).toString();

						// Gives "<month name> <year>", and MedicationScreen.month_year_str is set
						// to the same value, which is what makes the add-mode comparison pass.
						month_yr_match = new StringBuffer()
								.append(CustomDateTimePicker
										.getMonthString(monthNumber + 1))
								.append(" ").append(year).toString();

						MedicationScreen.month_year_str = month_yr_match;

					}

					// Cancelling leaves the earlier button text and static strings unchanged.
					@Override
					public void onCancel() {

					}
				});
		// The picker uses 12-hour time, which matches the hour12 and AM_PM fields used in onSet,
		// and opens at the current date.
		custom_datepick.set24HourFormat(false);
		custom_datepick.setDate(Calendar.getInstance());
	}
}
