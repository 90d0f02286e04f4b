/*
 * Keeps a log of weight entries in its own SQLite database, in one table whose rows hold the
 * weight, its date text, derived month-year, day-first trend and calendar strings, and a note.
 * SQLiteOpenHelper creates the table on first use, and when the version number changes it drops
 * and recreates the table, so all rows are lost. The add, update, delete and read methods each
 * fetch the database themselves and store it in the shared db field; addWeight and deleteWeight
 * close it afterwards.
 */
package com.lantarel.mediterranean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantarel.mediterranean.entities.WeightInfobean;
import com.lantarel.mediterranean.util.CustomDateTimePicker;

import java.util.ArrayList;
import java.util.List;

public class WeightDatabaseHandler extends SQLiteOpenHelper {
	private SQLiteDatabase db;
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "WeightDatabasePaleo";
	// Weight table name
	public static final String TABLE_WEIGHT = "weight_paleo";
	// Weight table column names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "weight";
	private static final String KEY_DATE = "weightdate";
	private static final String KEY_MONTH_YEAR_WEIGHT = "monthyear_weight";
	private static final String KEY_DATE_TREND = "date_trend";
	private static final String KEY_CALENDAR_WT = "calendar_weight";
	private static final String KEY_NOTE_WT = "note_weight";

	public WeightDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_WEIGHT + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME + " TEXT,"
			+ KEY_DATE + " TEXT," + KEY_MONTH_YEAR_WEIGHT + " TEXT," + KEY_DATE_TREND + " TEXT," + KEY_CALENDAR_WT + " TEXT," +
			KEY_NOTE_WT + " TEXT," + "UNIQUE(" + KEY_ID + ","
			+ KEY_DATE + "," + KEY_DATE_TREND + ")"
			+ " ON CONFLICT REPLACE)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE constraint covers the id together with the date and trend, and ON CONFLICT
		// REPLACE drops the older row only when all three repeat. New rows get a fresh
		// AUTOINCREMENT id, so several entries on the same date stay side by side.
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEIGHT);
		// Create tables again
		onCreate(db);
	}

	// code to add a new weight entry
	public void addWeight(String weight_str, String date_str, String monthyr, String date_trend, String cal_str,String note_str) {
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, weight_str); // Weight value
		values.put(KEY_DATE, date_str); // Weight date
		values.put(KEY_MONTH_YEAR_WEIGHT, monthyr);
		values.put(KEY_DATE_TREND, date_trend);
		values.put(KEY_CALENDAR_WT, cal_str);
		values.put(KEY_NOTE_WT, note_str);

		// Inserting Row
		db.insert(TABLE_WEIGHT, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Splits date_str on commas and reads the second part as month/day/year, for example text of
	 * the form label,M/D/Y. That part must start directly with the month digits and contain three
	 * slash-separated parts, otherwise parseInt or an array index throws. From it the method
	 * derives the month-year text, the day/month/year trend and the day-month-year calendar text,
	 * then returns how many rows with id pos changed.
	 */
	public int updateWeight(String weight_str, String date_str, String note_str, String month_yr, int pos) {

		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, weight_str);
		values.put(KEY_DATE, date_str);
		values.put(KEY_NOTE_WT, note_str);
		String[] mdy = date_str.split(",")[1].split("/");
		values.put(KEY_MONTH_YEAR_WEIGHT, CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + " " + mdy[2]);
		values.put(KEY_DATE_TREND, mdy[1] + "/" + mdy[0] + "/" + mdy[2]);
		values.put(KEY_CALENDAR_WT, mdy[1] + "-" + CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + "-" + mdy[2]);

		return db.update(TABLE_WEIGHT, values, KEY_ID + " = ?",
				new String[] { String.valueOf(pos) });
	}

	/**
	 * Updates every row whose date text agrees with date_str in its first 12 characters, so all
	 * entries sharing that leading text take the new weight, note and month-year, while their
	 * trend and calendar columns keep their old values. date_str must be at least 12 characters
	 * long or substring throws, and the return value is the number of rows changed.
	 */
	public int updateSameWeight(String weight_str, String date_str, String note_str, String month_yr) {

		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, weight_str);
		values.put(KEY_DATE, date_str);
		values.put(KEY_NOTE_WT, note_str);
		values.put(KEY_MONTH_YEAR_WEIGHT, month_yr);

		// match rows whose date shares the first 12 characters
		StringBuffer date1 = new StringBuffer(date_str.substring(0, 12));
		StringBuffer date2 = new StringBuffer("substr(" + KEY_DATE + ", 1, 12)");
		date2.append(" = ?");

		return db.update(TABLE_WEIGHT, values, date2.toString(),
				new String[] { String.valueOf(date1) });
	}

	// code to delete a weight info
	public void deleteWeight(int pos) {
		db = this.getWritableDatabase();
		db.delete(TABLE_WEIGHT, KEY_ID + " = ?",
				new String[] { String.valueOf(pos) });
		db.close();
	}

	
	/**
	 * Builds one bean per row, setting only the date text from position 2 and the note from
	 * position 6, which are the positions those columns hold in the CREATE statement.
	 */
	public List<WeightInfobean> getTotalNotesByWeight() {
		db = this.getReadableDatabase();
		List<WeightInfobean> notesList = new ArrayList<WeightInfobean>();

		
		String notedata = "select * FROM  " + TABLE_WEIGHT;

		Cursor cursor = db.rawQuery(notedata, null);

		if (cursor.moveToFirst()) {

			do {
				WeightInfobean data = new WeightInfobean();
				
				data.setDateandtime(cursor.getString(2));
				data.setNotesdesc(cursor.getString(6));
				
				
				notesList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notesList;

	}
}
