/*
 * Keeps medication entries in one table of their own SQLite database, created on first open and
 * dropped and recreated when the version changes. Callers add, update and delete rows by id and
 * read every row back as WeightInfobean objects that hold only the date and the note. The shared
 * db field is reassigned by each method; addMedication and deleteMedication close it, while
 * updateMedication and getTotalNotesByMedication leave it open. updateMedication derives the
 * month-year and calendar columns from the date string.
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

/* Handler for the medication table
 *
 */
public class MedicationDatabaseHandler extends SQLiteOpenHelper {

    // Table name
    public static final String TABLE_MEDICATION = "medication_paleo";

    // Table columns
    public static final String KEY_ID = "id";
    /**
     * Column order in the CREATE statement: id 0, medication 1, medicationDate 2, monthyear 3,
     * calendar_medication 4, dosage_medication 5, note_medication 6; the read method relies on
     * indices 2 and 6.
     */
    public static final String KEY_NAME = "medication";
    public static final String KEY_DATE = "medicationDate";
    public static final String KEY_MONTH_YEAR = "monthyear";
    public static final String KEY_CALENDAR = "calendar_medication";
    public static final String KEY_DOSAGE_MED = "dosage_medication";
    public static final String KEY_NOTE_MED = "note_medication";

    // Database Information
    private static final String DATABASE_NAME = "MedicationDatabasePaleo";

    // database version
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_MEDICATION + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NAME + " TEXT,"
            + KEY_DATE + " TEXT,"
            + KEY_MONTH_YEAR + " TEXT,"
            + KEY_CALENDAR + " TEXT,"
            + KEY_DOSAGE_MED + " TEXT,"
            + KEY_NOTE_MED + " TEXT)";

    /**
     * Overwritten by each method before use; it holds whatever handle was opened last.
     */
    private SQLiteDatabase db;

    public MedicationDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICATION);

        // Create tables again
        onCreate(db);
    }

    /*
    * Adding Record to medication table
    *
    * */
    public void addMedication(String med_str, String date_str, String month_yr, String cal_str, String dosage_str, String note_str) {
        // May create or upgrade the database file before returning the handle.
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, med_str);
        values.put(KEY_DATE, date_str);
        values.put(KEY_MONTH_YEAR, month_yr);
        values.put(KEY_CALENDAR, cal_str);
        values.put(KEY_NOTE_MED, note_str);
        values.put(KEY_DOSAGE_MED, dosage_str);

        // Inserting Row
        db.insert(TABLE_MEDICATION, null, values);
        // The insert result is not checked, so a failed insert is not reported.
        db.close(); // Closing database connection
    }
    /*
    * Update medication record
    *
    * */
    public int updateMedication(String med_str, String date_str, String dosage_str, String note_str, String month_yr, int position) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, med_str);
        values.put(KEY_DATE, date_str);
        values.put(KEY_NOTE_MED, note_str);
        values.put(KEY_DOSAGE_MED, dosage_str);
        // The date must contain a comma followed by M/D/Y with no space; otherwise split indexing
        // or parseInt throws. For example, "text,M/D/Y" gives month-year "<month text> Y" and
        // calendar "D-<month text>-Y".
        String[] mdy = date_str.split(",")[1].split("/");
        values.put(KEY_MONTH_YEAR, CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + " " + mdy[2]);
        values.put(KEY_CALENDAR, mdy[1] + "-" + CustomDateTimePicker.getMonthString(Integer.parseInt(mdy[0])) + "-" + mdy[2]);
        // Returns the number of rows whose id equals position, which is 0 if none match; the
        // connection stays open.
        return db.update(TABLE_MEDICATION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(position)});
    }

    /*
    * Deleting medication record
    *
    * */
    public void deleteMedication(int position) {
        // position is an id value, so deleting an id that does not exist has no effect.
        db = this.getWritableDatabase();
        db.delete(TABLE_MEDICATION, KEY_ID + " = ?",
                new String[]{String.valueOf(position)});
        db.close();
    }


    /*
    *
    * To get Total Notes
    *
    * */

    public List<WeightInfobean> getTotalNotesByMedication() {

        db = this.getReadableDatabase();
        // Results are carried in WeightInfobean objects even though they hold medication rows.
        List<WeightInfobean> notesweight = new ArrayList<WeightInfobean>();
        String notedata = "select * FROM " + " " + TABLE_MEDICATION;
        // "select *" keeps the cursor columns in CREATE order, which makes the indices below
        // valid.
        Cursor cursor = db.rawQuery(notedata, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WeightInfobean data = new WeightInfobean();
                // Index 2 is medicationDate and index 6 is note_medication.
                data.setDateandtime(cursor.getString(2));
                data.setNotesdesc(cursor.getString(6));
                notesweight.add(data);
            } while (cursor.moveToNext());
        }
        // An empty table skips the loop and yields an empty list; only the cursor is closed here.
        cursor.close();

        // return medication notes list
        return notesweight;
    }


}
