/*
 * Reads rows from the medication_paleo, weight_paleo and fitness_paleo tables through their
 * handlers and copies chosen columns into public static lists that callers read after
 * construction. The constructor overload picks the filter: no filter, a date, a month-year string,
 * or a stored id used later by the *Update methods. Each loader replaces its group's lists with
 * new ones, runs a query, fills the lists row by row and then closes the cursor and the handler.
 * Within one group, index k of every list comes from the same row, so the lists always grow
 * together.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantarel.mediterranean.database.FitnessDatabaseHandler;
import com.lantarel.mediterranean.database.MedicationDatabaseHandler;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;

import java.util.ArrayList;

public class DetailCalendarUtility {

	private Activity _activity;

	private WeightDatabaseHandler db_weight;
	private MedicationDatabaseHandler db_med;
	private FitnessDatabaseHandler db_fitness;

	/**
	 * Each cursor is reassigned by every query and closed before the loading code returns.
	 */
	private Cursor cursor_med;
	private Cursor cursor_weight;
	private Cursor cursor_fitness;

	private String _searchDate;
	private String _searchMonthyr;
	private int position;

	/**
	 * Medication lists take columns 1, 2, 5 and 6 of each row, in that order.
	 */
	public static ArrayList<String> med_items_list1;
	public static ArrayList<String> med_items_list2;
	public static ArrayList<String> med_items_list3;
	public static ArrayList<String> med_items_list4;

	/**
	 * Weight lists take columns 1, 2 and 6 of each row.
	 */
	public static ArrayList<String> weight_items_list1;
	public static ArrayList<String> weight_items_list2;
	public static ArrayList<String> weight_items_list3;

	/**
	 * Fitness lists take columns 1, 2, 3 and 6 of each row.
	 */
	public static ArrayList<String> fit_items_list1;
	public static ArrayList<String> fit_items_list2;
	public static ArrayList<String> fit_items_list3;
	public static ArrayList<String> fit_items_list4;

	/**
	 * Loads every row of all three tables with no filter, in the order medication, weight,
	 * fitness.
	 */
	public DetailCalendarUtility(Activity activity) {

		_activity = activity;

		db_weight = new WeightDatabaseHandler(_activity);
		db_med = new MedicationDatabaseHandler(_activity);
		db_fitness = new FitnessDatabaseHandler(_activity);

		med_items_list1 = new ArrayList<String>();
		med_items_list2 = new ArrayList<String>();
		med_items_list3 = new ArrayList<String>();
		med_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry_med = db_med.getWritableDatabase();
		String sqlQuery_med = "SELECT * FROM medication_paleo";
		cursor_med = db_qry_med.rawQuery(sqlQuery_med, null);

		// On an empty table moveToFirst returns false, so the lists stay empty rather than null.
		if (cursor_med.moveToFirst()) {
			do {

				// Columns are read by position from SELECT *, so these indexes depend on the
				// table's column order.
				med_items_list1.add(cursor_med.getString(1));
				med_items_list2.add(cursor_med.getString(2));
				med_items_list3.add(cursor_med.getString(5));
				med_items_list4.add(cursor_med.getString(6));

			} while (cursor_med.moveToNext());
		}
		cursor_med.close();
		// Closing the handler after each query leaves nothing open; the next loader reopens it
		// through getWritableDatabase.
		db_med.close();

		// add weight data here

		Log.v("called", "wt");

		weight_items_list1 = new ArrayList<String>();
		weight_items_list2 = new ArrayList<String>();
		weight_items_list3 = new ArrayList<String>();

		final SQLiteDatabase db_qry_weight = db_weight.getWritableDatabase();
		String sqlQuery_weight = "SELECT * FROM weight_paleo";
		cursor_weight = db_qry_weight.rawQuery(sqlQuery_weight, null);

		if (cursor_weight.moveToFirst()) {
			do {

				weight_items_list1.add(cursor_weight.getString(1));
				weight_items_list2.add(cursor_weight.getString(2));
				weight_items_list3.add(cursor_weight.getString(6));

			} while (cursor_weight.moveToNext());
		}

		cursor_weight.close();
		db_weight.close();

		fit_items_list1 = new ArrayList<String>();
		fit_items_list2 = new ArrayList<String>();
		fit_items_list3 = new ArrayList<String>();
		fit_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry_fitness = db_fitness.getWritableDatabase();
		String sqlQuery_fitness = "SELECT * FROM fitness_paleo";
		cursor_fitness = db_qry_fitness.rawQuery(sqlQuery_fitness, null);

		if (cursor_fitness.moveToFirst()) {
			do {

				fit_items_list1.add(cursor_fitness.getString(1));
				fit_items_list2.add(cursor_fitness.getString(2));
				fit_items_list3.add(cursor_fitness.getString(3));
				fit_items_list4.add(cursor_fitness.getString(6));

			} while (cursor_fitness.moveToNext());
		}
		cursor_fitness.close();
		db_fitness.close();

	}

	/**
	 * Filters all three tables by one date. A null date is turned into the text "null" by
	 * String.valueOf and bound as that value.
	 */
	public DetailCalendarUtility(Activity activity, String date) {
		_activity = activity;
		db_weight = new WeightDatabaseHandler(_activity);
		db_med = new MedicationDatabaseHandler(_activity);
		db_fitness = new FitnessDatabaseHandler(_activity);
		_searchDate = date;
		getWeight();
		getFitness();
		getMedication();
	}

	/**
	 * Filters by month-year. Only the parameter order separates this from the date constructor:
	 * (String, Activity) here, (Activity, String) there.
	 */
	public DetailCalendarUtility(String month_yr, Activity activity) {

		_activity = activity;
		_searchMonthyr = month_yr;
		db_weight = new WeightDatabaseHandler(_activity);
		db_med = new MedicationDatabaseHandler(_activity);
		db_fitness = new FitnessDatabaseHandler(_activity);
		allWeight();
		allFitness();
		allMedication();

	}

	/**
	 * Stores the id but loads nothing. A caller must then run getWeightUpdate, getFitnessUpdate or
	 * getMedicationUpdate. Until then the static lists keep whatever an earlier instance left, or
	 * null if none ran.
	 */
	public DetailCalendarUtility(Activity activity, int pos) {

		_activity = activity;
		db_weight = new WeightDatabaseHandler(_activity);
		db_med = new MedicationDatabaseHandler(_activity);
		db_fitness = new FitnessDatabaseHandler(_activity);
		position = pos;

	}

	// weight
	public void getWeight() {
		// New lists are created instead of clearing the old ones, so a list reference taken before
		// this call keeps its old contents.
		weight_items_list1 = new ArrayList<String>();
		weight_items_list2 = new ArrayList<String>();
		weight_items_list3 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_weight.getWritableDatabase();
		// The date is bound to the ? placeholder rather than pasted into the SQL text.
		String sqlQuery = "SELECT * FROM weight_paleo where calendar_weight = ?";
		cursor_weight = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchDate) });

		if (cursor_weight.moveToFirst()) {
			do {

				weight_items_list1.add(cursor_weight.getString(1));
				weight_items_list2.add(cursor_weight.getString(2));
				weight_items_list3.add(cursor_weight.getString(6));

			} while (cursor_weight.moveToNext());
		}
		cursor_weight.close();
		db_weight.close();
	}

	public void getWeightUpdate() {
		weight_items_list1 = new ArrayList<String>();
		weight_items_list2 = new ArrayList<String>();
		weight_items_list3 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_weight.getWritableDatabase();
		// The id is written into the SQL text: position 12 gives "where id = '12'". At most the
		// matching row is read.
		String sqlQuery = "SELECT * FROM weight_paleo where id = '" + position
				+ "'";
		cursor_weight = db_qry.rawQuery(sqlQuery, null);

		if (cursor_weight.moveToFirst()) {
			do {

				weight_items_list1.add(cursor_weight.getString(1));
				weight_items_list2.add(cursor_weight.getString(2));
				weight_items_list3.add(cursor_weight.getString(6));

			} while (cursor_weight.moveToNext());
		}
		cursor_weight.close();
		db_weight.close();
	}

	public void allWeight() {
		weight_items_list1 = new ArrayList<String>();
		weight_items_list2 = new ArrayList<String>();
		weight_items_list3 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_weight.getWritableDatabase();
		// The month filter column is monthyear_weight here, monthyr_fitness for fitness and
		// monthyear for medication. The same month_yr string must match the format stored in each.
		String sqlQuery = "SELECT * FROM weight_paleo where monthyear_weight = ?";
		cursor_weight = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchMonthyr) });

		if (cursor_weight.moveToFirst()) {
			do {

				weight_items_list1.add(cursor_weight.getString(1));
				weight_items_list2.add(cursor_weight.getString(2));
				weight_items_list3.add(cursor_weight.getString(6));

			} while (cursor_weight.moveToNext());
		}
		cursor_weight.close();
		db_weight.close();
	}

	// fitness
	public void getFitness() {

		fit_items_list1 = new ArrayList<String>();
		fit_items_list2 = new ArrayList<String>();
		fit_items_list3 = new ArrayList<String>();
		fit_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_fitness.getWritableDatabase();
		String sqlQuery = "SELECT * FROM fitness_paleo where calendar_fitness = ?";
		cursor_fitness = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchDate) });

		if (cursor_fitness.moveToFirst()) {
			do {

				fit_items_list1.add(cursor_fitness.getString(1));
				fit_items_list2.add(cursor_fitness.getString(2));
				// Fitness reads column 3 where the medication lists read column 5.
				fit_items_list3.add(cursor_fitness.getString(3));
				fit_items_list4.add(cursor_fitness.getString(6));

			} while (cursor_fitness.moveToNext());

		}
		cursor_fitness.close();
		db_fitness.close();

	}

	public void getFitnessUpdate() {

		fit_items_list1 = new ArrayList<String>();
		fit_items_list2 = new ArrayList<String>();
		fit_items_list3 = new ArrayList<String>();
		fit_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_fitness.getWritableDatabase();
		// Same id text as the weight update query, e.g. position 4 gives "where id = '4'".
		String sqlQuery = "SELECT * FROM fitness_paleo where id = '" + position
				+ "'";
		cursor_fitness = db_qry.rawQuery(sqlQuery, null);

		if (cursor_fitness.moveToFirst()) {
			do {

				fit_items_list1.add(cursor_fitness.getString(1));
				fit_items_list2.add(cursor_fitness.getString(2));
				fit_items_list3.add(cursor_fitness.getString(3));
				fit_items_list4.add(cursor_fitness.getString(6));

			} while (cursor_fitness.moveToNext());

		}
		cursor_fitness.close();
		db_fitness.close();

	}

	public void allFitness() {
		fit_items_list1 = new ArrayList<String>();
		fit_items_list2 = new ArrayList<String>();
		fit_items_list3 = new ArrayList<String>();
		fit_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_fitness.getWritableDatabase();
		// Uses monthyr_fitness, not the weight table's monthyear_weight.
		String sqlQuery = "SELECT * FROM fitness_paleo where monthyr_fitness = ?";
		cursor_fitness = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchMonthyr) });

		if (cursor_fitness.moveToFirst()) {
			do {

				fit_items_list1.add(cursor_fitness.getString(1));
				fit_items_list2.add(cursor_fitness.getString(2));
				fit_items_list3.add(cursor_fitness.getString(3));
				fit_items_list4.add(cursor_fitness.getString(6));

			} while (cursor_fitness.moveToNext());

		}
		cursor_fitness.close();
		db_fitness.close();

	}

	// medication
	public void getMedication() {

		med_items_list1 = new ArrayList<String>();
		med_items_list2 = new ArrayList<String>();
		med_items_list3 = new ArrayList<String>();
		med_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_med.getWritableDatabase();
		// Matches rows whose calendar_medication equals _searchDate exactly.
		String sqlQuery = "SELECT * FROM medication_paleo where calendar_medication = ?";
		cursor_med = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchDate) });

		if (cursor_med.moveToFirst()) {
			do {

				med_items_list1.add(cursor_med.getString(1));
				med_items_list2.add(cursor_med.getString(2));
				med_items_list3.add(cursor_med.getString(5));
				med_items_list4.add(cursor_med.getString(6));

			} while (cursor_med.moveToNext());
		}
		cursor_med.close();
		db_med.close();

	}

	public void getMedicationUpdate() {
		med_items_list1 = new ArrayList<String>();
		med_items_list2 = new ArrayList<String>();
		med_items_list3 = new ArrayList<String>();
		med_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_med.getWritableDatabase();
		// The id is written into the SQL text the same way as in the other update loaders.
		String sqlQuery = "SELECT * FROM medication_paleo where id = '"
				+ position + "'";
		cursor_med = db_qry.rawQuery(sqlQuery, null);

		if (cursor_med.moveToFirst()) {
			do {

				med_items_list1.add(cursor_med.getString(1));
				med_items_list2.add(cursor_med.getString(2));
				med_items_list3.add(cursor_med.getString(5));
				med_items_list4.add(cursor_med.getString(6));

			} while (cursor_med.moveToNext());
		}
		cursor_med.close();
		db_med.close();
	}

	public void allMedication() {
		med_items_list1 = new ArrayList<String>();
		med_items_list2 = new ArrayList<String>();
		med_items_list3 = new ArrayList<String>();
		med_items_list4 = new ArrayList<String>();

		final SQLiteDatabase db_qry = db_med.getWritableDatabase();
		// The medication month column is plain monthyear.
		String sqlQuery = "SELECT * FROM medication_paleo where monthyear = ?";
		cursor_med = db_qry.rawQuery(sqlQuery,
				new String[] { String.valueOf(_searchMonthyr) });

		if (cursor_med.moveToFirst()) {
			do {

				med_items_list1.add(cursor_med.getString(1));
				med_items_list2.add(cursor_med.getString(2));
				med_items_list3.add(cursor_med.getString(5));
				med_items_list4.add(cursor_med.getString(6));

			} while (cursor_med.moveToNext());
		}
		cursor_med.close();
		db_med.close();

	}

}
