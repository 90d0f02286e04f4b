/*
 * Keeps fitness entries in a single table of their own SQLite database, which SQLiteOpenHelper
 * creates on first open and rebuilds on a version change. Callers add, update and delete rows by
 * their id and read every row back as FitnessInfobean objects that carry only the date and the
 * note. Each method reassigns the shared db field before it uses it; addFitness and deleteFitness
 * close the connection afterwards, while updateFitness and getTotalNotesByFitness leave it open.
 * updateFitness derives the month-year and calendar columns itself from the date string rather
 * than taking them from the caller.
 */
package com.lantarel.mediterranean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantarel.mediterranean.entities.FitnessInfobean;
import com.lantarel.mediterranean.util.CustomDateTimePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for the fitness table
 *
 */
public class FitnessDatabaseHandler extends SQLiteOpenHelper {

    /**
     * The column order in CREATE_CONTACTS_TABLE fixes cursor positions: fitnessdate is index 1 and
     * note_fitness is index 6, which getTotalNotesByFitness reads by number.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_DATE = "fitnessdate";
    private static final String KEY_LEVEL = "fitnesslevel";
    private static final String KEY_DURATION = "fitnessduration";
    private static final String KEY_MONTH_YR_FITNESS = "monthyr_fitness";
    private static final String KEY_CALENDAR_FITNESS = "calendar_fitness";
    private static final String KEY_NOTE_FITNESS = "note_fitness";

    /**
     * Raising this value makes onUpgrade drop and recreate the table, so every stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "FitnessDatabasePaleo";
    public static final String TABLE_FITNESS = "fitness_paleo";

    // Database creation sql statement
    String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_FITNESS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_DATE + " TEXT,"
            + KEY_LEVEL + " TEXT,"
            + KEY_DURATION + " TEXT,"
            + KEY_MONTH_YR_FITNESS + " TEXT,"
            + KEY_CALENDAR_FITNESS + " TEXT,"
            + KEY_NOTE_FITNESS + " TEXT)";

    /**
     * Holds the handle from the most recent call; every method overwrites it before use, so no
     * call relies on an earlier one having opened it.
     */
    private SQLiteDatabase db;


    public FitnessDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so changes to the schema reach
        // existing installs only through onUpgrade.
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FITNESS);

        // Create tables again
        onCreate(db);
    }

    /*
    * Adding Fitness Notes
    *
    * */

    public void addFitness(String date_str, String level_str, String duration_str, String monthyr_str, String cal_str, String notes_str) {
        // May create or upgrade the database first, which triggers onCreate or onUpgrade.
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, date_str);
        values.put(KEY_LEVEL, level_str);
        values.put(KEY_DURATION, duration_str);
        values.put(KEY_MONTH_YR_FITNESS, monthyr_str);
        values.put(KEY_CALENDAR_FITNESS, cal_str);
        values.put(KEY_NOTE_FITNESS, notes_str);

        // Inserting Row
        db.insert(TABLE_FITNESS, null, values);
        // The return value of insert, which is -1 on failure, is ignored, so a failed insert goes
        // unnoticed by the caller.
        db.close(); // Closing database connection
    }

    /*
    * Update fitness record
    *
    * */
    public int updateFitness(String date_str, String level_str, String duration_str, String notes_str, String month_yr, int position) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, date_str);
        values.put(KEY_LEVEL, level_str);
        values.put(KEY_DURATION, duration_str);
        values.put(KEY_NOTE_FITNESS, notes_str);
        // The date string must hold a comma followed by month/day/year digits with no space, for
        // example "text,M/D/Y", which gives mdy = {M, D, Y}; a missing comma or fewer than three
        // parts throws ArrayIndexOutOfBoundsException, and a month that is not an integer throws
        // NumberFormatException.
        String[] mdy = date_str.split(",")[1].split("/");
        // Stored as the month text from getMonthString(M), a space and Y.
        values.put(KEY_MONTH_YR_FITNESS, CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + " " + mdy[2]);
        // Stored as D, the month text and Y joined by hyphens.
        values.put(KEY_CALENDAR_FITNESS, mdy[1] + "-" + CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + "-" + mdy[2]);
        // Matches position against the id column, not a list index, and returns the number of rows
        // changed, which is 0 when no row has that id.
        return db.update(TABLE_FITNESS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(position)});
    }

    /*
    * Deleting fitness record
    *
    * */
    public void deleteFitness(int position) {
        db = this.getWritableDatabase();
        // Deleting an id that does not exist changes nothing and raises no error.
        db.delete(TABLE_FITNESS, KEY_ID + " = ?",
                new String[]{String.valueOf(position)});
        db.close();
    }


    /*
    *
    * To get Total Notes
    *
    * */

    public List<FitnessInfobean> getTotalNotesByFitness() {

        db = this.getReadableDatabase();
        List<FitnessInfobean> notesfitness = new ArrayList<FitnessInfobean>();
        // Selects all columns so the positional indices below follow the CREATE statement's column
        // order.
        String notedata = "select * FROM " + " " + TABLE_FITNESS;

        Cursor cursor = db.rawQuery(notedata, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FitnessInfobean data = new FitnessInfobean();
                data.setDateandtime(cursor.getString(1));
                data.setNotesdescr(cursor.getString(6));
                // Add fitness note to list
                notesfitness.add(data);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database handle stays open in the db field.
        cursor.close();

        // return fitness notes list
        return notesfitness;
    }



}
