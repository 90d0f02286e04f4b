/*
 * Shows the weight entries saved for one calendar month, and lets the user move between months,
 * add an entry, or edit or delete one. The shown month is held in month_w (1–12), year_w and
 * _calendar, and the arrow handlers keep these three in step. The "MMMM yyyy" text of _calendar is
 * used both as the heading and as the value that updateList matches against the monthyear_weight
 * column. updateList reads everything again from the database, rebuilds the static parallel lists
 * and a new adapter, and switches the empty-state view. Add and edit open a WeightPopupWindow;
 * closing that window, like a confirmed delete, calls updateList again.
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

import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;
import com.lantarel.mediterranean.util.MenuActivity;
import com.lantarel.mediterranean.util.WeightPopupWindow;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class WeightScreen extends CommonActivity implements
		View.OnClickListener {

	private ImageView menu_img, plus_img;

	private BounceListView itemsllist;

	private MyListAdapter adapter;

	private Cursor cursor;

	/**
	 * Public static text of the shown month in "MMMM yyyy" form. It is rewritten in onCreate and
	 * on every arrow press.
	 */
	public static String month_year_str_weight;

	private CommonPopUp popup_common;

	/**
	 * Static window that gets a dismiss listener after each WeightPopupWindow is built; this class
	 * never assigns it.
	 */
	public static PopupWindow popup;

	WeightPopupWindow pop_up;

	private WeightDatabaseHandler db;

	/**
	 * Parallel lists that updateList fills from each row's columns 1, 2, 0 and 5, so index i in
	 * each list refers to the same row. They are static, and each reload replaces them rather than
	 * clearing them.
	 */
	public static ArrayList<String> wt_items_list1, wt_items_list2,
			weightId_list, weight_call_list;
	private CustomizedDialogTwo customizeDialog;

	private ArrayList<HashMap<String, String>> detailinfo;
	private HashMap<String, String> detailmap;

	private ImageView prevMonth;
	private ImageView nextMonth;
	private TextView currentMonth;
	private Calendar _calendar;
	private final DateFormat dateFormatter = new DateFormat();
	private static final String dateTemplate = "MMMM yyyy";

	/**
	 * The shown month as 1–12 (Calendar.MONTH plus one) and its year; subtract one from the month
	 * when handing it back to Calendar.
	 */
	public int month_w, year_w;

	String curr_month_ = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight);

		db = new WeightDatabaseHandler(WeightScreen.this);

		menu_img = (ImageView) findViewById(R.id.menuid);
		menu_img.setOnClickListener(this);

		itemsllist = (BounceListView) findViewById(R.id.weightlistid);

		plus_img = (ImageView) findViewById(R.id.plusid);
		plus_img.setOnClickListener(this);

		popup_common = new CommonPopUp(this);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		curr_month_ = month_date.format(c.getTime());

		_calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar months start at 0, so January is stored here as 1.
		month_w = _calendar.get(Calendar.MONTH) + 1;
		year_w = _calendar.get(Calendar.YEAR);

		prevMonth = (ImageView) findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		currentMonth = (TextView) findViewById(R.id.currentMonth);
		currentMonth.setText(dateFormatter.format(dateTemplate,
				_calendar.getTime()));

		month_year_str_weight = (String) DateFormat.format(dateTemplate,
				_calendar.getTime());

		nextMonth = (ImageView) findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);

		// Fills the list for the current month. It must run after _calendar and the views are set,
		// because updateList reads both.
		updateList();

	}

	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.menuid:

			// Converts 40 dp to pixels for this screen's density, e.g. 80 px at density 2.0, and
			// passes that width to the slide-out menu.
			int pixels = ((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics()));

			SlideoutActivity.prepare(WeightScreen.this, R.id.inner_content,
					pixels);
			startActivity(new Intent(WeightScreen.this, MenuActivity.class));
			// Passing 0, 0 turns off the default activity transition animation.
			overridePendingTransition(0, 0);
			break;

		case R.id.plusid:
			// The four-argument constructor is the add form for the shown month; edit uses a form
			// that also takes the row ID.
			pop_up = new WeightPopupWindow(WeightScreen.this, plus_img,
					month_w, year_w);
			// The listener is set on the static popup field, so whichever window that field holds
			// reloads the list when it closes.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					updateList();
				}
			});
			break;

		}

		// The arrows are matched by reference after the switch, because the switch only handles
		// the menu and plus IDs.
		if (v == prevMonth) {
			// step back one month, wrapping January to December of the previous year
			if (month_w <= 1) {
				month_w = 12;
				year_w--;
			} else {
				month_w--;
			}

			// Day 1 keeps the date valid for every month; changing only the month and year while
			// on, say, the 31st could roll the date over into the next month.
			_calendar.set(year_w, month_w - 1, 1);
			currentMonth.setText(dateFormatter.format(dateTemplate,
					_calendar.getTime()));

			month_year_str_weight = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());

			updateList();
		}

		if (v == nextMonth) {
			// step forward one month, wrapping December to January of the next year
			if (month_w > 11) {
				// For example, month 12 of year Y becomes month 1 of Y + 1, while month 5 simply
				// becomes 6.
				month_w = 1;
				year_w++;
			} else {
				month_w++;
			}

			_calendar.set(year_w, month_w - 1, 1);
			currentMonth.setText(dateFormatter.format(dateTemplate,
					_calendar.getTime()));

			month_year_str_weight = (String) DateFormat.format(dateTemplate,
					_calendar.getTime());

			updateList();

		}

	}

	private void updateList() {
		detailinfo = new ArrayList<HashMap<String, String>>();
		wt_items_list1 = new ArrayList<String>();
		wt_items_list2 = new ArrayList<String>();
		weightId_list = new ArrayList<String>();
		weight_call_list = new ArrayList<String>();

		SQLiteDatabase db_qry = db.getWritableDatabase();
		// Returns only rows whose monthyear_weight text exactly equals the heading string, so an
		// entry saved with a differently formatted month name would not appear.
		cursor = db_qry
				.rawQuery("SELECT * FROM weight_paleo where monthyear_weight = ?",
						new String[] { (String) DateFormat.format(dateTemplate,
								_calendar.getTime()) });
		if (cursor.moveToFirst()) {
			do {
				// Column positions are fixed: 1 and 2 become the row's two texts, 0 is the ID used
				// for edit and delete, and 5 goes only to weight_call_list.
				wt_items_list1.add(cursor.getString(1));
				wt_items_list2.add(cursor.getString(2));
				weightId_list.add(cursor.getString(0));
				weight_call_list.add(cursor.getString(5));

			} while (cursor.moveToNext());

		}
		cursor.close();
		db.close();

		for (int i = 0; i < wt_items_list1.size(); i++) {

			// Each map gets the keys item1, item2 and ID, which MyListAdapter reads back.
			detailmap = new HashMap<String, String>();
			detailmap.put("item1", wt_items_list1.get(i));
			detailmap.put("item2", wt_items_list2.get(i));
			detailmap.put("ID", weightId_list.get(i));
			detailinfo.add(detailmap);

		}
		// Every reload builds a new adapter instead of changing the old adapter's data.
		adapter = new MyListAdapter(detailinfo, WeightScreen.this);
		itemsllist.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		itemsllist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// With no rows, the relNoData panel takes the list's place; otherwise the list is shown
		// and the panel is hidden.
		if (wt_items_list1.size() < 1) {
			findViewById(R.id.relNoData).setVisibility(View.VISIBLE);
			itemsllist.setVisibility(View.GONE);
		} else {
			findViewById(R.id.relNoData).setVisibility(View.GONE);
			itemsllist.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Binds the maps from updateList to weight_row views. Tapping a row offers delete or edit for
	 * that row through CustomizedDialogTwo.
	 */
	private class MyListAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> List;
		public LayoutInflater mInflater;

		public MyListAdapter(ArrayList<HashMap<String, String>> books,
				Context context) {
			super();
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
			// Row IDs are just positions; the database ID is kept in the map under "ID".
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder;

			// Only new rows inflate the layout and cache the two TextViews; recycled views reuse
			// the holder stored in their tag.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.weight_row, null);
				holder.item_text_tv1 = (TextView) convertView
						.findViewById(R.id.text1id);
				holder.item_text_tv2 = (TextView) convertView
						.findViewById(R.id.text2id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.item_text_tv1.setText(List.get(position).get("item1"));
			holder.item_text_tv2.setText(List.get(position).get("item2"));

			// A new click listener is set on every bind, so a recycled view always acts on its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customizeDialog = new CustomizedDialogTwo(
							WeightScreen.this);
					customizeDialog.show();
					customizeDialog.setCancelable(true);

					// delete_btn and edit_btn are static fields of the dialog, and they are wired
					// after show().
					CustomizedDialogTwo.delete_btn
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The stored ID string is parsed to an int, and a non-numeric
									// ID would throw NumberFormatException. After the delete, the
									// dialog closes and the list reloads.
									db.deleteWeight(Integer.valueOf(List.get(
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
									// Passing the row ID along with the shown month selects the
									// edit form; closing it reloads the list, as adding does.
									pop_up = new WeightPopupWindow(
											WeightScreen.this,
											plus_img,
											Integer.valueOf(List.get(position)
													.get("ID")), month_w,
											year_w);

									popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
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
	 * Caches the two TextViews of a weight_row in the view's tag.
	 */
	private static class ViewHolder {
		TextView item_text_tv1;
		TextView item_text_tv2;
	}
}
