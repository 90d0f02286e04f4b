/*
 * Shows the medication rows stored for one calendar month and lets the user step between months,
 * add rows, and edit or delete them. The shown month is held three ways that must agree: the
 * 1-based month and year ints, the calendar set to the first of that month, and the "MMMM yyyy"
 * text in the header and in month_year_str. Each month change, save or delete ends in updateList.
 * updateList rereads that month's rows and rebuilds the adapter.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantarel.mediterranean.database.MedicationDatabaseHandler;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;
import com.lantarel.mediterranean.util.MedicationPopupWindow;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MedicationScreen extends CommonActivity implements
		View.OnClickListener {

	private TextView currentMonth;
	private ImageView prevMonth, menu_img, plus_img, nextMonth;
	private BounceListView itemsllist;

	/**
	 * Public and static, so it can be read without an instance. It always holds the header text
	 * and is rewritten on create and on each month change.
	 */
	public static String month_year_str;

	private static final String dateTemplate = "MMMM yyyy";
	private Calendar _calendar;

	/**
	 * month runs 1 to 12, unlike Calendar.MONTH which runs 0 to 11. It is converted back whenever
	 * the calendar is set.
	 */
	private int month, year;
	private final DateFormat dateFormatter = new DateFormat();

	private ArrayList<HashMap<String, String>> detailinfo;
	private HashMap<String, String> detailmap;
	private MyListAdapter adapter;
	private ArrayList<String> items_list1, items_list2, medicationId_list;
	private MedicationDatabaseHandler db;
	private Cursor cursor;
	String curr_month_ = "";
	private CustomizedDialogTwo customizeDialog;
	MedicationPopupWindow pop_up;

	private CommonPopUp popup_common;

	private boolean cell_click_status = true;

	/**
	 * onClick and the edit button attach their dismiss listeners to this shared static field, so
	 * it must already hold a window when they run.
	 */
	public static PopupWindow popup;

	public static boolean save_pop_flag = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medication);

		db = new MedicationDatabaseHandler(this);

		popup_common = new CommonPopUp(MedicationScreen.this);

		menu_img = (ImageView) findViewById(R.id.menuid);
		menu_img.setOnClickListener(MedicationScreen.this);

		itemsllist = (BounceListView) findViewById(R.id.medicationlistid);

		plus_img = (ImageView) findViewById(R.id.plusid);
		plus_img.setOnClickListener(MedicationScreen.this);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		curr_month_ = month_date.format(c.getTime());

		_calendar = Calendar.getInstance(Locale.getDefault());
		// Adds 1 so that month matches the 1-based range used by the prev/next arithmetic and by
		// the popup window.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);

		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		currentMonth = (TextView) this.findViewById(R.id.currentMonth);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));
		// Uses the same format as the query key in updateList, so the header and the rows it lists
		// share identical month text.
		month_year_str = (String) DateFormat.format(dateTemplate,
				 _calendar.getTime());

		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);

		updateList();

	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.plusid:
			pop_up = new MedicationPopupWindow(MedicationScreen.this, plus_img,
					month, year);
			// When the popup closes the month is reread, so a newly saved row appears.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				public void onDismiss() {
					updateList();
				}
			});
			break;
		case R.id.menuid:
			// Converts 40 dp to pixels for the current screen, e.g. 80 px at density 2.0, and uses
			// it as the slide-out width.
			int maxWidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(MedicationScreen.this, R.id.inner_content,
					maxWidth);
			startActivity(new Intent(MedicationScreen.this, MenuActivity.class));
			overridePendingTransition(0, 0);
		}

		// The month arrows are matched by view identity rather than in the switch, so these checks
		// run after it on every click.
		if (v == prevMonth) {

			// Wraps back across a year, so month 1 of year Y becomes month 12 of year Y−1.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}

			// Calendar months are 0-based, hence month − 1. Fixing the day at 1 keeps the date
			// valid in every month, so a 31st cannot roll into the next month.
			_calendar.set(year, month - 1, 1);
			currentMonth.setText(DateFormat.format(dateTemplate,
					_calendar.getTime()));
			month_year_str = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());

			updateList();

		}

		if (v == nextMonth) {

			// Month 12 wraps to month 1 of the next year, and any other month simply advances by
			// one.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}


			_calendar.set(year, month - 1, 1);
			currentMonth.setText(DateFormat.format(dateTemplate,
					_calendar.getTime()));
			month_year_str = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());
			updateList();
		}

	}

	// Update List
	private void updateList() {

		detailinfo = new ArrayList<HashMap<String, String>>();
		items_list1 = new ArrayList<String>();
		items_list2 = new ArrayList<String>();
		medicationId_list = new ArrayList<String>();

		SQLiteDatabase db_qry = db.getWritableDatabase();

		// Rows match only when their monthyear text exactly equals the calendar formatted as "MMMM
		// yyyy". Column 0 is read as the ID, and columns 1 and 2 are the two display strings.
		cursor = db_qry
				.rawQuery(
						"SELECT * FROM medication_paleo where monthyear = ?",
						new String[] { (String) DateFormat.format(dateTemplate,
								_calendar.getTime()) });
		// On an empty result moveToFirst returns false, so the lists stay empty and the no-data
		// panel is shown below.
		if (cursor.moveToFirst()) {
			do {
				items_list1.add(cursor.getString(1));
				items_list2.add(cursor.getString(2));
				medicationId_list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		// The three lists were filled in step, so index i is the same row in each. Each map keys
		// them as item1, item2 and ID.
		for (int i = 0; i < items_list1.size(); i++) {
			detailmap = new HashMap<String, String>();
			detailmap.put("item1", items_list1.get(i));
			detailmap.put("item2", items_list2.get(i));
			detailmap.put("ID", medicationId_list.get(i));
			detailinfo.add(detailmap);

		}

		// A new adapter is built on every reload instead of changing the old one's data.
		adapter = new MyListAdapter(detailinfo, MedicationScreen.this);
		itemsllist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		itemsllist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		save_pop_flag = false;
		if (items_list1.size() < 1) {
			findViewById(R.id.relNoData).setVisibility(View.VISIBLE);
			itemsllist.setVisibility(View.GONE);
		} else {
			findViewById(R.id.relNoData).setVisibility(View.GONE);
			itemsllist.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Adapter over the maps built in updateList, using item1 and item2 for display and ID for
	 * delete and edit.
	 */
	private class MyListAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> List;
		public LayoutInflater mInflater;

		public MyListAdapter(ArrayList<HashMap<String, String>> books,
				Context context) {
			List = books;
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
			// Returns the list position, not the database ID, which comes from the row's ID entry
			// instead.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its text views are cached
			// in the tag so that later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.medication_row, null);
				holder.item_text_tv1 = (TextView) convertView
						.findViewById(R.id.text1id);
				holder.item_text_tv2 = (TextView) convertView
						.findViewById(R.id.text2id);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.item_text_tv1.setText(List.get(position).get("item1"));
			holder.item_text_tv2.setText(List.get(position).get("item2"));

			// The listener is reattached on every bind, so a recycled row acts on the position it
			// now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					customizeDialog = new CustomizedDialogTwo(
							MedicationScreen.this);
					customizeDialog.show();
					customizeDialog.setCancelable(true);

					// The dialog's buttons are static fields, wired after show(). Delete parses
					// the row's ID string to an int, removes that row, closes the dialog and
					// reloads the month.
					CustomizedDialogTwo.delete_btn
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									db.deleteMedication(Integer
											.valueOf(List.get(position).get(
													"ID")));
									customizeDialog.dismiss();

									updateList();

								}
							});

					CustomizedDialogTwo.edit_btn
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									customizeDialog.dismiss();

									// Reopens the popup with the row's ID plus the current month
									// and year, and reloads the list when it is dismissed.
									pop_up = new MedicationPopupWindow(
											MedicationScreen.this, plus_img,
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

	private static class ViewHolder {

		TextView item_text_tv1, item_text_tv2;

	}

}
