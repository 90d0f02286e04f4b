/*
 * Shows the fitness entries stored for one calendar month in a list and lets the user step between
 * months, add entries, and edit or delete them. The month and year fields, together with
 * _calendar, hold the shown month. Each change rewrites the header and the public static
 * month_year_str_fitness, then calls updateList, which queries the fitness_paleo table by the
 * formatted month text and rebuilds the adapter. Adding and editing open a FitnessPopupWindow, and
 * a dismiss listener on the static popup field reloads the list when it closes. Deleting goes
 * through a CustomizedDialogTwo and reloads the list right away.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantarel.mediterranean.database.FitnessDatabaseHandler;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;
import com.lantarel.mediterranean.util.FitnessPopupWindow;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class FitnessScreen extends CommonActivity implements View.OnClickListener 
{
	// Variables for list and listadapter
	private BounceListView itemsllist;
	/**
	 * Parallel lists filled one query row at a time: index i of each belongs to the same database
	 * row, so all four must stay the same length.
	 */
	private ArrayList<String> items_list1;
	private ArrayList<String> items_list2;
	private ArrayList<String> items_list3;
	/**
	 * Column 0 of each row, kept as text and parsed to an int when an entry is edited or deleted.
	 */
	private ArrayList<String> fitnessId_list;
	private MyListAdapter adapter;
	private HashMap<String, String> detailmap;
	private ArrayList<HashMap<String, String>> detailinfo;
	// Calendar and date variables
	private int month, year;
	/**
	 * This class reads this field but never assigns it; the add and edit paths attach their
	 * dismiss listener to whatever it holds right after building a FitnessPopupWindow.
	 */
	public static PopupWindow popup;
	private static final String dateTemplate = "MMMM yyyy";
	private TextView currentMonth;
	private ImageView prevMonth, nextMonth;
	/**
	 * Public static copy of the shown month in the "MMMM yyyy" form, the same text updateList uses
	 * as its query key; it is rewritten on create and on each month change.
	 */
	public static String month_year_str_fitness;
	// Database related variables
	private FitnessDatabaseHandler db;
	private Cursor cursor;
	// capturing current month
	private String curr_month_ = "";
	// Capturing the current month and year

	private Calendar _calendar;
	private final DateFormat dateFormatter = new DateFormat();
	private ImageView menu_img, plus_img;
	private CommonPopUp pop_common;
	private CustomizedDialogTwo customizeDialog;
	FitnessPopupWindow pop_up;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness);
		// Creating instance of database handler
		db = new FitnessDatabaseHandler(this);
		// initialize the views
		menu_img = (ImageView) findViewById(R.id.menuid);
		menu_img.setOnClickListener(this);
		itemsllist = (BounceListView) findViewById(R.id.fitnesslistid);
		plus_img = (ImageView) findViewById(R.id.plusid);
		plus_img.setOnClickListener(this);
		pop_common = new CommonPopUp(FitnessScreen.this);

		// Capturing current month
		Calendar c = Calendar.getInstance();

		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		curr_month_ = month_date.format(c.getTime());

		// intitalize the calendar according to current date
		_calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH is zero-based, so month holds 1 to 12; January gives 0 + 1 = 1.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);
		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);
		currentMonth = (TextView) this.findViewById(R.id.currentMonth);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));
		month_year_str_fitness = (String) DateFormat.format(dateTemplate,
				_calendar.getTime());
		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);
		// Loads the current month's rows only after the calendar is set, since updateList reads
		// _calendar.
		updateList();
	}

	public void onClick(View v) {

		// Only the add and menu buttons have cases here; the month arrows fall to default and are
		// handled by the identity checks below.
		switch (v.getId()) {
		case R.id.plusid:
			pop_up = new FitnessPopupWindow(FitnessScreen.this, plus_img, month,
					year);
			// Reloads the list after the popup closes so a saved entry shows up; popup must
			// already be non-null at this point.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				public void onDismiss() {
					updateList();
				}
			});

			break;

		case R.id.menuid:

			// Converts 40 dp to pixels for the screen density and hands that width to the
			// slide-out menu, which is then started with no transition animation.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(FitnessScreen.this, R.id.inner_content, width);
			startActivity(new Intent(FitnessScreen.this, MenuActivity.class));
			overridePendingTransition(0, 0);

			break;
		default:
			break;
		}

		if (v == prevMonth) {
			// Wraps back across the year: month 1 becomes month 12 and the year drops by one.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}

			// Converts back to Calendar's zero-based month and pins the day to 1, so a day such as
			// the 31st cannot roll the date into the following month.
			_calendar.set(year, month - 1, 1);
			currentMonth.setText(DateFormat.format(dateTemplate,
					_calendar.getTime()));
			month_year_str_fitness = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());
			updateList();

		}

		if (v == nextMonth) {
			// Month 12 wraps to 1 and the year goes up by one; otherwise month just increments.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}

			_calendar.set(year, month - 1, 1);
			currentMonth.setText(DateFormat.format(dateTemplate,
					_calendar.getTime()));
			month_year_str_fitness = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());
			updateList();

		}
	}

	private void updateList() {
		// Each call builds fresh lists and a new adapter instead of editing the old ones, so no
		// stale rows remain after a delete or a month change.
		detailinfo = new ArrayList<HashMap<String, String>>();
		items_list1 = new ArrayList<String>();
		items_list2 = new ArrayList<String>();
		items_list3 = new ArrayList<String>();
		fitnessId_list = new ArrayList<String>();

		String slctQuery1 = "SELECT * FROM fitness_paleo where monthyr_fitness = ?";

		SQLiteDatabase db_qry;

		db_qry = db.getWritableDatabase();
		// The monthyr_fitness column is matched against the same "MMMM yyyy" text as the header,
		// so a row is found only if it was saved with exactly that string.
		cursor = db_qry.rawQuery(slctQuery1, new String[] {
				(String) DateFormat.format(dateTemplate, _calendar.getTime()) });
		// Column 0 is taken as the id and columns 1 to 3 as the three row values; an empty result
		// skips the loop and leaves all lists empty.
		if (cursor.moveToFirst()) {
			do {
				items_list1.add(cursor.getString(1));
				items_list2.add(cursor.getString(2));
				items_list3.add(cursor.getString(3));
				fitnessId_list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Closing the handler here means each refresh opens the database again through
		// getWritableDatabase.
		db.close();
		// Zips the parallel lists into one map per row under the keys item1, item2, item3 and ID,
		// which getView and the delete and edit listeners read.
		for (int i = 0; i < items_list1.size(); i++) {
			detailmap = new HashMap<String, String>();

			detailmap.put("item1", items_list1.get(i));
			detailmap.put("item2", items_list2.get(i));
			detailmap.put("item3", items_list3.get(i));
			detailmap.put("ID", fitnessId_list.get(i));
			detailinfo.add(detailmap);
		}

		adapter = new MyListAdapter(detailinfo, FitnessScreen.this);
		itemsllist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		itemsllist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// With no rows, the list is hidden and the relNoData view is shown in its place.
		if(items_list1.size()<1){
			findViewById(R.id.relNoData).setVisibility(View.VISIBLE);
			itemsllist.setVisibility(View.GONE);	
		}else{
			findViewById(R.id.relNoData).setVisibility(View.GONE);
			itemsllist.setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * Adapter over the row maps built by updateList; it keeps the list it is given and makes each
	 * row open the edit/delete dialog when tapped.
	 */
	private class MyListAdapter extends BaseAdapter {

		public LayoutInflater mInflater;
		private ArrayList<HashMap<String, String>> List;

		public MyListAdapter(ArrayList<HashMap<String, String>> books,
				Context context) {
			this.List = books;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return List.size();
		}

		@Override
		public Object getItem(int position) {
			return List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Inflates the row and looks up its three text views only for new rows; recycled rows
			// reuse the ViewHolder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.fitnessrow, null);

				holder.item_text_tv1 = (TextView) convertView
						.findViewById(R.id.datetextid);
				holder.item_text_tv2 = (TextView) convertView
						.findViewById(R.id.durationtextid);
				holder.item_text_tv3 = (TextView) convertView
						.findViewById(R.id.leveltextid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.item_text_tv1.setText(List.get(position).get("item1"));
			// The duration view shows item3 (column 3) and the level view shows item2 (column 2).
			holder.item_text_tv2.setText(List.get(position).get("item3"));
			holder.item_text_tv3.setText(List.get(position).get("item2"));
			// The listener is replaced on every call, so a recycled row acts on its current
			// position and not on the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customizeDialog = new CustomizedDialogTwo(FitnessScreen.this);
					customizeDialog.show();
					customizeDialog.setCancelable(true);
					// The dialog's buttons are static fields, wired here after show(); delete
					// parses the row's ID text to an int, removes that entry and reloads the list.
					CustomizedDialogTwo.delete_btn
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									db.deleteFitness(Integer.valueOf(List.get(
											position).get("ID")));
									customizeDialog.dismiss();
									updateList();
								}
							});
					CustomizedDialogTwo.edit_btn
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									customizeDialog.dismiss();
									// Uses the constructor that also takes the entry's id, so the
									// popup works on that existing entry, and it again reloads the
									// list on dismiss.
									pop_up = new FitnessPopupWindow(
											FitnessScreen.this,
											plus_img,
											Integer.valueOf(List.get(position)
													.get("ID")), month, year);
									popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

										public void onDismiss() {
											updateList();
										}
									});
								}
							});
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one inflated row's three text views so getView can skip findViewById on recycled rows.
	 */
	private static class ViewHolder {

		TextView item_text_tv1;
		TextView item_text_tv2;
		TextView item_text_tv3;

	}

}
