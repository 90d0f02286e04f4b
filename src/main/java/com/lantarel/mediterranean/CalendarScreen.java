/*
 * Month calendar that marks each day with letters for what is stored on it: R when a saved event's
 * recipe date matches, and W, F or M when the day's key appears in one of EventCalendarUtility's
 * three static maps. onCreate opens on the month of the date saved in the "datefile" preferences,
 * onResume reloads event dates from RecipeDataSource and redraws, and the arrow buttons shift the
 * month and redraw. Days are matched by the "d-MMMM-yyyy" string that dayKey builds, so stored
 * dates must use that pattern and the default locale's month names.
 */
package com.lantarel.mediterranean;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Events;
import com.lantarel.mediterranean.util.CalendarViewPopUpWindow;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.EventCalendarUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarScreen extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button prevMonth, nextMonth;
	private TextView currentMonth;
	private ImageView plus_img;
	private GridView calendarGrid;
	private Calendar _calendar;
	/**
	 * Number of blank cells before day 1; onItemClick subtracts it to turn a grid position into a
	 * day number.
	 */
	private int firstDayOffset;
	private ArrayList<String> recipeDates;
	private CommonPopUp popup_common;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_screen);
		prevMonth = (Button) findViewById(R.id.prevMonth);
		nextMonth = (Button) findViewById(R.id.nextMonth);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		plus_img = (ImageView) findViewById(R.id.plusid);
		calendarGrid = (GridView) findViewById(R.id.calendar_grid);
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
		plus_img.setOnClickListener(this);
		calendarGrid.setOnItemClickListener(this);
		popup_common = new CommonPopUp(this);
		_calendar = Calendar.getInstance();
		// A missing or unparseable saved date leaves the calendar on the current month.
		try {
			_calendar.setTime(new SimpleDateFormat("d-MMMM-yyyy").parse(
					getSharedPreferences("datefile", MODE_PRIVATE).getString("date", "")));
		} catch (ParseException e) {
		}
		// Pinning day 1 keeps month steps from clamping at month ends, and makes DAY_OF_WEEK in
		// fillGrid the weekday of the 1st.
		_calendar.set(Calendar.DAY_OF_MONTH, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Created on each resume, before fillGrid reads the static maps.
		new EventCalendarUtility(this);
		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		recipeDates = new ArrayList<String>();
		for (Events event : rds.getAllEvents()) {
			recipeDates.add(event.getReceipeDate());
		}
		rds.close();
		fillGrid();
	}

	private String dayKey(int day) {
		// Works on a clone so the shown month's calendar stays on day 1.
		Calendar c = (Calendar) _calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("d-MMMM-yyyy").format(c.getTime());
	}

	private boolean hasTrackerEntries(String key) {
		return EventCalendarUtility.cal_date_wt.containsValue(key)
				|| EventCalendarUtility.cal_date_ft.containsValue(key)
				|| EventCalendarUtility.cal_date_med.containsValue(key);
	}

	private void fillGrid() {
		currentMonth.setText(DateFormat.format("MMMM yyyy", _calendar.getTime()));
		// Sunday is 1, so a month that starts on a Wednesday (4) gets 3 leading blanks and day 1
		// lands at position 3.
		firstDayOffset = _calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		ArrayList<String> cells = new ArrayList<String>();
		for (int i = 0; i < firstDayOffset; i++) {
			cells.add("");
		}
		for (int day = 1; day <= _calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			String key = dayKey(day);
			// A day with a recipe and a weight entry shows "15" and then "RW" on the next line.
			cells.add(day + "\n" + (recipeDates.contains(key) ? "R" : "")
					+ (EventCalendarUtility.cal_date_wt.containsValue(key) ? "W" : "")
					+ (EventCalendarUtility.cal_date_ft.containsValue(key) ? "F" : "")
					+ (EventCalendarUtility.cal_date_med.containsValue(key) ? "M" : ""));
		}
		calendarGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.calendar_screen_day, cells));
	}

	@Override
	public void onClick(View v) {
		if (v == prevMonth) {
			_calendar.add(Calendar.MONTH, -1);
			fillGrid();
		} else if (v == nextMonth) {
			_calendar.add(Calendar.MONTH, 1);
			fillGrid();
		} else if (v == plus_img) {
			popup_common.showCalendarPopup(plus_img);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the leading blank cells do nothing.
		if (position < firstDayOffset) {
			return;
		}
		// With 3 leading blanks, position 10 becomes day 10 - 3 + 1 = 8.
		String date = dayKey(position - firstDayOffset + 1);
		new CalendarViewPopUpWindow(this, calendarGrid, date);
		// The detail screen opens only for W, F or M entries; a day with only a recipe gets just
		// the popup.
		if (hasTrackerEntries(date)) {
			startActivity(new Intent(this, CalendarDetailView.class).putExtra("date", date));
		}
	}
}
