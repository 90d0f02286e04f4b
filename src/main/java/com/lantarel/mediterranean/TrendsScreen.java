/*
 * Shows a weight trend graph for one calendar month at a time, read from a local SQLite table,
 * with a month view and a four-part week view of the same month. onResume builds the views and
 * draws the current month. Clicks on the tabs, week labels and previous/next arrows change the
 * shared month, year and _calendar state, reload rows with getTrendData and redraw through
 * month_graph, or through show_week_map and then week_graph. getTrendData fills parallel weight
 * and date lists plus a date-to-weight map, and every drawing method reads those fields, so it
 * must run before a graph is built. Kilogram entries are multiplied by 2.2 on load, so graphs are
 * labelled in pounds.
 */
package com.lantarel.mediterranean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.MenuActivity;
import com.lantarel.mediterranean.util.MyTestTimeGraphDrawView;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

public class TrendsScreen extends CommonActivity implements View.OnClickListener {

	/**
	 * Intializing the screen components
	 */

	@SuppressWarnings("unused")
	private GestureDetector gestureDetector;
	private ImageView menu_img, month_tab, week_tab, prevMonth, nextMonth;
	private TextView week_txt1, week_txt2, week_txt3, week_txt4,
			currentMonth;
	private int decrement, increment = 1;
	private MyTestTimeGraphDrawView month_graph, week_graph;
	private LinearLayout text_bar, dynamicimagelayout;
	private ImageView[] imagesviewarray;
	private boolean month_flag, week_flag;
	private LinearLayout graph_layout;
	private final android.text.format.DateFormat dateFormatter = new android.text.format.DateFormat();
	private Calendar _calendar;
	/**
	 * month is 1-based (January is 1) while Calendar months are 0-based, so every set call passes
	 * month - 1.
	 */
	private int month, year;
	private static final String dateTemplate = "MMMM yyyy";
	/**
	 * Keyed by the date re-formatted as dd/MM/yyyy, so a day has one entry and a later row for the
	 * same day replaces the earlier weight.
	 */
	private HashMap<String, Float> dateToWeight = new HashMap<String, Float>();
	private WeightDatabaseHandler db;
	private Cursor cursor;
	String curr_month_ = "";
	private int days;
	
	private TextView no_text;
	/**
	 * Graph view width and height, snapped in onResume to a few fixed sizes chosen from the
	 * display size.
	 */
	private int maxX, maxY;
	/**
	 * items_list1 holds weights and items_list2 the dates of the same rows, index for index;
	 * wkdt_list1 and wkwt_list1 collect the dates and weights of the selected week.
	 */
	private ArrayList<String> items_list1, items_list2, wkdt_list1, wkwt_list1,
			wkdt_list2, wkwt_list2, wkdt_list3, wkwt_list3, wkdt_list4,
			wkwt_list4, wkdt_list5, wkwt_list5, wkdt_list6, wkwt_list6, weight_lbs;
	private ArrayList<HashMap<String, String>> detailinfo;
	private HashMap<String, String> detailmap;
	private StringTokenizer date_token;
	private Date fist_date, last_date;
	private Date date_array_datetype[];
	/**
	 * fist_week_number stays 1 and is copied to final_week_number when the week tab is opened.
	 */
	private int fist_week_number=1, last_week_number=4 , final_week_number , maxWeeknumber;
	private CommonPopUp popup;
	private String date_array[] , weigt_array[];
	private Float weightarray_data[];
	private Float weightarray_data_sorted[];

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trends);
	}

	/**
	 * This method gets called before controller moves from other activity to
	 * this screen. So this method is useful to initialize the controls.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Initializing the views
		no_text = (TextView) findViewById(R.id.NoData);
		menu_img = (ImageView) findViewById(R.id.backid);
		menu_img.setOnClickListener(this);
		text_bar = (LinearLayout) findViewById(R.id.textbarid);
		dynamicimagelayout = (LinearLayout) findViewById(R.id.dynamiclinearforimageid);
		month_tab = (ImageView) findViewById(R.id.monthtabid);
		week_tab = (ImageView) findViewById(R.id.weektabid);

		/** Week Indicators */
		week_txt1 = (TextView) findViewById(R.id.week1id);
		week_txt2 = (TextView) findViewById(R.id.week2id);
		week_txt3 = (TextView) findViewById(R.id.week3id);
		week_txt4 = (TextView) findViewById(R.id.week4id);
		month_tab.setOnClickListener(this);
		week_tab.setOnClickListener(this);
		week_txt1.setOnClickListener(this);
		week_txt2.setOnClickListener(this);
		week_txt3.setOnClickListener(this);
		week_txt4.setOnClickListener(this);

		graph_layout = (LinearLayout) findViewById(R.id.graph_layoutid);

		// A new handler is made on each resume; getTrendData closes it after every query.
		db = new WeightDatabaseHandler(this);
		popup = new CommonPopUp(this);

		Calendar c = Calendar.getInstance();

		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		curr_month_ = month_date.format(c.getTime());

		_calendar = Calendar.getInstance(Locale.getDefault());

		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);

		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);

		prevMonth.setOnClickListener(this);

		currentMonth = (TextView) this.findViewById(R.id.currentMonth);

		currentMonth.setText(android.text.format.DateFormat.format(dateTemplate,
				_calendar.getTime()));

		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);

		nextMonth.setOnClickListener(this);

		// Moves the calendar to day 1 so the getActualMaximum calls below report this month's day
		// and week counts; the later set calls also use day 1.
		_calendar.set(year, month - 1, 1);

		days = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		/**
		 * This loop adds increasing number of circle images to the tab
		 * indicating the amount of weeks in that month
		 */

		text_bar.setVisibility(View.GONE);

		// The week count depends on the locale's first day of the week: a 31-day month starting on
		// a Saturday, with weeks starting on Sunday, spans 6 weeks (1, 2-8, 9-15, 16-22, 23-29,
		// 30-31).
		maxWeeknumber = _calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

		decrement = maxWeeknumber;
		imagesviewarray = new ImageView[maxWeeknumber];

		for (int i = 0; i < maxWeeknumber; i++) {
			imagesviewarray[i] = new ImageView(this);
			imagesviewarray[i]
					.setBackgroundResource(R.drawable.circle_inactive);
		}
		dynamicimagelayout.removeAllViews();
		for (int i = 0; i < maxWeeknumber; i++) {
			dynamicimagelayout.addView(imagesviewarray[i]);
		}

		/** Get the trends data */
		try{
		// Any failure while loading is swallowed so the screen still opens.
		getTrendData();
		}catch(Exception e){
		}
		dynamicimagelayout.setVisibility(View.GONE);

		// finding the device resolution

		Display mdisp = getWindowManager().getDefaultDisplay();
		maxX = mdisp.getWidth();
		maxY = mdisp.getHeight();

		// Branches are tested in order, so the first match wins: 720x1280 fails the first two and
		// gets 690x800, 1080x1200 hits the second and gets 720x800, and 1080x1920 reaches the
		// fourth and gets 1000x1100.
		if (maxX <= 480 && maxY <= 900) {
			maxX = 450;
			maxY = 540;
		} else if (maxX >= 760 && maxY <= 1280) {

			maxX = 720;

			maxY = 800;
		} else if (maxX >= 720 && maxY <= 1280) {

			maxX = 690;

			maxY = 800;
		} else if (maxX >= 1080 && maxY <= 1920) {

			maxX = 1000;
			maxY = 1100;
		} else {
			maxX = 450;
			maxY = 500;
		}

		month_graph();

		month_flag = true;
		week_flag = false;
	}
    /**
     * On Click method will be called by the controller
     * when components have got click event
     */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backid:
			
			
				// Converts 40dp to pixels for the current density, for example 80px at density
				// 2.0, and passes it to SlideoutActivity.prepare.
				int px1 = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40f,
						getResources().getDisplayMetrics());

				SlideoutActivity.prepare(TrendsScreen.this, R.id.inner_content,
						px1);
				startActivity(new Intent(this, MenuActivity.class));
				// Zero resources turn off the transition animation, so the menu appears without
				// Android's default slide.
				overridePendingTransition(0, 0);

			break;

		case R.id.weektabid:

			text_bar.setVisibility(View.VISIBLE);
			month_tab.setBackgroundResource(R.drawable.month_tab);
			week_tab.setBackgroundResource(R.drawable.week_tab_selected);

			maxWeeknumber = _calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

			decrement = maxWeeknumber;
			month_flag = false;
			week_flag = true;
			// Reloading recreates the week lists; without it, points from an earlier week
			// selection would stay in them and be drawn again.
			getTrendData();
			final_week_number = fist_week_number;
			show_week_map(items_list2, items_list1,1);
			week_txt1.setTextColor(Color.YELLOW);
			week_txt2.setTextColor(Color.WHITE);
			week_txt3.setTextColor(Color.WHITE);
			week_txt4.setTextColor(Color.WHITE);
			break;

		case R.id.monthtabid:

			/** Updating the set background images */
			month_tab.setBackgroundResource(R.drawable.month_tab_selected);
			week_tab.setBackgroundResource(R.drawable.week_tab);

			text_bar.setVisibility(View.GONE);

			/** Fetching the month trend data */
			getTrendData();
			month_graph();
			dynamicimagelayout.setVisibility(View.GONE);
			month_flag = true;
			week_flag = false;
			break;
			/**
			 * Code for various week numbers.
			 */
		case R.id.week1id:
			
			week_txt1.setTextColor(Color.YELLOW);
			week_txt2.setTextColor(Color.WHITE);
			week_txt3.setTextColor(Color.WHITE);
			week_txt4.setTextColor(Color.WHITE);
			// Reload first so show_week_map starts from empty week lists.
			getTrendData();
			show_week_map(items_list2, items_list1,1);
			break;

		case R.id.week2id:

			week_txt1.setTextColor(Color.WHITE);
			week_txt2.setTextColor(Color.YELLOW);
			week_txt3.setTextColor(Color.WHITE);
			week_txt4.setTextColor(Color.WHITE);
			getTrendData();
			show_week_map(items_list2, items_list1,2);

			break;

		case R.id.week3id:

			week_txt1.setTextColor(Color.WHITE);
			week_txt2.setTextColor(Color.WHITE);
			week_txt3.setTextColor(Color.YELLOW);
			week_txt4.setTextColor(Color.WHITE);
			getTrendData();
			show_week_map(items_list2, items_list1,3);

			break;

		case R.id.week4id:
			week_txt1.setTextColor(Color.WHITE);
			week_txt2.setTextColor(Color.WHITE);
			week_txt3.setTextColor(Color.WHITE);
			week_txt4.setTextColor(Color.YELLOW);
			getTrendData();
			show_week_map(items_list2, items_list1,4);

		}

		// Methods that get executed when prev months and next months are
		// clicked
		if (v == prevMonth) {

			// The arrows have no case in the switch, so they are matched by reference here.
			// January wraps to December of the previous year, for example 1/2024 becomes 12/2023.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}

			_calendar.set(year, (month - 1), 1);

			currentMonth.setText(android.text.format.DateFormat.format(
					dateTemplate, _calendar.getTime()));

			days = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// The week view always offers four labels, so the count is fixed at 4 instead of taken
			// from the calendar.
			maxWeeknumber = 4;
			decrement = maxWeeknumber;

			/** Updating the set background images */
			month_tab.setBackgroundResource(R.drawable.month_tab_selected);
			week_tab.setBackgroundResource(R.drawable.week_tab);

			text_bar.setVisibility(View.GONE);

			/** Fetching the month trend data */
			getTrendData();
			month_graph();
			month_flag = true;
			week_flag = false;
		}

		if (v == nextMonth) {
			// December wraps to January of the next year, for example 12/2024 becomes 1/2025.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}

			_calendar.set(year, (month - 1), 1);

			currentMonth.setText(android.text.format.DateFormat.format(
					dateTemplate, _calendar.getTime()));

			days = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			maxWeeknumber = 4;
			decrement = maxWeeknumber;
			imagesviewarray[0].setBackgroundResource(R.drawable.circle_active);
			/** Updating the set background images */
			month_tab.setBackgroundResource(R.drawable.month_tab_selected);
			week_tab.setBackgroundResource(R.drawable.week_tab);

			text_bar.setVisibility(View.GONE);

			/** Fetching the month trend data */
			getTrendData();
			month_graph();
			month_flag = true;
			week_flag = false;
		}
	}

	/**
	 * This Method fetches the data From the database for month and week trends
	 * arrays. Also hasmap is created to store the data .
	 */
	private void getTrendData() {

		// Keeps the calendar's current day of month, which is 1 after the earlier set calls, so
		// only the month and year change.
		_calendar.set(year, (month - 1), _calendar.get(Calendar.DAY_OF_MONTH));

		currentMonth.setText(android.text.format.DateFormat.format(dateTemplate,
				_calendar.getTime()));

		// New lists on every call, so each load starts empty and show_week_map appends to empty
		// week lists.
		items_list1 = new ArrayList<String>();
		items_list2 = new ArrayList<String>();
		wkdt_list1 = new ArrayList<String>();
		wkwt_list1 = new ArrayList<String>();		
		weight_lbs = new ArrayList<String>();
		
		// Select All Query
		String selectQuery = "SELECT  * FROM weight_paleo where monthyear_weight = ? order by date_trend";

		SQLiteDatabase db1 = db.getWritableDatabase();

		// The parameter is the month formatted with dateTemplate, for example "March 2024", and
		// must match the stored monthyear_weight text exactly; rows come back ordered by
		// date_trend.
		cursor = db1.rawQuery(selectQuery, new String[] {
				android.text.format.DateFormat.format(dateTemplate,
						_calendar.getTime()).toString() });

		if (cursor.moveToFirst()) {
			do {
				
				// Column 1 holds the weight text with its unit and column 4 the dd/MM/yyyy date.
				String data = cursor.getString(1);
				if(data.contains("kg") || (data.contains(" kg"))){
					String res = data.replace("kg", "");
					String data1 = res.replace(" kg", "");
					String data2 = data1.replace(" ", "");
					// kilograms are stored as pounds
					float f = (float) (Float.valueOf(data2).floatValue() * 2.2);
					items_list1.add(String.valueOf(f));
				}
				else{
					data.replace("lbs", "").replace(" lbs", "").replace(" ", "");
					items_list1.add(data);
				}
				items_list2.add(cursor.getString(4));
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				Date date = null;
				try {
					date = df.parse(cursor.getString(4));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Parsing and formatting again normalises the key, so "1/3/2024" becomes
				// "01/03/2024", matching the lookups made from formatted dates in the graph
				// methods.
				String dateString = df.format(date);
				// The value is the weight just added, with unit text removed; Float.parseFloat
				// ignores the leading and trailing spaces that removal leaves.
				dateToWeight.put(
						dateString,
						Float.parseFloat(items_list1.get(items_list1.size()-1).replace("lbs", "")
								.replace(" kg", "").replace("kg", "").replace(" lbs", "")));
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();
	}

	/**
	 * This method is used to display the month trends on the screen using
	 * graphs
	 */

	@SuppressLint("NewApi")
	private void month_graph() {

		// With no rows for the month, the graph is hidden and the no-data text is shown instead.
		if (items_list1.size() > 0) {

			no_text.setVisibility(View.GONE);
		date_array = new String[items_list2.size()];

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		date_array_datetype = new Date[items_list2.size()];



		for (int i = 0; i < items_list2.size(); i++) {
			try {
				date_array_datetype[i] = df.parse(items_list2.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// Dates are parsed to Date first so the sort is by calendar date, not by string.
		Arrays.sort(date_array_datetype);

		for (int j = 0; j < date_array_datetype.length; j++) {
			date_array[j] = (df.format(date_array_datetype[j]));

		}

		weightarray_data = new Float[items_list1.size()];
		weightarray_data_sorted = new Float[items_list1.size()];
		for (int k = 0; k < items_list1.size(); k++) {
			// Weights are looked up by sorted date, so index k of this array lines up with index k
			// of date_array; for 15/03 at 150 and 02/03 at 148 this gives dates [02/03, 15/03] and
			// weights [148, 150].
			weightarray_data[k] = dateToWeight.get(date_array[k]);
		}

		for (int k = 0; k < items_list1.size(); k++) {
			
			weightarray_data_sorted[k] = Float.parseFloat(items_list1.get(k).replace("lbs", "")
					.replace(" kg", "").replace("kg", "").replace(" lbs", ""));
		}
		
		
		// This copy is ordered by value, not by date.
		Arrays.sort(weightarray_data_sorted);

		month_graph = new MyTestTimeGraphDrawView(this.getApplicationContext(),
				"Weight( lbs)", maxX, maxY, date_array,
				weightarray_data,weightarray_data_sorted, "Weight( lbs)", false, false,
				dateToWeight);
		graph_layout.setVisibility(View.VISIBLE);
		// Old children are removed so switching months or tabs replaces the graph instead of
		// stacking a new one below it.
		graph_layout.removeAllViews();
		graph_layout.addView(month_graph);
		}else{
			graph_layout.setVisibility(View.GONE);
			no_text.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * This method is used to display the week trends on the screen using graphs
	 */

	@SuppressLint("NewApi")
	private void week_graph(ArrayList<String> dates_ , ArrayList<String> weight_) {
		if (weight_.size() > 0) {

			no_text.setVisibility(View.GONE);
		date_array = new String[dates_.size()];

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		date_array_datetype = new Date[dates_.size()];



		for (int i = 0; i <dates_.size(); i++) {
			try {
				date_array_datetype[i] = df.parse(dates_.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		Arrays.sort(date_array_datetype);

		for (int k = 0; k < date_array_datetype.length; k++) {
			date_array[k] = (df.format(date_array_datetype[k]));
		}

		weightarray_data = new Float[weight_.size()];
		weightarray_data_sorted = new Float[weight_.size()];
		 for (int k = 0; k < weight_.size(); k++) {
		
			 // Lookups use the whole-month map, keyed by the normalised dates in date_array.
			 weightarray_data[k] = dateToWeight.get(date_array[k]);
		 
		 }
		for (int k = 0; k < weight_.size(); k++) {
			
			weightarray_data_sorted[k] = Float.parseFloat(
					weight_.get(k).replace("lbs", "")
							.replace(" kg", "").replace("kg", "").replace(" lbs", ""));
		}
		
				Arrays.sort(weightarray_data_sorted);
		// Unlike month_graph, this view gets an empty map instead of dateToWeight.
		week_graph = new MyTestTimeGraphDrawView(this.getApplicationContext(),
				"Weight( lbs)", maxX, maxY, date_array,
				weightarray_data, weightarray_data_sorted,"Weight( lbs)", false, false,
				new HashMap<String, Float>());

		graph_layout.setVisibility(View.VISIBLE);
		graph_layout.removeAllViews();
		graph_layout.addView(week_graph);
		}else{
			graph_layout.setVisibility(View.GONE);
			no_text.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Uses a fresh calendar set to now, so it reports the first weekday of the real current month,
	 * not of the displayed one; the result follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7
	 * is Saturday.
	 */
	public int getFirstDay() {
		// This is how you get the first day of the month (as an int) for the
		// Gregorian Calendar
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/*
	 * This method is called when date tabs are clicked to show week trends of
	 * respected week numbers.
	 */

	private void show_week_map(ArrayList<String> date, ArrayList<String> weight_lbs , int finalweek) {
		int min_date = 1;
		int max_date = 7;
		System.out.println("finalweek" + finalweek);
		
		// Weeks are fixed day-of-month ranges, not calendar weeks; week 4 runs from 22 to 31 to
		// take in the month's last days, and any other value keeps 1 to 7.
		switch (finalweek) {
		case 1:
			min_date = 1;
			max_date = 7;
			break;
		case 2:
			min_date = 8;
			max_date = 14;
			break;
		case 3:
			min_date = 15;
			max_date = 21;
			break;
		case 4:
			min_date = 22;
			max_date = 31;
			break;

		}

		for (int i = 0; i < date.size(); i++) {

			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date date_ = df.parse(date.get(i));
				// getDate returns the day of the month, so "10/03/2024" is kept for week 2 because
				// 10 lies in 8 to 14.
				if (date_.getDate() <= max_date && date_.getDate() >= min_date) {

					// Appends to the lists that getTrendData recreated, keeping the dates and
					// weights in step by index.
					wkdt_list1.add(date.get(i).toString());
					wkwt_list1.add(weight_lbs.get(i).toString());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		week_graph(wkdt_list1, wkwt_list1);
	}
}
