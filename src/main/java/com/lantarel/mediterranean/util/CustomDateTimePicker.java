/*
 * Shows a dialog with a date picker and a time picker, starting from a stored Calendar, and hands
 * the chosen moment to a listener as a Calendar, a Date and many separate fields. The caller
 * builds it with a 1-based month and a year, may call set24HourFormat and setDate, then calls
 * showDialog. The 24-hour flag and the calendar are read only inside showDialog, so changing them
 * afterwards affects only the next dialog. Month and weekday names always come from English
 * symbols, whatever the device locale.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lantarel.mediterranean.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomDateTimePicker {

	public interface ICustomDateTimeListener {
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
				String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
				int hour24, int hour12, int min, int sec, String AM_PM);

		void onCancel();
	}

	private static final DateFormatSymbols SYMBOLS = new DateFormatSymbols(Locale.ENGLISH);
	private final Activity activity;
	private final int month, year;
	private final ICustomDateTimeListener listener;
	private boolean is24Hour;
	private Calendar calendar = Calendar.getInstance();

	public CustomDateTimePicker(Activity activity, int month, int year, ICustomDateTimeListener listener) {
		this.activity = activity;
		this.month = month;
		this.year = year;
		this.listener = listener;
	}

	public void set24HourFormat(boolean is24Hour) {
		this.is24Hour = is24Hour;
	}

	public void setDate(Calendar calendar) {
		this.calendar = (Calendar) calendar.clone();
		// Calendar months are 0-based, hence month - 1. A date outside the constructor's month is
		// moved to day 1 of that month, keeping its time of day; e.g. month 3, year 2024 and a
		// date in May give 1 March 2024.
		if (calendar.get(Calendar.MONTH) != month - 1 || calendar.get(Calendar.YEAR) != year) {
			this.calendar.set(year, month - 1, 1);
		}
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.custom_date_time_picker);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(is24Hour);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		dialog.findViewById(R.id.btnSetDateTime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Seconds are set to 0, but milliseconds keep whatever getInstance gave, so the
				// Date carries that leftover.
				c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(),
						timePicker.getMinute(), 0);
				int hour24 = c.get(Calendar.HOUR_OF_DAY);
				int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				dialog.dismiss();
				// hour12 maps 0 and 12 to 12, e.g. hour24 0 gives 12 AM and 13 gives 1 PM;
				// monthNumber is 0-based, unlike the constructor's month, and sec is always 0.
				listener.onSet(dialog, c, c.getTime(), c.get(Calendar.YEAR), SYMBOLS.getMonths()[c.get(Calendar.MONTH)],
						SYMBOLS.getShortMonths()[c.get(Calendar.MONTH)], c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
						SYMBOLS.getWeekdays()[dayOfWeek], getWkday(dayOfWeek), hour24, hour24 % 12 == 0 ? 12 : hour24 % 12,
						c.get(Calendar.MINUTE), 0, hour24 < 12 ? "AM" : "PM");
			}
		});
		dialog.findViewById(R.id.btnCancelDateTime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancel();
			}
		});
		dialog.show();
	}

	/**
	 * dayOfWeek is a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7, which is how
	 * DateFormatSymbols indexes its weekday arrays.
	 */
	public static String getWkday(int dayOfWeek) {
		return SYMBOLS.getShortWeekdays()[dayOfWeek];
	}

	/**
	 * Takes a 1-based month, e.g. 3 gives March, unlike the 0-based Calendar months used elsewhere
	 * in this class.
	 */
	public static String getMonthString(int month) {
		return SYMBOLS.getMonths()[month - 1];
	}
}
