/*
 * Shows a popup form for entering a new weight or editing an existing one, anchored under an image
 * button on the given activity. Each constructor inflates the same layout, wires every button to
 * onClick, and stores the popup in WeightScreen.popup. The update constructor also pre-fills the
 * fields from DetailCalendarUtility's lists. The date picker writes the chosen date into the
 * button text and into static strings that onClick later uses for the duplicate check and the
 * database call. Save checks the required fields, then calls addWeight or updateWeight depending
 * on the static update_flag, and dismisses the popup.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lantarel.mediterranean.MedicationScreen;
import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.WeightScreen;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;

import java.util.Calendar;
import java.util.Date;

/*
 * Popup window that adds or updates a weight entry
 * 
 */
public class WeightPopupWindow implements View.OnClickListener  {

	private Activity activity = null; 
	private Point p,anchorPoint;
	private int w,h;
	public EditText weight_edit;
	private EditText edit_note;
	private int position;
	private Button weight_unit_btn;
	private Button dialog_dtpick;
	private String month_yr_match="";
	private CustomDateTimePicker custom_datepick;
	private DetailCalendarUtility detail_cal;
	private int newmonth,newyear;
	/**
	 * Chosen day as day/month/year with no zero padding, the same key form the trend chart builds,
	 * passed to addWeight.
	 */
	public static String date_str_fortrend="";
	/**
	 * Chosen day joined with dashes around CustomDateTimePicker's month string. The add path
	 * checks it against WeightScreen.weight_call_list to reject a second weight on the same date.
	 */
	public static String date_str_forcal="";
	/**
	 * Static, so it reflects whichever constructor ran last; onClick reads it to choose between
	 * update and add.
	 */
	static boolean  update_flag=false;
	private WeightDatabaseHandler db ;
	RadioButton[] unitRadioButtons;
	RadioButton[] choiceRadioButtons;
	public static StringBuffer selected_time_buffer;
	/**
	 * Both units are exactly three characters, including the leading space in " kg". The update
	 * constructor relies on this when it splits a stored weight into number and unit.
	 */
	private String[] wgt_unit_ary={"lbs"," kg"};
	AlertDialog.Builder builder;


	/* Constructor when weight is adding 
	 * @param act Activity where the popup window is to be displayed
	 * @param btn_v View btn that is clicked.
	 */
	public WeightPopupWindow(Activity act,ImageView btn_v,int month,int year){	

		// Constructor for adding a weight: update_flag is cleared, and the fields start as the
		// layout defines them.
		this.activity = act;
		update_flag = false;
		newmonth=month;
		newyear=year;
		db = new WeightDatabaseHandler(activity);
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		w = metrics.widthPixels;
		h = metrics.heightPixels;
		int POPUP_WIDTH = 250;
		p = new Point();
		p.x = w - 70;
		p.y = 70;
		// Safe to run before dialog_dtpick is found, because the picker's listener reads that
		// field only later, when a date is set.
		date_pick_initialize();
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);

		LayoutInflater layoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.weight_add_pop_up, viewGroup);
		dialog_dtpick=(Button)layout.findViewById(R.id.calendartextid_md);

		weight_edit=(EditText)layout.findViewById(R.id.weightfieldid);
		Button save_btn_md=(Button)layout.findViewById(R.id.saveid_md);
		Button cancel_btn=(Button)layout.findViewById(R.id.cancelid);
		edit_note=(EditText)layout.findViewById(R.id.noteeditid);

		weight_unit_btn=(Button)layout.findViewById(R.id.weightunitid);
		weight_unit_btn.setOnClickListener(this);
		
		cancel_btn.setOnClickListener(this);
		save_btn_md.setOnClickListener(this);
		dialog_dtpick.setOnClickListener (this);
		// The popup is stored in a static field on WeightScreen, so each new popup replaces the
		// reference, and every dismiss call here goes through it.
		WeightScreen.popup = new PopupWindow(activity);
		WeightScreen.popup.setContentView(layout);
		WeightScreen.popup.setWidth(LayoutParams.WRAP_CONTENT);
		WeightScreen.popup.setHeight(LayoutParams.WRAP_CONTENT);
		WeightScreen.popup.setFocusable(true);
		WeightScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		WeightScreen.popup.setAnimationStyle(R.style.PopupWindowAnimation);
		// The x offset shifts the popup left of the button. For example, a button 60 pixels wide
		// gives -250 + 30 + 10 = -210 pixels.
		WeightScreen.popup.showAsDropDown(btn_v, -POPUP_WIDTH+btn_v.getWidth()/2+10 , 0);
		edit_note.setOnKeyListener(new View.OnKeyListener()
		{
			// Returning true for Enter key-down consumes the event, so the note field does not act
			// on Enter; every other key is passed on.
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER))
				{
					return true;
				}
				return false;
			}
		});
	}



	/* Constructor when weight is updating
	 * @param act Activity where the popup window is to be displayed
	 * @param btn_v View btn that is clicked.
	 * @param row_position position of the weight row being updated
	 */
	public WeightPopupWindow(Activity act,ImageView btn_v,int row_position,int month,int year){	

		// Constructor for editing the weight at row_position; it sets update_flag and keeps the
		// position for updateWeight.
		this.activity = act;
		update_flag=true;
		newmonth=month;
		newyear=year;
		position = row_position;
		db = new WeightDatabaseHandler(activity);
		detail_cal = new DetailCalendarUtility(act,row_position);
		// The lists read below come from DetailCalendarUtility's static fields and are read only
		// after getWeightUpdate has been called for this row.
		detail_cal.getWeightUpdate();
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		w = metrics.widthPixels;
		h = metrics.heightPixels;
		int POPUP_WIDTH = 250;
		p = new Point();
		p.x = w - 70;
		p.y = 70;
		date_pick_initialize();
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);

		LayoutInflater layoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.weight_add_pop_up, viewGroup);
		dialog_dtpick=(Button)layout.findViewById(R.id.calendartextid_md);

		weight_edit=(EditText)layout.findViewById(R.id.weightfieldid);
		Button save_btn_md=(Button)layout.findViewById(R.id.saveid_md);
		Button cancel_btn=(Button)layout.findViewById(R.id.cancelid);
		edit_note=(EditText)layout.findViewById(R.id.noteeditid);

		weight_unit_btn=(Button)layout.findViewById(R.id.weightunitid);
		weight_unit_btn.setOnClickListener(this);
		if(DetailCalendarUtility.weight_items_list2.size()!=0){
			dialog_dtpick.setText(DetailCalendarUtility.weight_items_list2.get(0).toString());
		}
		if(DetailCalendarUtility.weight_items_list1.size()!=0){
			// The last three characters of the stored weight are the unit. For example, "150lbs"
			// gives "lbs" and "70 kg" gives " kg".
			weight_unit_btn.setText((DetailCalendarUtility.weight_items_list1.get(0).toString()).substring((DetailCalendarUtility.weight_items_list1.get(0).toString()).length()-3));
		}
		
		// Removing both unit strings leaves only the number, so "70 kg" becomes "70"; on save the
		// unit is appended again to rebuild the same form.
		weight_edit.setText((DetailCalendarUtility.weight_items_list1.get(0).toString()).replace("lbs", "").replace(" kg",""));
		if(DetailCalendarUtility.weight_items_list3.size()!=0){
			edit_note.setText(DetailCalendarUtility.weight_items_list3.get(0).toString());
		}
		
		cancel_btn.setOnClickListener(this);
		save_btn_md.setOnClickListener(this);
		dialog_dtpick.setOnClickListener (this);

		WeightScreen.popup = new PopupWindow(activity);
		WeightScreen.popup.setContentView(layout);
		WeightScreen.popup.setWidth(LayoutParams.WRAP_CONTENT);
		WeightScreen.popup.setHeight(LayoutParams.WRAP_CONTENT);
		WeightScreen.popup.setFocusable(true);
		WeightScreen.popup.setBackgroundDrawable(new BitmapDrawable());
		WeightScreen.popup.setAnimationStyle(R.style.PopupWindowAnimation);
		WeightScreen.popup.showAsDropDown(btn_v, -POPUP_WIDTH+btn_v.getWidth()/2+10 , 0);
		edit_note.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER))
				{
					return true;
				}
				return false;
			}
		});
	}


	/**
	 * Handles save, cancel, unit choice and date choice for the popup's buttons; other ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v_btn) {

		switch(v_btn.getId()){

		case R.id.saveid_md:
			// Updating skips the duplicate-date check, so an entry can keep its own date.
			if(update_flag){
				if(weight_edit.getText()!=null && dialog_dtpick.getText()!=null
						&& (!weight_edit.getText().toString().equals(""))
						&& (!dialog_dtpick.getText().toString().equals(""))
						&& weight_unit_btn.getText()!=null && !(weight_unit_btn.getText().toString().equals("")))
				{

					// The stored weight is the number text plus the unit text, for example "70"
					// and " kg" giving "70 kg". The month-year string comes from WeightScreen,
					// which the date picker updates.
					db.updateWeight(weight_edit.getText().toString()+weight_unit_btn.getText().toString(),dialog_dtpick.getText().toString(),edit_note.getText().toString(),WeightScreen.month_year_str_weight,position);
					WeightScreen.popup.dismiss();	
				}
				else{
					Toast.makeText(activity, "Please Enter the require  Fields",Toast.LENGTH_SHORT).show();
				}
			}
			else{
				// Adding also requires that no weight already exists for date_str_forcal. That
				// string is set only by the picker, so it keeps the last date chosen in any popup.
				if(weight_edit.getText()!=null && dialog_dtpick.getText()!=null
						&& (!weight_edit.getText().toString().equals(""))
						&& (!dialog_dtpick.getText().toString().equals("")) && 
						(!WeightScreen.weight_call_list.contains(date_str_forcal))
						&& weight_unit_btn.getText()!=null && !(weight_unit_btn.getText().toString().equals("")))
				{
					db.addWeight(weight_edit.getText().toString()+weight_unit_btn.getText().toString(),dialog_dtpick.getText().toString(),WeightScreen.month_year_str_weight,date_str_fortrend,date_str_forcal,edit_note.getText().toString());
					WeightScreen.popup.dismiss();

				}
				else{
					// When validation fails, an existing weight on that date gets its own message,
					// ahead of the missing-fields message.
					if(WeightScreen.weight_call_list.contains(date_str_forcal)){
						Toast.makeText(activity, "Weight already exist for this date",Toast.LENGTH_SHORT).show();	
					}
					else{
						Toast.makeText(activity, "Please Enter the require Fields",Toast.LENGTH_SHORT).show();

					}
				}
			}

			break;

		case R.id.cancelid:
			WeightScreen.popup.dismiss();
			break;

		case R.id.weightunitid:
			
			// Opens the unit list; the choice is written straight to the unit button.
			onCreateDialog(wgt_unit_ary);
			break;

		case R.id.calendartextid_md:
			// The picker is rebuilt before each show, so it always opens at the current time for
			// newmonth and newyear.
			date_pick_initialize();	
			custom_datepick.showDialog();
			break;
		}	

	}


	/**
	 * @return whether the medication save popup flag is set
	 */
	private boolean getStatus() {
		return MedicationScreen.save_pop_flag;
	}

	/**
	 * Creates a fresh picker whose onSet callback is the only place that sets the date strings and
	 * WeightScreen.month_year_str_weight.
	 */
	public void date_pick_initialize(){

		custom_datepick = new CustomDateTimePicker(activity,newmonth,newyear,
				new CustomDateTimePicker.ICustomDateTimeListener() {


			@Override
			public void onSet(Dialog dialog, Calendar calendarSelected,
					Date dateSelected, int year, String monthFullName,
					String monthShortName, int monthNumber, int date,
					String weekDayFullName, String weekDayShortName,
					int hour24, int hour12, int min, int sec, String AM_PM) {

				final String week=CustomDateTimePicker.getWkday(calendarSelected.get(Calendar.DAY_OF_WEEK));
				// The code adds one to monthNumber for every string, treating it as zero-based;
				// minutes below 10 get a leading zero, so 5 shows as 05.
				dialog_dtpick.setText(week+","+(monthNumber+1)+"/"
						+calendarSelected
						.get(Calendar.DAY_OF_MONTH) + "/" + year
						+ ", " + hour12 + ":"
						+ (min < 10 ? "0" : "") + min + " " + AM_PM);

				// Day first here, unlike the button text, which puts the month first.
				date_str_fortrend=calendarSelected
						.get(Calendar.DAY_OF_MONTH) + "/" + (monthNumber+1) + "/" + year;

				date_str_forcal=calendarSelected
						.get(Calendar.DAY_OF_MONTH) + "-" + CustomDateTimePicker.getMonthString(monthNumber+1) + "-" + year;

				// Shared through WeightScreen so that save files the entry under the month and
				// year of the chosen date.
				month_yr_match=CustomDateTimePicker.getMonthString(monthNumber+1)+" "+String.valueOf(year);
				WeightScreen.month_year_str_weight=month_yr_match;
			}

			@Override
			public void onCancel() {

			}
		});
		/**
		 * Pass Directly current time format it will return AM and PM if you set
		 * false
		 */
		custom_datepick.set24HourFormat(false);
		/**
		 * Pass Directly current data and time to show when it pop up
		 */
		custom_datepick.setDate(Calendar.getInstance());
		

	}

	/**
	 * The first unit starts checked; only the OK button reads the selection, and closing the
	 * dialog any other way leaves the unit button unchanged.
	 */
	public void onCreateDialog(final String[] ary) {
		// Instantiate an AlertDialog.Builder with its constructor
		 builder = new AlertDialog.Builder(activity);

		// Chain together various setter methods to set the dialog characteristics
		builder.setSingleChoiceItems(ary, 0, null);
			   builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {

					   dialog.dismiss();
					   AlertDialog alert = (AlertDialog) dialog;

					   // The checked position indexes the same array that was shown, so it maps
					   // directly to a unit string.
					   int selectedPos = alert.getListView().getCheckedItemPosition();
					   weight_unit_btn.setText(ary[selectedPos]);

					 
				   }
			   }).show();
		return ;
	}
}
